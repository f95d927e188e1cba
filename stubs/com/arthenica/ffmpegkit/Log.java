// Stand-in for ffmpeg-kit's Log (the library is no longer served): one line of ffmpeg's output.
package com.arthenica.ffmpegkit;

public class Log {
    private final String message;

    public Log(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}

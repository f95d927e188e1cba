// Stand-in for ffmpeg-kit's Statistics (the library is no longer served): the output time ffmpeg
// has reached, read from the `time=` of its progress lines.
package com.arthenica.ffmpegkit;

public class Statistics {
    private final int time;

    public Statistics(int time) {
        this.time = time;
    }

    /** Milliseconds of output written so far. */
    public int getTime() {
        return time;
    }
}

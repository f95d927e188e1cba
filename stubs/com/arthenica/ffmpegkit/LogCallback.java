// Stand-in for ffmpeg-kit's LogCallback (the library is no longer served).
package com.arthenica.ffmpegkit;

public interface LogCallback {
    void apply(Log log);
}

// Stand-in for ffmpeg-kit's StatisticsCallback (the library is no longer served).
package com.arthenica.ffmpegkit;

public interface StatisticsCallback {
    void apply(Statistics statistics);
}

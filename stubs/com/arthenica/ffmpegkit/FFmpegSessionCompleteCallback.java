// Stand-in for ffmpeg-kit's FFmpegSessionCompleteCallback (the library is no longer served).
package com.arthenica.ffmpegkit;

public interface FFmpegSessionCompleteCallback {
    void apply(FFmpegSession session);
}

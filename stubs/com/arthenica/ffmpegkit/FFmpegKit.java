// Stand-in for ffmpeg-kit's FFmpegKit (the library is no longer served): runs Debian's `ffmpeg`
// with the same arguments in a child process, on a thread of its own per session.
package com.arthenica.ffmpegkit;

public class FFmpegKit {

    /** Starts ffmpeg and returns at once; the callbacks run on the session's thread. */
    public static FFmpegSession executeWithArgumentsAsync(String[] arguments, FFmpegSessionCompleteCallback completeCallback,
                                                          LogCallback logCallback, StatisticsCallback statisticsCallback) {
        FFmpegSession session = new FFmpegSession(arguments, completeCallback, logCallback, statisticsCallback);
        new Thread(session::run, "ffmpeg-kit-" + session.getSessionId()).start();
        return session;
    }
}

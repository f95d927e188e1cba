package app.ffmpeg;

import com.arthenica.ffmpegkit.FFmpegKit;
import com.arthenica.ffmpegkit.FFmpegSession;
import com.arthenica.ffmpegkit.FFprobeKit;
import com.arthenica.ffmpegkit.MediaInformation;
import com.arthenica.ffmpegkit.MediaInformationSession;
import com.arthenica.ffmpegkit.ReturnCode;
import com.arthenica.ffmpegkit.Statistics;

import java.io.IOException;
import java.util.Locale;

import io.reactivex.Observable;
import logging.Logger;

/**
 * Builds the ffmpeg commands of the cutter and runs them through FFmpegKit. A range is re-encoded
 * (H.264 + AAC) so that it starts and ends on the chosen times rather than on key frames, and all
 * parts share one format, which lets the concat demuxer join them by stream copy.
 */
public final class FfmpegCutter {

    /** Cuts startMs..endMs of input into output, replacing output. */
    public String[] buildCutCommand(String input, String output, int startMs, int endMs) {
        return new String[]{"-y", "-ss", seconds(startMs), "-i", input, "-t", seconds(endMs - startMs),
                "-map", "0:v:0?", "-map", "0:a:0?", "-c:v", "libx264", "-preset", "veryfast", "-pix_fmt", "yuv420p",
                "-c:a", "aac", "-movflags", "+faststart", output};
    }

    /** Joins the parts listed in listFile (lines of {@code file '<path>'}) into output, replacing output. */
    public String[] buildConcatCommand(String listFile, String output) {
        return new String[]{"-y", "-f", "concat", "-safe", "0", "-i", listFile, "-c", "copy", output};
    }

    /**
     * Runs ffmpeg when subscribed: emits its progress, completes when it succeeds, fails with an
     * IOException carrying its output when it fails. Disposing stops ffmpeg.
     */
    public Observable<Statistics> execute(String[] command) {
        return Observable.create(emitter -> {
            FFmpegSession session = FFmpegKit.executeWithArgumentsAsync(command, done -> {
                if (ReturnCode.isSuccess(done.getReturnCode())) {
                    emitter.onComplete();
                } else {
                    emitter.tryOnError(new IOException("ffmpeg failed (" + done.getReturnCode() + "): " + done.getOutput()));
                }
            }, log -> Logger.instance.debug("ffmpeg: %s", log.getMessage()), emitter::onNext);
            emitter.setCancellable(session::cancel);
        });
    }

    /** ffprobe's report on the file at path. */
    public MediaInformation getMediaInfo(String path) throws IOException {
        MediaInformationSession session = FFprobeKit.getMediaInformation(path);
        if (session.getMediaInformation() == null) {
            throw new IOException("ffprobe failed on " + path + ": " + session.getOutput());
        }
        return session.getMediaInformation();
    }

    private static String seconds(int ms) {
        return String.format(Locale.US, "%d.%03d", ms / 1000, ms % 1000);
    }
}

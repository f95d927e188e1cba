package app.res;

import com.arthenica.ffmpegkit.v_2;

import functions.ValueConsumer;
import logging.Logger;
import runtime.RuntimeChecks;

/**
 * Stateless shared instance that only logs each emission; success is handled in doOnComplete.
 */
final class FfmpegCompleteLogger implements ValueConsumer {
    public static final FfmpegCompleteLogger INSTANCE = new FfmpegCompleteLogger();

    private FfmpegCompleteLogger() {
    }


    @Override
    public void accept(Object obj) {
        logComplete((v_2) obj);
    }

    private void logComplete(v_2 it) {
        RuntimeChecks.checkNotNullParameter(it, "it");
        Logger.instance.info("ffmpeg complete %s", it.a());
    }
}

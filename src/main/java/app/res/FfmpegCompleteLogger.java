/*
 * Stateless consumer that logs the time of each ffmpeg statistics item it receives. It is shared
 * through its single INSTANCE because the constructor is private, and trimVideo passes it as the
 * onNext handler of the multi-range chain.
 */
package app.res;

import com.arthenica.ffmpegkit.Statistics;

import io.reactivex.functions.Consumer;
import logging.Logger;
import kotlin.jvm.internal.Intrinsics;

final class FfmpegCompleteLogger implements Consumer {
    public static final FfmpegCompleteLogger INSTANCE = new FfmpegCompleteLogger();

    private FfmpegCompleteLogger() {
    }


    @Override
    public void accept(Object obj) {
        logComplete((Statistics) obj);
    }

    private void logComplete(Statistics it) {
        Intrinsics.checkNotNullParameter(it, "it");
        Logger.instance.info("ffmpeg complete %s", it.getTime());
    }
}

/*
 * Handles progress for the multi-range trim stream. It logs each ffmpeg statistics time against
 * the summed range duration and writes the percentage to the view model's progress LiveData. That
 * write happens on the main thread because trimVideo observes there.
 */
package app.res;

import com.arthenica.ffmpegkit.Statistics;

import io.reactivex.functions.Consumer;
import logging.Logger;
import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.Intrinsics;

final class CutProgressLogger implements Consumer {
    final Ref.IntRef totalDuration;
    final VideoCutViewModel viewModel;

    CutProgressLogger(Ref.IntRef duration, VideoCutViewModel owner) {
        super();
        this.totalDuration = duration;
        this.viewModel = owner;
    }

    @Override
    public void accept(Object obj) {
        logProgress((Statistics) obj);
    }

    private void logProgress(Statistics it) {
        Intrinsics.checkNotNullParameter(it, "it");
        Logger.instance.info("ffmpeg " + it.getTime() + " / " + this.totalDuration.element);
        // Example: a time of 4500 with a total of 9000 gives 50.
        this.viewModel.getProgress().setValue(it.getTime() * 100 / this.totalDuration.element);
    }
}

package app.res;

import com.arthenica.ffmpegkit.v_2;

import functions.ValueConsumer;
import logging.Logger;
import runtime.IntHolder;
import runtime.RuntimeChecks;

final class CutProgressLogger implements ValueConsumer {
    final IntHolder totalDuration;
    final VideoCutViewModel viewModel;

    CutProgressLogger(IntHolder duration, VideoCutViewModel owner) {
        super();
        this.totalDuration = duration;
        this.viewModel = owner;
    }

    @Override
    public void accept(Object obj) {
        logProgress((v_2) obj);
    }

    /**
     * Percent of the summed range length: 3500 against a total of 7000 posts 50. A total of 0
     * throws ArithmeticException.
     */
    private void logProgress(v_2 it) {
        RuntimeChecks.checkNotNullParameter(it, "it");
        Logger.instance.info("ffmpeg " + it.a() + " / " + this.totalDuration.value);
        this.viewModel.getProgress().l(it.a() * 100 / this.totalDuration.value);
    }
}

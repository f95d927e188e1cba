/*
 * Reads the ranges as "start-end" pairs in milliseconds, points the output folder setting at -Dout
 * through ShowVideoEditedTest.setting, and starts ShowVideoEdited with the absolute path and the
 * ranges as JSON. ShowVideoEditedTest.awaitCut then waits on the screen's VideoCutViewModel for
 * the produced item, the screen's texts are printed, and FfmpegCutter measures the output's
 * length.
 */
package com.jalrito.videocutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assume.assumeNotNull;

import android.content.Intent;

import androidx.lifecycle.ViewModelProvider;

import com.google.gson.Gson;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ffmpeg.FfmpegCutter;
import app.model.VideoItem;
import app.res.VideoCutViewModel;

/**
 * Cuts a video of the user's (README): mvn -q test -Dtest=CutVideo -Dvideo=/path/to/video.mp4 -Dranges=1000-3000,5000-7000
 * starts the result screen as the edit screen would, prints what it shows, and checks the output's duration.
 * The output goes to -Dout (default target/cut). Skipped without -Dvideo.
 */
@RunWith(RobolectricTestRunner.class)
public class CutVideo {

    @Test
    public void cutsTheGivenVideo() throws Exception {
        String video = System.getProperty("video");
        // Without -Dvideo the test counts as skipped rather than failed.
        assumeNotNull(video);
        // "1000-3000,5000-7000" becomes {{1000,3000},{5000,7000}}; a part that is not a number
        // throws NumberFormatException.
        int[][] ranges = Arrays.stream(System.getProperty("ranges", "1000-3000,5000-7000").split(","))
                .map(r -> Arrays.stream(r.split("-")).mapToInt(Integer::parseInt).toArray()).toArray(int[][]::new);
        ShowVideoEditedTest.setting("output_folder", new File(System.getProperty("out", "target/cut")).getAbsolutePath());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowVideoEdited.class)
                .putExtra("VIDEO_SRC", new File(video).getAbsolutePath()).putExtra("VIDEO_LIST_TRIM", new Gson().toJson(ranges));
        ShowVideoEdited screen = Robolectric.buildActivity(ShowVideoEdited.class, intent).setup().get();
        VideoItem item = ShowVideoEditedTest.awaitCut(new ViewModelProvider(screen).get(VideoCutViewModel.class), 600_000);
        System.out.println("Screen: ShowVideoEdited");
        StartApp.printTexts(screen.getWindow().getDecorView());
        // getDuration returns the length as a string of seconds, which is parsed as a double.
        double seconds = Double.parseDouble(new FfmpegCutter().getMediaInfo(item.getFilePath()).getDuration());
        System.out.println("Output: " + item.getFilePath() + " (" + seconds + " s)");
        // The expected length is the sum of end minus start in seconds, 2.0 + 2.0 = 4.0 for the
        // default ranges, and the measured length may differ from it by up to 1.0.
        assertEquals(Arrays.stream(ranges).mapToInt(r -> r[1] - r[0]).sum() / 1000.0, seconds, 1.0);
    }
}

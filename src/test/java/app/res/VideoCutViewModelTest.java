package app.res;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;


import app.model.VideoItem;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static app.ffmpeg.FfmpegCutterTest.makeVideo;
import static app.ffmpeg.FfmpegCutterTest.seconds;

@RunWith(RobolectricTestRunner.class)
public class VideoCutViewModelTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final VideoCutViewModel model = new VideoCutViewModel(RuntimeEnvironment.getApplication());
    private final List<Object> progress = new ArrayList<>();

    private VideoItem cut(String source, String output, Integer[]... ranges) throws InterruptedException {
        model.getProgress().observeForever(progress::add);
        model.trimVideo(source, null, output, Arrays.asList(ranges));
        for (int i = 0; i < 1500 && model.getVideoFiles().getValue() == null && model.getErrors().getValue() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return (VideoItem) model.getVideoFiles().getValue();
    }

    @Test
    public void oneRangeIsCutStraightToTheOutput() throws Exception {
        File out = new File(tmp.getRoot(), "out/clip.mp4");
        VideoItem item = cut(makeVideo(tmp.getRoot()).getPath(), out.getPath(), new Integer[]{1000, 3000});
        assertEquals(out.getAbsolutePath(), item.getFilePath());
        assertEquals(2000, item.getDuration(), 300);
        assertEquals(Integer.valueOf(160), item.getWidth());
        assertEquals(100, progress.get(progress.size() - 1));
        assertEquals(true, model.getCompleted().getValue());
    }

    @Test
    public void severalRangesAreCutToPartsAndJoined() throws Exception {
        File out = new File(tmp.getRoot(), "joined.mp4");
        VideoItem item = cut(makeVideo(tmp.getRoot()).getPath(), out.getPath(), new Integer[]{0, 1000}, new Integer[]{1500, 3500});
        assertEquals(3.0, seconds(out), 1.0);
        assertEquals(out.length(), item.getSize());
        assertTrue(progress.size() > 2);
        assertEquals(100, progress.get(progress.size() - 1));
        assertFalse(new File(model.getAppContext().getFilesDir(), "video_edit").exists());
    }

    @Test
    public void anOutputOutsideWritableStorageGoesToTheAppsFinalFolder() throws Exception {
        VideoItem item = cut(makeVideo(tmp.getRoot()).getPath(), "/proc/no-such-folder/clip.mp4", new Integer[]{0, 1000});
        assertEquals(new File(model.getFinalDirectory(), "clip.mp4").getAbsolutePath(), item.getFilePath());
    }

    @Test
    public void aMissingSourceReportsTheFfmpegError() throws Exception {
        assertNull(cut(tmp.getRoot() + "/missing.mp4", tmp.getRoot() + "/out.mp4", new Integer[]{0, 1000}));
        assertNotNull(model.getErrors().getValue());
        assertTrue(progress.isEmpty());
    }
}

package app.ffmpeg;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FfmpegCutterTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** A 4 s, 160x120, 10 fps video with a tone, made by Debian's ffmpeg. */
    public static File makeVideo(File folder) throws Exception {
        File video = new File(folder, "source clip.mp4");
        Process p = new ProcessBuilder("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "testsrc=duration=4:size=160x120:rate=10",
                "-f", "lavfi", "-i", "sine=duration=4", "-shortest", video.getPath()).inheritIO().start();
        assertEquals(0, p.waitFor());
        return video;
    }

    public static double seconds(File video) throws Exception {
        return Double.parseDouble(new FfmpegCutter().getMediaInfo(video.getPath()).getDuration());
    }

    @Test
    public void cutsTwoRangesAndJoinsThemThroughAConcatList() throws Exception {
        FfmpegCutter cutter = new FfmpegCutter();
        File source = makeVideo(tmp.getRoot());
        File a = new File(tmp.getRoot(), "a.mp4"), b = new File(tmp.getRoot(), "b.mp4"), out = new File(tmp.getRoot(), "out.mp4");
        assertArrayEquals(new String[]{"-y", "-ss", "0.500", "-i", source.getPath(), "-t", "1.000"},
                java.util.Arrays.copyOf(cutter.buildCutCommand(source.getPath(), a.getPath(), 500, 1500), 7));
        cutter.execute(cutter.buildCutCommand(source.getPath(), a.getPath(), 500, 1500)).blockingSubscribe();
        cutter.execute(cutter.buildCutCommand(source.getPath(), b.getPath(), 2000, 4000)).blockingSubscribe();
        File list = tmp.newFile("concat.txt");
        Files.writeString(list.toPath(), "file '" + a + "'\nfile '" + b + "'\n");
        cutter.execute(cutter.buildConcatCommand(list.getPath(), out.getPath())).blockingLast();
        assertEquals(1.0, seconds(a), 0.2);
        assertEquals(3.0, seconds(out), 0.3);
        assertEquals(Long.valueOf(160), cutter.getMediaInfo(out.getPath()).getStreams().get(0).getWidth());
    }
}

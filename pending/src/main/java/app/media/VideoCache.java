package app.media;

import android.content.Context;

import java.io.File;
import java.util.List;

import r8.d_2;
import y8.a_2;

public abstract class VideoCache {
    /**
     * Uses the same fixed cache file as getCachedVideoPath. Returns false when the file is absent.
     */
    public static Boolean deleteCachedVideo(Context context) {
        File file = new File(context.getCacheDir(), "video.mp4");
        return file.delete();
    }

    public static List parseJsonList(String data) {
        d_2 converter = new d_2();
        return (List) converter.h(data, new a_2<List<Object>>() {
        }.e());
    }

    public static String getCachedVideoPath(Context context) {
        File file = new File(context.getCacheDir(), "video.mp4");
        return file.getAbsolutePath();
    }
}

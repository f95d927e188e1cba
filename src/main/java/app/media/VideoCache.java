/*
 * Manages a single cached video, video.mp4 in the app cache directory: getCachedVideoPath returns
 * its absolute path and deleteCachedVideo removes it. It also parses JSON into a list of Integer
 * arrays with Gson.
 */
package app.media;

import android.content.Context;

import java.io.File;
import java.util.List;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public abstract class VideoCache {
    public static Boolean deleteCachedVideo(Context context) {
        File file = new File(context.getCacheDir(), "video.mp4");
        // Returns false if the file does not exist.
        return file.delete();
    }

    public static List parseJsonList(String data) {
        // The anonymous TypeToken keeps the generic type. For example, "[[1,2],[3]]" yields two
        // arrays.
        return new Gson().fromJson(data, new TypeToken<List<Integer[]>>() {
        }.getType());
    }

    public static String getCachedVideoPath(Context context) {
        File file = new File(context.getCacheDir(), "video.mp4");
        return file.getAbsolutePath();
    }
}

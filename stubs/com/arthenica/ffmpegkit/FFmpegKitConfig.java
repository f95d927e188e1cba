// Stand-in for ffmpeg-kit's FFmpegKitConfig (the library is no longer served). The library hands
// ffmpeg a "saf:" descriptor of an open content Uri; a Debian `ffmpeg` child process cannot use the
// app's descriptors, so here the Uri's content is copied once into the app's cache and that path is
// what ffmpeg reads.
package com.arthenica.ffmpegkit;

import android.content.Context;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class FFmpegKitConfig {

    /** A path ffmpeg can read the content of uri from, or null when the Uri cannot be opened. */
    public static String getSafParameterForRead(Context context, Uri uri) {
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(context.getContentResolver().getType(uri));
        File file = new File(new File(context.getCacheDir(), "saf"), Integer.toHexString(uri.toString().hashCode()) + "." + (extension == null ? "mp4" : extension));
        if (file.exists()) {
            return file.getAbsolutePath();
        }
        file.getParentFile().mkdirs();
        try (InputStream in = context.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            in.transferTo(out);
            return file.getAbsolutePath();
        } catch (Exception e) { // also a null stream
            file.delete();
            return null;
        }
    }
}

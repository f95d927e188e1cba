package app.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;

import config.AdConfig;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FileUtilsTest {

    @Test
    public void aGrantedTreeReachesTheFilesUnderItsFolderOnly() {
        Context context = RuntimeEnvironment.getApplication();
        Uri tree = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AMovies");
        String folder = FileUtils.getPathFromUri(tree, context);
        assertEquals(new File(Environment.getExternalStorageDirectory(), "Movies").getAbsolutePath(), folder);
        new AdConfig(context).save(tree.toString(), folder);
        assertEquals("primary:Movies/cuts/a.mp4", DocumentsContract.getDocumentId(FileUtils.getUri(context, new File(folder, "cuts/a.mp4"))));
        assertThrows(IllegalArgumentException.class, () -> FileUtils.getUri(context, new File("/elsewhere/a.mp4")));

        assertFalse(FileUtils.hasWritePermission(new File(folder), context));
        context.getContentResolver().takePersistableUriPermission(tree, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        assertTrue(FileUtils.hasWritePermission(new File(folder, "cuts"), context));
    }
}

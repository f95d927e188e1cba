/*
 * Drives the saved-videos screen under Robolectric to check how a failed delete is handled,
 * depending on where the output folder lies. When the folder is on the card, the failure opens a
 * dialog naming the folder. Its confirm button starts the document tree picker, and the granted
 * tree is stored in AdConfig and used for sharing. When the folder is off the card, no dialog
 * appears, the probe file does not remain, and all three rows stay. A separate test checks that a
 * mounted primary storage is listed first and writable.
 */
package app.media;

import static com.jalrito.videocutter.VideoActivityTest.openSavedVideos;
import static com.jalrito.videocutter.VideoActivityTest.pick;
import static com.jalrito.videocutter.VideoActivityTest.row;
import static com.jalrito.videocutter.VideoActivityTest.saveThreeVideos;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.res.IdRes;
import app.res.StringResources;
import com.jalrito.videocutter.SplashActivity;
import com.jalrito.videocutter.VideoActivity;
import config.AdConfig;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SdCardAccessHelperTest {

    /** Removes the first row's file behind the app's back, so that the row's delete fails. */
    private static void deleteTheFirstRowsFileElsewhere(VideoActivity activity, File folder) {
        // Deletes the file named by row 0's text, asserting the delete succeeded, so the app's own
        // later delete of that row must fail.
        assertTrue(new File(folder, ((TextView) row(activity, 0).findViewById(IdRes.text)).getText().toString()).delete());
    }

    @Test
    public void aDeleteThatFailsOnTheCardAsksForTheFolderAndSavesTheGrantedTree() throws Exception {
        // The card as a device presents it: surefire's environment names it in SECONDARY_STORAGE,
        // StatFs gives its size, and the Movies folder lies on it.
        File card = new File(System.getenv("SECONDARY_STORAGE"));
        card.mkdirs();
        // Gives the card 1000 blocks in total, with 500 free and 500 available.
        ShadowStatFs.registerStats(card, 1000, 500, 500);
        // Points the public directories at the card, so the default output folder becomes
        // card/Movies/VideoCutter, as the assertion below checks.
        ShadowEnvironment.setExternalStoragePublicDirectory(card.toPath());
        Robolectric.setupActivity(SplashActivity.class); // the app's start finds the volumes
        File folder = saveThreeVideos();
        assertEquals(new File(card, "Movies/VideoCutter"), folder);
        VideoActivity activity = openSavedVideos();
        deleteTheFirstRowsFileElsewhere(activity, folder);
        // Runs the delete on row 0 through the shared pick helper; the row's file is already gone.
        pick(activity, 0, 1);

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        TextView description = dialog.findViewById(IdRes.description);
        // The dialog's description must contain the folder's absolute path.
        assertTrue(description.getText().toString().contains(folder.getAbsolutePath()));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work queued by the confirm click, so the picker has been started by the next
        // line.
        shadowOf(Looper.getMainLooper()).idle();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.getAction());

        // A tree URI in the external storage provider's form: the card's name, then
        // Movies/VideoCutter with ':' encoded as %3A and '/' as %2F.
        Uri tree = Uri.parse("content://com.android.externalstorage.documents/tree/" + card.getName() + "%3AMovies%2FVideoCutter");
        // The result carries read and write grant flags, as a granted picker result does.
        Intent result = new Intent().setData(tree).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, result);
        AdConfig settings = new AdConfig(activity);
        // The granted tree and the folder it covers must both be saved in AdConfig.
        assertEquals(tree.toString(), settings.getTreeUri());
        assertEquals(folder.getAbsolutePath(), settings.getTreePath());
        // Two toasts follow: first the one naming the folder's access, then the try-again toast,
        // which must be the latest.
        assertTrue(ShadowToast.showedToast(activity.getString(StringResources.sd_card_access, folder.getAbsolutePath())));
        assertEquals(activity.getString(StringResources.try_again), ShadowToast.getTextOfLatestToast());
        // With the tree saved, the folder must count as writable.
        assertTrue(FileUtils.hasWritePermission(folder, activity));

        // a file there that the app cannot reach by path is shared through the tree, as data and stream
        File unreachable = new File(folder, "new/d.mp4");
        // new/d.mp4 is never created, so the intent is built from the path alone and must carry
        // the tree-based URI from FileUtils.getUri.
        Intent send = VideoIntents.INSTANCE.createSendIntent(activity, unreachable.getPath(), null);
        assertEquals(FileUtils.getUri(activity, unreachable), send.getData());
        assertEquals(send.getData(), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void theStartListsAMountedPrimaryStorageFirstAsWritable() {
        // The primary storage is mounted and given 2000 blocks with 1000 free, and it must be the
        // first volume listed.
        File primary = Environment.getExternalStorageDirectory();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(primary, 2000, 1000, 1000);
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class); // the app's start finds the volumes
        StorageVolumes.Volume first = (StorageVolumes.Volume) StorageVolumes.getVolumes(splash).get(0);
        assertEquals(primary.getPath(), first.path);
        assertTrue(first.canWrite);
    }

    @Test
    public void aDeleteThatFailsOffTheCardIsProbedByWritingInTheFolderAndAsksNothing() throws Exception {
        // No card is set up here, so the folder stays at its default location off the card.
        File folder = saveThreeVideos();
        VideoActivity activity = openSavedVideos();
        deleteTheFirstRowsFileElsewhere(activity, folder);
        pick(activity, 0, 1);
        // Unlike the card case, no dialog may appear.
        assertNull(ShadowDialog.getLatestDialog());
        // The probe file DummyFile must not remain in the folder afterwards.
        assertFalse(new File(folder, "DummyFile").exists());
        // All three rows stay, because the delete failed.
        assertEquals(3, ((RecyclerView) activity.findViewById(IdRes.recycler)).getAdapter().getItemCount());
    }
}

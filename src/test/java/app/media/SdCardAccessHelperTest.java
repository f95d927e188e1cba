package app.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.res.IdRes;
import app.res.StringResources;
import config.AdConfig;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = SdCardAccessHelperTest.SdCardApp.class)
public class SdCardAccessHelperTest {

    /** An app whose second external files folder lies on a removable volume at sdCard. */
    public static class SdCardApp extends Application {
        static File sdCard;

        @Override
        public File[] getExternalFilesDirs(String type) {
            return new File[]{getExternalFilesDir(type), new File(sdCard, "Android/data/" + getPackageName() + "/files/" + type)};
        }
    }

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private final List<String> granted = new ArrayList<>();
    private final SdCardAccessHelper.AccessCallback callback = new SdCardAccessHelper.AccessCallback() {
        public void onGranted(String folder) { granted.add(folder); }
        public void onDenied(String folder) { }
    };

    private ActivityController<AppCompatActivity> controller;

    private SdCardAccessHelper helper() throws Exception {
        SdCardApp.sdCard = temp.newFolder("1234-5678").getCanonicalFile();
        StorageVolumes.refreshVolumes(RuntimeEnvironment.getApplication());
        controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        SdCardAccessHelper helper = new SdCardAccessHelper(controller.create().get());
        controller.start().resume().visible();
        return helper;
    }

    @Test
    public void anUnwritableSdCardFolderAsksForItsTreeAndSavesTheGrant() throws Exception {
        SdCardAccessHelper helper = helper();
        AppCompatActivity activity = controller.get();
        File folder = new File(SdCardApp.sdCard, "Movies");
        assertTrue(folder.mkdirs());

        assertEquals(2, helper.checkFolderAccess(folder, callback));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        TextView description = dialog.findViewById(IdRes.description);
        assertTrue(description.getText().toString().contains(folder.getAbsolutePath()));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.getAction());

        Uri tree = Uri.parse("content://com.android.externalstorage.documents/tree/1234-5678%3AMovies");
        Intent result = new Intent().setData(tree).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, result);
        AdConfig settings = new AdConfig(activity);
        assertEquals(tree.toString(), settings.getTreeUri());
        assertEquals(folder.getAbsolutePath(), settings.getTreePath());
        assertEquals(activity.getString(StringResources.sd_card_access, folder.getAbsolutePath()), ShadowToast.getTextOfLatestToast());
        assertEquals(List.of(folder.getAbsolutePath()), granted);
        assertEquals(1, helper.checkFolderAccess(folder, callback));
    }

    @Test
    public void aFolderOffTheSdCardIsProbedByWritingInIt() throws Exception {
        SdCardAccessHelper helper = helper();
        assertEquals(1, helper.checkFolderAccess(temp.newFolder("internal"), callback));
        assertEquals(0, helper.checkFolderAccess(new File(temp.newFile("plain"), "below"), callback));
        assertEquals(null, ShadowDialog.getLatestDialog());
    }
}

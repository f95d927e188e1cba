/*
 * Runs real cuts of a small generated video through ShowVideoEdited and checks the result panel,
 * the dialogs and the intents it launches. start builds the activity with the extras the edit
 * screen sends. cut generates a source with the ffmpeg command line, starts the screen, and waits
 * in awaitCut until the view model publishes a file or an error. Billing is answered by the
 * PlayStore fake, whose purchases are cleared after each test, and each test begins from
 * NewProcess's reset. dialogWith and ok find a showing dialog by its text and press its positive
 * button.
 */
package com.jalrito.videocutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.os.Looper;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.PlayStore;
import com.android.billingclient.api.Purchase;
import com.google.gson.Gson;
import com.jalrito.advertisement.helper.StartLikeProActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.ffmpeg.FfmpegCutter;
import app.media.AppUtils;
import app.model.VideoItem;
import app.res.IdRes;
import app.res.StringResources;
import app.res.VideoCutViewModel;
import config.AdConfig;

@RunWith(RobolectricTestRunner.class)
public class ShowVideoEditedTest {
    /**
     * Holds the generated source videos; JUnit deletes it after each test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final android.app.Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by cut or by a test itself; text() and the result checks read it, and model is this
     * activity's own VideoCutViewModel.
     */
    private ShowVideoEdited screen;
    private VideoCutViewModel model;

    @Before
    public void startAsANewProcess() throws Exception {
        NewProcess.forgetTheEarlierTests();
    }

    /** Starts the screen as the edit screen does: source path and Gson JSON of [[startMs, endMs], ...]. */
    static ShowVideoEdited start(String source, int[]... ranges) {
        // Times are in milliseconds; for example, new int[]{1000, 3000} is sent as [[1000,3000]],
        // and two ranges become two inner arrays.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowVideoEdited.class)
                .putExtra("VIDEO_SRC", source).putExtra("VIDEO_LIST_TRIM", new Gson().toJson(ranges));
        return Robolectric.buildActivity(ShowVideoEdited.class, intent).setup().get();
    }

    /** Idles the main looper while ffmpeg runs on the io scheduler; the new file, or null on an error. */
    static VideoItem awaitCut(VideoCutViewModel model, long timeoutMs) throws InterruptedException {
        // The wait ends at whichever comes first: a published file, a published error, or the
        // deadline. The 20 ms sleep gives the background cut time to run, and each idle delivers
        // what it has posted to the main thread.
        for (long end = System.currentTimeMillis() + timeoutMs; System.currentTimeMillis() < end
                && model.getVideoFiles().getValue() == null && model.getErrors().getValue() == null; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        // One more idle runs what the last result queued, such as filling the panel or showing a
        // dialog.
        shadowOf(Looper.getMainLooper()).idle();
        // Null after an error or a timeout.
        return (VideoItem) model.getVideoFiles().getValue();
    }

    private VideoItem cut(int[]... ranges) throws Exception {
        screen = start(makeVideo(tmp.getRoot()).getPath(), ranges);
        model = new ViewModelProvider(screen).get(VideoCutViewModel.class);
        // 30 s leaves room for ffmpeg on a slow machine; on a timeout the caller gets null and
        // fails at getFilePath.
        return awaitCut(model, 30000);
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The showing dialog with a text view reading text, or null. */
    private static AlertDialog dialogWith(String text) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // ShadowDialog keeps every dialog shown during the test, so a dialog that has since
            // closed is skipped.
            if (d.isShowing() && has(d.getWindow().getDecorView(), text)) return (AlertDialog) d;
        }
        return null;
    }

    private static boolean has(View view, String text) {
        // contentEquals compares the whole text, so a view whose text merely contains the wanted
        // text does not match.
        if (view instanceof TextView) return text.contentEquals(((TextView) view).getText());
        // The loop condition also stops at once for a view that is neither a TextView nor a
        // ViewGroup, which then yields false.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (has(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }

    private static void ok(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles so the button's work, such as starting an activity or finishing, has run before
        // the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A 4 s, 160x120, 10 fps video with a tone, made by Debian's ffmpeg. */
    static File makeVideo(File folder) throws Exception {
        File video = new File(folder, "source clip.mp4");
        // The lavfi inputs generate a test pattern and a sine tone with no input file; -shortest
        // ends the output with the shorter stream, -y overwrites an earlier file, and inheritIO
        // sends ffmpeg's messages to the test log. ffmpeg must be on the PATH.
        Process p = new ProcessBuilder("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "testsrc=duration=4:size=160x120:rate=10",
                "-f", "lavfi", "-i", "sine=duration=4", "-shortest", video.getPath()).inheritIO().start();
        // A non-zero exit means no usable source, so the test stops here.
        assertEquals(0, p.waitFor());
        return video;
    }

    static double seconds(File video) throws Exception {
        // The app's own cutter reads the duration as a string of seconds, parsed here as a double.
        return Double.parseDouble(new FfmpegCutter().getMediaInfo(video.getPath()).getDuration());
    }

    /** Writes one of the app's settings as a setting screen would. */
    static void setting(String key, String value) {
        // commit writes synchronously, so the setting is in place before start() opens the screen.
        RuntimeEnvironment.getApplication().getSharedPreferences("app_settings", Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    @After
    public void emptyTheStore() {
        // Drops purchases reported during the test, so the next test starts with none.
        PlayStore.reset();
    }

    @Test
    public void oneRangeGoesToTheOutputFolderUnderATimestampedNameAndAPremiumUserSeesNoDialog() throws Exception {
        // With a purchase reported, the user counts as premium: no ad wait and no premium offer
        // should follow the cut.
        PlayStore.reportPurchase(new Purchase(BillingClient.ProductType.INAPP, "GPA.0001", "token"));
        File out = new File(cut(new int[]{1000, 3000}).getFilePath());
        assertEquals(new File(new AdConfig(app).getOutputFolder()), out.getParentFile());
        // The expected name is the source's base name, then two six-digit groups joined by an
        // underscore, then .mp4.
        assertTrue(out.getName(), out.getName().matches("source clip\\d{6}_\\d{6}\\.mp4"));
        // The range 1000 to 3000 ms should give 2.0 s, within 0.3 s.
        assertEquals(2.0, seconds(out), 0.3);
        // Three seconds of looper time would be enough for any delayed dialog to have appeared.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
        assertFalse(model.isTrimming());
        screen.onBackPressed(); // the cut is done: back just leaves
        assertTrue(screen.isFinishing());
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
    }

    @Test
    public void anOutputTheAppCannotWriteGoesToVideoFinalWithAWarningThatOffersToShare() throws Exception {
        // A folder under /proc cannot be created, so the cut falls back to the view model's final
        // directory.
        setting("output_folder", "/proc/no-such-folder");
        File out = new File(cut(new int[]{0, 1000}).getFilePath());
        assertEquals(model.getFinalDirectory(), out.getParent());
        // Pressing OK on the warning starts a share intent.
        ok(dialogWith(app.getString(StringResources.warning_save_internal_path)));
        assertEquals(Intent.ACTION_SEND, shadowOf(screen).getNextStartedActivity().getAction());
    }

    @Test
    public void severalRangesAreJoinedIntoOneVideo() throws Exception {
        VideoItem item = cut(new int[]{0, 1000}, new int[]{1500, 3500});
        // 1000 ms from the first range plus 2000 ms from the second gives 3.0 s, within 0.5 s.
        assertEquals(3.0, seconds(new File(item.getFilePath())), 0.5);
        // The panel's duration must read as AppUtils formats the item's duration.
        assertEquals(AppUtils.formatDuration(item.getDuration()), text(IdRes.file_duration));
        // After a successful cut, the working folder video_edit under the files directory no
        // longer exists.
        assertFalse(new File(app.getFilesDir(), "video_edit").exists());
    }

    @Test
    public void progressShowsInTheTitleUntilCompleted() throws Exception {
        List<String> titles = new ArrayList<>();
        // Built by hand rather than through cut, so the progress observer can be attached before
        // the cut finishes.
        screen = start(makeVideo(tmp.getRoot()).getPath(), new int[]{0, 1000}, new int[]{1500, 3500});
        model = new ViewModelProvider(screen).get(VideoCutViewModel.class);
        // observeForever needs no lifecycle owner, and each progress change records the action bar
        // title at that moment.
        model.getProgress().observeForever(p -> titles.add(screen.getSupportActionBar().getTitle().toString()));
        awaitCut(model, 30000);
        // The first recorded title shows a percentage, and the last one shows the completed text.
        assertTrue(titles.toString(), titles.get(0).matches("Cutting video… \\d+%"));
        assertEquals("Cutting completed", titles.get(titles.size() - 1));
        assertEquals(View.GONE, screen.findViewById(IdRes.progressBar).getVisibility());
    }

    @Test
    public void resultPanelShowsTheFileAndItsButtonsLaunchIntentsThroughTheFileProvider() throws Exception {
        String[] apps = {"com.facebook.katana", "com.facebook.orca", "com.google.android.youtube", "com.twitter.android", "com.instagram.android", "com.whatsapp"};
        for (String pkg : apps) {
            ComponentName share = new ComponentName(pkg, pkg + ".Share");
            shadowOf(app.getPackageManager()).addActivityIfNotPresent(share);
            IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
            filter.addDataType("video/*");
            shadowOf(app.getPackageManager()).addIntentFilterForActivity(share, filter);
        }
        // as on a device, the output folder under external storage (Robolectric puts Movies elsewhere)
        setting("output_folder", new File(Environment.getExternalStorageDirectory(), "Movies/VideoCutter").getPath());
        // The range 1000 to 3500 ms gives 2.5 s of video.
        File out = new File(cut(new int[]{1000, 3500}).getFilePath());
        assertEquals(View.VISIBLE, screen.findViewById(IdRes.contentLayout).getVisibility());
        // Expected panel texts in order: path, name, size as the platform formats it, modified
        // time as HH:mm MM/dd/yyyy, the source's 160x120, and the 2.5 s duration shown as 00:02.
        assertEquals(out.getPath() + "|" + out.getName() + "|" + Formatter.formatFileSize(screen, out.length()) + "|"
                        + new SimpleDateFormat("HH:mm MM/dd/yyyy", Locale.US).format(new Date(out.lastModified())) + "|160x120|00:02",
                String.join("|", text(IdRes.file_path), text(IdRes.file_name), text(IdRes.file_size),
                        text(IdRes.file_last_modified), text(IdRes.file_resolution), text(IdRes.file_duration)));
        // Glide stores its request under this tag on the view it loads into, so a tag means a
        // thumbnail load was started.
        assertNotNull(screen.findViewById(IdRes.image).getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag));
        int[] buttons = {IdRes.fab, IdRes.image, IdRes.save, IdRes.share, IdRes.facebook, IdRes.messager, IdRes.youtube,
                IdRes.twitter, IdRes.instagram, IdRes.whatsApp, IdRes.more_vert};
        // Actions of the first four buttons in order: fab and image view the file, save creates a
        // document, and share sends it.
        String[] launched = {Intent.ACTION_VIEW, Intent.ACTION_VIEW, Intent.ACTION_CREATE_DOCUMENT, Intent.ACTION_SEND};
        for (int i = 0; i < buttons.length; i++) {
            screen.findViewById(buttons[i]).performClick();
            Intent intent = shadowOf(screen).getNextStartedActivity();
            // Every button from index 4 on sends.
            assertEquals(i < 4 ? launched[i] : Intent.ACTION_SEND, intent.getAction());
            // Indexes 4 to 9 must target apps[i - 4]; for example, button 5 (messager) targets the
            // second package. more_vert, at index 10, and the first four set no package.
            assertEquals(i >= 4 && i < 10 ? apps[i - 4] : null, intent.getPackage());
            // Every intent carries a Uri from the app's FileProvider authority.
            assertEquals("com.jalrito.videocutter.provider", intent.getData().getAuthority());
        }
    }

    @Test
    public void aFreeUserWaitsThenSeesTheAdThenThePremiumOfferWhoseOkOpensThePremiumScreen() throws Exception {
        cut(new int[]{0, 1000});
        // For a free user, the wait dialog is showing right after the cut.
        AlertDialog wait = dialogWith(app.getString(StringResources.loading_ad));
        // 1.6 s of looper time is enough for the wait to end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertFalse(wait.isShowing());
        ok(dialogWith(app.getString(StringResources.premium)));
        // Pressing OK also stores show_premium_dialog as false in app_settings.
        assertFalse(app.getSharedPreferences("app_settings", Context.MODE_PRIVATE).getBoolean("show_premium_dialog", true));
        assertEquals(StartLikeProActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withNoLoadedInterstitialTheWaitDialogJustClosesAndNoPremiumOfferShows() throws Exception {
        // The test expects no interstitial to load with this ad unit setting.
        setting("interstitial_ad_unit_id", "banned");
        cut(new int[]{0, 1000});
        AlertDialog wait = dialogWith(app.getString(StringResources.loading_ad));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertFalse(wait.isShowing());
        // With nothing loaded, only the wait dialog appears; the premium offer never shows.
        assertNull(dialogWith(app.getString(StringResources.premium)));
    }

    @Test
    public void anFfmpegFailureShowsADialogThatCannotBeCancelledAndWhoseOkFinishes() throws Exception {
        // The source does not exist, so ffmpeg fails and awaitCut returns after the view model
        // publishes an error.
        screen = start(tmp.getRoot() + "/missing.mp4", new int[]{0, 1000});
        awaitCut(new ViewModelProvider(screen).get(VideoCutViewModel.class), 30000);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Not cancellable, so back or a tap outside cannot dismiss it; only OK does.
        assertFalse(shadowOf(dialog).isCancelable());
        ok(dialog);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void backWhileCuttingAsksThenCancelsAndDeletesTheTemporaryFiles() throws Exception {
        screen = start(makeVideo(tmp.getRoot()).getPath(), new int[]{0, 1000}, new int[]{1500, 3500});
        File edit = new File(app.getFilesDir(), "video_edit");
        // Waits up to 5 s of real time (500 rounds of 10 ms) for concat.txt, whose presence shows
        // the cut is under way in the background.
        for (int i = 0; i < 500 && !new File(edit, "concat.txt").exists(); i++) Thread.sleep(10);
        assertTrue(new ViewModelProvider(screen).get(VideoCutViewModel.class).isTrimming());
        screen.onBackPressed();
        // Back during the cut shows the cancel warning, and OK confirms it.
        ok(dialogWith(app.getString(StringResources.warning_cancel_video)));
        assertTrue(screen.isFinishing());
        // Cancelling removes the whole working folder, concat.txt included.
        assertFalse(edit.exists());
    }
}

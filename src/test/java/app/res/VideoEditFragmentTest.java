/*
 * Robolectric tests that drive EditVideoActivity and its VideoEditFragment the way a user would:
 * they open the activity with intent extras, grant the video-read permission, call surfaceCreated
 * by hand so the player prepares, and then touch the range bar, the controller, the toolbar and
 * the bottom sheets. setUp registers a 10-second clip at PATH with ShadowMediaPlayer and records
 * every MediaPlayer the app creates in the player field. The Media provider resolves any picked
 * media Uri to PATH. selMin and selMax track where the range thumbs were last dragged, so
 * selections must go through select or cut to stay in step. The last test reaches the private
 * mergeRanges by reflection.
 */
package app.res;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrito.videocutter.EditVideoActivity;
import com.jalrito.videocutter.MainActivity;
import com.jalrito.videocutter.ShowVideoEdited;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialogHolderActivity;

@RunWith(RobolectricTestRunner.class)
public class VideoEditFragmentTest {

    /**
     * The only file path given media info in setUp, and the value Media returns for every query,
     * so any load that reaches the player by path finds a 10-second video.
     */
    public static final String PATH = "/sdcard/Movies/clip.mp4";
    /**
     * Sent as VIDEO_SRC_URI next to PATH and returned as the result of gallery picks.
     */
    public static final Uri URI = Uri.parse("content://media/external/video/media/7");
    /**
     * Length of the clip in milliseconds; drag places touches at fractions of this, and the
     * controller's "00:10" follows from it.
     */
    static final int DURATION = 10000;

    /** The MediaStore side of a pick: the DATA column of each video Uri. */
    public static class Media extends ContentProvider {
        public boolean onCreate() { return true; }
        /**
         * Ignores the Uri, projection and selection and always answers with one row whose DATA is
         * PATH, so every Uri under the authority this provider is registered for resolves to the
         * same file.
         */
        public Cursor query(Uri uri, String[] columns, String s, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Video.Media.DATA});
            cursor.addRow(new Object[]{PATH});
            return cursor;
        }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues v) { return null; }
        public int delete(Uri uri, String s, String[] a) { return 0; }
        public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private EditVideoActivity activity;
    private VideoEditFragment fragment;
    /**
     * Holds the most recently created MediaPlayer; it stays null until the fragment makes one,
     * which the permission test checks.
     */
    private MediaPlayer player;
    /**
     * Start out covering the whole clip, 0 to DURATION, matching the thumbs of a freshly loaded
     * bar.
     */
    private int selMin, selMax = DURATION;

    /**
     * The media info makes prepare succeed for PATH with a 10000 ms duration, and the create
     * listener runs for each new MediaPlayer, setting the shadow's videoWidth and videoHeight
     * fields to 320x240 by reflection so code that sizes the surface from them gets those values.
     */
    @Before
    public void setUp() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(PATH)), new ShadowMediaPlayer.MediaInfo(DURATION, 0));
        ShadowMediaPlayer.setCreateListener((made, shadow) -> {
            player = made;
            ReflectionHelpers.setField(shadow, "videoWidth", 320);
            ReflectionHelpers.setField(shadow, "videoHeight", 240);
        });
    }

    /**
     * setClass replaces any component already in the extras intent, setup() takes the activity to
     * resumed, and the final idle runs work the fragment posted while starting.
     */
    private void open(Intent extras) {
        activity = Robolectric.buildActivity(EditVideoActivity.class, extras.setClass(app, EditVideoActivity.class)).setup().get();
        fragment = (VideoEditFragment) activity.getSupportFragmentManager().findFragmentById(IdRes.content_frame);
        idle();
    }

    /** Opens a video with the permission granted and lets the surface come up and the player prepare. */
    private void openPrepared() {
        openPrepared(new Intent().putExtra("VIDEO_SRC", PATH).putExtra("VIDEO_SRC_URI", URI));
    }

    /**
     * The permission is granted before the activity starts so that no request is made, and
     * surfaceCreated is called directly with the view's own holder, followed by an idle so the
     * player's preparation completes.
     */
    private void openPrepared(Intent video) {
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO);
        open(video);
        fragment.surfaceCreated(fragment.surfaceView.getHolder());
        idle();
    }

    /**
     * Runs only the tasks that are due on the main looper now; delayed work such as the
     * controller's hide timeout needs idleFor.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Drags a thumb of the range bar from one time to another, as a finger would. */
    private void drag(int from, int to) {
        View bar = fragment.rangeSeekBar;
        // r is a 10 dp inset at each end of the bar and span is the width between the insets, so a
        // time t maps to x = r + span * t / DURATION; on a 400 px bar at density 1, t = 2500 gives
        // 10 + 380 * 0.25 = 105.
        float r = 10 * bar.getResources().getDisplayMetrics().density;
        float span = bar.getWidth() - 2 * r;
        long t = SystemClock.uptimeMillis();
        // The press lands at the thumb's current time, so it grabs that thumb; the move and the
        // release carry it to the target. All three events share one timestamp, and y = r keeps
        // them inside the bar's height.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, r + span * from / DURATION, r, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, r + span * to / DURATION, r, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, r + span * to / DURATION, r, 0));
    }

    /**
     * Order matters so that one thumb is never dragged across the other. Going from 1000–3000 to
     * 5000–8000, 5000 lies past the old end, so the end thumb moves 3000→8000 first and then the
     * start thumb moves 1000→5000; otherwise the start thumb moves first.
     */
    private void select(int min, int max) {
        if (min > selMax) {
            drag(selMax, max);
            drag(selMin, min);
        } else {
            drag(selMin, min);
            drag(selMax, max);
        }
        selMin = min;
        selMax = max;
    }

    /**
     * The fragment either stores the selection in selectedRanges or refuses it with a toast; the
     * tests check both.
     */
    private void cut(int min, int max) {
        select(min, max);
        fragment.getView().findViewById(IdRes.cut_video).performClick();
    }

    /**
     * Depth-first search for a TextView whose text equals the given string exactly. A matching
     * view that isShown reports as hidden or detached does not end the search, because the loop
     * goes on to its siblings, so a visible duplicate elsewhere still counts.
     */
    public static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view.isShown();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * receiveResult matches the stored request by its intent, so the result reaches the same
     * request code the fragment used; the pick is returned so callers can check the action it
     * started.
     */
    private ShadowActivity.IntentForResult pickResult(Uri uri) {
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
        idle();
        return pick;
    }

    /**
     * With no extras, the player and the range bar stay invisible and a sheet offers Gallery and
     * Camera; the toolbar's add_video entry later shows a second, new sheet.
     */
    @Test
    public void withoutAVideoThePlayerHidesAndTheGalleryCameraSheetShows() {
        open(new Intent());
        assertEquals(View.INVISIBLE, fragment.surfaceContainer.getVisibility());
        assertEquals(View.INVISIBLE, fragment.rangeSeekBar.getVisibility());
        AlertDialog sheet = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(shows(sheet.getWindow().getDecorView(), "Gallery"));
        assertTrue(shows(sheet.getWindow().getDecorView(), "Camera"));
        // Entry 1 of the sheet's list is Camera: clicking it dismisses the sheet and starts a
        // capture request for a result.
        findList(sheet.getWindow().getDecorView()).getChildAt(1).performClick();
        assertFalse(sheet.isShowing());
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());

        ((Toolbar) activity.findViewById(IdRes.toolbar)).getMenu().performIdentifierAction(IdRes.add_video, 0);
        idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowDialog.getLatestDialog() != sheet);
    }

    /**
     * The provider is registered under the "media" authority so that URI resolves to PATH. Entry
     * 0, Gallery, starts a chooser. The views become visible on the pick, but the player prepares
     * only after surfaceCreated.
     */
    @Test
    public void aPickedVideoLoads() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO);
        Robolectric.buildContentProvider(Media.class).create("media");
        open(new Intent());
        findList(ShadowDialog.getLatestDialog().getWindow().getDecorView()).getChildAt(0).performClick();
        assertEquals(Intent.ACTION_CHOOSER, pickResult(URI).intent.getAction());
        assertEquals(View.VISIBLE, fragment.rangeSeekBar.getVisibility());
        assertEquals(View.VISIBLE, fragment.surfaceContainer.getVisibility());
        fragment.surfaceCreated(fragment.surfaceView.getHolder());
        idle();
        assertEquals(DURATION, player.getDuration());
    }

    /**
     * The IOException is added after the first player has prepared, so only the second load by
     * PATH fails. The picked Uri also resolves to PATH through Media, so the player must fall back
     * to the Uri itself, which has its own media info. The first player has to reach END, the
     * released state.
     */
    @Test
    public void aSecondPickReleasesTheFirstPlayerAndAPathItCannotOpenFallsBackToThePickedUri() {
        openPrepared();
        MediaPlayer first = player;
        Uri picked = Uri.parse("content://media/external/video/media/8");
        ShadowMediaPlayer.addException(DataSource.toDataSource(app, Uri.parse(PATH)), new IOException("no access by path"));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, picked), new ShadowMediaPlayer.MediaInfo(DURATION, 0));
        Robolectric.buildContentProvider(Media.class).create("media");
        ((Toolbar) activity.findViewById(IdRes.toolbar)).getMenu().performIdentifierAction(IdRes.add_video, 0);
        idle();
        findList(ShadowDialog.getLatestDialog().getWindow().getDecorView()).getChildAt(0).performClick();
        pickResult(picked);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        assertEquals(DataSource.toDataSource(app, picked), shadowOf(player).getDataSource());
    }

    /**
     * No provider serves the "nowhere" authority, so the picked Uri cannot be resolved and the
     * fragment reports it in a snackbar.
     */
    @Test
    public void anUnreadablePickShowsTheCannotGetVideoSnackbar() {
        open(new Intent());
        findList(ShadowDialog.getLatestDialog().getWindow().getDecorView()).getChildAt(0).performClick();
        pickResult(Uri.parse("content://nowhere/video/1"));
        assertTrue(shows(activity.getWindow().getDecorView(), "Cannot open this video"));
    }

    /**
     * Without the permission, opening only requests READ_MEDIA_VIDEO and creates no player. A
     * grant result of 0 (PERMISSION_GRANTED) followed by the surface callback leaves the player
     * prepared but not started, which the shadow reports as PAUSED.
     */
    @Test
    public void aMissingPermissionIsAskedAndOnceGrantedThePlayerStarts() {
        open(new Intent().putExtra("VIDEO_SRC", PATH).putExtra("VIDEO_SRC_URI", URI));
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Arrays.asList(Manifest.permission.READ_MEDIA_VIDEO), Arrays.asList(asked.requestedPermissions));
        assertEquals(null, player);
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO);
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{0});
        fragment.surfaceCreated(fragment.surfaceView.getHolder());
        idle();
        assertEquals(ShadowMediaPlayer.State.PAUSED, shadowOf(player).getState());
    }

    /**
     * A result of -1 (PERMISSION_DENIED) leads the easypermissions library to start its settings
     * holder activity.
     */
    @Test
    public void aPermanentlyDeniedPermissionOpensTheSettingsDialog() {
        open(new Intent().putExtra("VIDEO_SRC", PATH).putExtra("VIDEO_SRC_URI", URI));
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{-1});
        assertEquals(AppSettingsDialogHolderActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Clicking the surface shows the controller with the total time and hides zoomIn; the pause
     * button toggles playback and fullscreen stretches the container to the screen width. After 4
     * s of looper time zoomIn is visible again, which shows the controller has hidden itself.
     */
    @Test
    public void theControllerShowsTimesPlaysPausesGoesFullScreenAndHidesAfterItsTimeout() {
        openPrepared();
        fragment.surfaceContainer.performClick();
        assertEquals("00:10", ((TextView) activity.findViewById(IdRes.time)).getText().toString());
        assertEquals(View.GONE, fragment.getView().findViewById(IdRes.zoomIn).getVisibility());
        activity.findViewById(IdRes.pause).performClick();
        assertTrue(player.isPlaying());
        activity.findViewById(IdRes.pause).performClick();
        assertFalse(player.isPlaying());
        activity.findViewById(IdRes.fullscreen).performClick();
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels, fragment.surfaceContainer.getLayoutParams().width);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(View.VISIBLE, fragment.getView().findViewById(IdRes.zoomIn).getVisibility());
    }

    @Test
    public void seekingStaysInsideTheSelectedRange() {
        openPrepared();
        select(2000, 6000);
        fragment.surfaceContainer.performClick();
        SeekBar bar = activity.findViewById(IdRes.mediacontroller_progress);
        bar.setKeyProgressIncrement(100); // to 1 s, before the range
        bar.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        idle();
        assertEquals(2000, player.getCurrentPosition());
        // Playback is started here so the final assertion shows that overrunning the range pauses
        // it.
        activity.findViewById(IdRes.pause).performClick();
        bar.setKeyProgressIncrement(800); // to 9 s or more, past the range: held at its end and paused
        bar.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        idle();
        assertEquals(6000, player.getCurrentPosition());
        assertFalse(player.isPlaying());
    }

    /**
     * Each zoomIn widens the bar by a quarter of its base width, rounded down, and ten clicks stop
     * after eight steps, 3× the base when base is a multiple of 4 (400 + 8 * 100 = 1200). Ten
     * zoomOut clicks return exactly to the base and no lower. The widths are read after idle so
     * that a layout pass has run.
     */
    @Test
    public void zoomWidensTheRangeBarByQuartersUpToThreeTimes() {
        openPrepared();
        int base = fragment.rangeSeekBar.getLayoutParams().width;
        for (int i = 0; i < 10; i++) {
            fragment.getView().findViewById(IdRes.zoomIn).performClick();
        }
        idle();
        assertEquals(base + 8 * (int) (base * 0.25), fragment.rangeSeekBar.getWidth());
        for (int i = 0; i < 10; i++) {
            fragment.getView().findViewById(IdRes.zoomOut).performClick();
        }
        idle();
        assertEquals(base, fragment.rangeSeekBar.getWidth());
    }

    /**
     * Two cuts are stored, and undo drops the latest one, 5000–8000, naming its bounds in mm:ss;
     * the remaining entry is an Integer[] of {1000, 3000}.
     */
    @Test
    public void cutAddsTheSelectionAndUndoRemovesTheLastOne() {
        openPrepared();
        cut(1000, 3000);
        cut(5000, 8000);
        assertEquals(2, fragment.selectedRanges.size());
        fragment.getView().findViewById(IdRes.undo_video).performClick();
        assertEquals("Removed the cut from 00:05 to 00:08", ShadowToast.getTextOfLatestToast());
        assertEquals(1, fragment.selectedRanges.size());
        assertEquals(Arrays.asList(1000, 3000), Arrays.asList((Integer[]) fragment.selectedRanges.get(0)));
    }

    /**
     * With the thumbs untouched the selection is 0–10000, the whole clip, and is refused; a
     * selection of 4000–4000 is refused too, and neither refusal stores anything.
     */
    @Test
    public void cutRefusesTheWholeVideoAndAnEmptySelection() {
        openPrepared();
        fragment.getView().findViewById(IdRes.cut_video).performClick();
        assertEquals("The selection is the whole video: choose a shorter part", ShadowToast.getTextOfLatestToast());
        cut(4000, 4000);
        assertEquals("Start and end are the same", ShadowToast.getTextOfLatestToast());
        assertTrue(fragment.selectedRanges.isEmpty());
    }

    /**
     * End to end: a gallery pick of a file Uri on MainActivity starts EditVideoActivity, and that
     * same intent is fed to openPrepared, so it must carry PATH. The cuts last 2000 + 3000 = 5000
     * ms, shown as "00:05", with each range listed as mm:ss.hh. Confirming starts ShowVideoEdited
     * with the path, the picked Uri and the ranges as JSON pairs.
     */
    @Test
    public void fromTheMainScreenTwoRangesAndDoneOpenTheResultScreen() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(IdRes.gallery).performClick();
        Intent pick = shadowOf(main).getNextStartedActivity();
        Uri picked = Uri.fromFile(new File(PATH));
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        Intent edit = shadowOf(main).getNextStartedActivity();
        assertEquals(EditVideoActivity.class.getName(), edit.getComponent().getClassName());
        openPrepared(edit);
        cut(1000, 3000);
        cut(5000, 8000);
        fragment.getView().findViewById(IdRes.done_video).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(shows(dialog.getWindow().getDecorView(), "Total time: 00:05"));
        ListView list = dialog.getListView();
        assertEquals("00:01.00 -> 00:03.00", list.getAdapter().getItem(0));
        assertEquals("00:05.00 -> 00:08.00", list.getAdapter().getItem(1));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShowVideoEdited.class.getName(), result.getComponent().getClassName());
        assertEquals(PATH, result.getStringExtra("VIDEO_SRC"));
        assertEquals(picked, result.getParcelableExtra("VIDEO_SRC_URI"));
        assertEquals("[[1000,3000],[5000,8000]]", result.getStringExtra("VIDEO_LIST_TRIM"));
    }

    /** Runs mergeRanges on pairs of {start, end} and lists the result as "start-end" words. */
    private static String merge(int... bounds) throws Exception {
        // Consecutive arguments form {start, end} pairs, so an odd count fails with an index
        // error.
        List<Integer[]> ranges = new ArrayList<>();
        for (int i = 0; i < bounds.length; i += 2) {
            ranges.add(new Integer[]{bounds[i], bounds[i + 1]});
        }
        // mergeRanges is private, so it is looked up by its List parameter, made accessible and
        // invoked on a new fragment instance that is never attached.
        Method merge = VideoEditFragment.class.getDeclaredMethod("mergeRanges", List.class);
        merge.setAccessible(true);
        StringBuilder out = new StringBuilder();
        for (Object range : (List<?>) merge.invoke(new VideoEditFragment(), ranges)) {
            out.append(((Integer[]) range)[0]).append('-').append(((Integer[]) range)[1]).append(' ');
        }
        return out.toString().trim();
    }

    /**
     * Covered cases: overlapping input out of order, one range inside another, duplicates,
     * disjoint ranges given in reverse, and a chain in which each range overlaps only its
     * neighbour, which merges into one.
     */
    @Test
    public void mergeRangesJoinsOverlappingNestedAndEqualRangesAndSortsDisjointOnes() throws Exception {
        assertEquals("0-20", merge(5, 20, 0, 10));
        assertEquals("0-30", merge(5, 10, 0, 30));
        assertEquals("3-7", merge(3, 7, 3, 7));
        assertEquals("0-20 30-40", merge(30, 40, 0, 20));
        assertEquals("0-40", merge(0, 10, 5, 20, 15, 30, 25, 40));
    }

    /**
     * Returns the first RecyclerView found depth-first, or null if none exists; the sheets list
     * their entries in one, so child 0 is Gallery and child 1 is Camera.
     */
    private static RecyclerView findList(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

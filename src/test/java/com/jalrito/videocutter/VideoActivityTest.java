/*
 * Tests the saved-videos screen: listing the output folder, refreshing it, the rows' details, the
 * tap and row-menu actions, and multi-selection with its action mode. Each test resets shared
 * state and points the public Movies folder at external storage. A test may write three files with
 * saveThreeVideos, then opens the screen through the main screen's folder menu. The helpers read
 * rows by adapter position, and actionMode reaches the adapter's MultiSelector through reflection.
 */
package com.jalrito.videocutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.res.IdRes;
import config.AdConfig;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;
import selection.MultiSelector;

@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest {

    private VideoActivity activity;
    private RecyclerView list;

    @Before
    public void startAsANewProcessWithMoviesOnTheExternalStorage() throws Exception {
        NewProcess.forgetTheEarlierTests();
        // as on a device, where the app's FileProvider shares the external storage (Robolectric puts Movies elsewhere)
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
    }

    /** Puts three 2 kB videos named a, b and c into the output folder, as earlier cuts did. */
    public static File saveThreeVideos() throws Exception {
        // The folder comes from the app's settings, so the files land where the screen lists them.
        File folder = new File(new AdConfig(RuntimeEnvironment.getApplication()).getOutputFolder());
        folder.mkdirs();
        for (String name : new String[]{"a.mp4", "b.mp4", "c.mp4"}) {
            try (FileOutputStream out = new FileOutputStream(new File(folder, name))) {
                // 2048 zero bytes give a known size but no decodable video, and the row checks
                // expect no duration or resolution for such files.
                out.write(new byte[2048]);
            }
        }
        return folder;
    }

    /** Opens the saved videos as a user does: the main screen's folder menu. */
    public static VideoActivity openSavedVideos() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ((Toolbar) main.findViewById(IdRes.toolbar)).getMenu().performIdentifierAction(IdRes.folder, 0);
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), opened.getComponent().getClassName());
        // Built from the exact intent the main screen sent, so whatever extras it carries reach
        // the screen.
        VideoActivity activity = Robolectric.buildActivity(VideoActivity.class, opened).setup().get();
        // Drains work queued during setup, so the list is filled before the test reads it.
        idle();
        return activity;
    }

    private void open() {
        activity = openSavedVideos();
        list = activity.findViewById(IdRes.recycler);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static View row(VideoActivity activity, int position) {
        // Throws a NullPointerException if no holder is laid out at position, which is why tests
        // idle after the list changes.
        return ((RecyclerView) activity.findViewById(IdRes.recycler)).findViewHolderForAdapterPosition(position).itemView;
    }

    private String text(int position, int id) {
        return ((TextView) row(activity, position).findViewById(id)).getText().toString();
    }

    private File file(int position) {
        // Rebuilds the file from the output folder and the name shown in the row.
        return new File(new AdConfig(activity).getOutputFolder(), text(position, IdRes.text));
    }

    /** Opens a row's menu and picks its item at index (the popup is found among the window's views). */
    public static void pick(VideoActivity activity, int position, int index) {
        row(activity, position).findViewById(IdRes.more_vert).performClick();
        idle();
        // The row's popup menu is added as its own window, so the last view the window manager
        // holds is searched for the menu's ListView.
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews();
        // In these tests, index 0 shares and index 1 deletes.
        findList(views.get(views.size() - 1)).performItemClick(null, index, 0);
        idle();
    }

    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        // A view that is neither a ListView nor a ViewGroup gives null, and the search moves on to
        // the next sibling.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = findList(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private ActionMode actionMode() {
        // Null when no selection mode is active, as after the selection is deleted.
        return ReflectionHelpers.<MultiSelector>getField(list.getAdapter(), "selectionManager").getActionMode();
    }

    @Test
    public void theOutputFolderIsListedAndARefreshShowsItsChanges() throws Exception {
        open();
        // Nothing is saved yet: no rows, the empty layout shown, and no banner ad.
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        ViewGroup banner = activity.findViewById(IdRes.adContent);
        assertEquals(0, banner.getChildCount());
        assertEquals(View.VISIBLE, activity.findViewById(IdRes.empty_layout).getVisibility());

        File folder = saveThreeVideos();
        // The subfolder must not become a row, so three files give a count of three, not four.
        new File(folder, "sub").mkdir();
        SwipeRefreshLayout refresh = activity.findViewById(IdRes.refresh);
        refresh.setRefreshing(true);
        // Calls the private refresh listener directly, as a swipe would, after setRefreshing(true)
        // as the widget itself does.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(refresh, "mListener").onRefresh();
        idle();
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(View.GONE, activity.findViewById(IdRes.empty_layout).getVisibility());
        // Refreshing ends the spinner, and once there are videos a banner ad fills adContent.
        assertFalse(refresh.isRefreshing());
        assertEquals(1, banner.getChildCount());
    }

    @Test
    public void rowsShowTheFilesATapOpensOneAndTheRowMenuSharesAndDeletes() throws Exception {
        saveThreeVideos();
        open();
        File first = file(0);
        // The size reads as the platform formats 2048 bytes, and the time as HH:mm MM/dd/yyyy in
        // the US locale.
        assertEquals(Formatter.formatFileSize(activity, 2048), text(0, IdRes.text_size));
        assertEquals(new SimpleDateFormat("HH:mm MM/dd/yyyy", Locale.US).format(new Date(first.lastModified())), text(0, IdRes.timer));
        // The files hold no video, so the duration view is hidden and the resolution text is
        // empty.
        assertEquals(View.GONE, row(activity, 0).findViewById(IdRes.duration).getVisibility());
        assertEquals("", text(0, IdRes.text_resolution));

        File second = file(1), third = file(2);
        // A tap opens the file with ACTION_VIEW; the menu's share must carry the same Uri, both as
        // data and as EXTRA_STREAM.
        row(activity, 1).performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        pick(activity, 1, 0);
        Intent send = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(send.getData(), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals(view.getData(), send.getData());

        // Menu item 1 deletes the file without any confirmation step here. The list drops to two
        // rows, and after the next layout the third file sits at position 1.
        pick(activity, 1, 1);
        assertFalse(second.exists());
        assertEquals(2, list.getAdapter().getItemCount());
        idle();
        assertEquals(third, file(1));
    }

    @Test
    public void aLongPressSelectsAndTheActionModeSelectsAllDeselectsAndDeletesTheSelection() throws Exception {
        saveThreeVideos();
        open();
        File first = file(0), second = file(1), third = file(2);
        // A long press starts the action mode with that row selected; the title reads
        // selected/total.
        row(activity, 0).performLongClick();
        assertEquals("1/3 selected", actionMode().getTitle().toString());
        actionMode().getMenu().performIdentifierAction(IdRes.select_all, 0);
        assertEquals("3/3 selected", actionMode().getTitle().toString());
        // With every row selected, the deselect-all item is visible.
        assertTrue(actionMode().getMenu().findItem(IdRes.deselect_all).isVisible());
        actionMode().getMenu().performIdentifierAction(IdRes.deselect_all, 0);
        assertEquals("0/3 selected", actionMode().getTitle().toString());
        idle();
        // The check mark disappears once the rows are bound again after deselection.
        assertEquals(View.GONE, row(activity, 1).findViewById(IdRes.image_check).getVisibility());
        // While the action mode is active, a tap adds its row to the selection: two taps give 2/3.
        row(activity, 0).performClick();
        row(activity, 1).performClick();
        assertEquals("2/3 selected", actionMode().getTitle().toString());
        idle();
        assertEquals(View.VISIBLE, row(activity, 1).findViewById(IdRes.image_check).getVisibility());

        actionMode().getMenu().performIdentifierAction(IdRes.delete, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // Deleting the selection ends the action mode.
        assertNull(actionMode());
        assertEquals(1, list.getAdapter().getItemCount());
        assertFalse(first.exists());
        assertFalse(second.exists());
        assertTrue(third.exists());
        idle();
        // After layout, the remaining file is the only row.
        assertEquals(third, file(0));
    }
}

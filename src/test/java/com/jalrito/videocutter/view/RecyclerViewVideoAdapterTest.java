package com.jalrito.videocutter.view;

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

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.media.AppUtils;
import app.model.VideoItem;
import app.res.IdRes;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class RecyclerViewVideoAdapterTest {

    /** Hosts the list and keeps the action mode the selection starts. */
    public static class Host extends AppCompatActivity {
        ActionMode mode;

        @Override
        public void onSupportActionModeStarted(ActionMode mode) {
            this.mode = mode;
        }

        @Override
        public void onSupportActionModeFinished(ActionMode mode) {
            this.mode = null;
        }
    }

    private Host activity;
    private RecyclerView list;
    private RecyclerViewVideoAdapter adapter;
    private final List<VideoItem> items = new ArrayList<>();

    @Before
    public void showThreeVideos() throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), "Movies/VideoCutter");
        folder.mkdirs();
        for (String name : new String[]{"a.mp4", "b.mp4", "c.mp4"}) {
            File file = new File(folder, name);
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(new byte[2048]);
            }
            VideoItem item = new VideoItem();
            item.setFilePath(file.getAbsolutePath());
            item.setFileName(name);
            item.setSize(file.length());
            item.setLastModified(file.lastModified());
            items.add(item);
        }
        items.get(0).setDuration(65_000L);
        items.get(0).setWidth(1920);
        items.get(0).setHeight(1080);
        ActivityController<Host> controller = Robolectric.buildActivity(Host.class);
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        activity = controller.setup().get();
        list = new RecyclerView(activity);
        list.setLayoutManager(new GridLayoutManager(activity, 3));
        adapter = new RecyclerViewVideoAdapter(activity);
        list.setAdapter(adapter);
        adapter.setItems(items);
        activity.setContentView(list);
        idle();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private RecyclerViewVideoAdapter.ViewHolder row(int position) {
        return (RecyclerViewVideoAdapter.ViewHolder) list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void rowsShowNameSizeDateAndDurationAndResolutionWhenKnown() {
        RecyclerViewVideoAdapter.ViewHolder first = row(0), second = row(1);
        assertEquals("a.mp4", first.titleView.getText().toString());
        assertEquals(Formatter.formatFileSize(activity, 2048), first.sizeView.getText().toString());
        assertEquals(new SimpleDateFormat("HH:mm MM/dd/yyyy", Locale.US).format(new Date(items.get(0).getLastModified())), first.dateView.getText().toString());
        assertEquals(AppUtils.formatDuration(65_000L), first.durationView.getText().toString());
        assertEquals("1920x1080", first.resolutionView.getText().toString());
        assertEquals(View.GONE, second.durationView.getVisibility());
        assertEquals("", second.resolutionView.getText().toString());
    }

    /** Opens the row's menu and picks its item at index (the popup is found among the window's views). */
    private void pick(int position, int index) {
        row(position).moreButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews();
        ListView menu = findList(views.get(views.size() - 1));
        menu.performItemClick(null, index, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = findList(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void aTapOpensTheVideoAndTheRowMenuSharesAndDeletes() {
        row(1).performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        pick(1, 0);
        Intent send = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(send.getData(), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals(view.getData(), send.getData());

        File second = new File(items.get(1).getFilePath());
        pick(1, 1);
        assertFalse(second.exists());
        assertEquals(2, adapter.getItemCount());
        idle();
        assertEquals("c.mp4", row(1).titleView.getText().toString());
    }

    @Test
    public void aLongPressSelectsAndTheActionModeSelectsAllDeselectsAndDeletesTheSelection() {
        row(0).performLongClick();
        assertEquals("1/3 selected", activity.mode.getTitle().toString());
        activity.mode.getMenu().performIdentifierAction(IdRes.select_all, 0);
        assertEquals("3/3 selected", activity.mode.getTitle().toString());
        assertTrue(activity.mode.getMenu().findItem(IdRes.deselect_all).isVisible());
        activity.mode.getMenu().performIdentifierAction(IdRes.deselect_all, 0);
        assertEquals("0/3 selected", activity.mode.getTitle().toString());
        idle();
        row(0).performClick();
        row(2).performClick();
        assertEquals("2/3 selected", activity.mode.getTitle().toString());
        idle();
        assertEquals(View.VISIBLE, row(2).checkImage.getVisibility());
        assertEquals(View.GONE, row(1).checkImage.getVisibility());

        activity.mode.getMenu().performIdentifierAction(IdRes.delete, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.mode);
        assertEquals(1, adapter.getItemCount());
        assertFalse(new File(items.get(0).getFilePath()).exists());
        assertTrue(new File(items.get(1).getFilePath()).exists());
        assertFalse(new File(items.get(2).getFilePath()).exists());
        idle();
        assertEquals("b.mp4", row(0).titleView.getText().toString());
    }
}

package com.jalrito.videocutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.res.IdRes;
import config.AdConfig;
import java.io.File;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;


@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Test
    public void theOutputFolderIsListedAndARefreshShowsItsChanges() throws Exception {
        File folder = temp.newFolder("cuts");
        new AdConfig(RuntimeEnvironment.getApplication()).setOutputFolder(folder.getAbsolutePath());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((Toolbar) main.findViewById(IdRes.toolbar)).getMenu().performIdentifierAction(IdRes.folder, 0);
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), opened.getComponent().getClassName());
        VideoActivity activity = Robolectric.buildActivity(VideoActivity.class, opened).setup().get();
        RecyclerView list = activity.findViewById(IdRes.recycler);
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        ViewGroup banner = activity.findViewById(IdRes.adContent);
        assertEquals(0, banner.getChildCount());
        assertEquals(View.VISIBLE, activity.findViewById(IdRes.empty_layout).getVisibility());

        for (String name : new String[]{"a.mp4", "b.mp4", "c.mp4"}) {
            new File(folder, name).createNewFile();
        }
        new File(folder, "sub").mkdir();
        SwipeRefreshLayout refresh = activity.findViewById(IdRes.refresh);
        refresh.setRefreshing(true);
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(refresh, "mListener").onRefresh();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(View.GONE, activity.findViewById(IdRes.empty_layout).getVisibility());
        assertFalse(refresh.isRefreshing());
        assertEquals(1, banner.getChildCount());
    }
}

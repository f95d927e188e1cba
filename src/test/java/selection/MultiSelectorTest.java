package selection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;

import app.res.IdRes;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MultiSelectorTest {

    @Test
    public void longPressStartsSelectionClicksToggleAndEndingTheModeClears() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        AppCompatActivity activity = controller.setup().get();
        MultiSelector selector = new MultiSelector(activity, IdRes.tag_position);
        List<Boolean> clicks = new ArrayList<>();
        selector.setActionModeCallback(new ActionMode.Callback() {
            public boolean onCreateActionMode(ActionMode mode, Menu menu) { return true; }
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) { return false; }
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) { return false; }
            public void onDestroyActionMode(ActionMode mode) { selector.finishSelection(); }
        });
        selector.setListener(new MultiSelector.Listener() {
            public void onItemChanged(int position) { }
            public void onItemClick(View v, boolean selected) { clicks.add(selected); }
            public boolean onLongClick(View v) { return true; }
        });
        View first = new View(activity), second = new View(activity);
        first.setTag(IdRes.tag_position, 0);
        second.setTag(IdRes.tag_position, 1);
        selector.registerView(first);
        selector.registerView(second);

        first.performClick();
        assertNull(selector.getActionMode());
        first.performLongClick();
        assertNotNull(selector.getActionMode());
        assertEquals(Arrays.asList(0), selector.getSelectedPositions());
        second.performClick();
        first.performClick();
        assertEquals(Arrays.asList(1), selector.getSelectedPositions());
        assertEquals(Arrays.asList(false, true, true), clicks);

        selector.getActionMode().finish();
        assertNull(selector.getActionMode());
        assertEquals(0, selector.getSelectedPositions().size());
    }
}

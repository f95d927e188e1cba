package databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.appcompat.view.ContextThemeWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.res.IdRes;
import app.res.StringResources;
import app.res.StyleResources;
import binding.PleaseWaitAdBinding;

@RunWith(RobolectricTestRunner.class)
public class ResultScreenBindingsTest {

    private final LayoutInflater inflater = LayoutInflater.from(
            new ContextThemeWrapper(RuntimeEnvironment.getApplication(), StyleResources.AppTheme));

    @Test
    public void resultLayoutBindsEveryView() {
        ActivityShowVideoEditedBinding binding = ActivityShowVideoEditedBinding.inflate(inflater);
        assertSame(binding.playButton, binding.getRoot().findViewById(IdRes.fab));
        assertSame(binding.resultLayout, binding.thumbnailImage.getParent());
        // BaseActivity.setupToolbar looks the toolbar up in the same layout
        assertNotNull(binding.getRoot().findViewById(IdRes.toolbar));
    }

    @Test
    public void waitDialogLayoutBindsAndAttaches() {
        FrameLayout parent = new FrameLayout(inflater.getContext());
        PleaseWaitAdBinding binding = PleaseWaitAdBinding.inflate(inflater, parent, true);
        assertSame(binding.getRoot(), parent.getChildAt(0));
        assertEquals(inflater.getContext().getString(StringResources.loading_ad), binding.message.getText().toString());
    }

    @Test(expected = NullPointerException.class)
    public void bindingAnotherLayoutNamesTheMissingView() {
        ActivityShowVideoEditedBinding.bind(PleaseWaitAdBinding.inflate(inflater).getRoot());
    }
}

package admanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ads.NativeAdLoader;
import app.res.IdRes;
import config.AdConfig;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final FrameLayout container = new FrameLayout(activity);

    @Test
    public void loadNativeAdPutsTheRenderedAdInTheContainer() {
        AdManager.getInstance(activity).loadNativeAd(NativeAdLoader.AdType.MINI, container);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, container.getChildCount());
        TextView headline = container.getChildAt(0).findViewById(IdRes.primary);
        assertEquals("Video Cutter ad", headline.getText().toString());
        assertNull(container.getChildAt(0).findViewById(IdRes.body));
    }

    @Test
    public void adFreeLoadsNothing() {
        new AdConfig(activity).setPremium(true);
        AdManager.getInstance(activity).loadNativeAd(NativeAdLoader.AdType.FULL, container);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void setAdTypeKeepsSizeAndTypePairedAndNoViewBeforeAnAd() {
        NativeAdLoader loader = new NativeAdLoader(activity).setAdType(NativeAdLoader.AdType.NOBANNER);
        assertTrue(loader.supportsType(NativeAdLoader.AdType.MINI));
        assertFalse(loader.supportsType(NativeAdLoader.AdType.FULL));
        assertNull(loader.getAdView());
    }
}

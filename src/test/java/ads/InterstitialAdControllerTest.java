package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import config.AdConfig;

@RunWith(RobolectricTestRunner.class)
public class InterstitialAdControllerTest {

    private Activity activity;
    private InterstitialAdController controller;
    private final StringBuilder events = new StringBuilder();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        controller = new InterstitialAdController(activity);
        controller.setListener(new InterstitialAdController.Listener() {
            @Override
            public void onAdClosed() {
                events.append("closed;");
            }

            @Override
            public void onAdFailed() {
                events.append("failed;");
            }
        });
    }

    @Test
    public void loadedAdIsShownOnceAndReportsClosed() {
        controller.load();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(controller.isLoaded());
        controller.show();
        assertFalse(controller.isLoaded());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("closed;", events.toString());
    }

    @Test
    public void failedLoadReportsFailed() {
        activity.getSharedPreferences("app_settings", Context.MODE_PRIVATE).edit().putString("interstitial_ad_unit_id", "banned").commit();
        controller.load();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(controller.isLoaded());
        assertEquals("failed;", events.toString());
    }

    @Test
    public void adFreeLoadsNothingAndShowReportsFailed() {
        new AdConfig(activity).setPremium(true);
        controller.load();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(controller.isLoaded());
        controller.show();
        assertEquals("failed;", events.toString());
    }
}

/*
 * Checks the native ad loader under Robolectric. A load with the default unit renders the large
 * layout. Turning premium on afterwards hides the accepted ad. A banned unit leaves nothing
 * queued, while a failing unit keeps main-looper tasks queued until the loader is destroyed. Loads
 * run through queued main-looper tasks, so each test drains or steps the looper before asserting.
 */
package ads;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.res.IdRes;
import config.AdConfig;

@RunWith(RobolectricTestRunner.class)
public class NativeAdLoaderTest {

    /** The result screen loads its full ad with the application's context, as here. */
    private final Context app = RuntimeEnvironment.getApplication();

    private NativeAdLoader loaded(NativeAdLoader.NativeAdListener listener) {
        NativeAdLoader loader = new NativeAdLoader(app).setListener(listener);
        loader.load();
        // Draining the main looper runs the queued load callbacks, so the ad view is ready when
        // this returns.
        shadowOf(Looper.getMainLooper()).idle();
        return loader;
    }

    @Test
    public void fullTypeRendersTheLargeLayoutWithItsBody() {
        View view = loaded((l, ok) -> { }).getAdView();
        TextView body = view.findViewById(IdRes.body);
        // The large layout's body view must show the loaded ad's body text.
        assertTrue(body.getText().toString().startsWith("A plain native ad"));
        assertNotNull(view.findViewById(IdRes.media_view));
    }

    @Test
    public void goingAdFreeHidesAnAcceptedAd() {
        NativeAdLoader loader = loaded((l, ok) -> { });
        // Premium is written through a fresh AdConfig on the same preferences. getAdView must then
        // return null with no reload in between.
        new AdConfig(app).setPremium(true);
        assertNull(loader.getAdView());
    }

    /** Runs the main looper's tasks one at a time, at most limit of them; true when none is left. */
    private static boolean settles(int limit) {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        // Stops early once the looper is idle. A loader that keeps posting retries never lets it
        // go idle within limit steps.
        for (int i = 0; i < limit && !main.isIdle(); i++) {
            main.runOneTask();
        }
        return main.isIdle();
    }

    private NativeAdLoader loadingUnit(String unitId) {
        // Writes the unit id under the name and key AdConfig reads. commit stores it before the
        // loader is created.
        app.getSharedPreferences("app_settings", Context.MODE_PRIVATE).edit().putString("native_ad_unit_id", unitId).commit();
        NativeAdLoader loader = new NativeAdLoader(app).setListener((l, ok) -> { });
        loader.load();
        return loader;
    }

    @Test
    public void aBannedUnitSendsNoRequestAndFailedLoadsStopRetryingOnceDestroyed() {
        NativeAdLoader banned = loadingUnit("banned");
        assertTrue(settles(10));
        assertNull(banned.getAdView());

        NativeAdLoader failing = loadingUnit("no-such-unit");
        // Ten steps still leave tasks queued, which shows the failed load keeps scheduling
        // retries.
        assertFalse(settles(10));
        failing.destroy();
        // After destroy, the queued tasks run out within ten steps.
        assertTrue(settles(10));
    }
}

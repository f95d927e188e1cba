package ads;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.res.IdRes;
import config.AdConfig;

@RunWith(RobolectricTestRunner.class)
public class NativeAdLoaderTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private NativeAdLoader loaded(NativeAdLoader.NativeAdListener listener) {
        NativeAdLoader loader = new NativeAdLoader(activity).setListener(listener);
        loader.load();
        shadowOf(Looper.getMainLooper()).idle();
        return loader;
    }

    @Test
    public void fullTypeRendersTheLargeLayoutWithItsBody() {
        View view = loaded((l, ok) -> { }).getAdView();
        TextView body = view.findViewById(IdRes.body);
        assertTrue(body.getText().toString().startsWith("A plain native ad"));
        assertNotNull(view.findViewById(IdRes.media_view));
    }

    @Test
    public void anAdArrivingBeforeAListenerIsDropped() {
        NativeAdLoader loader = loaded(null);
        assertTrue(loader.loaded);
        assertNull(loader.getAdView());
    }

    @Test
    public void goingAdFreeHidesAnAcceptedAd() {
        NativeAdLoader loader = loaded((l, ok) -> { });
        new AdConfig(activity).setPremium(true);
        assertNull(loader.getAdView());
    }
}

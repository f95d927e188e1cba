package ads;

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

import app.res.IdRes;
import config.AdConfig;

@RunWith(RobolectricTestRunner.class)
public class NativeAdLoaderTest {

    /** The result screen loads its full ad with the application's context, as here. */
    private final Context app = RuntimeEnvironment.getApplication();

    private NativeAdLoader loaded(NativeAdLoader.NativeAdListener listener) {
        NativeAdLoader loader = new NativeAdLoader(app).setListener(listener);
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
    public void goingAdFreeHidesAnAcceptedAd() {
        NativeAdLoader loader = loaded((l, ok) -> { });
        new AdConfig(app).setPremium(true);
        assertNull(loader.getAdView());
    }
}

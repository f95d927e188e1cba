package billing2;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import config.AdConfig;

@RunWith(RobolectricTestRunner.class)
public class BillingManagerTest {

    @Test
    public void withNoPurchaseInTheStoreTheStartEndsNotPremium() throws InterruptedException {
        // The app's start has begun connecting; a premium flag saved earlier must not survive it.
        AdConfig settings = new AdConfig(RuntimeEnvironment.getApplication());
        settings.setPremium(true);
        for (int i = 0; i < 250 && settings.isPremium(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(settings.isPremium());
        assertFalse(BillingManager.INSTANCE.getPremiumFlow().getValue());
    }
}

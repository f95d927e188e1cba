/*
 * Tests for the BillingManager singleton: clearing a saved premium flag when the store holds no
 * purchase during the app's start, turning ISO-8601 periods into day counts, and finding
 * free-trial days in product details. NewProcess.forgetTheEarlierTests runs before each test. The
 * first test polls because the billing result is delivered asynchronously.
 */
package billing2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetails.PricingPhase;
import com.android.billingclient.api.ProductDetails.SubscriptionOfferDetails;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.jalrito.videocutter.NewProcess;
import config.AdConfig;

@RunWith(RobolectricTestRunner.class)
public class BillingManagerTest {

    @Before
    public void startAsANewProcess() throws Exception {
        NewProcess.forgetTheEarlierTests();
    }

    @Test
    public void withNoPurchaseInTheStoreTheStartEndsNotPremium() throws InterruptedException {
        // The app's start has begun connecting; a premium flag saved earlier must not survive it.
        AdConfig settings = new AdConfig(RuntimeEnvironment.getApplication());
        settings.setPremium(true);
        // Polls at most 250 times with 20 ms sleeps, about 5 s, and idles the main looper each
        // round so posted callbacks run; it stops as soon as the flag clears, and both the saved
        // setting and premiumFlow must then be false.
        for (int i = 0; i < 250 && settings.isPremium(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(settings.isPremium());
        assertFalse(BillingManager.INSTANCE.getPremiumFlow().getValue());
    }

    /**
     * Builds a SUBS product "sub" with one offer made of the given pricing phases, in order.
     */
    private static ProductDetails subscription(PricingPhase... phases) {
        return new ProductDetails("sub", BillingClient.ProductType.SUBS, new SubscriptionOfferDetails("offer", phases));
    }

    /**
     * Years count as 365 days and months as 30, so "P1Y2M3D" gives 365 + 60 + 3 = 428, while a
     * string that is not a period gives 0.
     */
    @Test
    public void parsePeriodDaysCountsYearsMonthsAndDays_zeroForABadPeriod() {
        assertEquals(365 + 2 * 30 + 3, BillingManager.INSTANCE.parsePeriodDays("P1Y2M3D"));
        assertEquals(0, BillingManager.INSTANCE.parsePeriodDays("monthly"));
    }

    /**
     * A paid-only subscription has no trial. In the mixed list the one-time product adds nothing,
     * and the free phase with "bad" parses to 0 days, so the answer comes from the later free
     * "P3D" phase: 3.
     */
    @Test
    public void freeTrialDaysComeFromTheFirstFreePhaseWithAValidPeriod() {
        PricingPhase paid = new PricingPhase("$1.99", 1990000, "P1M");
        assertEquals(0, BillingManager.INSTANCE.getFreeTrialDays(Collections.singletonList(subscription(paid))));
        assertEquals(3, BillingManager.INSTANCE.getFreeTrialDays(Arrays.asList(ProductDetails.oneTime("life", "$9.99"),
                subscription(paid, new PricingPhase("Free", 0, "bad"), new PricingPhase("Free", 0, "P3D")))));
    }
}

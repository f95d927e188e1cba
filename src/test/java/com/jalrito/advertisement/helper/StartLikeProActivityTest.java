/*
 * Tests the premium screen, opened as a user opens it from MainActivity's go_premium menu entry,
 * against the billing client's PlayStore, whose catalogue, reported purchases and launched
 * products the tests set and read. The store is reset before and after each test, and
 * NewProcess.forgetTheEarlierTests runs before each one. Because product details and purchases
 * arrive asynchronously, waitFor polls while idling the main looper. The tests check the loading
 * state, the price labels, which product a purchase launches and what a reported purchase does.
 */
package com.jalrito.advertisement.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.PlayStore;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetails.PricingPhase;
import com.android.billingclient.api.ProductDetails.SubscriptionOfferDetails;
import com.android.billingclient.api.Purchase;
import com.jalrito.utilscommon.MainApplication;
import com.jalrito.videocutter.MainActivity;
import com.jalrito.videocutter.NewProcess;

import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.res.IdRes;
import billing2.BillingManager;
import config.AdConfig;

@RunWith(RobolectricTestRunner.class)
public class StartLikeProActivityTest {

    /**
     * The application's own AdConfig, used to set and read the saved premium flag.
     */
    private final AdConfig settings = MainApplication.fromContext(RuntimeEnvironment.getApplication()).settings;

    /**
     * Running both before and after keeps one test's catalogue and launched products out of the
     * next.
     */
    @Before @After
    public void emptyStore() {
        PlayStore.reset();
    }

    @Before
    public void startAsANewProcess() throws Exception {
        NewProcess.forgetTheEarlierTests();
    }

    /** Opens the premium screen as a user does: the main screen's menu entry go_premium. */
    private static Intent fromMainMenu() {
        // Returns the intent MainActivity started rather than a running screen; open builds the
        // activity from it after checking its target.
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ((Toolbar) main.findViewById(IdRes.toolbar)).getMenu().performIdentifierAction(IdRes.go_premium, 0);
        return shadowOf(main).getNextStartedActivity();
    }

    private static StartLikeProActivity open(Intent intent) {
        assertEquals(StartLikeProActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(StartLikeProActivity.class, intent).setup().get();
    }

    /**
     * Same bound as the billing test: up to 250 rounds of a 20 ms sleep plus a main-looper idle,
     * then the condition must hold, or the test fails.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static boolean shown(StartLikeProActivity screen, int id) {
        return screen.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * Waiting for an empty product list puts the screen in its loading state: price text and
     * spinner visible, options and startBasic hidden. Close finishes the screen. The second intent
     * is taken before the premium flag is set, so startBasic shows because of the flag read when
     * the screen opens.
     */
    @Test
    public void whileLoadingShowsPriceTextAndSpinner_closes_startBasicOnlyForWhoWasPremium() throws InterruptedException {
        waitFor(() -> BillingManager.INSTANCE.getProductDetailsFlow().getValue().isEmpty());
        StartLikeProActivity screen = open(fromMainMenu());
        assertTrue(shown(screen, IdRes.startLikeProPriceText) && shown(screen, IdRes.startLikeProProgress));
        assertTrue(!shown(screen, IdRes.radioGroup) && !shown(screen, IdRes.startBasic));
        screen.findViewById(IdRes.iv_close).performClick();
        assertTrue(screen.isFinishing());

        Intent again = fromMainMenu();
        settings.setPremium(true);
        assertTrue(shown(open(again), IdRes.startBasic));
    }

    @Test
    public void showsThePricesAndBuysTheCheckedProduct() throws InterruptedException {
        // A 7-day free phase followed by a monthly price becomes "7 days free, then $2.99 /
        // month", and the free phase also starts the auto-renew text.
        ProductDetails monthly = new ProductDetails("video_cutter_premium_monthly", BillingClient.ProductType.SUBS,
                new SubscriptionOfferDetails("m", new PricingPhase("Free", 0, "P7D"), new PricingPhase("$2.99", 2990000, "P1M")));
        ProductDetails yearly = new ProductDetails("video_cutter_premium_yearly", BillingClient.ProductType.SUBS,
                new SubscriptionOfferDetails("y", new PricingPhase("$19.99", 19990000, "P1Y")));
        PlayStore.setCatalogue(monthly, yearly);
        StartLikeProActivity screen = open(fromMainMenu());
        waitFor(() -> shown(screen, IdRes.radioGroup));

        assertTrue(!shown(screen, IdRes.startLikeProPriceText) && !shown(screen, IdRes.startLikeProProgress));
        RadioButton rbMonthly = screen.findViewById(IdRes.rb_monthly);
        assertEquals("7 days free, then $2.99 / month", rbMonthly.getText().toString());
        assertEquals("$19.99 / year", ((TextView) screen.findViewById(IdRes.rb_yearly)).getText().toString());
        assertTrue(((TextView) screen.findViewById(IdRes.tv_auto_review)).getText().toString().startsWith("Free for 7 days,"));

        // The first click buys without touching the options, so the yearly product is the one
        // checked by default; after rb_monthly is checked, the same button launches monthly.
        // launchedProducts keeps the order.
        View buy = screen.findViewById(IdRes.startLikeProPremiumPurchaseButton);
        buy.performClick();
        rbMonthly.performClick();
        buy.performClick();
        assertEquals(Arrays.asList(yearly, monthly), PlayStore.launchedProducts());
    }

    @Test
    public void aWeeklyPriceShowsAndAnUnpricedProductLeavesItsOptionBlankAndUnchecked() throws InterruptedException {
        // The label comes from the price period, so a P1W phase reads "/ week" even on the product
        // whose ID is the monthly one. The yearly product has only a free phase and no paid price,
        // so its option stays blank and unchecked, and buying launches the weekly product.
        ProductDetails weekly = new ProductDetails("video_cutter_premium_monthly", BillingClient.ProductType.SUBS,
                new SubscriptionOfferDetails("w", new PricingPhase("$0.99", 990000, "P1W")));
        PlayStore.setCatalogue(weekly, new ProductDetails("video_cutter_premium_yearly", BillingClient.ProductType.SUBS,
                new SubscriptionOfferDetails("y", new PricingPhase("Free", 0, "P7D"))));
        StartLikeProActivity screen = open(fromMainMenu());
        waitFor(() -> shown(screen, IdRes.radioGroup));

        assertEquals("$0.99 / week", ((TextView) screen.findViewById(IdRes.rb_monthly)).getText().toString());
        RadioButton rbYearly = screen.findViewById(IdRes.rb_yearly);
        assertTrue(rbYearly.getText().length() == 0 && !rbYearly.isChecked());
        screen.findViewById(IdRes.startLikeProPremiumPurchaseButton).performClick();
        assertEquals(Arrays.asList(weekly), PlayStore.launchedProducts());
    }

    @Test
    public void aReportedPurchaseIsAcknowledgedSavedPublishedAndClosesTheScreen() throws InterruptedException {
        // Once the store reports a purchase, the screen must acknowledge it, save the premium
        // flag, publish true on premiumFlow and finish.
        StartLikeProActivity screen = open(fromMainMenu());
        Purchase purchase = new Purchase(BillingClient.ProductType.SUBS, "order-1", "token-1");
        PlayStore.reportPurchase(purchase);
        waitFor(screen::isFinishing);

        assertTrue(purchase.isAcknowledged() && settings.isPremium());
        assertTrue(BillingManager.INSTANCE.getPremiumFlow().getValue());
    }
}

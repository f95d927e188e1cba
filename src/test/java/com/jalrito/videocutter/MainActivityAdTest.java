/*
 * Checks under Robolectric that the main screen's ad area holds one shown native ad view for a
 * free user and stays empty once the premium flag is set. Each test first resets shared singletons
 * through NewProcess, then builds the activity and drains the main looper before it asserts.
 */
package com.jalrito.videocutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.res.IdRes;
import config.AdConfig;

@RunWith(RobolectricTestRunner.class)
public class MainActivityAdTest {

    @Before
    public void startAsANewProcess() throws Exception {
        // Without the reset, the ad manager or a store connection left by an earlier test's
        // application could decide what this test sees.
        NewProcess.forgetTheEarlierTests();
    }

    private MainActivity start() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs work queued during setup, so the ad area is in its final state before the
        // assertions.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    @Test
    public void mainScreenShowsTheNativeAdInItsAdArea() {
        MainActivity main = start();
        // Exactly one child in adContent, and that child contains the native ad view.
        assertEquals(1, main.binding.adContent.getChildCount());
        assertTrue(main.binding.adContent.getChildAt(0).findViewById(IdRes.native_ad_view).isShown());
    }

    @Test
    public void premiumUserGetsNoAd() {
        // Written before start(), so the activity already sees the flag when it fills its ad area.
        new AdConfig(RuntimeEnvironment.getApplication()).setPremium(true);
        assertEquals(0, start().binding.adContent.getChildCount());
    }
}

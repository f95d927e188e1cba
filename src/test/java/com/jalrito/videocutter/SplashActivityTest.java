/*
 * Checks the splash screen's texts and that it opens MainActivity only after its countdown. The
 * countdown runs on Robolectric's main looper and does not advance until the test moves its clock.
 */
package com.jalrito.videocutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import java.time.Duration;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.res.IdRes;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void showsTheYearThenOpensTheMainScreenAfterTheCountdown() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        String company = ((TextView) splash.findViewById(IdRes.company)).getText().toString();
        // The current year is read from the test machine's calendar.
        assertTrue(company, company.contains(String.valueOf(Calendar.getInstance().get(Calendar.YEAR))));
        assertEquals("Initializing…", ((TextView) splash.findViewById(IdRes.status)).getText().toString());
        // Nothing has started yet, because the looper clock has not moved since setup.
        assertNull(shadowOf(splash).getNextStartedActivity());

        // One second of looper time is enough for the countdown to end and the main screen to
        // start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}

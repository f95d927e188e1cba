/*
 * Launches the app from the package manager's launch intent, then follows each screen that the
 * current one starts. For each screen it prints the class name and the visible texts. A screen
 * that starts nothing within 10 s of looper time ends the walk. The test passes when that last
 * screen is MainActivity.
 */
package com.jalrito.videocutter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as its launcher would (README: mvn -q test -Dtest=StartApp): opens the manifest's
 * launcher activity, lets each screen run, follows the screens it opens and prints each one reached.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void startsAndReachesTheMainScreen() throws ClassNotFoundException {
        Context app = RuntimeEnvironment.getApplication();
        // Names the manifest's launcher activity; if it were null, the loop would not run and
        // screen would stay null.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = null;
        while (intent != null) {
            // The class is loaded by name from the intent's component, and the same intent is
            // passed in, so each screen receives the extras it was started with.
            screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            System.out.println("Screen: " + screen.getClass().getSimpleName());
            printTexts(screen.getWindow().getDecorView());
            // Cleared so the wait below can tell whether this screen started another.
            intent = null;
            for (int i = 0; i < 100 && intent == null; i++) { // up to 10 s of the screen's clock
                // Each round moves the clock 100 ms and then checks; the first started activity
                // ends the wait.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                intent = shadowOf(screen).getNextStartedActivity();
            }
        }
        assertEquals(MainActivity.class, screen.getClass());
    }

    static void printTexts(View view) {
        // Prints only shown TextViews with text; a TextView is not searched further, and any other
        // view that is not a ViewGroup prints nothing.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}

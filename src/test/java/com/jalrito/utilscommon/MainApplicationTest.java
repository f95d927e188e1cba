/*
 * Checks that MainApplication.onCreate sets AppCompat's default night mode from the "night_mode"
 * string in the "app_settings" preferences: with nothing saved it follows the system, "1" gives
 * MODE_NIGHT_NO and "2" gives MODE_NIGHT_YES. commit() writes synchronously, so each value is
 * stored before onCreate is called again to reread it.
 */
package com.jalrito.utilscommon;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import androidx.appcompat.app.AppCompatDelegate;
import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainApplicationTest {

    @Test
    public void nightModeFollowsTheSavedSetting() {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        assertEquals(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.getDefaultNightMode());
        app.getSharedPreferences("app_settings", Context.MODE_PRIVATE).edit().putString("night_mode", "1").commit();
        app.onCreate();
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
        app.getSharedPreferences("app_settings", Context.MODE_PRIVATE).edit().putString("night_mode", "2").commit();
        app.onCreate();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
    }
}

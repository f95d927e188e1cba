package com.jalrito.utilscommon;

import static org.junit.Assert.assertEquals;

import androidx.appcompat.app.AppCompatDelegate;
import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import config.AdConfig;

@RunWith(RobolectricTestRunner.class)
public class MainApplicationTest {

    @Test
    public void nightModeFollowsTheSavedSetting() {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        assertEquals(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.getDefaultNightMode());
        new AdConfig(app).setNightMode("1");
        app.onCreate();
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
        new AdConfig(app).setNightMode("2");
        app.onCreate();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
    }
}

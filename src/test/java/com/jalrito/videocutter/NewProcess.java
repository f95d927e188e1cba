package com.jalrito.videocutter;

import androidx.core.content.FileProvider;
import androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory;

import java.lang.reflect.Field;
import java.util.HashMap;

import org.robolectric.util.ReflectionHelpers;

import admanager.AdManager;
import billing2.BillingManager;

/**
 * Robolectric starts a new application for each test, but in one process: the app's singletons and
 * the libraries' caches keep what an earlier test's application gave them. A test that needs them
 * calls this first, as if the app had started in a new process.
 */
public final class NewProcess {

    public static void forgetTheEarlierTests() throws Exception {
        for (Field cache : new Field[]{AndroidViewModelFactory.class.getDeclaredField("sInstance"), FileProvider.class.getDeclaredField("sCache")}) {
            cache.setAccessible(true);
            cache.set(null, cache.getType() == HashMap.class ? new HashMap<>() : null);
        }
        ReflectionHelpers.setStaticField(AdManager.class, "instance", null);
        // The app's start does not connect to the store while a connection is pending, and an
        // earlier test may have left one: drop it and connect as the start does.
        ReflectionHelpers.setStaticField(BillingManager.class, "connecting", false);
        BillingManager.INSTANCE.connect();
    }
}

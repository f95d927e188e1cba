package com.jalrito.videocutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void bindsAndShowsTheToolbarAndBothActions() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        assertEquals("Video Cutter", main.binding.toolbar.getTitle().toString());
        assertTrue(main.binding.gallery.isShown());
        assertTrue(main.binding.camera.isShown());
    }
}

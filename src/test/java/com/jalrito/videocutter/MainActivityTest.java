/*
 * Tests the main screen: its toolbar title, its gallery and camera actions, and what follows when
 * the camera returns a video. The answer helper hands a result to the pending
 * startActivityForResult call and returns whatever the screen starts next. A Uri that the media
 * provider resolves leads to the edit screen with the path in VIDEO_SRC. An unknown Uri starts
 * nothing and shows an error message instead.
 */
package com.jalrito.videocutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import app.res.VideoEditFragmentTest;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void bindsAndShowsTheToolbarAndBothActions() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        assertEquals("Video Cutter", main.binding.toolbar.getTitle().toString());
        assertTrue(main.binding.gallery.isShown());
        assertTrue(main.binding.camera.isShown());
    }

    /** Answers the activity MainActivity started for a result with the given video Uri; returns what it opens next. */
    private static Intent answer(MainActivity main, String action, Uri video) {
        // Robolectric records the capture intent in both the for-result queue and the
        // started-activity queue; each queue is read once here, so neither keeps it for a later
        // check.
        ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(action, shadowOf(main).getNextStartedActivity().getAction());
        shadowOf(main).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(video));
        // Null when the result made the screen open nothing.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void aRecordedVideoOpensTheEditScreenWithItsMediaStorePath() {
        // Registers the test's media provider under the MediaStore authority "media", so the app's
        // lookup of URI finds PATH.
        Robolectric.buildContentProvider(VideoEditFragmentTest.Media.class).create("media");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.binding.camera.performClick();
        // The camera button starts ACTION_VIDEO_CAPTURE, and the recorded video comes back as URI.
        Intent edit = answer(main, MediaStore.ACTION_VIDEO_CAPTURE, VideoEditFragmentTest.URI);
        assertEquals(VideoEditFragmentTest.PATH, edit.getStringExtra("VIDEO_SRC"));
    }

    @Test
    public void aVideoWithoutAPathOpensNothing() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.binding.camera.performClick();
        assertEquals(null, answer(main, MediaStore.ACTION_VIDEO_CAPTURE, Uri.parse("content://nowhere/1")));
        // Drains the looper so the error message has been put on screen before the view tree is
        // searched for it.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(VideoEditFragmentTest.shows(main.binding.getRoot(), "Cannot open this video"));
    }
}

package com.jalrito.videocutter.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import app.res.IdRes;

@RunWith(RobolectricTestRunner.class)
public class VideoControllerViewTest {

    /** A player of 60 s that records what the controller asks of it. */
    static class Player implements VideoControllerView.MediaPlayerControl {
        boolean playing, fullScreen;
        int position;
        public void pause() { playing = false; }
        public void start() { playing = true; }
        public int getDuration() { return 60000; }
        public int getCurrentPosition() { return position; }
        public boolean isPlaying() { return playing; }
        public int getBufferPercentage() { return 0; }
        public void seekTo(int pos) { position = pos; }
        public boolean canSeekBackward() { return true; }
        public boolean canSeekForward() { return true; }
        public boolean canPause() { return true; }
        public boolean isFullScreen() { return fullScreen; }
        public void toggleFullScreen() { fullScreen = !fullScreen; }
    }

    private final Player player = new Player();
    private FrameLayout anchor;
    private VideoControllerView controller;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        anchor = new FrameLayout(context);
        SurfaceView surface = new SurfaceView(context);
        anchor.addView(surface, new FrameLayout.LayoutParams(100, 100));
        controller = new VideoControllerView(context);
        controller.setAnchorView(anchor, surface, 16, 9);
        controller.setMediaPlayer(player);
        controller.setMaxPosition(60000);
    }

    @Test
    public void playPauseButtonTogglesThePlayer() {
        controller.findViewById(IdRes.pause).performClick();
        assertTrue(player.playing);
        controller.findViewById(IdRes.pause).performClick();
        assertFalse(player.playing);
    }

    @Test
    public void showingFillsTheSeekBarAndTimesFromThePlayer() {
        player.position = 30000;
        controller.show();
        shadowOf(Looper.getMainLooper()).idle();
        SeekBar bar = controller.findViewById(IdRes.mediacontroller_progress);
        assertEquals(500, bar.getProgress());
        assertEquals("00:30", ((TextView) controller.findViewById(IdRes.time_current)).getText().toString());
        assertEquals("01:00", ((TextView) controller.findViewById(IdRes.time)).getText().toString());
    }

    @Test
    public void userSeekStaysInsideTheSelectedRange() {
        controller.setMinPosition(12000);
        controller.setMaxPosition(36000);
        SeekBar bar = controller.findViewById(IdRes.mediacontroller_progress);
        bar.setKeyProgressIncrement(100); // 100 thousandths = 6 s, below the range
        bar.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        assertEquals(12000, player.position);
        player.playing = true;
        bar.setKeyProgressIncrement(800); // to 900 thousandths = 54 s, past the range: clamped and paused
        bar.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        assertEquals(36000, player.position);
        assertFalse(player.playing);
    }

    @Test
    public void fullscreenButtonTogglesTheFullScreenMode() {
        controller.findViewById(IdRes.fullscreen).performClick();
        assertTrue(player.fullScreen);
        controller.findViewById(IdRes.fullscreen).performClick();
        assertFalse(player.fullScreen);
    }

    @Test
    public void showAddsTheControlsAndTheyHideAfterTheTimeout() {
        StringBuilder events = new StringBuilder();
        controller.setOnListenerShowHide(new VideoControllerView.OnShowHideListener() {
            public void onShow() { events.append("show "); }
            public void onHide() { events.append("hide"); }
        });
        controller.showController();
        assertSame(anchor, controller.getParent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(controller.getParent());
        assertEquals("show hide", events.toString());
    }
}

/*
 * Provides a media-controller overlay for a trimmed clip, with play/pause, skip, prev/next,
 * fullscreen and a seek bar. Playback and seeking are kept within minPosition and maxPosition in
 * milliseconds. The view is attached to an anchor ViewGroup by setAnchorView, which inflates the
 * layout through makeControllerView and bindControls; show adds it to the anchor and hide removes
 * it. A weakly referenced handler drives two messages: FADE_OUT hides the controller after a
 * timeout, and SHOW_PROGRESS refreshes the bar and time labels once per second while playing. Each
 * user action calls show again, which restarts the fade timer.
 */
package com.jalrito.videocutter.custom;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import logging.Logger;

import java.lang.ref.WeakReference;
import java.util.Formatter;
import java.util.Locale;

import app.res.DrawableRes;
import app.res.IdRes;
import app.res.LayoutRes;

public class VideoControllerView extends FrameLayout {

    private MediaPlayerControl mediaPlayer;

    private Context context;

    // Handler sử dụng WeakReference để tránh memory leak
    private Handler messageHandler = new ControllerHandler(this);

    // Interface để thông báo show/hide
    public interface OnShowHideListener {
        void onShow();
        void onHide();
    }

    private OnShowHideListener showHideListener;

    // Cài đặt Listener cho show/hide events
    public void setOnShowHideListener(OnShowHideListener l) {
        this.showHideListener = l;
    }

    private ViewGroup anchorParent;
    private View contentView;

    // View để hiển thị icon fullscreen
    private ImageButton fullscreenButton;

    /**
     * Bounds of the playable range in milliseconds; both start at 0, so callers set them before
     * seeking matters.
     */
    private int minPosition = 0;
    private int maxPosition = 0;

    public int getMaxPosition() {
        return maxPosition;
    }

    public void setMaxPosition(int maxPosition) {
        this.maxPosition = maxPosition;
    }

    public int getMinPosition() {
        return minPosition;
    }

    public void setMinPosition(int minPosition) {
        this.minPosition = minPosition;
    }

    /**
     * Milliseconds the controller stays visible after its last interaction.
     */
    private static final int sDefaultTimeout = 3000;

    private boolean showSeekButtons;

    private boolean isShowing;

    private boolean dragging;

    private boolean hasPrevNext;

    private ProgressBar progressBar;
    private TextView durationLabel;
    private TextView currentTimeLabel;

    StringBuilder formatBuilder;

    Formatter formatter;

    private ImageButton playPauseButton;

    private ImageButton ffwdButton;

    private ImageButton rewButton;

    private ImageButton nextButton;

    private ImageButton prevButton;

    private View.OnClickListener nextListener;
    private View.OnClickListener prevListener;

    private boolean fromXml;

    // Play/Pause button listener
    private View.OnClickListener playPauseClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            pauseResume();
            show(sDefaultTimeout);
        }
    };

    // Fullscreen button listener
    private View.OnClickListener fullscreenClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            toggleFullscreen();
            show(sDefaultTimeout);
        }
    };

    // Seek bar listener - tracks dragging and seeks within minPosition/maxPosition
    private SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar bar, int progress, boolean fromuser) {
            if (mediaPlayer == null) {
                return;
            }

            // Progress set by updateProgress during playback: once the playhead passes
            // maxPosition, the play/pause click pauses the player and restarts the fade timer.
            if (!fromuser) {
                long newposition = (mediaPlayer.getDuration() * (long)progress) / 1000;
                if ((newposition > maxPosition) && (mediaPlayer.isPlaying())) {
                    playPauseButton.performClick();
                }
                return;
            }

            long newposition = (mediaPlayer.getDuration() * (long)progress) / 1000;
            if (newposition > maxPosition) {
                newposition = maxPosition;
                if (mediaPlayer.isPlaying()) {
                    // Not through the button, whose click would cut the drag's long show short.
                    pauseResume();
                }
            }
            // Clamped after the max check, so when maxPosition is below minPosition the position
            // ends at minPosition.
            if (newposition < minPosition) {
                newposition = minPosition;
            }

            mediaPlayer.seekTo((int) newposition);

            if (currentTimeLabel != null)
                currentTimeLabel.setText(stringForTime((int) newposition));
        }

        @Override public void onStartTrackingTouch(SeekBar bar) {
            // One hour, so the overlay stays up for the whole drag; FADE_OUT is replaced again on
            // release.
            show(3600000);

            dragging = true;
            // Stops periodic refreshes from moving the thumb under the finger; updateProgress also
            // returns early while dragging.
            messageHandler.removeMessages(SHOW_PROGRESS);
        }

        @Override public void onStopTrackingTouch(SeekBar bar) {
            dragging = false;
            updateProgress();
            updatePausePlayIcon();
            show(sDefaultTimeout);

            // Restarts the refresh loop that handleMessage stops while dragging.
            messageHandler.sendEmptyMessage(SHOW_PROGRESS);
        }
    };

    private View.OnClickListener rewClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mediaPlayer == null) {
                return;
            }

            // Steps back 5000 ms from the current position, to minPosition at the most.
            int pos = mediaPlayer.getCurrentPosition();
            pos -= 5000;
            mediaPlayer.seekTo(Math.max(pos, minPosition));
            updateProgress();

            show(sDefaultTimeout);
        }
    };

    private View.OnClickListener ffwdClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mediaPlayer == null) {
                return;
            }

            int pos = mediaPlayer.getCurrentPosition();
            // Steps 15000 ms ahead, clamped to maxPosition.
            pos += 15000; // milliseconds
            mediaPlayer.seekTo(Math.min(pos, maxPosition));
            updateProgress();

            show(sDefaultTimeout);
        }
    };

    // Tắt các nút mà player không hỗ trợ
    private void updateButtonStates() {
        if (mediaPlayer == null) {
            return;
        }
        // Any button found unsupported is disabled here, and nothing in this method enables it
        // again.
        try {
            if (playPauseButton != null && !mediaPlayer.canPause()) {
                playPauseButton.setEnabled(false);
            }
            if (rewButton != null && !mediaPlayer.canSeekBackward()) {
                rewButton.setEnabled(false);
            }
            if (ffwdButton != null && !mediaPlayer.canSeekForward()) {
                ffwdButton.setEnabled(false);
            }
        } catch (IncompatibleClassChangeError ex) {
            // ignored
        }
    }

    /**
     * Message codes used by ControllerHandler.
     */
    private static final int FADE_OUT = 1;
    private static final int SHOW_PROGRESS = 2;

    private void pauseResume() {
        if (mediaPlayer == null) {
            return;
        }

        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        } else {
            mediaPlayer.start();

            // Giới hạn seek trong minPosition/maxPosition khi video chạy
            int currentPosition = mediaPlayer.getCurrentPosition();
            // Resuming past the trim end jumps back to minPosition, so playback restarts at the
            // start of the range.
            if (currentPosition > maxPosition) {
                mediaPlayer.seekTo(minPosition); // Nếu vượt max, trả về min
            }
        }

        updatePausePlayIcon();
    }

    private void toggleFullscreen() {
        if (mediaPlayer == null) {
            return;
        }

        mediaPlayer.toggleFullScreen();
    }

    /**
     * Any control may be absent from the layout, so every lookup is null-checked. When
     * fromXml is true, the visibility of the skip and prev/next buttons is left as
     * inflated.
     */
    private void bindControls(View contentView) {
        playPauseButton = contentView.findViewById(IdRes.pause);

        if (playPauseButton != null) {

            playPauseButton.requestFocus();

            playPauseButton.setOnClickListener(playPauseClickListener);

        }

        // Gán fullscreen button listener
        fullscreenButton = contentView.findViewById(IdRes.fullscreen);
        if (fullscreenButton != null) {

            fullscreenButton.requestFocus();
            fullscreenButton.setOnClickListener(fullscreenClickListener);
        }

        ffwdButton = contentView.findViewById(IdRes.ffwd);
        if (ffwdButton != null) {
            ffwdButton.setOnClickListener(ffwdClickListener);
            if (!fromXml) {
                ffwdButton.setVisibility(showSeekButtons ? View.VISIBLE : View.GONE);
            }
        }

        rewButton = contentView.findViewById(IdRes.rew);
        if (rewButton != null) {
            rewButton.setOnClickListener(rewClickListener);
            if (!fromXml) {
                rewButton.setVisibility(showSeekButtons ? View.VISIBLE : View.GONE);
            }
        }

        nextButton = contentView.findViewById(IdRes.next);
        if (nextButton != null && !fromXml && !hasPrevNext) {
            nextButton.setVisibility(View.GONE);
        }
        prevButton = contentView.findViewById(IdRes.prev);
        if (prevButton != null && !fromXml && !hasPrevNext) {
            prevButton.setVisibility(View.GONE);
        }

        progressBar = contentView.findViewById(IdRes.mediacontroller_progress);
        if (progressBar != null) {
            if (progressBar instanceof SeekBar) {
                SeekBar seeker = (SeekBar) progressBar;
                seeker.setOnSeekBarChangeListener(seekListener);
            }
            // Matches the per-mille scale used by the seek listener and updateProgress.
            progressBar.setMax(1000);
        }

        durationLabel = contentView.findViewById(IdRes.time);
        currentTimeLabel = contentView.findViewById(IdRes.time_current);
        // The builder is reused by stringForTime, which clears it before each format.
        formatBuilder = new StringBuilder();
        formatter = new Formatter(formatBuilder, Locale.getDefault());

        updatePrevNextButtons();
    }

    private void updatePrevNextButtons() {
        if (nextButton != null) {
            nextButton.setOnClickListener(nextListener);
            // Without a listener the button stays visible but disabled.
            nextButton.setEnabled(nextListener != null);
        }

        if (prevButton != null) {
            prevButton.setOnClickListener(prevListener);
            prevButton.setEnabled(prevListener != null);
        }
    }

    /**
     * Returns the current position, or 0 when there is no player or a drag is in progress; the
     * handler uses the result to time the next refresh.
     */
    private int updateProgress() {
        if (mediaPlayer == null) {
            return 0;
        }

        if (dragging) {
            return 0;
        }

        int position = mediaPlayer.getCurrentPosition();
        int duration = mediaPlayer.getDuration();
        if (progressBar != null) {
            if (duration > 0) {
                // use long to avoid overflow
                long pos = 1000L * position / duration;
                progressBar.setProgress((int) pos);
            }
            int percent = mediaPlayer.getBufferPercentage();
            // Buffer percent is rescaled to the 0 to 1000 range: 40 becomes 400.
            progressBar.setSecondaryProgress(percent * 10);
        }

        if (durationLabel != null) {
            durationLabel.setText(stringForTime(duration));
        }
        if (currentTimeLabel != null) {
            currentTimeLabel.setText(stringForTime(position));
        }

        return position;
    }

    /**
     * Example: 3725000 ms is 3725 s, giving "1:02:05"; 65000 ms gives "01:05". Hours are not
     * wrapped, and minutes wrap at 60.
     */
    private String stringForTime(int timeMs) {
        int totalSeconds = timeMs / 1000;

        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        formatBuilder.setLength(0);
        if (hours > 0) {
            return formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
        } else {
            return formatter.format("%02d:%02d", minutes, seconds).toString();
        }
    }

    // Cập nhật icon play/pause
    public void updatePausePlayIcon() {
        if (contentView == null || playPauseButton == null || mediaPlayer == null) {
            return;
        }

        if (mediaPlayer.isPlaying()) {
            playPauseButton.setImageResource(DrawableRes.ic_pause_white_24dp);
        } else {
            playPauseButton.setImageResource(DrawableRes.ic_play_arrow_white_24dp);
        }
    }

    public void updateFullscreenIcon() {
        if (contentView == null || fullscreenButton == null || mediaPlayer == null) {
            return;
        }

        if (mediaPlayer.isFullScreen()) {
            fullscreenButton.setImageResource(DrawableRes.ic_fullscreen_exit_white_24dp);
        } else {
            fullscreenButton.setImageResource(DrawableRes.ic_fullscreen_white_24dp);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // With no player attached, every key is consumed, including volume keys.
        if (mediaPlayer == null) {
            return true;
        }

        int keyCode = event.getKeyCode();
        // Only the first down event triggers an action; repeats and up events are still consumed
        // for these keys.
        final boolean uniqueDown = event.getRepeatCount() == 0
                && event.getAction() == KeyEvent.ACTION_DOWN;
        if (keyCode ==  KeyEvent.KEYCODE_HEADSETHOOK
                || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE
                || keyCode == KeyEvent.KEYCODE_SPACE) {
            if (uniqueDown) {
                pauseResume();
                show(sDefaultTimeout);
                if (playPauseButton != null) {
                    playPauseButton.requestFocus();
                }
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY) {
            if (uniqueDown && !mediaPlayer.isPlaying()) {
                mediaPlayer.start();
                updatePausePlayIcon();
                show(sDefaultTimeout);
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP
                || keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE) {
            if (uniqueDown && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                updatePausePlayIcon();
                show(sDefaultTimeout);
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN
                || keyCode == KeyEvent.KEYCODE_VOLUME_UP
                || keyCode == KeyEvent.KEYCODE_VOLUME_MUTE) {
            // Volume keys pass through and do not restart the fade timer.
            return super.dispatchKeyEvent(event);
        } else if (keyCode == KeyEvent.KEYCODE_BACK
                || keyCode == KeyEvent.KEYCODE_MENU) {
            if (uniqueDown) {
                hide();
            }
            return true;
        }

        // Any other key makes the overlay visible again before normal dispatch.
        show(sDefaultTimeout);
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // contentView is set only by makeControllerView, and the XML constructor clears it, so
        // binding here happens only if the layout was already inflated.
        if (contentView != null) {
            bindControls(contentView);
        }
    }

    public void hide() {
        // The listener hears about the hide even when the controller was never attached.
        if (showHideListener != null) {
            showHideListener.onHide();
        }
        if (anchorParent == null) {
            return;
        }

        try {
            anchorParent.removeView(this);
            messageHandler.removeMessages(SHOW_PROGRESS);
        } catch (IllegalArgumentException ex) {
            Log.w("MediaController", "already removed");
        }
        // Cleared even when removal failed, so the next show adds the view again.
        isShowing = false;
    }

    // Thiết lập AnchorView với kích thước phù hợp cho portrait/landscape

    public void setAnchorView(ViewGroup v, SurfaceView videoView, int videoWidth, int videoHeight) {
        anchorParent = v;

        int hh = v.getHeight();
        Logger.log("setAnchorView : \nw : " + v.getWidth()
        + " \nh : " + hh + " \nratioWidth : " + videoWidth + " \nratioHeight : " + videoHeight);
        int h;

        int w;
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            h = Math.min(v.getWidth() * videoHeight / videoWidth, v.getHeight());
            w = Math.min(v.getHeight() * videoWidth / videoHeight, v.getWidth());
        } else {
            h = Math.min(v.getWidth() * videoHeight / videoWidth, v.getHeight());
            w = Math.min(v.getHeight() * videoWidth / videoHeight, v.getWidth());
        }

        LayoutParams frameParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        videoView.getLayoutParams().width = w;
        videoView.getLayoutParams().height = h;

        removeAllViews();
        addView(makeControllerView(), frameParams);
    }

    @Override
    public void setEnabled(boolean enabled) {
        if (playPauseButton != null) {
            playPauseButton.setEnabled(enabled);
        }
        if (ffwdButton != null) {
            ffwdButton.setEnabled(enabled);
        }
        if (rewButton != null) {
            rewButton.setEnabled(enabled);
        }
        if (nextButton != null) {
            nextButton.setEnabled(enabled && nextListener != null);
        }
        if (prevButton != null) {
            prevButton.setEnabled(enabled && prevListener != null);
        }
        if (progressBar != null) {
            progressBar.setEnabled(enabled);
        }
        // Runs after the controls are set so that unsupported actions stay disabled even when enabled is true.
        updateButtonStates();
        super.setEnabled(enabled);
    }

    public void setMediaPlayer(MediaPlayerControl player) {
        // Only the icons are refreshed here; button enablement follows on the next show or
        // setEnabled.
        mediaPlayer = player;
        updatePausePlayIcon();
        updateFullscreenIcon();
    }


    public void setPrevNextListeners(View.OnClickListener next, View.OnClickListener prev) {
        nextListener = next;
        prevListener = prev;
        hasPrevNext = true;

        // Before inflation, the stored listeners and hasPrevNext take effect later in
        // bindControls.
        if (contentView != null) {
            updatePrevNextButtons();

            if (nextButton != null && !fromXml) {
                nextButton.setVisibility(View.VISIBLE);
            }
            if (prevButton != null && !fromXml) {
                prevButton.setVisibility(View.VISIBLE);
            }
        }
    }

    protected View makeControllerView() {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent; the result becomes the single child added by setAnchorView.
        contentView = inflater.inflate(LayoutRes.media_controller, null);
        bindControls(contentView);
        return contentView;
    }

    public void showController() {
        show();
    }

    public void show() {
        show(sDefaultTimeout);
    }

    // show với timeout - notify listener
    public void show(int timeout) {
        if (showHideListener != null) {
            showHideListener.onShow();
        }
        // Attaching happens only once per visible period; later calls just refresh icons and the
        // timer.
        if (!isShowing && anchorParent != null) {
            updateProgress();
            if (playPauseButton != null) {
                playPauseButton.requestFocus();
            }
            updateButtonStates();

            FrameLayout.LayoutParams tlp = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            anchorParent.addView(this, tlp);
            isShowing = true;
        }
        updatePausePlayIcon();
        updateFullscreenIcon();
        // Starts the once-per-second refresh, which continues only while the view is showing and
        // the player is playing.
        messageHandler.sendEmptyMessage(SHOW_PROGRESS);

        Message msg = messageHandler.obtainMessage(FADE_OUT);
        // A timeout of 0 leaves any already pending FADE_OUT in place and adds none.
        if (timeout != 0) {
            messageHandler.removeMessages(FADE_OUT);
            messageHandler.sendMessageDelayed(msg, timeout);
        }
    }

    // Handler với WeakReference
    private static class ControllerHandler extends Handler {
        /**
         * Weak, so delayed messages do not keep a detached controller alive.
         */
        private final WeakReference<VideoControllerView> viewRef;

        ControllerHandler(VideoControllerView view) {
            super();
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            VideoControllerView view = viewRef.get();
            // Messages are dropped silently once the view is collected or no player is attached.
            if (view == null || view.mediaPlayer == null) {
                return;
            }

            int pos;
            switch (msg.what) {
                case FADE_OUT:
                    view.hide();
                    break;
                case SHOW_PROGRESS:
                    pos = view.updateProgress();
                    if (!view.dragging && view.isShowing && view.mediaPlayer.isPlaying()) {
                        msg = obtainMessage(SHOW_PROGRESS);
                        // Aligns the next refresh to the next whole second: at position 12300 the
                        // delay is 1000 - 300 = 700 ms.
                        sendMessageDelayed(msg, 1000 - (pos % 1000));
                    }
                    break;
            }
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {

        show(sDefaultTimeout);
        // Consumes all touches, which only extend the visible time.
        return true;
    }

    @Override
    public boolean onTrackballEvent(MotionEvent ev) {
        show(sDefaultTimeout);
        return false;
    }

    public interface MediaPlayerControl {
        void pause();

        int getDuration();

        int getCurrentPosition();

        boolean isPlaying();

        int getBufferPercentage();

        void seekTo(int pos);

        void start();

        boolean canSeekBackward();

        boolean canSeekForward();

        boolean canPause();

        boolean isFullScreen(); // Kiểm tra có fullscreen không
        void toggleFullScreen(); // Toggle fullscreen
    }

    /**
     * XML inflation path: fromXml keeps layout-defined visibility for the skip and prev/next
     * buttons.
     */
    public VideoControllerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.contentView = null;
        this.context = context;
        this.showSeekButtons = true;
        this.fromXml = true;
        Logger.setTag("VideoControllerView");
    }

    public VideoControllerView(Context context, boolean showSeekButtons) {
        super(context);
        this.context = context;
        this.showSeekButtons = showSeekButtons;
        Logger.setTag("VideoControllerView");
    }

    public VideoControllerView(Context context) {
        this(context, true);
        Logger.setTag("VideoControllerView");
    }
}

/*
 * Shows the result of a video trim. onCreate reads the source path and trim list from the
 * launching Intent and asks the VideoCutViewModel to trim into a timestamped file in the output
 * folder. It then observes four LiveData streams from the view model: errors open a dialog that
 * finishes the activity, progress drives the progress bar and toolbar title, each video file fills
 * the result panel through showActiveFile, and completion shows a wait dialog followed by an
 * interstitial ad for non-premium users. Every share button routes through shareToPackage, which
 * reads the view model's current file and launches a send intent through activityLauncher. Both
 * binding and viewModel must be assigned in onCreate before any handler or observer runs, since
 * every access throws when they are null.
 */
package com.jalrito.videocutter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.Formatter;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;

import ads.InterstitialAdController;
import ads.NativeAdLoader;

import admanager.AdManager;

import config.AdConfig;

import app.media.AppUtils;
import app.media.SdCardAccessHelper;
import app.media.VideoCache;
import app.media.VideoIntents;

import app.res.LayoutRes;
import app.res.MipmapRes;
import app.res.StringResources;
import app.res.VideoCutViewModel;

import databinding.ActivityShowVideoEditedBinding;
import binding.PleaseWaitAdBinding;

import logging.Logger;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.jalrito.utilscommon.BaseActivity;

import kotlin.jvm.internal.Intrinsics;

import premium.PremiumDialog;

import app.model.VideoItem;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class ShowVideoEdited extends BaseActivity {

    /**
     * Trim state and current output file; every click handler reads it, so the handlers only work
     * after onCreate assigns it.
     */
    private VideoCutViewModel viewModel;
    /**
     * Returned by AdManager in onCreate for the adContainer view and released in onDestroy.
     */
    private NativeAdLoader nativeAdLoader;
    private ActivityShowVideoEditedBinding binding;
    /**
     * Loaded in onCreate, shown by ShowAdAfterWait once the trim completes, and released in
     * onDestroy; getInterstitialAd exposes it.
     */
    private InterstitialAdController interstitialAd;
    private SdCardAccessHelper sdCardAccessHelper;
    /**
     * Launcher for the share, open-with and play intents; it is registered once in the constructor
     * and its results are discarded.
     */
    private ActivityResultLauncher<Intent> activityLauncher;

    public ShowVideoEdited() {
        // AndroidX requires registerForActivityResult before the activity reaches STARTED, which
        // is why it runs in the constructor and not lazily in a click handler. The callback
        // ignores the result, so every launched activity is fire-and-forget.
        ActivityResultLauncher<Intent> registered = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> ShowVideoEdited.ignoreActivityResult(result));
        // Throws NullPointerException with the given text if registration returned null, so
        // activityLauncher is never null afterwards.
        Intrinsics.checkNotNullExpressionValue(registered, "registerForActivityResul\u2026ult: ActivityResult? -> }");
        activityLauncher = registered;
    }

    /**
     * Each app-specific share handler passes a fixed package name to shareToPackage so the send
     * intent targets that app; the clicked View is unused.
     */
    private static final void onInstagramClicked(ShowVideoEdited this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.shareToPackage("com.instagram.android");
    }

    private static final void onWhatsappClicked(ShowVideoEdited this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.shareToPackage("com.whatsapp");
    }

    /**
     * A null package leaves the send intent untargeted, so any app that accepts it can be chosen;
     * the More and Share buttons behave identically.
     */
    private static final void onMoreClicked(ShowVideoEdited this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.shareToPackage(null);
    }

    private static final void onShareClicked(ShowVideoEdited this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.shareToPackage(null);
    }

    /**
     * Opens the current output file in another app through a document intent. It does nothing when
     * the view model has no file or the file has no path, and returns silently when
     * createDocumentIntent gives null.
     */
    private static final void onOpenWithClicked(ShowVideoEdited this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        VideoCutViewModel videoEditedModel = this$0.viewModel;
        VideoCutViewModel viewModel = null;
        // throwUninitializedPropertyAccessException always throws, so the null assignment below
        // never runs; it only keeps the local variable assigned on every path.
        if (videoEditedModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            videoEditedModel = null;
        }
        VideoItem activeFile = (VideoItem) videoEditedModel.getVideoFiles().getValue();
        if (activeFile != null) {
            String filePath;
            String path = activeFile.getFilePath();
            if (path != null) {
                // Any exception from building or launching the intent, such as
                // ActivityNotFoundException from launch when no app can open it, is caught below,
                // so a failed open never crashes the screen.
                try {
                    VideoIntents videoIntents = VideoIntents.INSTANCE;
                    Context applicationContext = this$0.getApplicationContext();
                    Intrinsics.checkNotNullExpressionValue(applicationContext, "applicationContext");
                    Intent openIntent = videoIntents.createDocumentIntent(applicationContext, path, null);
                    if (openIntent == null) return;
                    this$0.activityLauncher.launch(openIntent);
                } catch (Exception ex) {
                    Logger.instance.logError(ex.getMessage());
                    VideoCutViewModel videoEditedModel2 = this$0.viewModel;
                    if (videoEditedModel2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    } else {
                        viewModel = videoEditedModel2;
                    }
                    // The file is read again from the view model; when it or its path is null, the
                    // toast shows an empty string instead of failing.
                    activeFile = (VideoItem) viewModel.getVideoFiles().getValue();
                    String currentPath = activeFile != null ? activeFile.getFilePath() : null;
                    if (currentPath != null) {
                        Intrinsics.checkNotNullExpressionValue(currentPath, "viewModel.activeFileLiveData.value?.filePath ?: \"\"");
                        filePath = currentPath;
                    } else {
                        filePath = "";
                    }
                    Toast.makeText(this$0, filePath, Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    private static final void onFacebookClicked(ShowVideoEdited this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.shareToPackage("com.facebook.katana");
    }

    private static final void onMessengerClicked(ShowVideoEdited this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.shareToPackage("com.facebook.orca");
    }

    private static final void onYoutubeClicked(ShowVideoEdited this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.shareToPackage("com.google.android.youtube");
    }

    private static final void onTwitterClicked(ShowVideoEdited this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.shareToPackage("com.twitter.android");
    }

    /**
     * Positive action of the internal-folder warning: it opens the untargeted share, so the user
     * can move the video elsewhere.
     */
    private static final void onInternalPathWarningConfirmed(ShowVideoEdited this$0, MaterialDialog dialog, DialogAction which) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        Intrinsics.checkNotNullParameter(which, "which");
        this$0.shareToPackage(null);
    }

    /**
     * Fills the result panel with details of the given file and wires the thumbnail and play
     * button to it. It is called by the videoFiles observer for each value delivered, so the
     * warning dialog and click listeners are set again on every delivery.
     */
    private final void showActiveFile(VideoItem videoItem) {
        String path = videoItem.getFilePath();
        Intrinsics.checkNotNullExpressionValue(path, "activeFile.filePath");
        VideoCutViewModel videoEditedModel = this.viewModel;
        ActivityShowVideoEditedBinding binding = null;
        if (videoEditedModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            videoEditedModel = null;
        }
        // A plain string prefix test: with a final directory "/x/out" and a path "/x/out/clip.mp4"
        // this is true and the warning is shown before the details.
        boolean inFinalDirectory = path.startsWith(videoEditedModel.getFinalDirectory());

        // Saving into the app's internal folder: suggest sharing the video instead
        if (inFinalDirectory) {
            // The dialog does not block; the panel below is filled whatever the user picks, and
            // Cancel has no handler beyond closing the dialog.
            new MaterialDialog.Builder(this)
                    .title(StringResources.warning)
                    .content(StringResources.warning_save_internal_path)
                    .positiveText(StringResources.ok)
                    .negativeText(StringResources.cancel)
                    .onPositive((d, w) -> ShowVideoEdited.onInternalPathWarningConfirmed(ShowVideoEdited.this, d, w))
                    .show();
        }

        ActivityShowVideoEditedBinding activityShowVideoEditedBinding2 = this.binding;
        if (activityShowVideoEditedBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            activityShowVideoEditedBinding2 = null;
        }
        activityShowVideoEditedBinding2.filePathText.setText(videoItem.getFilePath());

        ActivityShowVideoEditedBinding activityShowVideoEditedBinding4 = this.binding;
        if (activityShowVideoEditedBinding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            activityShowVideoEditedBinding4 = null;
        }
        activityShowVideoEditedBinding4.fileNameText.setText(videoItem.getFileName());

        ActivityShowVideoEditedBinding activityShowVideoEditedBinding5 = this.binding;
        if (activityShowVideoEditedBinding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            activityShowVideoEditedBinding5 = null;
        }
        TextView textView = activityShowVideoEditedBinding5.sizeText;
        Number number = videoItem.getSize();
        Intrinsics.checkNotNullExpressionValue(number, "activeFile.size");
        // formatFileSize turns a byte count into a readable size, e.g. 1,500,000 bytes shows as
        // roughly 1.5 MB.
        textView.setText(Formatter.formatFileSize(this, number.longValue()));

        ActivityShowVideoEditedBinding activityShowVideoEditedBinding6 = this.binding;
        if (activityShowVideoEditedBinding6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            activityShowVideoEditedBinding6 = null;
        }
        TextView textView2 = activityShowVideoEditedBinding6.dateText;
        // Fixed US pattern: 24-hour time and then month/day/year, so the output does not follow
        // the device locale.
        DateFormat dateFormat = new SimpleDateFormat("HH:mm MM/dd/yyyy", Locale.US);
        Number number2 = videoItem.getLastModified();
        Intrinsics.checkNotNullExpressionValue(number2, "activeFile.lastModified");
        long longValue = number2.longValue();
        textView2.setText(dateFormat.format(new Date(longValue)));

        // Resolution appears only when both dimensions are known, e.g. 1920 and 1080 give
        // "1920x1080"; otherwise the text is cleared so an earlier file's value does not linger.
        if (videoItem.getWidth() != null && videoItem.getHeight() != null) {
            ActivityShowVideoEditedBinding activityShowVideoEditedBinding7 = this.binding;
            if (activityShowVideoEditedBinding7 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                activityShowVideoEditedBinding7 = null;
            }
            activityShowVideoEditedBinding7.resolutionText.setText(videoItem.getWidth() + "x" + videoItem.getHeight());
        } else {
            ActivityShowVideoEditedBinding activityShowVideoEditedBinding8 = this.binding;
            if (activityShowVideoEditedBinding8 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                activityShowVideoEditedBinding8 = null;
            }
            activityShowVideoEditedBinding8.resolutionText.setText("");
        }

        // A failure here, such as a null duration tripping checkNotNullExpressionValue, is only
        // logged; the duration text keeps its previous value and the panel is still shown.
        try {
            ActivityShowVideoEditedBinding activityShowVideoEditedBinding9 = this.binding;
            if (activityShowVideoEditedBinding9 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                activityShowVideoEditedBinding9 = null;
            }
            TextView textView3 = activityShowVideoEditedBinding9.durationText;
            Number number3 = videoItem.getDuration();
            Intrinsics.checkNotNullExpressionValue(number3, "activeFile.duration");
            textView3.setText(AppUtils.formatDuration(number3.longValue()));
        } catch (Exception ex) {
            Logger.instance.logError(ex.getMessage());
        }

        ActivityShowVideoEditedBinding activityShowVideoEditedBinding10 = this.binding;
        if (activityShowVideoEditedBinding10 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            activityShowVideoEditedBinding10 = null;
        }
        activityShowVideoEditedBinding10.resultLayout.setVisibility(View.VISIBLE);

        ActivityShowVideoEditedBinding activityShowVideoEditedBinding11 = this.binding;
        if (activityShowVideoEditedBinding11 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            activityShowVideoEditedBinding11 = null;
        }
        // The thumbnail starts a view intent directly with startActivity, while the play button
        // below sends the same kind of intent through activityLauncher.
        activityShowVideoEditedBinding11.thumbnailImage.setOnClickListener(v -> ShowVideoEdited.onThumbnailClicked(ShowVideoEdited.this, videoItem, v));

        try {
            // Glide loads a centre-cropped frame from the local file path into the thumbnail; a
            // synchronous exception while building the request is logged and the rest of the panel
            // is still wired.
            com.bumptech.glide.RequestBuilder requestBuilder = com.bumptech.glide.Glide.with(this).load(videoItem.getFilePath()).apply(new com.bumptech.glide.request.RequestOptions().centerCrop());
            ActivityShowVideoEditedBinding activityShowVideoEditedBinding12 = this.binding;
            if (activityShowVideoEditedBinding12 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                activityShowVideoEditedBinding12 = null;
            }
            requestBuilder.into(activityShowVideoEditedBinding12.thumbnailImage);
        } catch (Exception ex2) {
            Logger.instance.logException(ex2);
        }

        ActivityShowVideoEditedBinding activityShowVideoEditedBinding13 = this.binding;
        if (activityShowVideoEditedBinding13 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            activityShowVideoEditedBinding13 = null;
        }
        activityShowVideoEditedBinding13.playButton.show();

        ActivityShowVideoEditedBinding binding2 = this.binding;
        if (binding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            binding = binding2;
        }
        // The listener captures this videoItem, so play opens the file that was delivered last,
        // not a value read again from the view model.
        binding.playButton.setOnClickListener(v -> ShowVideoEdited.onPlayClicked(ShowVideoEdited.this, videoItem, v));
    }

    /**
     * Builds a view intent for the captured file's path and starts it; unlike the share paths
     * there is no null check on the intent.
     */
    private static final void onThumbnailClicked(ShowVideoEdited this$0, VideoItem activeFile, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(activeFile, "$activeFile");
        VideoIntents videoIntents = VideoIntents.INSTANCE;
        Context applicationContext = this$0.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "applicationContext");
        String path = activeFile.getFilePath();
        Intrinsics.checkNotNullExpressionValue(path, "activeFile.filePath");
        this$0.startActivity(videoIntents.createViewIntent(applicationContext, path));
    }

    /**
     * Same view intent as the thumbnail, but launched through activityLauncher, whose result is
     * ignored.
     */
    private static final void onPlayClicked(ShowVideoEdited this$0, VideoItem activeFile, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(activeFile, "$activeFile");
        ActivityResultLauncher<Intent> launcher = this$0.activityLauncher;
        VideoIntents videoIntents = VideoIntents.INSTANCE;
        Context applicationContext = this$0.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "applicationContext");
        String path = activeFile.getFilePath();
        Intrinsics.checkNotNullExpressionValue(path, "activeFile.filePath");
        launcher.launch(videoIntents.createViewIntent(applicationContext, path));
    }

    /** Shares the active video, targeting the given app package or any app when it is null. */
    private final void shareToPackage(String packageName) {
        VideoCutViewModel videoEditedModel = this.viewModel;
        if (videoEditedModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            videoEditedModel = null;
        }
        VideoItem activeFile = (VideoItem) videoEditedModel.getVideoFiles().getValue();
        // Silent no-op when there is no active file, the file has no path, or createSendIntent
        // returns null.
        if (activeFile != null) {
            String path = activeFile.getFilePath();
            if (path != null) {
                VideoIntents videoIntents = VideoIntents.INSTANCE;
                Context applicationContext = getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(applicationContext, "applicationContext");
                Intent shareIntent = videoIntents.createSendIntent(applicationContext, path, packageName);
                if (shareIntent != null) {
                    activityLauncher.launch(shareIntent);
                }
            }
        }
    }

    /**
     * Returns the output folder configured in adConfig, creating the directory tree first when it
     * does not exist; the result of mkdirs is not checked. It needs adConfig to be assigned first,
     * which onCreate does before calling it.
     */
    private final String getOutputFolder() {
        String path = adConfig.getOutputFolder();
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return path;
    }

    /**
     * Only reached through showPremiumStatic, which AdCloseListener calls after the interstitial
     * is closed. Later has no handler and just closes the dialog.
     */
    private final void showPremiumDialog() {
        new MaterialDialog.Builder(this).title(StringResources.premium).customView(LayoutRes.go_premium_dialog, true).positiveText(android.R.string.ok).negativeText(StringResources.later).onPositive((d, w) -> ShowVideoEdited.onPremiumUpgradeConfirmed(ShowVideoEdited.this, d, w)).show();
    }

    /**
     * Accepting clears the show-premium flag in adConfig before opening PremiumDialog, so the flag
     * is off whether or not the user buys.
     */
    private static final void onPremiumUpgradeConfirmed(ShowVideoEdited this$0, MaterialDialog dialog, DialogAction which) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        Intrinsics.checkNotNullParameter(which, "which");
        this$0.adConfig.setShowPremiumDialog(false);
        PremiumDialog.show(this$0);
    }

    /**
     * Confirmation of leaving during a trim: it cancels the trim in the view model first and only
     * then finishes the activity.
     */
    private static final void onExitConfirmed(ShowVideoEdited this$0, MaterialDialog dialog, DialogAction which) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        Intrinsics.checkNotNullParameter(which, "which");
        VideoCutViewModel videoEditedModel = this$0.viewModel;
        if (videoEditedModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            videoEditedModel = null;
        }
        videoEditedModel.cancelTrim();
        this$0.finish();
    }

    @Override
    public void onBackPressed() {
        VideoCutViewModel videoEditedModel = this.viewModel;
        if (videoEditedModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            videoEditedModel = null;
        }
        // While trimming, back asks for confirmation and the positive action cancels the trim and
        // finishes; otherwise the default back handling runs without calling cancelTrim().
        if (videoEditedModel.isTrimming()) {
            new MaterialDialog.Builder(this)
                    .title(StringResources.warning)
                    .content(StringResources.warning_cancel_video)
                    .positiveText(StringResources.ok)
                    .negativeText(StringResources.cancel)
                    .onPositive((d, w) -> ShowVideoEdited.onExitConfirmed(ShowVideoEdited.this, d, w))
                    .show();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must be assigned before setContentView and before any field access below, as
        // each access throws while it is null.
        ActivityShowVideoEditedBinding activityShowVideoEditedBinding = ActivityShowVideoEditedBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(activityShowVideoEditedBinding, "inflate(layoutInflater)");
        this.binding = activityShowVideoEditedBinding;
        VideoCutViewModel videoEditedModel = null;
        if (activityShowVideoEditedBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            activityShowVideoEditedBinding = null;
        }
        setContentView(activityShowVideoEditedBinding.getRoot());
        // The toolbar and action bar are checked for null before the up arrow and 4 px elevation
        // are set, so a layout without a toolbar keeps working.
        setupToolbar(getString(StringResources.app_name));
        if (toolbar != null && getSupportActionBar() != null) {
            ActionBar actionBar = getSupportActionBar();
            Intrinsics.checkNotNull(actionBar);
            actionBar.setDisplayHomeAsUpEnabled(true);
            ActionBar actionBar1 = getSupportActionBar();
            Intrinsics.checkNotNull(actionBar1);
            actionBar1.setElevation(4.0F);
        }
        // adConfig must be assigned before getOutputFolder and the completion observer read it.
        this.adConfig = new AdConfig(this);
        this.sdCardAccessHelper = new SdCardAccessHelper(this);
        InterstitialAdController interstitial = new InterstitialAdController(this);
        // Loading starts at once, so the interstitial has the whole trim to become ready before
        // ShowAdAfterWait checks isLoaded.
        interstitial.load();
        this.interstitialAd = interstitial;
        AdManager adManager = AdManager.getInstance(getApplicationContext());
        ActivityShowVideoEditedBinding adBinding = this.binding;
        if (adBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            adBinding = null;
        }
        // The native ad is placed in adContainer; the loader is kept only so onDestroy can release
        // it.
        NativeAdLoader nativeAd = adManager.loadNativeAd(NativeAdLoader.AdType.FULL, adBinding.adContainer);
        this.nativeAdLoader = nativeAd;

        ActivityShowVideoEditedBinding activityShowVideoEditedBinding2 = this.binding;
        if (activityShowVideoEditedBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            activityShowVideoEditedBinding2 = null;
        }
        activityShowVideoEditedBinding2.shareButton.setOnClickListener(v -> ShowVideoEdited.onShareClicked(ShowVideoEdited.this, v));

        ActivityShowVideoEditedBinding activityShowVideoEditedBinding3 = this.binding;
        if (activityShowVideoEditedBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            activityShowVideoEditedBinding3 = null;
        }
        activityShowVideoEditedBinding3.openWithButton.setOnClickListener(v -> ShowVideoEdited.onOpenWithClicked(ShowVideoEdited.this, v));

        ActivityShowVideoEditedBinding activityShowVideoEditedBinding4 = this.binding;
        if (activityShowVideoEditedBinding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            activityShowVideoEditedBinding4 = null;
        }
        activityShowVideoEditedBinding4.facebookButton.setOnClickListener(v -> ShowVideoEdited.onFacebookClicked(ShowVideoEdited.this, v));

        ActivityShowVideoEditedBinding activityShowVideoEditedBinding5 = this.binding;
        if (activityShowVideoEditedBinding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            activityShowVideoEditedBinding5 = null;
        }
        activityShowVideoEditedBinding5.messengerButton.setOnClickListener(v -> ShowVideoEdited.onMessengerClicked(ShowVideoEdited.this, v));

        ActivityShowVideoEditedBinding activityShowVideoEditedBinding6 = this.binding;
        if (activityShowVideoEditedBinding6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            activityShowVideoEditedBinding6 = null;
        }
        activityShowVideoEditedBinding6.youtubeButton.setOnClickListener(v -> ShowVideoEdited.onYoutubeClicked(ShowVideoEdited.this, v));

        ActivityShowVideoEditedBinding activityShowVideoEditedBinding7 = this.binding;
        if (activityShowVideoEditedBinding7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            activityShowVideoEditedBinding7 = null;
        }
        activityShowVideoEditedBinding7.twitterButton.setOnClickListener(v -> ShowVideoEdited.onTwitterClicked(ShowVideoEdited.this, v));

        ActivityShowVideoEditedBinding activityShowVideoEditedBinding8 = this.binding;
        if (activityShowVideoEditedBinding8 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            activityShowVideoEditedBinding8 = null;
        }
        activityShowVideoEditedBinding8.instagramButton.setOnClickListener(v -> ShowVideoEdited.onInstagramClicked(ShowVideoEdited.this, v));

        ActivityShowVideoEditedBinding activityShowVideoEditedBinding9 = this.binding;
        if (activityShowVideoEditedBinding9 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            activityShowVideoEditedBinding9 = null;
        }
        activityShowVideoEditedBinding9.whatsappButton.setOnClickListener(v -> ShowVideoEdited.onWhatsappClicked(ShowVideoEdited.this, v));

        ActivityShowVideoEditedBinding activityShowVideoEditedBinding10 = this.binding;
        if (activityShowVideoEditedBinding10 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            activityShowVideoEditedBinding10 = null;
        }
        activityShowVideoEditedBinding10.moreButton.setOnClickListener(v -> ShowVideoEdited.onMoreClicked(ShowVideoEdited.this, v));

        ActivityShowVideoEditedBinding activityShowVideoEditedBinding11 = this.binding;
        if (activityShowVideoEditedBinding11 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            activityShowVideoEditedBinding11 = null;
        }
        // The panel stays hidden until the first active file arrives and showActiveFile sets it
        // to View.VISIBLE.
        activityShowVideoEditedBinding11.resultLayout.setVisibility(View.GONE);

        // ViewModelProvider keyed to this activity returns the same view model instance across
        // configuration changes.
        VideoCutViewModel viewModel = new ViewModelProvider(this).get(VideoCutViewModel.class);
        Intrinsics.checkNotNullExpressionValue(viewModel, "ViewModelProvider(this).\u2026oEditedModel::class.java)");
        this.viewModel = viewModel;

        // A trim starts only when VIDEO_SRC is present and VIDEO_LIST_TRIM parses to a non-null
        // list; otherwise the screen only observes the view model.
        String videoPath = getIntent().getStringExtra("VIDEO_SRC");
        if (videoPath != null) {
            List trimFrames = VideoCache.parseJsonList(getIntent().getStringExtra("VIDEO_LIST_TRIM"));
            if (trimFrames != null) {
                // Output file: the source name with a timestamp inserted before its extension
                String outputPath = getOutputFolder() + File.separator + new File(videoPath).getName().replaceFirst("\\.([^.]*)$", new SimpleDateFormat("yyMMdd_HHmmss", Locale.US).format(new Date()) + ".$1");
                VideoCutViewModel videoEditedModel2 = this.viewModel;
                if (videoEditedModel2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    videoEditedModel2 = null;
                }
                // The source URI is passed along with the path and may be null if the extra is
                // missing.
                Uri videoUri = getIntent().getParcelableExtra("VIDEO_SRC_URI");
                videoEditedModel2.trimVideo(videoPath, videoUri, outputPath, trimFrames);
            }
        }

        VideoCutViewModel videoEditedModel3 = this.viewModel;
        if (videoEditedModel3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            videoEditedModel3 = null;
        }

        // A Throwable with a null message is ignored. The dialog cannot be cancelled, so its only
        // exit is OK, which finishes the activity.
        videoEditedModel3.getErrors().observe(this, it -> {
            CharSequence message = ((Throwable) it).getMessage();
            if (message == null) {
                return;
            }

            MaterialDialog.Builder builder = new MaterialDialog.Builder(this).iconRes(MipmapRes.ic_launcher).title(this.getTitle()).content(message).onPositive((d, w) -> ShowVideoEdited.onErrorDialogConfirmed(ShowVideoEdited.this, d, w)).positiveText(StringResources.ok).cancelable(false);

            builder.show();
        });

        VideoCutViewModel videoEditedModel4 = this.viewModel;
        if (videoEditedModel4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            videoEditedModel4 = null;
        }

        // Exactly 100 hides the bar and shows the completed title; any other value, null included,
        // shows the bar with the cutting text, the ellipsis and the percentage, e.g. 42 gives "...
        // 42%".
        videoEditedModel4.getProgress().observe(this, it -> {
            Integer progress = (Integer) it;
            if (progress != null && progress == 100) {
                ActivityShowVideoEditedBinding activityShowVideoEditedBinding12 = this.binding;
                if (activityShowVideoEditedBinding12 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    activityShowVideoEditedBinding12 = null;
                }
                activityShowVideoEditedBinding12.progressBar.setVisibility(View.GONE);

                ActionBar actionBar = this.getSupportActionBar();
                if (actionBar != null) {
                    actionBar.setTitle(this.getString(StringResources.cutting_completed));
                }
            } else {
                ActivityShowVideoEditedBinding activityShowVideoEditedBinding13 = this.binding;
                if (activityShowVideoEditedBinding13 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    activityShowVideoEditedBinding13 = null;
                }
                activityShowVideoEditedBinding13.progressBar.setVisibility(View.VISIBLE);

                ActionBar actionBar2 = this.getSupportActionBar();
                if (actionBar2 != null) {
                    actionBar2.setTitle(this.getString(StringResources.video_cutting) + this.getString(StringResources.ellipsis) + " " + progress + "%");
                }
            }
        });

        VideoCutViewModel videoEditedModel5 = this.viewModel;
        if (videoEditedModel5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            videoEditedModel5 = null;
        }

        // Each delivered file hides the progress bar and refills the panel. LiveData sends its
        // latest value again to a new observer, so a recreated activity shows the last file at
        // once.
        videoEditedModel5.getVideoFiles().observe(this, it -> {
            ActivityShowVideoEditedBinding activityShowVideoEditedBinding12 = this.binding;
            if (activityShowVideoEditedBinding12 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                activityShowVideoEditedBinding12 = null;
            }
            activityShowVideoEditedBinding12.progressBar.setVisibility(View.GONE);

            Intrinsics.checkNotNullExpressionValue(it, "it");
            showActiveFile((VideoItem) it);
        });

        VideoCutViewModel videoEditedModel6 = this.viewModel;
        if (videoEditedModel6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        } else {
            videoEditedModel = videoEditedModel6;
        }

        // Premium users get nothing on completion. Others see a non-cancellable wait dialog for
        // 1500 ms, after which ShowAdAfterWait shows the ad or dismisses the dialog.
        videoEditedModel.getCompleted().observe(this, it -> {
            // Non-premium users see a short wait dialog, then the interstitial ad
            if (!adConfig.isPremium()) {
                MaterialAlertDialogBuilder bd = new MaterialAlertDialogBuilder(this)
                        .setView(PleaseWaitAdBinding.inflate(getLayoutInflater()).getRoot()).setCancelable(false);
                Intrinsics.checkNotNullExpressionValue(bd, "MaterialAlertDialogBuild\u2026    .setCancelable(false)");
                AlertDialog dlg = bd.create();
                Intrinsics.checkNotNullExpressionValue(dlg, "builder.create()");
                dlg.show();
                // The no-argument Handler binds to the calling thread's looper, here the main
                // thread because LiveData observers run there.
                Handler mainThreadHandler = new Handler();
                mainThreadHandler.postDelayed(new ShowAdAfterWait(this, dlg), 1500L);
            }
        });
    }

    /**
     * OK on the error dialog ends the screen, because there is nothing to show after a failed
     * trim.
     */
    private static final void onErrorDialogConfirmed(ShowVideoEdited this$0, MaterialDialog dialog, DialogAction which) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        Intrinsics.checkNotNullParameter(which, "which");
        this$0.finish();
    }

    /** Shows the interstitial ad if it is ready, otherwise closes the wait dialog. */
    static final class ShowAdAfterWait implements Runnable {
        final ShowVideoEdited activity;
        final AlertDialog dialog;
        ShowAdAfterWait(ShowVideoEdited activity, AlertDialog dialog){
            this.activity = activity;
            this.dialog = dialog;
        }
        /**
         * The ad is shown only when the controller exists, the wait dialog is still showing and
         * the ad has loaded; in any other case the dialog is dismissed at once. When the ad is
         * shown, AdCloseListener dismisses the dialog and offers premium once the ad closes.
         */
        private void run(ShowVideoEdited activity, AlertDialog dialog) {
            // Logs the current thread name, which is the main thread since the Handler was created
            // there.
            Logger.instance.logDebug("run" + Thread.currentThread().getName());
            if (activity.interstitialAd != null && dialog.isShowing() && activity.interstitialAd.isLoaded()) {
                activity.interstitialAd.setListener(new AdCloseListener(dialog, activity));
                activity.interstitialAd.show();
            } else {
                dialog.dismiss();
            }
        }

        @Override
        public void run() {
            run(activity, dialog);
        }
    }

    @Override
    protected void onDestroy() {
        // Both ad objects are released after the superclass call; null checks cover a destroy
        // before onCreate assigned them or a null loader from AdManager.
        super.onDestroy();
        if (nativeAdLoader != null) {
            nativeAdLoader.destroy();
        }
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        boolean handled;
        // The up arrow is routed to onBackPressed, so the same trimming confirmation applies to it
        // as to the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    /**
     * Static entry used by AdCloseListener to show the premium dialog on this activity.
     */
    public static final void showPremiumStatic(ShowVideoEdited activity) {
        activity.showPremiumDialog();
    }

    /**
     * Result callback for activityLauncher; results of share, open and play activities are
     * deliberately dropped.
     */
    private static void ignoreActivityResult(ActivityResult result) {
    }

    /**
     * Exposes the interstitial controller, which is null until onCreate assigns it.
     */
    public final InterstitialAdController getInterstitialAd() {
        return interstitialAd;
    }
}

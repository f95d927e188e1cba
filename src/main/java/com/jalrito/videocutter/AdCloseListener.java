package com.jalrito.videocutter;

import androidx.appcompat.app.AlertDialog;

import ads.InterstitialAdController;

/** Closes the wait dialog and offers premium once the interstitial ad is closed. */
public final class AdCloseListener implements InterstitialAdController.Listener {
    final AlertDialog dialog;
    final ShowVideoEdited activity;
    AdCloseListener(AlertDialog dialog, ShowVideoEdited activity){
        this.dialog = dialog;
        this.activity = activity;
    }
    /**
     * Runs once the user closes the interstitial; the premium offer is shown only from here.
     */
    @Override
    public void onAdClosed() {
        // The wait dialog is dismissed first, so the premium dialog is not left under it.
        this.dialog.dismiss();
        ShowVideoEdited.showPremiumStatic(activity);
    }

    @Override
    public void onAdFailed() {
    }
}

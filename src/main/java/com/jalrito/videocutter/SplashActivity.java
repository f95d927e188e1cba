/*
 * Shows a branded splash screen whose progress bar fills over a fixed number of seconds and then
 * starts MainActivity. onCreate builds the ad configuration and the UI, picks the duration and
 * calls startProgress, which runs a CountDownTimer. Each tick maps the remaining time onto the
 * bar, and the finish callback, or an early stop, leads through onCountdownFinished and
 * proceedToMain to openMainActivity. The timer is kept in a field so that onDestroy can cancel it.
 */
package com.jalrito.videocutter;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.widget.TextView;

import logging.Logger;

import binding.SplashBinding;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.jalrito.utilscommon.BaseActivity;

import java.util.Calendar;

import app.res.StringResources;

import config.AdConfig;

import androidx.core.splashscreen.SplashScreen;

import app.media.StorageVolumes;

/**
 * Splash screen: fills a ProgressBar for {@code durationSeconds} seconds, then opens MainActivity.
 */
public final class SplashActivity extends BaseActivity {

    private SplashBinding binding;
    private SplashScreen splashScreen;

    private boolean interstitialEnabled;

    /**
     * Seconds the countdown runs; onCreate sets it to 1 on each of its branches.
     */
    private int durationSeconds = 1;
    private long startTimeMillis = SystemClock.uptimeMillis();
    private long elapsedMillis = 0;
    /** Cancelled in onDestroy, so a screen that is gone opens no main screen. */
    private CountDownTimer timer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Re-read here because the field initializer ran when the object was built, not when the
        // screen was created.
        startTimeMillis = SystemClock.uptimeMillis();

        adConfig = new AdConfig(this);
        adConfig.init();
        splashScreen = SplashScreen.Companion.installSplashScreen(this);

        binding = SplashBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setScreenTitle("");

        StorageVolumes.refreshVolumes(getApplicationContext());

        // UI setup
        binding.background.setBackgroundColor(colorScheme.getPrimaryColor());
        binding.statusText.setText(StringResources.initializing);

        // Company text
        TextView companyText = binding.companyText;
        String format = getString(StringResources.company);

        // The current year, as a decimal string, fills the placeholder in the company format
        // resource.
        String finalCompany = String.format(format, String.valueOf(Calendar.getInstance().get(Calendar.YEAR)));
        companyText.setText(finalCompany);



        Logger.instance.info("onCreate: Splash screen  ");

        interstitialEnabled = FirebaseRemoteConfig.getInstance().getBoolean("CONFIG_BOOLEAN_INIT_INTERSTITIAL_ADS");

        if (adConfig.isActive()) {
            durationSeconds = 1;
        } else {
            if (FirebaseRemoteConfig.getInstance().getBoolean("CONFIG_BOOLEAN_INIT_INTERSTITIAL_ADS")) {
                durationSeconds = 1;
            }
        }
        startProgress(durationSeconds);

    }


    private void openMainActivity() {
        startActivity(new Intent(this, MainActivity.class));
    }


    private void startProgress(int total) {

        // The bar counts tenths of a second, so 1 second gives a maximum of 10.
        binding.progressBar.setMax(total * 10);
        binding.progressBar.setProgress(0);

        elapsedMillis = 0;

        // Total duration for the countdown
        long durationMillis = total * 1000;
        long intervalMillis = 300L; // update progress every 300ms

        timer = new CountDownTimer(durationMillis, intervalMillis) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Example with total 1: a tick at 700 ms remaining gives 1000 - 700 = 300 ms
                // elapsed.
                elapsedMillis = total * 1000 - millisUntilFinished;

                // Same tick: 10 - 700 / 100 = 3 of 10 filled.
                int progress = (total * 10) - (int) (millisUntilFinished / 100);
                setProgressOnUi(progress);

                // Stop early once the minimum duration has passed and the flag is set
                if (elapsedMillis >= 1500.0 && isAdReadyFlag()) {
                    setProgressOnUi(total * 10);
                    // Cancelling from inside onTick stops onFinish from firing, so the main screen
                    // is opened only once.
                    onCountdownFinished();
                    cancel(); // stop the timer early
                }
            }

            @Override
            public void onFinish() {
                onCountdownFinished();
            }
        };

        timer.start();
    }

    private boolean isAdReadyFlag() {
        return false;
    }


    private void onCountdownFinished() {
        Logger.instance.debug("onFinishTimber " + elapsedMillis);
        elapsedMillis = 0;

        Logger.instance.debug("startMainActivity");

        proceedToMain();
    }


    private void proceedToMain() {
        openMainActivity();
    }

    private void setProgressOnUi(int progress) {
        // Runs the update on the UI thread, directly when already on it and posted otherwise.
        runOnUiThread(() -> {
            binding.progressBar.setProgress(progress);
        });
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        timer.cancel();
        Logger.instance.info("onDestroy");
    }


    @Override
    protected void onStart() {
        super.onStart();
        Logger.instance.info("onStart: Splash screen " + durationSeconds + " chuyen trang");
    }


}

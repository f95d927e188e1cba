package config;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import java.io.File;

/**
 * The app's settings, kept in SharedPreferences: premium state, night mode, ad settings, the
 * output folder for cut videos and the SD-card folder the user granted access to.
 */
public class AdConfig {

    private static final String PREFS_NAME = "app_settings";
    private static final String KEY_PREMIUM = "premium";
    private static final String KEY_NIGHT_MODE = "night_mode";
    private static final String KEY_ADS_ENABLED = "ads_enabled";
    private static final String KEY_COUNT = "open_count";
    private static final String KEY_OUTPUT_FOLDER = "output_folder";
    private static final String KEY_SHOW_PREMIUM_DIALOG = "show_premium_dialog";
    private static final String KEY_TREE_URI = "sd_tree_uri";
    private static final String KEY_TREE_PATH = "sd_tree_path";
    private static final String KEY_NATIVE_AD_UNIT = "native_ad_unit_id";
    private static final String KEY_ADVERTISER = "advertiser";
    private static final String KEY_INTERSTITIAL_AD_UNIT = "interstitial_ad_unit_id";
    private static final String KEY_BANNER_AD_UNIT = "banner_ad_unit_id";

    /** Google's published sample unit for native ads; the stand-in SDK serves a plain ad for it. */
    private static final String DEFAULT_NATIVE_AD_UNIT = "ca-app-pub-3940256099942544/2247696110";
    /** Google's published sample units for interstitial and banner ads. */
    private static final String DEFAULT_INTERSTITIAL_AD_UNIT = "ca-app-pub-3940256099942544/1033173712";
    private static final String DEFAULT_BANNER_AD_UNIT = "ca-app-pub-3940256099942544/6300978111";

    private final SharedPreferences prefs;

    public AdConfig(Context context) {
        this.prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** Makes sure the output folder exists. */
    public void load(Context context) {
        new File(getOutputFolder()).mkdirs();
    }

    /** Counts one more start of the app. */
    public void init() {
        prefs.edit().putInt(KEY_COUNT, getCount() + 1).apply();
    }

    public int getCount() {
        return prefs.getInt(KEY_COUNT, 0);
    }

    /** "0" follows the system, "1" is light, anything else dark. */
    public String getNightMode() {
        return prefs.getString(KEY_NIGHT_MODE, "0");
    }

    public boolean isPremium() {
        return prefs.getBoolean(KEY_PREMIUM, false);
    }

    public void setPremium(boolean premium) {
        prefs.edit().putBoolean(KEY_PREMIUM, premium).apply();
    }

    /** The premium subscription is active. */
    public boolean isActive() {
        return isPremium();
    }

    /** No ads are shown to a premium user. */
    public boolean isAdFree() {
        return isPremium();
    }

    public boolean isEnabled() {
        return prefs.getBoolean(KEY_ADS_ENABLED, true);
    }

    /** The one folder where cut videos go. */
    public String getOutputFolder() {
        String defaultFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "VideoCutter").getAbsolutePath();
        return prefs.getString(KEY_OUTPUT_FOLDER, defaultFolder);
    }

    public void setShowPremiumDialog(boolean show) {
        prefs.edit().putBoolean(KEY_SHOW_PREMIUM_DIALOG, show).apply();
    }

    /** Saves the document tree the user granted for the volume folder at path. */
    public void save(String treeUri, String path) {
        prefs.edit().putString(KEY_TREE_URI, treeUri).putString(KEY_TREE_PATH, path).apply();
    }

    public String getTreeUri() {
        return prefs.getString(KEY_TREE_URI, null);
    }

    public String getTreePath() {
        return prefs.getString(KEY_TREE_PATH, null);
    }

    public String getNativeAdUnitId() {
        return prefs.getString(KEY_NATIVE_AD_UNIT, DEFAULT_NATIVE_AD_UNIT);
    }

    public void saveAdvertiser(String advertiser) {
        prefs.edit().putString(KEY_ADVERTISER, advertiser).apply();
    }

    public String getInterstitialAdUnitId() {
        return prefs.getString(KEY_INTERSTITIAL_AD_UNIT, DEFAULT_INTERSTITIAL_AD_UNIT);
    }

    public String getBannerAdUnitId() {
        return prefs.getString(KEY_BANNER_AD_UNIT, DEFAULT_BANNER_AD_UNIT);
    }
}

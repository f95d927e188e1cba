/*
 * Static helpers for an Android media app: starting a media scan of a saved file, either through
 * MediaScannerConnection or through a scan-file broadcast; converting dp to pixels; turning a
 * throwable's stack trace into text; formatting millisecond durations as clock strings; opening a
 * store page; showing toasts near the top of the screen; and reading the night-mode flag and an ad
 * setting. The methods keep no shared state. The only internal call is rateApp, which passes the
 * app's own package name to openPlayStore.
 */
package app.media;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.view.Gravity;
import android.widget.Toast;

import logging.Logger;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Iterator;
import java.util.List;

import config.AdConfig;

public abstract class AppUtils {
    /**
     * The scan runs asynchronously, and the listener only logs completion. Passing null MIME types
     * lets the scanner infer the type. Exceptions raised while starting the scan are logged and
     * swallowed.
     */
    public static void scanFile(Context context, String path) {

        try {
            MediaScannerConnection.scanFile(context, new String[]{path}, null, new MediaScannerConnection.OnScanCompletedListener() {
                @Override
                public void onScanCompleted(String path, Uri uri) {
                    Logger.i("SCAN COMPLETED: " + path);
                }
            });
        } catch (Exception e) {
            Logger.e("Error : " + e.getMessage());
        }
    }

    public static int dpToPx(int dp, Context context) {
        Resources r = context.getResources();
        float px = dp * r.getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive values to the nearest pixel. For example,
        // 10 dp at density 1.5 gives 15.0 and then 15, and 3 dp at density 1.33 gives 3.99 + 0.5,
        // which truncates to 4.
        return (int) (px + 0.5f);
    }

    public static String stackTraceToString(Throwable e) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        e.printStackTrace(pw);
        return sw.toString();
    }

    public static String formatDuration(long durationMs) {
        // Hours wrap at 24, so whole days are lost. 3,725,000 ms gives "1:02:05" and 125,000 ms
        // gives "02:05", but 90,000,000 ms (25 h) gives "1:00:00".
        long s = durationMs / 1000 % 60;
        long m = durationMs / 60000 % 60;
        long h = durationMs / 3600000 % 24;
        if (h == 0) return String.format("%02d:%02d", m, s);

        return String.format("%d:%02d:%02d", h, m, s);
    }

    public static String formatDurationWithCentis(long durationMs) {
        // Centis are hundredths of a second. For 61,234 ms, centis = 6123 % 100 = 23, s = 1 and m
        // = 1, which gives "01:01.23".
        long centis = durationMs / 10 % 100;
        long s = durationMs / 1000 % 60;
        long m = durationMs / 60000 % 60;
        long h = durationMs / 3600000 % 24;
        if (h == 0) return String.format("%02d:%02d.%02d", m, s, centis);

        return String.format("%d:%02d:%02d.%02d", h, m, s, centis);
    }

    public static void openPlayStore(Context context, String packageName) {
        boolean foundPlayStore = false;
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
            PackageManager packageManager = context.getPackageManager();
            List activities = packageManager.queryIntentActivities(intent, 0);
            Iterator iterator = activities.iterator();
            while (true) {
                if (iterator.hasNext()) {
                    ResolveInfo info = (ResolveInfo) iterator.next();
                    if (info.activityInfo.applicationInfo.packageName.equals("com.android.vending")) {
                        foundPlayStore = true;
                        ActivityInfo activityInfo = info.activityInfo;
                        ComponentName componentName = new ComponentName(activityInfo.applicationInfo.packageName, activityInfo.name);
                        // FLAG_ACTIVITY_NEW_TASK is needed when the context is not an activity,
                        // for example an application context.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.setComponent(componentName);
                        context.startActivity(intent);
                        break;
                    }
                } else break;
            }
            // The method returns only after the store app was launched; otherwise the web fallback
            // below runs.
            if (foundPlayStore) return;

        } catch (Exception e) {

        }

        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
            context.startActivity(intent);
        } catch (Exception e) {

        }
    }

    public static void rateApp(Context context) {
        openPlayStore(context, context.getPackageName());
    }

    public static void notifyMediaScanner(Context context, String path) {
        try {
            Uri uri = Uri.parse("file://" + path);
            Intent scanFileIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            scanFileIntent.setData(uri);
            context.sendBroadcast(scanFileIntent);
        } catch (Exception e) {
            Logger.e("Error : " + e.getMessage());
        }
    }

    public static void showToast(Context context, String text, int length) {
        Toast toast = Toast.makeText(context, text, length);
        // The toast is placed 150 px below the top edge and centered horizontally.
        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 150);
        toast.show();
    }

    public static boolean isLongMedia(AdConfig config) {
        // The result is true only when the config is enabled and its count exceeds 3, so a count
        // of 3 gives false.
        return config.isEnabled() && config.getCount() > 3;
    }

    public static boolean isNightMode(Context context) {
        // The mask isolates the night bits of uiMode, so UI_MODE_NIGHT_NO and
        // UI_MODE_NIGHT_UNDEFINED both return false.
        int currentNightMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        if (currentNightMode == Configuration.UI_MODE_NIGHT_YES) {
            return true;
        }
        return false;
    }
}

/*
 * Checks whether the app can write to a folder and, for an SD card folder without write
 * permission, walks the user through granting document-tree access. checkFolderAccess stores the
 * callback and returns a status code; for an unwritable SD card folder it opens a dialog. The
 * dialog's positive button launches the system folder picker through the launcher registered in
 * the constructor. The picker result persists the URI permission, saves the URI and path, and
 * reports onGranted; the negative button reports onDenied. The callback is a single field, so the
 * latest checkFolderAccess call decides who is notified.
 */
package app.media;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import app.res.DrawableRes;
import app.res.IdRes;
import app.res.LayoutRes;
import app.res.StringResources;

import logging.Logger;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;

import java.io.File;

import com.google.android.material.color.MaterialColors;

import config.AdConfig;

public class SdCardAccessHelper {

    /**
     * Registered in the constructor because an Activity Result launcher must be registered before
     * the activity reaches STARTED, so the helper has to be created early.
     */
    private final ActivityResultLauncher<Intent> resultLauncher;
    private final AppCompatActivity activity;
    /**
     * Set only by checkFolderAccess; it stays null when showAccessRequest or requestTreeAccess is
     * called directly, and then grant and deny events go unreported.
     */
    private AccessCallback callback;

    public SdCardAccessHelper(AppCompatActivity activity) {
        this.activity = activity;
        this.resultLauncher = activity.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            onActivityResult(result);
        });
    }

    private void onNegativeClick(String folder, MaterialDialog dialog, DialogAction action) {
        if (callback != null) {
            callback.onDenied(folder);
        }
    }

    /**
     * A cancelled or non-OK picker result, or one without a URI, calls neither onGranted nor
     * onDenied, so callers may get no answer.
     */
    private void onActivityResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent data = result.getData();
            if (data != null) {
                Uri treeUri = data.getData();
                if (treeUri != null) {
                    int takeFlags = data.getFlags();
                    // Keeps only the read and write grant bits the picker returned;
                    // takePersistableUriPermission then keeps the tree access across restarts.
                    takeFlags &= (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    activity.getContentResolver().takePersistableUriPermission(treeUri, takeFlags);
                    String folderPath = FileUtils.getPathFromUri(treeUri, activity.getApplicationContext());
                    Logger.info("URI" + treeUri.toString() + "-URI_PATH" + folderPath);
                    new AdConfig(activity.getApplicationContext()).save(treeUri.toString(), folderPath);
                    Toast.makeText(activity.getApplicationContext(), activity.getString(StringResources.sd_card_access, folderPath), Toast.LENGTH_SHORT).show();
                    if (callback != null) {
                        // The callback gets the path resolved from the URI, not the URI string
                        // itself.
                        callback.onGranted(folderPath);
                    }
                }
            }
        }

    }

    // Highlights the part of the text between parentheses in the accent color and bold.
    private SpannableStringBuilder highlightText(String string) {
        try {
            // Falls back to black when the theme does not define colorAccent.
            int attrColor = MaterialColors.getColor(activity, android.R.attr.colorAccent, Color.BLACK);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(attrColor);
            StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
            SpannableStringBuilder spannableString = new SpannableStringBuilder(string);
            // For example, "Allow (SD card) access" gives start 7 and end 14, covering "SD card".
            // If there are no parentheses, the end is -1, setSpan throws, and the catch returns
            // the plain text.
            spannableString.setSpan(colorSpan, string.indexOf("(") + 1, string.indexOf(")"), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            spannableString.setSpan(boldSpan, string.indexOf("(") + 1, string.indexOf(")"), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            return spannableString;
        } catch (Exception e) {
            Logger.logWarning(e);
            return new SpannableStringBuilder(string);
        }
    }

    /**
     * Returns 1 when the folder is writable and 2 when the access dialog was shown, with the
     * outcome arriving later through the callback. It returns 0 otherwise. The callback is stored
     * even on paths that never call it.
     */
    public int checkFolderAccess(File folder, AccessCallback callback) {
        this.callback = callback;
        Logger.info("folder: " + folder.getAbsolutePath());
        FileUtils.ensureFolder(folder, activity.getApplicationContext());
        if (FileUtils.isSdCardPath(folder, activity.getApplicationContext())) {
            if (folder.exists() && folder.isDirectory()) {
                if (!FileUtils.hasWritePermission(folder, activity.getApplicationContext())) {
                    showAccessRequest(folder.getAbsolutePath());
                    return 2;
                } else {
                    return 1;
                }
            } else {
                // An SD card path that does not exist or is not a directory gives 0 without
                // showing any dialog.
                return 0;
            }
        } else {
            // For folders not on the SD card, writability is probed through a file named DummyFile
            // inside the folder; no dialog is shown.
            File mediaFile = new File(folder, "DummyFile");
            if (FileUtils.canWriteTo(mediaFile)) {
                return 1;
            } else {
                return 0;
            }
        }
    }

    public void showAccessRequest(String folder) {
        String message = null;
        // The older message puts the volume name in parentheses, which highlightText then colors
        // and bolds. The API 26+ text comes from a formatted string resource holding the absolute
        // path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            message = activity.getString(StringResources.needsaccesssummary2, new File(folder).getAbsolutePath());
        } else {
            message = activity.getString(StringResources.needsaccesssummary) + " (" + FileUtils.getVolumeName(new File(folder), activity) + ") " + activity.getString(StringResources.needsaccesssummary1);
        }
        showAccessDialog(folder, activity.getString(StringResources.needsaccess), message);
    }

    public void showAccessDialog(String folder, String title, String message) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(activity).theme(AppUtils.isNightMode(activity.getApplicationContext()) ? Theme.DARK : Theme.LIGHT);
        builder.title(title);
        LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(LayoutRes.lexadrawer, null);
        builder.customView(view, true);
        TextView desc = view.findViewById(IdRes.description);

        // Both branches set the same highlighted text; only the illustration icon differs by API
        // level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            desc.setText(highlightText(message));
            ImageView icon = view.findViewById(IdRes.icon);
            icon.setImageResource(DrawableRes.operate_write);
        } else {
            desc.setText(highlightText(message));
            ImageView icon = view.findViewById(IdRes.icon);
            icon.setImageResource(DrawableRes.sd_operate_step);
        }
        builder.positiveText(StringResources.open);
        builder.negativeText(StringResources.cancel);
        // Not cancelable, so the dialog can only be closed through its two buttons, each routed to
        // a handler below.
        builder.cancelable(false);
        builder.onPositive((materialDialog, dialogAction) -> onPositiveClick(folder, materialDialog, dialogAction));
        builder.onNegative((materialDialog, dialogAction) -> onNegativeClick(folder, materialDialog, dialogAction));
        MaterialDialog dialog = builder.build();
        // A failure to show the dialog is only logged; no callback fires in that case.
        try {
            dialog.show();
        } catch (Exception e) {
            Logger.logWarning(e);
        }
    }

    public void requestTreeAccess(String folder) {
        try {
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // On API 26+ the picker is asked to start at the folder's document URI.
                intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, FileUtils.getDocumentUri(activity.getApplicationContext(), new File(folder)));
            }
            resultLauncher.launch(intent);
        } catch (Exception e) {
            Logger.logWarning(e);
            // Any failure to launch the picker is logged and a toast is shown; the callback is not
            // told.
            Toast.makeText(activity, StringResources.turn_on_document, Toast.LENGTH_LONG).show();
        }
    }

    private void onPositiveClick(String folder, MaterialDialog dialog, DialogAction action) {
        requestTreeAccess(folder);
    }


    /**
     * onGranted gets the path resolved from the granted URI; onDenied gets the folder string that
     * was shown in the dialog.
     */
    public interface AccessCallback {
        void onGranted(String folder);

        void onDenied(String folder);
    }


}

package app.media;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import app.res.StringResources;

import logging.Logger;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.util.List;
import java.util.Locale;

import kotlin.text.StringsKt;

public final class VideoIntents {
    /**
     * Stateless singleton; the private constructor makes INSTANCE the only instance.
     */
    public static final VideoIntents INSTANCE = new VideoIntents();

    private VideoIntents() {
    }

    /**
     * resolveName may be null, which skips package pinning; filepath must not be null.
     */
    public final Intent createDocumentIntent(Context context, String filepath, String resolveName) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(filepath, "video");
        Uri uri;
        Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        File file = new File(filepath);
        MimeTypeMap singleton = MimeTypeMap.getSingleton();
        String mime = singleton.getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(filepath));
        if (mime == null) {
            mime = "video/*";
        }
        // On API 30+ a file the app cannot reach directly is exposed through FileUtils.getUri, also
        // as the stream. If that throws, a toast is shown and the intent is still returned, but
        // with no data or stream.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !FileUtils.isDirectlyAccessible(file)) {
            try {
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(FileUtils.getUri(context, file), mime);
            } catch (IllegalArgumentException error) {
                Toast.makeText(context, StringResources.please_install_file_manager, Toast.LENGTH_LONG).show();
                Logger.instance.logError(error);
            }
            // The URI is read back from the intent, so it is null when getUri threw, and
            // EXTRA_STREAM then carries null.
            uri = intent.getData();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                // setFlags replaces any existing flags and grants the receiving app read access to
                // the content URI.
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // The authority must match a provider declared by the app; getUriForFile throws
                // IllegalArgumentException for a file outside the provider's configured paths.
                uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
                intent.setDataAndType(uri, mime);
            } catch (IllegalArgumentException e2) {
                Toast.makeText(context, StringResources.please_install_file_manager, Toast.LENGTH_LONG).show();
                Logger.instance.logError(e2);
                // Unlike the API 30+ branch, a FileProvider failure aborts with null.
                return null;
            }
        } else {
            // Below API 24 a plain file URI is used and no grant flag is set.
            uri = Uri.fromFile(file);
            intent.setDataAndType(uri, mime);
        }
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        if (resolveName != null) {
            PackageManager packageManager = context.getPackageManager();
            List<ResolveInfo> resolveInfoList = packageManager.queryIntentActivities(intent, 0);
            Intrinsics.checkNotNullExpressionValue(resolveInfoList, "context.packageManager.q…tentActivities(intent, 0)");
            for (ResolveInfo resolveInfo : resolveInfoList) {
                String findPkgName = resolveInfo.activityInfo.packageName;
                Intrinsics.checkNotNullExpressionValue(findPkgName, "info.activityInfo.packageName");
                Locale locale = Locale.getDefault();
                Intrinsics.checkNotNullExpressionValue(locale, "getDefault()");
                String lowerCase = findPkgName.toLowerCase(locale);
                Intrinsics.checkNotNullExpressionValue(lowerCase, "this as java.lang.String).toLowerCase(locale)");
                // The package name is lowercased but resolveName is not, so resolveName must be
                // lowercase to match. Every match overwrites the package, so the last matching
                // activity wins; with no match the intent stays unpinned.
                if (StringsKt.contains(lowerCase, resolveName, false)) {
                    intent.setPackage(resolveInfo.activityInfo.packageName);
                }
            }
        }
        return intent;
    }

    /**
     * Same resolution and package pinning as createDocumentIntent, but for ACTION_SEND, without
     * CATEGORY_OPENABLE, and with the not-supported toast on failure.
     */
    public final Intent createSendIntent(Context context, String filepath, String resolveName) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(filepath, "video");
        Uri uri;
        Intent intent = new Intent(Intent.ACTION_SEND);
        File file = new File(filepath);
        MimeTypeMap singleton = MimeTypeMap.getSingleton();
        String mime = singleton.getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(filepath));
        if (mime == null) {
            mime = "video/*";
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !FileUtils.isDirectlyAccessible(file)) {
            try {
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(FileUtils.getUri(context, file), mime);
            } catch (IllegalArgumentException error) {
                Toast.makeText(context, StringResources.do_not_support_to_play, Toast.LENGTH_LONG).show();
                Logger.instance.logError(error);
            }
            // As in the document intent, a failed getUri leaves data and EXTRA_STREAM null while
            // the intent is still returned.
            uri = intent.getData();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
                intent.setDataAndType(uri, mime);
            } catch (IllegalArgumentException e2) {
                Toast.makeText(context, StringResources.do_not_support_to_play, Toast.LENGTH_LONG).show();
                Logger.instance.logError(e2);
                // A FileProvider failure aborts with null, so callers must handle a null intent.
                return null;
            }
        } else {
            uri = Uri.fromFile(file);
            intent.setDataAndType(uri, mime);
        }
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        if (resolveName != null) {
            PackageManager packageManager = context.getPackageManager();
            List<ResolveInfo> resolveInfoList = packageManager.queryIntentActivities(intent, 0);
            Intrinsics.checkNotNullExpressionValue(resolveInfoList, "context.packageManager.q…tentActivities(intent, 0)");
            for (ResolveInfo resolveInfo : resolveInfoList) {
                String findPkgName = resolveInfo.activityInfo.packageName;
                Intrinsics.checkNotNullExpressionValue(findPkgName, "info.activityInfo.packageName");
                Locale locale = Locale.getDefault();
                Intrinsics.checkNotNullExpressionValue(locale, "getDefault()");
                String lowerCase = findPkgName.toLowerCase(locale);
                Intrinsics.checkNotNullExpressionValue(lowerCase, "this as java.lang.String).toLowerCase(locale)");
                if (StringsKt.contains(lowerCase, resolveName, false)) {
                    intent.setPackage(resolveInfo.activityInfo.packageName);
                }
            }
        }
        return intent;
    }

    /**
     * Builds a view intent with the same URI choice but no EXTRA_STREAM and no package pinning.
     * Any other exception is caught by the outer handler, which shows the install-a-player toast
     * and returns null.
     */
    public final Intent createViewIntent(Context context, String filepath) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(filepath, "filePath");
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            File file = new File(filepath);
            MimeTypeMap singleton = MimeTypeMap.getSingleton();
            String mimeType = singleton.getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(filepath));
            if (mimeType == null) {
                mimeType = "video/*";
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !FileUtils.isDirectlyAccessible(file)) {
                try {
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setDataAndType(FileUtils.getUri(context, file), mimeType);
                } catch (IllegalArgumentException error) {
                    Toast.makeText(context, StringResources.do_not_support_to_play, Toast.LENGTH_LONG).show();
                    Logger.instance.logError(error);
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                try {
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file), mimeType);
                } catch (IllegalArgumentException e2) {
                    Toast.makeText(context, StringResources.do_not_support_to_play, Toast.LENGTH_LONG).show();
                    Logger.instance.logError(e2);
                    return null;
                }
            } else {
                // Below API 24 the raw file URI is set with no grant flag.
                intent.setDataAndType(Uri.fromFile(file), mimeType);
            }
            return intent;
        } catch (Exception e) {

            // Logged with the class name and the "play" tag to mark where the failure came from.
            Logger.instance.logErrorWithTag(e, VideoIntents.class.getSimpleName(), "play");
            Toast.makeText(context, StringResources.please_install_media_player, Toast.LENGTH_LONG).show();

            return null;
        }
    }
}

package app.media;

import android.content.Context;
import android.content.UriPermission;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;

import config.AdConfig;
import logging.Logger;

/**
 * Files of the app, on the device's own storage or on an SD card. SD-card volumes are the
 * non-internal ones StorageVolumes finds; a folder there is written through the document tree the
 * user granted (saved by AdConfig.save(treeUri, path)) when plain file access is refused.
 */
public abstract class FileUtils {
    private static final String EXTERNAL_STORAGE_AUTHORITY = "com.android.externalstorage.documents";

    /** The file's folder exists (or could be made) and the app may write in it by path, as ffmpeg does. */
    public static boolean isLocalFile(File file) {
        File folder = file.getAbsoluteFile().getParentFile();
        return folder != null && (folder.isDirectory() || folder.mkdirs()) && folder.canWrite();
    }

    /** The file (or, while it does not exist, its folder) is readable and writable by path. */
    public static boolean isDirectlyAccessible(File file) {
        if (file.exists()) {
            return file.canRead() && file.canWrite();
        }
        File folder = file.getAbsoluteFile().getParentFile();
        return folder != null && folder.canWrite();
    }

    public static boolean canRead(File file) {
        return file.isFile() && file.canRead();
    }

    /** Probes by creating file (and removing it again unless it was there before). */
    public static boolean canWriteTo(File file) {
        try {
            if (file.exists()) {
                return file.canWrite();
            }
            boolean created = file.createNewFile();
            file.delete();
            return created;
        } catch (IOException | SecurityException e) {
            return false;
        }
    }

    /** Deletes by path, or else through the granted document tree. */
    public static boolean delete(File file, Context context) {
        if (file.delete()) {
            return true;
        }
        try {
            return file.exists() && DocumentsContract.deleteDocument(context.getContentResolver(), getUri(context, file));
        } catch (Exception e) {
            Logger.logWarning(e);
            return false;
        }
    }

    /** Makes the folder by path or, on an SD card, through the granted document tree. */
    public static void ensureFolder(File folder, Context context) {
        if (folder.isDirectory() || folder.mkdirs()) {
            return;
        }
        File parent = folder.getParentFile();
        if (parent == null || !isSdCardPath(folder, context)) {
            return;
        }
        ensureFolder(parent, context);
        try {
            DocumentsContract.createDocument(context.getContentResolver(), getUri(context, parent),
                    DocumentsContract.Document.MIME_TYPE_DIR, folder.getName());
        } catch (Exception e) {
            Logger.logWarning(e);
        }
    }

    /** The path lies on a volume other than the device's own storage. */
    public static boolean isSdCardPath(File path, Context context) {
        return sdCardRoot(path, context) != null;
    }

    /** The user granted write access to a document tree holding folder, and the grant still holds. */
    public static boolean hasWritePermission(File folder, Context context) {
        AdConfig config = new AdConfig(context);
        if (!grantCovers(config, folder.getAbsolutePath())) {
            return false;
        }
        for (UriPermission permission : context.getContentResolver().getPersistedUriPermissions()) {
            if (permission.getUri().toString().equals(config.getTreeUri()) && permission.isWritePermission()) {
                return true;
            }
        }
        return false;
    }

    /** The folder a tree Uri of the external-storage provider stands for ("primary:Movies" -> /storage/emulated/0/Movies). */
    public static String getPathFromUri(Uri treeUri, Context context) {
        String[] id = DocumentsContract.getTreeDocumentId(treeUri).split(":", 2);
        String root = null;
        if ("primary".equalsIgnoreCase(id[0])) {
            root = Environment.getExternalStorageDirectory().getAbsolutePath();
        } else {
            for (Object volume : StorageVolumes.getVolumes(context)) {
                String path = ((StorageVolumes.Volume) volume).path;
                if (new File(path).getName().equals(id[0])) {
                    root = path;
                }
            }
            if (root == null) {
                root = "/storage/" + id[0];
            }
        }
        return id.length < 2 || id[1].isEmpty() ? root : root + File.separator + id[1];
    }

    /** The file a picked or recorded video Uri stands for (a file Uri's path, else MediaStore's DATA column); null when unknown. */
    public static String getVideoPath(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Video.Media.DATA}, null, null, null)) {
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        } catch (RuntimeException e) {
            Logger.e(e);
            return null;
        }
    }

    /** The name of the volume the file is on (an SD card's volume id, such as 1234-5678). */
    public static String getVolumeName(File file, Context context) {
        String root = sdCardRoot(file, context);
        return root == null ? Environment.getExternalStorageDirectory().getName() : new File(root).getName();
    }

    /** The external-storage provider's document for file, to open the tree picker at. */
    public static Uri getDocumentUri(Context context, File file) {
        String root = sdCardRoot(file, context);
        String volumeId = root == null ? "primary" : new File(root).getName();
        if (root == null) {
            root = Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        return DocumentsContract.buildDocumentUri(EXTERNAL_STORAGE_AUTHORITY, volumeId + ":" + relative(file.getAbsolutePath(), root));
    }

    /** The document for file inside the granted tree; IllegalArgumentException when no grant covers it. */
    public static Uri getUri(Context context, File file) {
        AdConfig config = new AdConfig(context);
        String path = file.getAbsolutePath();
        if (!grantCovers(config, path)) {
            throw new IllegalArgumentException("No granted folder holds " + path);
        }
        Uri treeUri = Uri.parse(config.getTreeUri());
        String treeId = DocumentsContract.getTreeDocumentId(treeUri);
        String rest = relative(path, config.getTreePath());
        String documentId = rest.isEmpty() ? treeId : treeId.endsWith(":") ? treeId + rest : treeId + "/" + rest;
        return DocumentsContract.buildDocumentUriUsingTree(treeUri, documentId);
    }

    /** The root of the SD-card volume path lies on, or null. */
    private static String sdCardRoot(File path, Context context) {
        for (Object item : StorageVolumes.getVolumes(context)) {
            StorageVolumes.Volume volume = (StorageVolumes.Volume) item;
            if (!volume.internal && isUnder(path.getAbsolutePath(), volume.path)) {
                return volume.path;
            }
        }
        return null;
    }

    /** A document tree was granted and its folder holds path. */
    private static boolean grantCovers(AdConfig config, String path) {
        return config.getTreeUri() != null && isUnder(path, config.getTreePath());
    }

    private static boolean isUnder(String path, String root) {
        return root != null && (path.equals(root) || path.startsWith(root.endsWith("/") ? root : root + "/"));
    }

    private static String relative(String path, String root) {
        return path.length() <= root.length() ? "" : path.substring(root.length()).replaceAll("^/+", "");
    }
}

package app.media;

import android.app.Service;
import android.os.Build;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import app.res.StringResources;

import zb.a_2;
import zb.b_2;

/**
 * Storage permission checks for activities, fragments and services. Each returns true when the
 * b_2.a check fails.
 */
public final class StoragePermissions {
    public static final StoragePermissions INSTANCE = new StoragePermissions();

    private StoragePermissions() {
    }

    @a_2(1)
    public final boolean needPermissionStorage(AppCompatActivity appCompatActivity) {
        // From API 33 only the media permission for the content type is checked. Older releases
        // need both READ_ and WRITE_EXTERNAL_STORAGE.
        if (Build.VERSION.SDK_INT >= 33) {
            if (!b_2.a(appCompatActivity, "android.permission.READ_MEDIA_VIDEO")) {
                // Request code 1 is used by every variant, so a result handler cannot tell them
                // apart by code.
                b_2.e(appCompatActivity, appCompatActivity.getString(StringResources.rationale_storage), 1, "android.permission.READ_MEDIA_VIDEO");
                return true;
            }
            return false;
        } else if (b_2.a(appCompatActivity, "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")) {
            return false;
        } else {
            b_2.e(appCompatActivity, appCompatActivity.getString(StringResources.rationale_storage), 1, "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
            return true;
        }
    }

    @a_2(1)
    public final boolean needPermissionStorage(Service service) {
        if (Build.VERSION.SDK_INT >= 33) {
            return !b_2.a(service, "android.permission.READ_MEDIA_VIDEO");
        }
        return !b_2.a(service, "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
    }

    @a_2(1)
    public final boolean needPermissionStorage(Fragment fragment) {
        if (Build.VERSION.SDK_INT >= 33) {
            if (!b_2.a(fragment.U1(), "android.permission.READ_MEDIA_VIDEO")) {
                b_2.f(fragment, fragment.v0(StringResources.rationale_storage), 1, "android.permission.READ_MEDIA_VIDEO");
                return true;
            }
            return false;
        } else if (b_2.a(fragment.U1(), "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")) {
            return false;
        } else {
            b_2.f(fragment, fragment.v0(StringResources.rationale_storage), 1, "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
            return true;
        }
    }

    /**
     * Same rules as the video variant, with READ_MEDIA_IMAGES on API 33 and later.
     */
    @a_2(1)
    public final boolean needPermissionStorageImage(Fragment fragment) {
        if (Build.VERSION.SDK_INT >= 33) {
            if (!b_2.a(fragment.U1(), "android.permission.READ_MEDIA_IMAGES")) {
                b_2.f(fragment, fragment.v0(StringResources.rationale_storage), 1, "android.permission.READ_MEDIA_IMAGES");
                return true;
            }
            return false;
        } else if (b_2.a(fragment.U1(), "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")) {
            return false;
        } else {
            b_2.f(fragment, fragment.v0(StringResources.rationale_storage), 1, "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
            return true;
        }
    }

    /**
     * Same rules as the video variant, with READ_MEDIA_AUDIO on API 33 and later.
     */
    @a_2(1)
    public final boolean needPermissionStorageAudio(Fragment fragment) {
        if (Build.VERSION.SDK_INT >= 33) {
            if (!b_2.a(fragment.U1(), "android.permission.READ_MEDIA_AUDIO")) {
                b_2.f(fragment, fragment.v0(StringResources.rationale_storage), 1, "android.permission.READ_MEDIA_AUDIO");
                return true;
            }
            return false;
        } else if (b_2.a(fragment.U1(), "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")) {
            return false;
        } else {
            b_2.f(fragment, fragment.v0(StringResources.rationale_storage), 1, "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
            return true;
        }
    }
}

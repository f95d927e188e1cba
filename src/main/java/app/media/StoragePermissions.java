/*
 * Decides whether media read access is still missing and, for activities and fragments, asks for
 * it through EasyPermissions, using the shared storage rationale string and request code 1. On API
 * 33 (TIRAMISU) and above, each method checks only the single media permission for its content
 * kind: video, images or audio. Below that level, every method checks the legacy
 * READ_EXTERNAL_STORAGE and WRITE_EXTERNAL_STORAGE pair. The Service variant only reports, because
 * it starts no request. On older versions, all variants request the same pair, so one grant
 * satisfies every later check.
 */
package app.media;

import android.Manifest;
import android.app.Service;
import android.os.Build;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import app.res.StringResources;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Storage permission checks for activities, fragments and services. Each returns true when the
 * EasyPermissions.hasPermissions check fails.
 */
public final class StoragePermissions {
    /**
     * The constructor is private, so INSTANCE is the only instance. Callers reach the methods
     * through it.
     */
    public static final StoragePermissions INSTANCE = new StoragePermissions();

    private StoragePermissions() {
    }

    /**
     * A true result means the permission was absent and a system request has been started. The
     * grant arrives later through the activity's permission callback, so access is not yet
     * available when this method returns.
     */
    @AfterPermissionGranted(1)
    public final boolean needPermissionStorage(AppCompatActivity appCompatActivity) {
        // From API 33, broad storage permissions no longer grant media access. Only
        // READ_MEDIA_VIDEO is checked and requested here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (!EasyPermissions.hasPermissions(appCompatActivity, Manifest.permission.READ_MEDIA_VIDEO)) {
                EasyPermissions.requestPermissions(appCompatActivity, appCompatActivity.getString(StringResources.rationale_storage), 1, Manifest.permission.READ_MEDIA_VIDEO);
                return true;
            }
            return false;
        } else if (EasyPermissions.hasPermissions(appCompatActivity, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            return false;
        } else {
            EasyPermissions.requestPermissions(appCompatActivity, appCompatActivity.getString(StringResources.rationale_storage), 1, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            return true;
        }
    }

    /**
     * This variant never requests anything. It returns true when the permission is missing and
     * leaves any request to an activity or fragment.
     */
    @AfterPermissionGranted(1)
    public final boolean needPermissionStorage(Service service) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return !EasyPermissions.hasPermissions(service, Manifest.permission.READ_MEDIA_VIDEO);
        }
        return !EasyPermissions.hasPermissions(service, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * requireContext throws if the fragment is not attached, so call this only while the fragment
     * is attached. The request is made through the fragment, so the result is delivered to the
     * fragment rather than to its activity.
     */
    @AfterPermissionGranted(1)
    public final boolean needPermissionStorage(Fragment fragment) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (!EasyPermissions.hasPermissions(fragment.requireContext(), Manifest.permission.READ_MEDIA_VIDEO)) {
                EasyPermissions.requestPermissions(fragment, fragment.getString(StringResources.rationale_storage), 1, Manifest.permission.READ_MEDIA_VIDEO);
                return true;
            }
            return false;
        } else if (EasyPermissions.hasPermissions(fragment.requireContext(), Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            return false;
        } else {
            EasyPermissions.requestPermissions(fragment, fragment.getString(StringResources.rationale_storage), 1, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            return true;
        }
    }

    /**
     * This is the same flow as the fragment video check, but on API 33 and above it uses
     * READ_MEDIA_IMAGES, so a video grant alone still returns true here.
     */
    @AfterPermissionGranted(1)
    public final boolean needPermissionStorageImage(Fragment fragment) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (!EasyPermissions.hasPermissions(fragment.requireContext(), Manifest.permission.READ_MEDIA_IMAGES)) {
                EasyPermissions.requestPermissions(fragment, fragment.getString(StringResources.rationale_storage), 1, Manifest.permission.READ_MEDIA_IMAGES);
                return true;
            }
            return false;
        } else if (EasyPermissions.hasPermissions(fragment.requireContext(), Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            return false;
        } else {
            EasyPermissions.requestPermissions(fragment, fragment.getString(StringResources.rationale_storage), 1, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            return true;
        }
    }

    /**
     * This is the same flow again, using READ_MEDIA_AUDIO on API 33 and above. Below that level,
     * it shares the legacy pair with the other variants.
     */
    @AfterPermissionGranted(1)
    public final boolean needPermissionStorageAudio(Fragment fragment) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (!EasyPermissions.hasPermissions(fragment.requireContext(), Manifest.permission.READ_MEDIA_AUDIO)) {
                EasyPermissions.requestPermissions(fragment, fragment.getString(StringResources.rationale_storage), 1, Manifest.permission.READ_MEDIA_AUDIO);
                return true;
            }
            return false;
        } else if (EasyPermissions.hasPermissions(fragment.requireContext(), Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            return false;
        } else {
            EasyPermissions.requestPermissions(fragment, fragment.getString(StringResources.rationale_storage), 1, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            return true;
        }
    }
}

package app.media;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StoragePermissionsTest {

    private FragmentActivity activity;
    private final Fragment fragment = new Fragment();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "f").commitNow();
    }

    @Test
    public void missingVideoPermissionIsRequested() {
        assertTrue(StoragePermissions.INSTANCE.needPermissionStorage(fragment));
        assertArrayEquals(new String[]{Manifest.permission.READ_MEDIA_VIDEO},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void grantedVideoPermissionNeedsNothing() {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO);
        assertFalse(StoragePermissions.INSTANCE.needPermissionStorage(fragment));
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }
}

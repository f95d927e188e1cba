package app.res;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {

    @Test
    public void resourceBuildKeepsTheCodesIds() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("Video Cutter", context.getString(StringResources.app_name));
    }
}

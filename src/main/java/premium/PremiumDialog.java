/*
 * Starts the premium purchase activity from the given activity. The class only holds this static
 * helper and cannot be instantiated.
 */
package premium;

import android.app.Activity;
import android.content.Intent;

import com.jalrito.advertisement.helper.StartLikeProActivity;

/** Opens the premium purchase screen. */
public final class PremiumDialog {

    private PremiumDialog() {
    }

    public static void show(Activity activity) {
        activity.startActivity(new Intent(activity, StartLikeProActivity.class));
    }
}

/*
 * Holds a static helper that tints an image button to match the current theme's control colour.
 */
package ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.TypedValue;
import android.widget.ImageButton;

import androidx.core.widget.ImageViewCompat;

public final class ViewUtils {

    private ViewUtils() {
    }

    /** Tints an icon button's image with the theme's colour for controls (colorControlNormal). */
    public static void setUpButton(Context context, ImageButton button) {
        TypedValue value = new TypedValue();
        // If the theme does not define the attribute, the button keeps its current tint.
        if (context.getTheme().resolveAttribute(androidx.appcompat.R.attr.colorControlNormal, value, true)) {
            // resourceId is nonzero when the attribute points to a colour resource, which getColor
            // resolves; otherwise data already holds the colour value.
            int color = value.resourceId != 0 ? context.getColor(value.resourceId) : value.data;
            ImageViewCompat.setImageTintList(button, ColorStateList.valueOf(color));
        }
    }
}

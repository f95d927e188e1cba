package theme;

import android.content.Context;
import android.view.ContextThemeWrapper;

import com.google.android.material.color.MaterialColors;

import app.res.StyleResources;

/**
 * Holds the app's theme and the colours read from it.
 */
public final class ThemeManager {

    private static ThemeManager instance;

    private final Context context;

    private ThemeManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized ThemeManager getInstance(Context context) {
        if (instance == null) {
            instance = new ThemeManager(context);
        }
        return instance;
    }

    /** Applies the app theme to the given context. */
    public void init(Context base) {
        base.setTheme(getThemeResId());
    }

    public int getThemeResId() {
        return StyleResources.AppTheme;
    }

    /** The theme's colorPrimary. */
    public int getPrimaryColor() {
        return MaterialColors.getColor(new ContextThemeWrapper(context, getThemeResId()), androidx.appcompat.R.attr.colorPrimary, 0);
    }
}

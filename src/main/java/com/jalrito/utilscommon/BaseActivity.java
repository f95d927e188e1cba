package com.jalrito.utilscommon;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.res.IdRes;
import config.AdConfig;
import theme.ThemeManager;

/**
 * Base of the app's screens: the app theme, the settings, the toolbar and a close handler.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected AdConfig adConfig;
    protected Toolbar toolbar;
    protected ThemeManager colorScheme;
    protected final CloseHandler closeHandler = new CloseHandler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        colorScheme = ThemeManager.getInstance(this);
        setTheme(colorScheme.getThemeResId());
        adConfig = new AdConfig(this);
        super.onCreate(savedInstanceState);
    }

    /** Finds the toolbar of the layout and makes it the support action bar with the given title. */
    protected void setupToolbar(String title) {
        toolbar = findViewById(IdRes.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
        setScreenTitle(title);
    }

    protected void setScreenTitle(String title) {
        setTitle(title);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
        }
    }

    /** Closes the screen. */
    public final class CloseHandler {
        public void close() {
            finish();
        }
    }
}

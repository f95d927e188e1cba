package com.jalrito.videocutter;

import android.os.Bundle;
import android.view.View;

import com.jalrito.utilscommon.BaseActivity;

import app.res.IdRes;
import app.res.LayoutRes;
import app.res.StringResources;
import app.res.VideoEditFragment;

/** Hosts the edit screen's fragment under a toolbar; fragments show their snackbars on {@link #coordinator}. */
public class EditVideoActivity extends BaseActivity {

    public View coordinator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_edit_video);
        coordinator = findViewById(IdRes.coordinator);
        setupToolbar(getString(StringResources.app_name));
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(IdRes.content_frame, new VideoEditFragment()).commit();
        }
    }
}

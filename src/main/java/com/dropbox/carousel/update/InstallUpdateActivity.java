package com.dropbox.carousel.update;

import android.annotation.TargetApi;
import android.os.Bundle;

import com.dropbox.android_util.activity.base.ActivityCounter;
import app.util.SdkVersion;
import com.dropbox.carousel.base.CarouselBaseActivity;

/**
 * An activity used to display a forced or optional "update app" dialog.
 *
 */
public class InstallUpdateActivity extends CarouselBaseActivity {
    @TargetApi(11)
    private boolean applyHoloTheme() {
        // The Holo theme exists from API 11, and is used only when another counted activity is
        // running.
        if (ActivityCounter.getActivityCount() > 0 && SdkVersion.isSdkAtLeast(11)) {
            // Other activities are running: use the light Holo theme
            setTheme(android.R.style.Theme_Holo_Light);
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate so it applies to the window. The result
        // tells the dialog not to wrap its context again.
        boolean applied = applyHoloTheme();

        super.onCreate(savedInstanceState);
        UpdateDialogFrag.newInstance(
                getIntent().getBooleanExtra("EXTRA_FORCE_UPDATE", false),
                applied)
            .showTagged(getSupportFragmentManager());
    }
}

package com.dropbox.carousel.onboarding;

import android.view.View;
import android.widget.Button;

import com.dropbox.carousel.R;

/**
 * The backup page's choices: photos only, photos and videos, or no backup. When the core app
 * already has a camera upload setting, one more button keeps that setting.
 */
class BackupOptionsController {

    BackupOptionsController(View root, OnboardingPageFragment page) {
        View options = root.findViewById(R.id.backup_options);
        options.setVisibility(View.VISIBLE);
        root.findViewById(R.id.backup_photos_only).setOnClickListener(
                new PhotosOnlyClickListener(this, page, false));
        root.findViewById(R.id.backup_photos_and_videos).setOnClickListener(
                new PhotosAndVideosClickListener(this, page, false));
        root.findViewById(R.id.backup_none).setOnClickListener(
                new NoBackupClickListener(this, page, false));

        // Offered only when the core app holds one of the three settings (an unset one reads "").
        String coreAppSetting = page.getBackupSetting();
        Button coreApp = (Button) root.findViewById(R.id.backup_core_app_setting);
        if ("photos_only".equals(coreAppSetting) || "photos_and_videos".equals(coreAppSetting)
                || "no_backup".equals(coreAppSetting)) {
            coreApp.setVisibility(View.VISIBLE);
            coreApp.setOnClickListener(
                    new BackupChoiceClickListener(this, page, coreAppSetting, true));
        }
    }
}

package com.dropbox.carousel.onboarding;

import android.view.View;

import com.dropbox.carousel.R;

/**
 * The pages of the paged intro tour, in the order SimpleIntroTourActivity lists them. The last,
 * BACKUP, asks whether to back up; leaving it without backing up asks for a confirmation first.
 */
public enum TourPage {
    GALLERY(R.string.intro_tour_gallery_title, R.drawable.onboarding_uses_dropbox),
    SEND(R.string.intro_tour_send_title, R.drawable.onboarding_cross_platform),
    PRIVATE(R.string.intro_tour_private_title, R.drawable.tour_photo_placeholder),
    CHARM(R.string.onboarding_charm_title, R.drawable.onboarding_charm),
    BACKUP(R.string.onboarding_backup_title, R.drawable.onboarding_backup) {
        @Override
        void bind(View content, SimpleIntroTourFragment fragment) {
            content.findViewById(R.id.backup_options).setVisibility(View.VISIBLE);
            content.findViewById(R.id.backup_photos_only).setVisibility(View.GONE);
            content.findViewById(R.id.backup_photos_and_videos).setOnClickListener(
                    new TourBackupClickListener(fragment, true));
            content.findViewById(R.id.backup_none).setOnClickListener(
                    new TourBackupClickListener(fragment, false));
        }
    };

    private final int titleRes;
    private final int imageRes;

    TourPage(int titleRes, int imageRes) {
        this.titleRes = titleRes;
        this.imageRes = imageRes;
    }

    public int getTitleRes() {
        return titleRes;
    }

    public int getImageRes() {
        return imageRes;
    }

    /** Binds what a page shows beyond its title and image; most pages show only those. */
    void bind(View content, SimpleIntroTourFragment fragment) {
    }
}

package com.dropbox.carousel.onboarding;

import android.view.View;

import com.dropbox.carousel.R;

/**
 * The pages of the first-run tour, in the order MainActivity lists them. Each page has a title,
 * a subtitle and an image; bindPage adds what a page shows beyond those.
 */
public enum OnboardingPage {
    USES_DROPBOX(R.string.onboarding_uses_dropbox_title, R.string.onboarding_uses_dropbox_subtitle,
            R.drawable.onboarding_uses_dropbox) {
        @Override
        public void bindPage(View root, OnboardingPageFragment page) {
            new OnboardingCallbacks(root, page);
        }
    },
    CROSS_PLATFORM(R.string.onboarding_cross_platform_title,
            R.string.onboarding_cross_platform_subtitle, R.drawable.onboarding_cross_platform),
    CHARM(R.string.onboarding_charm_title, R.string.onboarding_charm_subtitle,
            R.drawable.onboarding_charm) {
        @Override
        public void bindPage(View root, OnboardingPageFragment page) {
            new ConsentController(root, page);
        }
    },
    BACKUP(R.string.onboarding_backup_title, R.string.onboarding_backup_subtitle,
            R.drawable.onboarding_backup) {
        @Override
        public void bindPage(View root, OnboardingPageFragment page) {
            new BackupOptionsController(root, page);
        }
    };

    private final int title;
    private final int subtitle;
    private final int imageResId;

    OnboardingPage(int title, int subtitle, int imageResId) {
        this.title = title;
        this.subtitle = subtitle;
        this.imageResId = imageResId;
    }

    public int getTitle() {
        return title;
    }

    public int getSubtitle() {
        return subtitle;
    }

    public int getImageResId() {
        return imageResId;
    }

    /**
     * Binds the page's own views once the title, subtitle and image are set. Plain pages show
     * only those.
     */
    public void bindPage(View root, OnboardingPageFragment page) {
    }
}

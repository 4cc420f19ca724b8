package com.dropbox.carousel.onboarding;

import dalnoria.shared.analytics.TourViewEvent;

/**
 * Logs that a page of the paged intro tour was shown.
 */
class TourPageAnalytics {
    TourPageAnalytics(SimpleIntroTourFragment fragment) {
        new TourViewEvent(fragment.getSyncContext()).log();
    }
}

/*
 * Supplies the four save-control views to SaveStateAnimator and stores the save start and finish
 * times, which are null when unset.
 */
package com.dropbox.carousel.widget;

import android.view.View;

public interface SaveButtonHost {
    View getKeepButton();
    View getSaving();
    View getSaved();
    View getViewInTimeline();

    Long getSaveStartedTime();
    Long getSaveFinishedTime();

    void setSaveStartedTime(Long time);
    void setSaveFinishedTime(Long time);
}

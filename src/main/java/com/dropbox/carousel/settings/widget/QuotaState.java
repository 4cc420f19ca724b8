/*
 * Lists three quota states, from NORMAL through CLOSE_TO_QUOTA to OVER_QUOTA.
 */
package com.dropbox.carousel.settings.widget;

public enum QuotaState {
    NORMAL,
    CLOSE_TO_QUOTA,
    OVER_QUOTA
}

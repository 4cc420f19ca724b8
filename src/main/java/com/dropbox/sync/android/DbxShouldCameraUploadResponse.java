/*
 * Immutable record of a boolean decision plus the text used to present it: grid status title and
 * subtitle, settings banner title, status bar text, alert title, body and cancel label, and a list
 * of alert actions. Every value is fixed in the constructor and exposed by a getter, and toString
 * prints each field in order. There is no equals or hashCode, so two responses with identical
 * contents are still distinct keys.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

/**
 * Indicates whether the current user should have camera uploads allowed or not,
 * and how to inform them about it.
 */
@JniGen public final class DbxShouldCameraUploadResponse {


    /** Whether CU is allowed. */
    final boolean mShouldCameraUpload;

    /** Title to show in the grid view status bar. */
    final String mGridViewStatusTitle;

    /** Subtitle to show in the grid view status bar. */
    final String mGridViewStatusSubtitle;

    /** Title of the settings banner. */
    final String mSettingsBannerTitle;

    /** Text of the grid status bar. */
    final String mGsbText;

    /** Title of alert. */
    final String mAlertTitle;

    /** Body of alert. */
    final String mAlertBody;

    /** Title of alert's cancel action. */
    final String mCancelButtonTitle;

    /** Actions to show on alert (if any). */
    final java.util.ArrayList mAlertActions;

    /**
     * All nine values are positional, and seven are Strings, so swapping two of them still
     * compiles; match the parameter order exactly.
     */
    public DbxShouldCameraUploadResponse(boolean shouldCameraUpload,
                                         String gridViewStatusTitle,
                                         String gridViewStatusSubtitle,
                                         String settingsBannerTitle,
                                         String gsbText,
                                         String alertTitle,
                                         String alertBody,
                                         String cancelButtonTitle,
                                         java.util.ArrayList alertActions) {
        mShouldCameraUpload = shouldCameraUpload;
        mGridViewStatusTitle = gridViewStatusTitle;
        mGridViewStatusSubtitle = gridViewStatusSubtitle;
        mSettingsBannerTitle = settingsBannerTitle;
        mGsbText = gsbText;
        mAlertTitle = alertTitle;
        mAlertBody = alertBody;
        mCancelButtonTitle = cancelButtonTitle;
        // The list reference is stored as given, not copied, so later changes the caller makes to
        // that list show through getAlertActions and toString; final fixes only the reference.
        mAlertActions = alertActions;
    }

    public boolean getShouldCameraUpload() {
        return mShouldCameraUpload;
    }

    public String getGridViewStatusTitle() {
        return mGridViewStatusTitle;
    }

    public String getGridViewStatusSubtitle() {
        return mGridViewStatusSubtitle;
    }

    public String getSettingsBannerTitle() {
        return mSettingsBannerTitle;
    }

    public String getGsbText() {
        return mGsbText;
    }

    public String getAlertTitle() {
        return mAlertTitle;
    }

    public String getAlertBody() {
        return mAlertBody;
    }

    public String getCancelButtonTitle() {
        return mCancelButtonTitle;
    }

    /**
     * Returns a raw ArrayList, so elements come back as Object and callers must cast; it hands out
     * the stored list itself, so changes made through it are seen by every holder.
     */
    public java.util.ArrayList getAlertActions() {
        return mAlertActions;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("DbxShouldCameraUploadResponse");
        {
            sb.append('{');
            sb.append("mShouldCameraUpload=");
            sb.append(mShouldCameraUpload);
            sb.append(',');
            sb.append("mGridViewStatusTitle=");
            sb.append(mGridViewStatusTitle);
            sb.append(',');
            sb.append("mGridViewStatusSubtitle=");
            sb.append(mGridViewStatusSubtitle);
            sb.append(',');
            sb.append("mSettingsBannerTitle=");
            sb.append(mSettingsBannerTitle);
            sb.append(',');
            sb.append("mGsbText=");
            sb.append(mGsbText);
            sb.append(',');
            sb.append("mAlertTitle=");
            sb.append(mAlertTitle);
            sb.append(',');
            sb.append("mAlertBody=");
            sb.append(mAlertBody);
            sb.append(',');
            sb.append("mCancelButtonTitle=");
            sb.append(mCancelButtonTitle);
            sb.append(',');
            sb.append("mAlertActions=");
            // The list renders with ArrayList's own toString as [a, b], using each element's
            // toString; an empty list prints [] and a null one prints null.
            sb.append(mAlertActions);
            sb.append('}');
        }
        return sb.toString();
    }

}

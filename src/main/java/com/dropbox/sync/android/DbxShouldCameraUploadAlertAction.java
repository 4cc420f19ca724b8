/*
 * Immutable pair of a button title string and an action URL string, set once and read through
 * getters. There is no equals or hashCode, so two instances with the same strings are still
 * different objects.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

/** An alert action. */
@JniGen public final class DbxShouldCameraUploadAlertAction {

    /** Title of button. */
    final String mButtonTitle;

    /** Action for button. */
    final String mActionUrl;

    /**
     * Both strings are stored unchecked, and toString prints null for a missing one.
     */
    public DbxShouldCameraUploadAlertAction(String buttonTitle,
                                            String actionUrl) {
        mButtonTitle = buttonTitle;
        mActionUrl = actionUrl;
    }

    public String getButtonTitle() {
        return mButtonTitle;
    }

    public String getActionUrl() {
        return mActionUrl;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("DbxShouldCameraUploadAlertAction");
        {
            sb.append('{');
            sb.append("mButtonTitle=");
            sb.append(mButtonTitle);
            sb.append(',');
            sb.append("mActionUrl=");
            sb.append(mActionUrl);
            sb.append('}');
        }
        return sb.toString();
    }

}

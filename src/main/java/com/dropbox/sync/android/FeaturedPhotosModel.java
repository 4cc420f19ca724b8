/*
 * Abstract API for the featured-photos model: two snapshot getters, listener registration and
 * removal, notification preferences, and a per-feature shown state. FeaturedPhotosModel$CppProxy
 * implements it by forwarding each call to native code.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

@JniGen
public abstract class FeaturedPhotosModel {
    public abstract void setNotificationsManuallyChanged(boolean manuallyChanged);

    public abstract FeaturedPhotosSnapshot getLatestSnapshot();

    public abstract FeaturedPhotosEventsSnapshot getLatestEventsSnapshot() throws DbxException;

    public abstract void registerFeaturedPhotosListener(ModelListener listener);

    public abstract void unregisterFeaturedPhotosListener(ModelListener listener);

    public abstract boolean getNotificationsEnabledPref() throws DbxException;

    public abstract void setNotificationsEnabledPref(boolean enabled) throws DbxException;

    public abstract void markNotificationShownForFeatureId(String featureId);

    public abstract boolean didShowNotificationForFeatureId(String featureId);

    public abstract boolean getNotificationsManuallyChanged();
}

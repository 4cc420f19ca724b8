package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

/**
 * FlashbackModel$CppProxy implements this API by forwarding each call to a native object.
 */
@JniGen
public abstract class FlashbackModel {
	/**
	 * Returns latest flashbacks snapshot.
	 */
	public abstract FlashbackEventsSnapshot getLatestEventsSnapshot();

	/**
	 * Returns the events snapshot for the given flashback.
	 */
	public abstract FlashbackEventsSnapshot getEventsSnapshotForFlashback(String flashbackId);

	/**
	 * Registers a listener to be called each time the flashback changes.
	 */
	public abstract void registerFlashbackListener(String flashbackId, ModelListener l);

	/**
	 * Takes no flashbackId, so the listener object alone identifies the registration to remove.
	 */
	public abstract void unregisterFlashbackListener(ModelListener l);

	/**
	 * Whether the user has enabled flashback notifications.
	 */
	public abstract boolean getNotificationsEnabledPref();

	public abstract void setNotificationsEnabledPref(boolean isEnabled);

	public abstract void markNotificationShownForFlashbackId(String flashbackId);

	/**
	 * Pairs with markNotificationShownForFlashbackId and is keyed by the same flashbackId string.
	 */
	public abstract boolean didShowNotificationForFlashbackId(String flashbackId);

	/**
	 * Mark a flashback as seen.
	 */
	public abstract void markFlashbackAsSeenAsync(String flashbackId);

	/**
	 * Count of flashbacks the user hasn't seen yet.
	 */
	public abstract int flashbackUnreadCount();

	/**
	 * Registers a listener on the flashbackUnreadCount so that on change, it automatically calls
	 * the listener.
	 */
	public abstract void registerFlashbackUnreadCountListener(ModelListener l);

	public abstract void unregisterFlashbackUnreadCountListener(ModelListener l);

	/**
	 * Clear the local flashback cache
	 */
	public abstract void clearFlashbackCacheAsync();
}

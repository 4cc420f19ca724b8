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
	public abstract FlashbackEventsSnapshot getLatestEventsSnapshot() throws DbxException;

	/**
	 * Returns the events snapshot for the given flashback.
	 */
	public abstract FlashbackEventsSnapshot getEventsSnapshotForFlashback(String flashbackId) throws DbxException;

	/**
	 * Registers a listener to be called each time the flashback changes.
	 */
	public abstract void registerFlashbackListener(String flashbackId, ModelListener l) throws DbxException;

	/**
	 * Takes no flashbackId, so the listener object alone identifies the registration to remove.
	 */
	public abstract void unregisterFlashbackListener(ModelListener l) throws DbxException;

	/**
	 * Whether the user has enabled flashback notifications.
	 */
	public abstract boolean getNotificationsEnabledPref() throws DbxException;

	public abstract void setNotificationsEnabledPref(boolean isEnabled) throws DbxException;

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
	public abstract int flashbackUnreadCount() throws DbxException;

	/**
	 * Registers a listener on the flashbackUnreadCount so that on change, it automatically calls
	 * the listener.
	 */
	public abstract void registerFlashbackUnreadCountListener(ModelListener l) throws DbxException;

	public abstract void unregisterFlashbackUnreadCountListener(ModelListener l) throws DbxException;

	/**
	 * Clear the local flashback cache
	 */
	public abstract void clearFlashbackCacheAsync();
}

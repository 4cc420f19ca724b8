/*
 * Java side of a native notification manager: it holds the native pointer, the cache root and a
 * logger, and relays native change callbacks to the current sync status and notification
 * listeners. Each callback reads its listener under the object's lock, calls it outside the lock,
 * and logs rather than propagates anything it throws. finalize frees the native object only once
 * deinitialized is set.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniAccessInternal;

/**
 * Java peer of the native notification manager; receives callbacks from
 * native code.
 */
class NativeNotificationManager {
	static final String TAG = NativeNotificationManager.class.getName();
	static {
		NativeLib.loadLibraryOnce();
		nativeClassInit();
	}
	private native static void nativeClassInit();
	
	private long nativePointer;	
	private SyncStatusListener syncStatusListener;
	private NotificationChangeListener notificationChangeListener;
	String cacheRoot;
	private boolean deinitialized;
	private native void nativeFree(long ptr);

	@Override
	protected void finalize() {
		if (!deinitialized) {
			logger.logError(TAG, "NativeNotificationManager finalized without being deinitialized.");
			return;
		}
		
		nativeFree(nativePointer);		
	}
	
	CoreLogger logger;
	
	@JniAccessInternal
	private void syncStatusCallback() {
		try {
			SyncStatusListener currentListener;
			// Copying the reference under the lock and calling outside it means the listener runs
			// without holding this monitor; a listener cleared concurrently is either called once
			// more or skipped.
			synchronized (this) {
				currentListener = syncStatusListener;
			}
			if (currentListener != null) {
				currentListener.onSyncStatusChanged();
			}
		}
		catch (RuntimeException e) {
			// Callback exceptions are logged here rather than propagated
			// to native code.
			SyncAssert.logCallbackException(e, TAG);
		}
		catch (Error e) {
			SyncAssert.logCallbackException(e, TAG);
		}
	}

	@JniAccessInternal
	private void notificationChangeCallback() {
		try {
			NotificationChangeListener currentListener;
			synchronized (this) {
				currentListener = notificationChangeListener;
			}
			if (currentListener != null) {
				currentListener.onNotificationsChanged();
			}
		}
		catch (RuntimeException e) {
			// Callback exceptions are logged here rather than propagated
			// to native code.
			SyncAssert.logCallbackException(e, TAG);
		}
		catch (Error e) {
			SyncAssert.logCallbackException(e, TAG);
		}
	}
}

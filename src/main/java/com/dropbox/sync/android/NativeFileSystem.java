/*
 * Wraps a native file system client on top of NativeClientBase. Native code builds Java values
 * through the nested builders: chooser results, per-file status, file metadata and overall sync
 * status. Each nonzero error code becomes an exception and zero becomes null. Native code also
 * calls back on sync status, path and file changes, which are dispatched to a single status
 * listener and to listeners kept in two maps. These are all read under the object's monitor and
 * emptied by clearState during deinitialization. Config adds a cache size limit and an options
 * set, which initNative encodes into an int bitmap.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniAccess;

import java.util.ArrayList;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

@JniAccess
class NativeFileSystem extends NativeClientBase {

    static final String logTag2 = NativeFileSystem.class.getName();

    public static int fieldOffset1 = 8;
    public static int fieldOffset2 = 16;
    public static int fieldOffset3 = 24;
    public static int fieldOffset4 = 32;
    public static int fieldOffset5 = 40;
    public static int fieldOffset6 = 56;
    public static int fieldOffset7 = 0;
    public static int fieldOffset8 = 64;
    public static int fieldOffset9 = 64;

    private FileSystemSyncStatusCallback syncStatusListener;
    /**
     * Raw map from PathKey to PathCallback, read by pathCallback under the monitor.
     */
    private Map pathCallbacks = new HashMap();
    /**
     * Raw map from boxed Long file handles to FileCallback.
     */
    private Map fileCallbacks = new HashMap();

    static {
        NativeLib.loadLibraryOnce();
        nativeClassInit();
    }

    @JniAccess
    public static class ChooserResult
    {


        /**
         * The second string is the title and the third the name, so callers must pass path, title,
         * name, mime type, size in that order.
         */
        public ChooserResult(NativeFileSystem nativefilesystem, String s, String s1, String s2, String s3, long l)
        {
            fileSystem = nativefilesystem;
            path = s;
            name = s2;
            mimeType = s3;
            title = s1;
            size = l;
        }

        final NativeFileSystem fileSystem;
        public final String name;
        public final String path;
        public final long size;
        public final String title;
        public final String mimeType;
     }


    @JniAccess
    static class ChooserResultBuilder{


        /**
         * Attaches the builder's fileSystem field to each result it creates.
         */
        @JniAccess
        @SuppressWarnings("unused") // called by JNI
        private ChooserResult createResult(final String path, final String title, final String name, final String mime_type, final long size) {
            return new ChooserResult(fileSystem, path, title, name, mime_type, size);
        }

        NativeFileSystem fileSystem;
    }

    @JniAccess
    static class FileStatusBuilder {

        @JniAccess
        @SuppressWarnings("unused") // called by JNI
        public DbxFileStatus createStatus(final boolean active,
                                          final boolean pending,
                                          final int pendingOp,
                                          final int errorCode,
                                          final String errorMessage,
                                          final long localVersion,
                                          final long latestVersion) {
            // An error code of 0 means no error and yields a null exception; any other code
            // becomes an exception tagged download status.
            try {
                return new DbxFileStatus(active, pending,
                        toPendingOp(pendingOp),
                        errorCode == 0 ? null : NativeLib.buildException("download status", errorCode,
                                errorMessage, null, null),
                        localVersion, latestVersion);
            } catch (RuntimeException e) {
                // Unlike listener callbacks, failures here are logged and rethrown to the native
                // caller.
                SyncAssert.logCallbackException(e, logTag2);
                throw e;
            } catch (Error err) {
                SyncAssert.logCallbackException(err, logTag2);
                throw err;
            }
        }

        /**
         * Maps 0, 1 and 2 to NONE, DOWNLOAD and UPLOAD; any other value, such as 3, is logged and
         * thrown as a ContextException.
         */
        private TransferType toPendingOp(int pendingOp) {
            switch (pendingOp) {
                case 0:
                    return TransferType.NONE;
                case 1:
                    return TransferType.DOWNLOAD;
                case 2:
                    return TransferType.UPLOAD;
                default:
                    throw CoreLogger.getInstance().logException(logTag2, new ContextException("Unhandled native pending op state: " + pendingOp));
            }
        }
    }


    @JniAccess
    static class MetadataBuilder {
        /**
         * Must be set before addMetadata is called, which appends to it.
         */
        public ArrayList metadataList;

        @JniAccess
        @SuppressWarnings("unused") // called by JNI
        public void addMetadata(final long path, final boolean is_dir, final long content_size, final long server_modified_time, final long client_modified_time, final boolean camera_upload_status, final String revision) {
            try {
                // Goes through createMetadata, so a failure there is logged again here before
                // being rethrown.
                metadataList.add(createMetadata(path, is_dir, content_size, server_modified_time, client_modified_time, camera_upload_status, revision));
            } catch (RuntimeException e) {
                SyncAssert.logCallbackException(e, logTag2);
                throw e;
            } catch (Error err) {
                SyncAssert.logCallbackException(err, logTag2);
                throw err;
            }
        }

        /**
         * Returns a single DbxFileInfo instead of appending it to metadataList.
         */
        @JniAccess
        @SuppressWarnings("unused") // called by JNI
        public DbxFileInfo createMetadata(final long path, final boolean is_dir, final long content_size, final long server_modified_time, final long client_modified_time, final boolean camera_upload_status, final String revision) {
            try {
                return buildMetadata(path, is_dir, content_size, server_modified_time, client_modified_time, camera_upload_status, revision);
            } catch (RuntimeException e) {
                SyncAssert.logCallbackException(e, logTag2);
                throw e;
            } catch (Error err) {
                SyncAssert.logCallbackException(err, logTag2);
                throw err;
            }
        }


        private DbxFileInfo buildMetadata(final long path, final boolean is_dir, final long content_size, final long server_modified_time, final long client_modified_time, final boolean camera_upload_status, final String revision) {

            // Directories use the server modification time, files the
            // client one; times arrive in seconds.
            final long time = !is_dir ? client_modified_time : server_modified_time;

            // The raw path is wrapped in a NativePath; a file with client time 90 gets a Date
            // 90000 milliseconds after the epoch, and the multiply overflows only past about
            // 9.2e15 seconds.
            return new DbxFileInfo(new NativePath(path), is_dir, content_size, new Date(time * 1000), camera_upload_status, revision);
        }
    }

    @JniAccess
    static class SyncStatusBuilder {
        @JniAccess
        @SuppressWarnings("unused") // called by JNI
        public DbxSyncStatus createStatus(
                final boolean is_system_active,
                final boolean scanning_status_in_progress,
                final int scanning_status_error_code,
                final String scanning_status_error_message,
                final boolean upload_status_in_progress,
                final int upload_status_error_code,
                final String upload_status_error_message,
                final boolean download_status_in_progress,
                final int download_status_error_code,
                final String download_status_error_message) {
            try {
                // Each of the three SyncStatus values gets a null error when its code is 0,
                // otherwise an exception labelled metadata sync, upload or download status.
                return new DbxSyncStatus(
                        is_system_active,
                        new SyncStatus(scanning_status_in_progress,
                                scanning_status_error_code == 0 ? null : NativeLib.buildException("metadata sync status", scanning_status_error_code,
                                        scanning_status_error_message, null, null)),
                        new SyncStatus(upload_status_in_progress,
                                upload_status_error_code == 0 ? null : NativeLib.buildException("upload status", upload_status_error_code,
                                        upload_status_error_message, null, null)),
                        new SyncStatus(download_status_in_progress,
                                download_status_error_code == 0 ? null : NativeLib.buildException("download status", download_status_error_code,
                                        download_status_error_message, null, null)));
            } catch (RuntimeException e) {
                SyncAssert.logCallbackException(e, logTag2);
                throw e;
            } catch (Error err) {
                SyncAssert.logCallbackException(err, logTag2);
                throw err;
            }
        }
    }

    @JniAccess
    static class Config extends BaseConfig {

        /**
         * Read by native code; options is not annotated and reaches native code only as the bitmap
         * built in initNative.
         */
        @JniAccess
        public long cacheSizeLimit;
        public EnumSet options;

        protected Config() {
            super(null);
        }
    }

    @Override
    protected void startThreads() {
        // Native threads start only after onInitialize has run in the base constructor.
        nativeStartThreads(this.nativeHandle);
    }

    @Override
    protected long initNative(NativeApp app, BaseConfig config) {
        // Cast requires a Config; any other BaseConfig throws ClassCastException.
        Config cfg = (Config)config;
        // The native init takes the options as an int bitmap rather than an EnumSet.
        int optionsBitmap = FileSystemFlagEncoder.encode(cfg.options);
        return nativeInit(app.getHandle(), cfg, optionsBitmap);
    }

    @Override
    protected synchronized void clearState(boolean clearCallbacks) {
        // Runs under the same monitor the callbacks read these fields under, so no callback that
        // reads afterwards finds the cleared listeners.
        syncStatusListener = null;
        pathCallbacks.clear();
        fileCallbacks.clear();
    }

    @Override
    protected void deinitNative(long handle, boolean block) {
        nativeDeinit(handle, block);
    }

    @Override
    protected void freeNative(long handle) {
        nativeFree(handle);
    }

    @JniAccess
    @SuppressWarnings("unused") // called by JNI
    private void syncStatusCallback() {
        try {
            FileSystemSyncStatusCallback listener;
            synchronized (this) {
                // Copied under the lock and called outside it; exceptions are logged and not
                // passed back to native code.
                listener = syncStatusListener;
            }
            if (listener == null) {
                return;
            }

            listener.onStatusChanged();
        } catch (RuntimeException e) {
            SyncAssert.logCallbackException(e, logTag2);
        } catch (Error err) {
            SyncAssert.logCallbackException(err, logTag2);
        }
    }

    @JniAccess
    @SuppressWarnings("unused") // called by JNI
    private void pathCallback(final long path, final int type) {
        try {
            // The raw path and event type together form the key; a listener registered under an
            // equal PathKey is found, and it receives that key.
            NativePath nativePath = new NativePath(path);
            PathKey key = new PathKey(nativePath, type);

            PathCallback listener;
            synchronized (this) {
                listener = (PathCallback) pathCallbacks.get(key);
            }
            if (listener == null) {
                return;
            }

            listener.onPathChanged(key);

        } catch (RuntimeException e) {
            SyncAssert.logCallbackException(e, logTag2);
        } catch (Error err) {
            SyncAssert.logCallbackException(err, logTag2);
        }
    }

    @JniAccess
    @SuppressWarnings("unused") // called by JNI
    private void fileCallback(final long handle) {
        try {
            FileCallback listener;
            synchronized (this) {
                // The long handle is autoboxed to Long, so a listener is found only if it was
                // stored under a Long key.
                listener = (FileCallback)fileCallbacks.get(handle);
            }
            if (listener == null) {
                return;
            }

            // Takes no arguments; the listener is chosen by handle only.
            listener.onFileChanged();

        } catch (RuntimeException e) {
            SyncAssert.logCallbackException(e, logTag2);
        } catch (Error err) {
            SyncAssert.logCallbackException(err, logTag2);
        }
    }

    /**
     * Hands null app and config to the base constructor.
     */
    protected NativeFileSystem() {
        super(null, null);
    }

    private static native void nativeClassInit();

    private native long nativeInit(long appHandle,
                                   Config config,
                                   int optionsBitmap);
    private native void nativeFree(long handle);
    private native void nativeDeinit(long handle, boolean force);

    private native void nativeStartThreads(long handle);
}

/*
 * Implements DbxCameraUploadsController by handing each call, together with the long handle in
 * nativeRef, to a matching private native method. No logic runs in Java apart from handle checks.
 * destroy frees the native object at most once through an AtomicBoolean, and finalize calls
 * destroy when the proxy is garbage collected. Every forwarding method asserts that the proxy has
 * not been destroyed, but that check runs only when assertions are enabled.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

import java.util.HashSet;
import java.util.concurrent.atomic.AtomicBoolean;

@JniGen
final class DbxCameraUploadsController$CppProxy extends DbxCameraUploadsController
{
    /**
     * Handle to the native object; it is nonzero from construction on and never changes, because
     * it is final.
     */
    private final long nativeRef;
    /**
     * Starts false and is set to true once; destroy and every forwarding method's assertion share
     * it.
     */
    private final AtomicBoolean destroyed = new AtomicBoolean(false);

    /**
     * The constructor is private, so other Java classes cannot create proxies; a zero handle is
     * rejected with a RuntimeException before it is stored.
     */
    private DbxCameraUploadsController$CppProxy(long nativeRef)
    {
        if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
        this.nativeRef = nativeRef;
    }

    public void destroy()
    {
        // getAndSet returns the old value atomically. If destroy runs twice, or races with
        // finalize, only the first caller sees false and calls nativeDestroy.
        if (!destroyed.getAndSet(true)) nativeDestroy(this.nativeRef);
    }
    protected void finalize() throws Throwable
    {
        // Frees the native object when the caller never called destroy; after an earlier destroy
        // this step does nothing.
        destroy();
        super.finalize();
    }

    /**
     * The parameter names here differ from the abstract method's, but Java matches overrides by
     * their types, so this still overrides initialize.
     */
    @Override public void initialize(DbxCameraRoll camera_roll, DbxCameraUploadConfig config, DbxImportedPhotoEnumerator enumerator)
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        native_initialize(this.nativeRef, camera_roll, config, enumerator);
    }
    private native void native_initialize(long _nativeRef, DbxCameraRoll camera_roll, DbxCameraUploadConfig config, DbxImportedPhotoEnumerator enumerator);

    /**
     * No Java code here throws AuthException, so any such exception can only come out of
     * native_addObserver.
     */
    @Override public void addObserver(DbxCameraUploadsControllerObserver obs, String account_id) throws AuthException
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        native_addObserver(this.nativeRef, obs, account_id);
    }
    private native void native_addObserver(long _nativeRef, DbxCameraUploadsControllerObserver obs, String account_id);

    @Override public void removeObserver(DbxCameraUploadsControllerObserver obs)
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        native_removeObserver(this.nativeRef, obs);
    }
    private native void native_removeObserver(long _nativeRef, DbxCameraUploadsControllerObserver obs);

    /**
     * start and stop declare DbxException although their native methods declare none; any such
     * exception has to be raised from native code.
     */
    @Override public void start() throws DbxException
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        native_start(this.nativeRef);
    }
    private native void native_start(long _nativeRef);

    @Override public void stop() throws DbxException
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        native_stop(this.nativeRef);
    }
    private native void native_stop(long _nativeRef);

    @Override public void teardown()
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        native_teardown(this.nativeRef);
    }
    private native void native_teardown(long _nativeRef);

    @Override public void scan()
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        native_scan(this.nativeRef);
    }
    private native void native_scan(long _nativeRef);

    @Override public void blacklistLocalPhoto(DbxPhotoStream photo_stream, DbxBlacklistSource blacklist_source) throws DbxException
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        native_blacklistLocalPhoto(this.nativeRef, photo_stream, blacklist_source);
    }
    private native void native_blacklistLocalPhoto(long _nativeRef, DbxPhotoStream photo_stream, DbxBlacklistSource blacklist_source);

    /**
     * The raw HashSet is passed along as is, so the signature does not fix its element type.
     */
    @Override public void addServerHashes(HashSet server_hashes)
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        native_addServerHashes(this.nativeRef, server_hashes);
    }
    private native void native_addServerHashes(long _nativeRef, HashSet server_hashes);

    @Override public void setConfig(DbxCameraUploadConfig config)
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        native_setConfig(this.nativeRef, config);
    }
    private native void native_setConfig(long _nativeRef, DbxCameraUploadConfig config);

    @Override public void setUploadPriority(HashSet photo_stream_fileids, DbxCameraUploadPriority upload_priority)
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        native_setUploadPriority(this.nativeRef, photo_stream_fileids, upload_priority);
    }
    private native void native_setUploadPriority(long _nativeRef, HashSet photo_stream_fileids, DbxCameraUploadPriority upload_priority);

    @Override public void removeUploads(HashSet photo_stream_fileids, DbxBlacklistSource blacklist_source)
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        native_removeUploads(this.nativeRef, photo_stream_fileids, blacklist_source);
    }
    private native void native_removeUploads(long _nativeRef, HashSet photo_stream_fileids, DbxBlacklistSource blacklist_source);

    /**
     * This is the only forwarding method that returns a value. The native string comes back
     * unchanged, and sample_image_limit is passed through without checks.
     */
    @Override public String generateStringDump(int sample_image_limit)
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_generateStringDump(this.nativeRef, sample_image_limit);
    }
    private native String native_generateStringDump(long _nativeRef, int sample_image_limit);

    /**
     * Returns void, so any result can only reach the caller through scanned_photo_delegate.
     */
    @Override public void getPhoto(String dbx_scanned_photo_internal_ptr, DbxScannedPhotoDelegate scanned_photo_delegate)
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        native_getPhoto(this.nativeRef, dbx_scanned_photo_internal_ptr, scanned_photo_delegate);
    }
    private native void native_getPhoto(long _nativeRef, String dbx_scanned_photo_internal_ptr, DbxScannedPhotoDelegate scanned_photo_delegate);

    /**
     * Called only from destroy, at most once per proxy.
     */
    private native void nativeDestroy(long nativeRef);
}

/*
 * Wraps a native handle as an AlbumsModel. Every album operation checks that the wrapper has not
 * been destroyed, then passes the stored handle and the caller's arguments unchanged to a matching
 * private native method. The handle is set once at construction and never changes. destroy
 * releases the native side at most once, whether it is reached by an explicit call or through
 * finalization. Callers must not use any operation after destroy, because the destroyed check is
 * an assert and runs only when assertions are enabled.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

@JniGen
final class AlbumsModel$CppProxy extends AlbumsModel
{
    /**
     * Opaque value identifying the native object; the constructor rejects zero, so the native
     * calls never receive a zero handle.
     */
    private final long nativeRef;
    /**
     * Changes from false to true once; the atomic flag lets destroy and finalize race without
     * releasing the native object twice.
     */
    private final AtomicBoolean destroyed = new AtomicBoolean(false);

    /**
     * Private, so no other Java class can create a proxy; a zero handle fails here with a
     * RuntimeException instead of reaching native code.
     */
    private AlbumsModel$CppProxy(long nativeRef)
    {
        if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
        this.nativeRef = nativeRef;
    }

    private native void nativeDestroy(long nativeRef);
    /**
     * getAndSet returns the previous value, so only the first caller sees false and runs
     * nativeDestroy; a later call, for example from finalize after an explicit destroy, does
     * nothing.
     */
    public void destroy()
    {
        if (!destroyed.getAndSet(true))
            nativeDestroy(this.nativeRef);
    }
    /**
     * Releases the native object when the garbage collector reclaims a proxy that was never
     * destroyed explicitly; the superclass finalizer still runs afterwards.
     */
    protected void finalize() throws Throwable
    {
        destroy();
        super.finalize();
    }

    @Override
    public void setupAlbumListAccumulator()
    {
        // Every override below starts with this same check; with assertions disabled no check
        // happens, so avoiding use after destroy is up to the caller.
        assert !this.destroyed.get() : "trying to use a destroyed object";
        native_setupAlbumListAccumulator(this.nativeRef);
    }
    private native void native_setupAlbumListAccumulator(long _nativeRef);

    @Override
    public void registerAlbumListListener(ModelListener listener) throws DbxException
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        native_registerAlbumListListener(this.nativeRef, listener);
    }
    private native void native_registerAlbumListListener(long _nativeRef, ModelListener listener);

    @Override
    public void registerAlbumListener(long localAlbumId, DbxAlbumListener listener) throws DbxException
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        native_registerAlbumListener(this.nativeRef, localAlbumId, listener);
    }
    private native void native_registerAlbumListener(long _nativeRef, long localAlbumId, DbxAlbumListener listener);

    @Override
    public void unregisterAlbumListListener(ModelListener listener) throws DbxException
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        native_unregisterAlbumListListener(this.nativeRef, listener);
    }
    private native void native_unregisterAlbumListListener(long _nativeRef, ModelListener listener);

    @Override
    public void unregisterAlbumListener(long localAlbumId, DbxAlbumListener listener) throws DbxException
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        native_unregisterAlbumListener(this.nativeRef, localAlbumId, listener);
    }
    private native void native_unregisterAlbumListener(long _nativeRef, long localAlbumId, DbxAlbumListener listener);

    @Override
    public AlbumListSnapshot getLatestAlbumListSnapshot() throws DbxException
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_getLatestAlbumListSnapshot(this.nativeRef);
    }
    private native AlbumListSnapshot native_getLatestAlbumListSnapshot(long _nativeRef);

    @Override
    public AlbumItemsSnapshot getAlbumItemsSnapshot(long localAlbumId) throws DbxException
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_getAlbumItemsSnapshot(this.nativeRef, localAlbumId);
    }
    private native AlbumItemsSnapshot native_getAlbumItemsSnapshot(long _nativeRef, long localAlbumId);

    @Override
    public void albumRename(long localAlbumId, String newAlbumName) throws DbxException
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        native_albumRename(this.nativeRef, localAlbumId, newAlbumName);
    }
    private native void native_albumRename(long _nativeRef, long localAlbumId, String newAlbumName);

    @Override
    public void albumDelete(long localAlbumId) throws DbxException
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        native_albumDelete(this.nativeRef, localAlbumId);
    }
    private native void native_albumDelete(long _nativeRef, long localAlbumId);

    /**
     * The id list goes to native code as the same ArrayList object; this side neither copies nor
     * validates it.
     */
    @Override
    public void albumAddItems(long localAlbumId, ArrayList<Long> localInstisToAdd) throws DbxException
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        native_albumAddItems(this.nativeRef, localAlbumId, localInstisToAdd);
    }
    private native void native_albumAddItems(long _nativeRef, long localAlbumId, ArrayList<Long> localInstisToAdd);

    @Override
    public void albumRemoveItems(long localAlbumId, ArrayList<Long> localInstisToRemove) throws DbxException
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        native_albumRemoveItems(this.nativeRef, localAlbumId, localInstisToRemove);
    }
    private native void native_albumRemoveItems(long _nativeRef, long localAlbumId, ArrayList<Long> localInstisToRemove);

    @Override
    public long albumCreate(String albumName, ArrayList<Long> instis) throws DbxException
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_albumCreate(this.nativeRef, albumName, instis);
    }
    private native long native_albumCreate(long _nativeRef, String albumName, ArrayList<Long> instis);

    /**
     * Returns the row view model that the native call builds from the album id and the selected
     * ids; AlbumsModel declares ALBUM_VIEW_ROW_SIZE as 3 next to this method, but nothing here
     * reads it.
     */
    @Override
    public AlbumRowBasedVM getAlbumRowBasedVM(long localAlbumId, ArrayList<Long> selectedInstiIds) throws DbxException
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_getAlbumRowBasedVM(this.nativeRef, localAlbumId, selectedInstiIds);
    }
    private native AlbumRowBasedVM native_getAlbumRowBasedVM(long _nativeRef, long localAlbumId, ArrayList<Long> selectedInstiIds);
}

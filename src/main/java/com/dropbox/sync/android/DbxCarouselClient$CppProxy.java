/*
 * Bridges every abstract operation of DbxCarouselClient to native code through JNI, holding one
 * native handle per instance. Each public override checks, when assertions are enabled, that the
 * object has not been destroyed. It then passes nativeRef followed by its own arguments, in the
 * same order, to a private native method and returns that method's result unchanged. The handle is
 * fixed at construction. Release happens through destroy or finalize and is guarded by an atomic
 * flag, so repeated or concurrent calls free the native side at most once. Apart from these two
 * fields, no Java-side state is kept.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Final, so no subclass can change the forwarding methods or the release logic. The constructor is
 * private, so Java code outside this class cannot create an instance with new; JNI code, which is
 * not bound by Java access rules, can.
 */
@JniGen
 final class DbxCarouselClient$CppProxy extends DbxCarouselClient
{
    /**
     * Opaque native handle given as the first argument to every native call. It is final and
     * checked against zero in the constructor, so it keeps the same non-zero value for the
     * object's whole life, even after destroy.
     */
    private final long nativeRef;
    /**
     * Turns true on the first destroy call and never goes back to false. It is atomic so that
     * destroy on an application thread and finalize on the finalizer thread cannot both see false.
     */
    private final AtomicBoolean destroyed = new AtomicBoolean(false);

    /**
     * Receives a handle that already exists on the native side. The field is set only after the
     * zero check, so no instance ever holds zero.
     */
    private DbxCarouselClient$CppProxy(long nativeRef)
    {
        // Rejecting zero here with an unchecked exception means no later native call can receive a
        // zero handle.
        if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
        this.nativeRef = nativeRef;
    }

    /**
     * Releases the native object behind the handle. Only destroy calls it, and only after the flag
     * has flipped.
     */
    private native void nativeDestroy(long nativeRef);
    /**
     * Idempotent release: only the first call reaches nativeDestroy, whether it comes from user
     * code or from finalize. Afterwards every forwarding method's assertion fails, when assertions
     * are enabled.
     */
    public void destroy()
    {
        // The local variable shadows the field and receives the previous flag value, so false
        // means this is the first call. getAndSet reads and writes in one atomic step. For
        // example, if two threads race here, one gets false and the other true, and only the first
        // frees the handle.
        boolean destroyed = this.destroyed.getAndSet(true);
        if (!destroyed) nativeDestroy(this.nativeRef);
    }
    /**
     * Covers instances that become unreachable without an explicit destroy. The call does nothing
     * if destroy has already run.
     */
    @Override
    protected void finalize() throws Throwable
    {
        destroy();
        // Chains to Object.finalize after the native release, so the normal finalization chain
        // still runs.
        super.finalize();
    }

    /**
     * Forwards the uri unchanged. The base class names this parameter localUri; parameter names
     * play no part in overriding, so both names refer to the same argument. No checked exception
     * is declared here, matching the base method.
     */
    @Override
    public DbxShouldCameraUploadResponse synchronouslyGetShouldCameraUpload(String uri)
    {
        // The same guard opens every forwarding method below. An assert runs only when the JVM has
        // assertions enabled. Without them, a call on a destroyed object skips this check and
        // still reaches native code with the stored handle.
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_synchronouslyGetShouldCameraUpload(this.nativeRef, uri);
    }
    /**
     * Native counterpart: the handle comes first, then the public method's arguments in the same
     * order. Every private native method here follows this shape and is named native_ plus the
     * public method's name.
     */
    private native DbxShouldCameraUploadResponse native_synchronouslyGetShouldCameraUpload(long _nativeRef, String uri);

    /**
     * The native declaration lists no exceptions, yet this override declares DbxException. A
     * checked exception can still reach the caller because JNI code may throw any Throwable
     * without the compiler checking it. The same holds for every forwarding method here that
     * declares throws.
     */
    @Override
    public DbxCollectionsStatus getCollectionsSyncStatus() throws DbxException
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_getCollectionsSyncStatus(this.nativeRef);
    }
    private native DbxCollectionsStatus native_getCollectionsSyncStatus(long _nativeRef);

    /**
     * Returns the handle object built by native code. Its type is the one taken by
     * exportEventsThumbnailToFile and cancellableGetFullFile.
     */
    @Override
    public RequestCancellationHandle newRequestCancellationHandle() throws DbxException
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_newRequestCancellationHandle(this.nativeRef);
    }
    private native RequestCancellationHandle native_newRequestCancellationHandle(long _nativeRef);

    /**
     * The boolean goes straight to native code. The proxy keeps no copy of it, and the interface
     * offers no getter for it.
     */
    @Override
    public void setLongpollShouldBeActive(boolean shouldBeActive) throws DbxException
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        native_setLongpollShouldBeActive(this.nativeRef, shouldBeActive);
    }
    private native void native_setLongpollShouldBeActive(long _nativeRef, boolean shouldBeActive);

    /**
     * The raw ArrayList is passed as a single object reference. Its elements are not type-checked
     * at compile time, so what they must be is settled by the native code that reads the list.
     */
    @Override
    public void manualForceUpload(ArrayList luids) throws DbxException
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        native_manualForceUpload(this.nativeRef, luids);
    }
    private native void native_manualForceUpload(long _nativeRef, ArrayList luids);

    /**
     * gridType is passed through with no range check on this side. The boolean result comes
     * directly from native code.
     */
    @Override
    public boolean firstGridSyncDone(String thumbnailViewID, int gridType) throws DbxException
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_firstGridSyncDone(this.nativeRef, thumbnailViewID, gridType);
    }
    private native boolean native_firstGridSyncDone(long _nativeRef, String thumbnailViewID, int gridType);

    /**
     * Like setLongpollShouldBeActive, the flag is forwarded and not stored here.
     */
    @Override
    public void setApplicationActive(boolean active) throws DbxException
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        native_setApplicationActive(this.nativeRef, active);
    }
    private native void native_setApplicationActive(long _nativeRef, boolean active);

    /**
     * The listener reference is handed to native code as is. This class keeps no list of
     * listeners, so matching a later unregister call to this registration can only happen in
     * native code.
     */
    @Override
    public void registerModelListener(ModelListener listener) throws DbxException
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        native_registerModelListener(this.nativeRef, listener);
    }
    private native void native_registerModelListener(long _nativeRef, ModelListener listener);

    /**
     * Uses its own native entry point but accepts the same ModelListener type, so a single
     * listener object can be passed to both register methods.
     */
    @Override
    public void registerHiddenPhotosModelListener(ModelListener listener) throws DbxException
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        native_registerHiddenPhotosModelListener(this.nativeRef, listener);
    }
    private native void native_registerHiddenPhotosModelListener(long _nativeRef, ModelListener listener);

    /**
     * Forwards the listener reference to the matching native call; no lookup happens on the Java
     * side.
     */
    @Override
    public void unregisterModelListener(ModelListener listener) throws DbxException
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        native_unregisterModelListener(this.nativeRef, listener);
    }
    private native void native_unregisterModelListener(long _nativeRef, ModelListener listener);

    /**
     * Counterpart of registerHiddenPhotosModelListener, forwarded through its own native entry
     * point.
     */
    @Override
    public void unregisterHiddenPhotosModelListener(ModelListener listener) throws DbxException
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        native_unregisterHiddenPhotosModelListener(this.nativeRef, listener);
    }
    private native void native_unregisterHiddenPhotosModelListener(long _nativeRef, ModelListener listener);

    /**
     * Returns the snapshot object native code builds. The proxy neither caches nor copies it, so
     * every call crosses into native code.
     */
    @Override
    public EventsModelSnapshot getLatestEventSnapshot() throws DbxException
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_getLatestEventSnapshot(this.nativeRef);
    }
    private native EventsModelSnapshot native_getLatestEventSnapshot(long _nativeRef);

    /**
     * Same shape as getLatestEventSnapshot, but it returns the hidden-photos snapshot type.
     */
    @Override
    public HiddenPhotosModelSnapshot getLatestHiddenPhotosSnapshot() throws DbxException
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_getLatestHiddenPhotosSnapshot(this.nativeRef);
    }
    private native HiddenPhotosModelSnapshot native_getLatestHiddenPhotosSnapshot(long _nativeRef);

    /**
     * The all-private-photos group reuses the ModelListener type, paired with
     * getLatestAllPrivatePhotosSnapshot below. Each of the three calls has its own native entry
     * point.
     */
    @Override
    public void registerAllPrivatePhotosListener(ModelListener listener) throws DbxException
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        native_registerAllPrivatePhotosListener(this.nativeRef, listener);
    }
    private native void native_registerAllPrivatePhotosListener(long _nativeRef, ModelListener listener);

    @Override
    public void unregisterAllPrivatePhotosListener(ModelListener listener) throws DbxException
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        native_unregisterAllPrivatePhotosListener(this.nativeRef, listener);
    }
    private native void native_unregisterAllPrivatePhotosListener(long _nativeRef, ModelListener listener);

    @Override
    public AllPrivatePhotosSnapshot getLatestAllPrivatePhotosSnapshot() throws DbxException
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_getLatestAllPrivatePhotosSnapshot(this.nativeRef);
    }
    private native AllPrivatePhotosSnapshot native_getLatestAllPrivatePhotosSnapshot(long _nativeRef);

    /**
     * Five view-ID lookups follow. Each returns the native String unchanged, with no null or empty
     * check here.
     */
    @Override
    public String getThumbnailViewIdForRoomId(String roomId) throws DbxException
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_getThumbnailViewIdForRoomId(this.nativeRef, roomId);
    }
    private native String native_getThumbnailViewIdForRoomId(long _nativeRef, String roomId);

    @Override
    public String getThumbnailViewIdForGridForRoomId(String roomId) throws DbxException
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_getThumbnailViewIdForGridForRoomId(this.nativeRef, roomId);
    }
    private native String native_getThumbnailViewIdForGridForRoomId(long _nativeRef, String roomId);

    /**
     * The long parameter is named roomId here and albumId in the base class. The value is
     * forwarded either way.
     */
    @Override
    public String getThumbnailViewIdForAlbumId(long roomId) throws DbxException
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_getThumbnailViewIdForAlbumId(this.nativeRef, roomId);
    }
    private native String native_getThumbnailViewIdForAlbumId(long _nativeRef, long roomId);

    /**
     * Derives a view ID from a base view ID passed in as a String. The same input shape is used by
     * getLightboxThumbnailViewIdForBaseViewId below.
     */
    @Override
    public String getSelectionThumbnailViewIdForBaseViewId(String baseViewId) throws DbxException
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_getSelectionThumbnailViewIdForBaseViewId(this.nativeRef, baseViewId);
    }
    private native String native_getSelectionThumbnailViewIdForBaseViewId(long _nativeRef, String baseViewId);

    @Override
    public String getLightboxThumbnailViewIdForBaseViewId(String baseViewId) throws DbxException
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_getLightboxThumbnailViewIdForBaseViewId(this.nativeRef, baseViewId);
    }
    private native String native_getLightboxThumbnailViewIdForBaseViewId(long _nativeRef, String baseViewId);

    /**
     * viewId is a plain String, for example one returned by the lookups above or one of the base
     * class's view ID constants. The config object is passed by reference.
     */
    @Override
    public void setupThumbnailView(String viewId, ThumbnailViewConfig config) throws DbxException
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        native_setupThumbnailView(this.nativeRef, viewId, config);
    }
    private native void native_setupThumbnailView(long _nativeRef, String viewId, ThumbnailViewConfig config);

    /**
     * Takes only the view ID. It is the counterpart of setupThumbnailView for the same viewId
     * string.
     */
    @Override
    public void teardownThumbnailView(String viewId) throws DbxException
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        native_teardownThumbnailView(this.nativeRef, viewId);
    }
    private native void native_teardownThumbnailView(long _nativeRef, String viewId);

    /**
     * There are two swap variants, one for MetadataSnapshotLib and one for MetadataSnapshotClient.
     * Each goes through its own native method with the same viewId-then-snapshot order.
     */
    @Override
    public void swapThumbnailViewDataLib(String viewId, MetadataSnapshotLib snapshot) throws DbxException
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        native_swapThumbnailViewDataLib(this.nativeRef, viewId, snapshot);
    }
    private native void native_swapThumbnailViewDataLib(long _nativeRef, String viewId, MetadataSnapshotLib snapshot);

    @Override
    public void swapThumbnailViewDataClient(String viewId, MetadataSnapshotClient snapshot) throws DbxException
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        native_swapThumbnailViewDataClient(this.nativeRef, viewId, snapshot);
    }
    private native void native_swapThumbnailViewDataClient(long _nativeRef, String viewId, MetadataSnapshotClient snapshot);

    /**
     * Both sort keys are passed as given. Nothing on the Java side checks that first comes before
     * last or that either is non-null.
     */
    @Override
    public void setThumbnailViewViewport(String viewId, ItemSortKey first, ItemSortKey last) throws DbxException
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        native_setThumbnailViewViewport(this.nativeRef, viewId, first, last);
    }
    private native void native_setThumbnailViewViewport(long _nativeRef, String viewId, ItemSortKey first, ItemSortKey last);

    /**
     * The visibility flag is forwarded per view ID and not recorded in this class.
     */
    @Override
    public void setThumbnailViewVisible(String viewId, boolean visible) throws DbxException
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        native_setThumbnailViewVisible(this.nativeRef, viewId, visible);
    }
    private native void native_setThumbnailViewVisible(long _nativeRef, String viewId, boolean visible);

    /**
     * Keyed by ThumbIDKey. Unlike the Luid variants below, this pair declares no checked
     * exception, matching the base signatures.
     */
    @Override
    public void registerForThumbnailsInView(String viewId, ThumbIDKey tid, ThumbnailWindowListener listener)
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        native_registerForThumbnailsInView(this.nativeRef, viewId, tid, listener);
    }
    private native void native_registerForThumbnailsInView(long _nativeRef, String viewId, ThumbIDKey tid, ThumbnailWindowListener listener);

    @Override
    public void unregisterForThumbnailsInView(String viewId, ThumbIDKey tid, ThumbnailWindowListener listener)
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        native_unregisterForThumbnailsInView(this.nativeRef, viewId, tid, listener);
    }
    private native void native_unregisterForThumbnailsInView(long _nativeRef, String viewId, ThumbIDKey tid, ThumbnailWindowListener listener);

    /**
     * Same registration, keyed by a long luid instead of a ThumbIDKey, and declaring DbxException.
     */
    @Override
    public void registerForThumbnailsInViewLuid(String viewId, long tidLuid, ThumbnailWindowListener listener) throws DbxException
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        native_registerForThumbnailsInViewLuid(this.nativeRef, viewId, tidLuid, listener);
    }
    private native void native_registerForThumbnailsInViewLuid(long _nativeRef, String viewId, long tidLuid, ThumbnailWindowListener listener);

    @Override
    public void unregisterForThumbnailsInViewLuid(String viewId, long tidLuid, ThumbnailWindowListener listener) throws DbxException
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        native_unregisterForThumbnailsInViewLuid(this.nativeRef, viewId, tidLuid, listener);
    }
    private native void native_unregisterForThumbnailsInViewLuid(long _nativeRef, String viewId, long tidLuid, ThumbnailWindowListener listener);

    /**
     * Takes a view ID and a luid and returns the native String as is.
     */
    @Override
    public String getBackpointerInThumbnailView(String thumbnailViewId, long luid) throws DbxException
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_getBackpointerInThumbnailView(this.nativeRef, thumbnailViewId, luid);
    }
    private native String native_getBackpointerInThumbnailView(long _nativeRef, String thumbnailViewId, long luid);

    /**
     * The cancellation handle, luid, thumb size and destination path are passed in that order. The
     * boolean result comes straight from native code, and no checked exception is declared.
     */
    @Override
    public boolean exportEventsThumbnailToFile(RequestCancellationHandle cancellationHandle, long PhotoLuid, DbxThumbSize thumbSize, String pathToWriteTo)
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_exportEventsThumbnailToFile(this.nativeRef, cancellationHandle, PhotoLuid, thumbSize, pathToWriteTo);
    }
    private native boolean native_exportEventsThumbnailToFile(long _nativeRef, RequestCancellationHandle cancellationHandle, long PhotoLuid, DbxThumbSize thumbSize, String pathToWriteTo);

    /**
     * The base class marks the two int parameters final. That modifier is not part of the method
     * signature, so the override can omit it. The tile listener and the initial luid are passed
     * through with the sizes, and the pyramid object comes back from native code.
     */
    @Override
    public DbxImagePyramid lightboxInitialize(int requestedThumbTileWidth, int requestedThumbTileHeight, long initialLuid, DbxPyramidTileListener tileListener)
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_lightboxInitialize(this.nativeRef, requestedThumbTileWidth, requestedThumbTileHeight, initialLuid, tileListener);
    }
    private native DbxImagePyramid native_lightboxInitialize(long _nativeRef, int requestedThumbTileWidth, int requestedThumbTileHeight, long initialLuid, DbxPyramidTileListener tileListener);

    /**
     * Luid in, String out, with no translation on the Java side.
     */
    @Override
    public String getEventsCameraRollBackpointer(long luid) throws DbxException
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_getEventsCameraRollBackpointer(this.nativeRef, luid);
    }
    private native String native_getEventsCameraRollBackpointer(long _nativeRef, long luid);

    /**
     * Takes a ThumbID, not the ThumbIDKey used by the register methods, and declares no checked
     * exception.
     */
    @Override
    public void invalidateThumbnail(ThumbID tid)
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        native_invalidateThumbnail(this.nativeRef, tid);
    }
    private native void native_invalidateThumbnail(long _nativeRef, ThumbID tid);

    /**
     * A no-argument boolean query answered entirely by native code.
     */
    @Override
    public boolean hasUserPostedToRoom()
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_hasUserPostedToRoom(this.nativeRef);
    }
    private native boolean native_hasUserPostedToRoom(long _nativeRef);

    /**
     * Returns nothing and declares no checked exception. Apart from unchecked exceptions, the
     * listener is the only route the signature offers for getting a result back.
     */
    @Override
    public void roomCreateV3(ArrayList emails, ArrayList workItems, String initial_message, DbxRoomCreateListener listener)
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        native_roomCreateV3(this.nativeRef, emails, workItems, initial_message, listener);
    }
    private native void native_roomCreateV3(long _nativeRef, ArrayList emails, ArrayList workItems, String initial_message, DbxRoomCreateListener listener);

    /**
     * Same as roomCreateV3 with group_title added last, after the listener, in both the public and
     * native signatures. Unlike roomCreateV3, it declares DbxException.
     */
    @Override
    public void roomCreateV3WithTitle(ArrayList emails, ArrayList workItems, String initial_message, DbxRoomCreateListener listener, String group_title) throws DbxException
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        native_roomCreateV3WithTitle(this.nativeRef, emails, workItems, initial_message, listener, group_title);
    }
    private native void native_roomCreateV3WithTitle(long _nativeRef, ArrayList emails, ArrayList workItems, String initial_message, DbxRoomCreateListener listener, String group_title);

    /**
     * Returns the String produced by native code. Its meaning is not defined on the Java side.
     */
    @Override
    public String roomAddPost(String roomId, String text, ArrayList workingItems) throws DbxException
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_roomAddPost(this.nativeRef, roomId, text, workingItems);
    }
    private native String native_roomAddPost(long _nativeRef, String roomId, String text, ArrayList workingItems);

    /**
     * Room ID, post ID and item list are passed in that order.
     */
    @Override
    public void roomSavePostItems(String roomId, String postId, ArrayList workingItems) throws DbxException
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        native_roomSavePostItems(this.nativeRef, roomId, postId, workingItems);
    }
    private native void native_roomSavePostItems(long _nativeRef, String roomId, String postId, ArrayList workingItems);

    /**
     * Room ID and new name are forwarded, and the native String result is returned.
     */
    @Override
    public String roomRename(String roomId, String name) throws DbxException
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_roomRename(this.nativeRef, roomId, name);
    }
    private native String native_roomRename(long _nativeRef, String roomId, String name);

    /**
     * The members list is a raw ArrayList, so its element type is settled by native code.
     */
    @Override
    public String roomAddMembers(String roomId, ArrayList members) throws DbxException
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_roomAddMembers(this.nativeRef, roomId, members);
    }
    private native String native_roomAddMembers(long _nativeRef, String roomId, ArrayList members);

    /**
     * shareHistory goes as the last argument after the members list.
     */
    @Override
    public String roomRemoveMembers(String roomId, ArrayList members,boolean shareHistory) throws DbxException
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_roomRemoveMembers(this.nativeRef, roomId, members,shareHistory);
    }
    private native String native_roomRemoveMembers(long _nativeRef, String roomId, ArrayList members,boolean shareHistory);

    /**
     * The boolean is named added here and liked in the base class; it is the same argument.
     */
    @Override
    public String roomAddLikePost(String roomId, long serverPostId, boolean added) throws DbxException
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_roomAddLikePost(this.nativeRef, roomId, serverPostId, added);
    }
    private native String native_roomAddLikePost(long _nativeRef, String roomId, long serverPostId, boolean added);

    /**
     * Declares no checked exception, unlike most other room operations here.
     */
    @Override
    public void roomHide(String roomId)
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        native_roomHide(this.nativeRef, roomId);
    }
    private native void native_roomHide(long _nativeRef, String roomId);

    /**
     * Three formatting calls share this shape: a raw long goes in, a String comes out, and the
     * conversion happens in native code. The Java side fixes no unit for rawTimestamp.
     */
    @Override
    public String getRoomsSliderTimestampStr(long rawTimestamp) throws DbxException
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_getRoomsSliderTimestampStr(this.nativeRef, rawTimestamp);
    }
    private native String native_getRoomsSliderTimestampStr(long _nativeRef, long rawTimestamp);

    @Override
    public String getRoomPostTimestampStr(long rawTimestamp) throws DbxException
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_getRoomPostTimestampStr(this.nativeRef, rawTimestamp);
    }
    private native String native_getRoomPostTimestampStr(long _nativeRef, long rawTimestamp);

    @Override
    public String getLightboxTimestampStr(long rawTimestamp) throws DbxException
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_getLightboxTimestampStr(this.nativeRef, rawTimestamp);
    }
    private native String native_getLightboxTimestampStr(long _nativeRef, long rawTimestamp);

    /**
     * Room, room-member, global post status and post listeners follow. Each register call has a
     * matching unregister call with the same arguments, and none of them is stored in this class.
     */
    @Override
    public void registerForRooms(DbxRoomsListener listener) throws DbxException
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        native_registerForRooms(this.nativeRef, listener);
    }
    private native void native_registerForRooms(long _nativeRef, DbxRoomsListener listener);

    @Override
    public void unregisterForRooms(DbxRoomsListener listener) throws DbxException
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        native_unregisterForRooms(this.nativeRef, listener);
    }
    private native void native_unregisterForRooms(long _nativeRef, DbxRoomsListener listener);

    /**
     * The room-member and global-post-status pairs declare no checked exception, while the rooms
     * and posts pairs declare DbxException.
     */
    @Override
    public void registerForRoomMembers(String roomId, DbxRoomMembersListener listener)
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        native_registerForRoomMembers(this.nativeRef, roomId, listener);
    }
    private native void native_registerForRoomMembers(long _nativeRef, String roomId, DbxRoomMembersListener listener);

    @Override
    public void unregisterForRoomMembers(String roomId, DbxRoomMembersListener listener)
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        native_unregisterForRoomMembers(this.nativeRef, roomId, listener);
    }
    private native void native_unregisterForRoomMembers(long _nativeRef, String roomId, DbxRoomMembersListener listener);

    @Override
    public void registerForGlobalPostStatus(DbxGlobalPostStatusListener listener)
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        native_registerForGlobalPostStatus(this.nativeRef, listener);
    }
    private native void native_registerForGlobalPostStatus(long _nativeRef, DbxGlobalPostStatusListener listener);

    @Override
    public void unregisterForGlobalPostStatus(DbxGlobalPostStatusListener listener)
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        native_unregisterForGlobalPostStatus(this.nativeRef, listener);
    }
    private native void native_unregisterForGlobalPostStatus(long _nativeRef, DbxGlobalPostStatusListener listener);

    /**
     * Scoped to one room by roomId. An unregister call for a room passes the same roomId and
     * listener.
     */
    @Override
    public void registerForPosts(String roomId, DbxPostsListener listener) throws DbxException
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        native_registerForPosts(this.nativeRef, roomId, listener);
    }
    private native void native_registerForPosts(long _nativeRef, String roomId, DbxPostsListener listener);

    @Override
    public void unregisterForPosts(String roomId, DbxPostsListener listener) throws DbxException
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        native_unregisterForPosts(this.nativeRef, roomId, listener);
    }
    private native void native_unregisterForPosts(long _nativeRef, String roomId, DbxPostsListener listener);

    /**
     * Room ID and post ID strings are passed unchanged.
     */
    @Override
    public void roomUpdateReadState(String roomId, String latestReadPostId) throws DbxException
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        native_roomUpdateReadState(this.nativeRef, roomId, latestReadPostId);
    }
    private native void native_roomUpdateReadState(long _nativeRef, String roomId, String latestReadPostId);

    @Override
    public void roomMarkCleared(String roomId, String latestClearedPostId) throws DbxException
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        native_roomMarkCleared(this.nativeRef, roomId, latestClearedPostId);
    }
    private native void native_roomMarkCleared(long _nativeRef, String roomId, String latestClearedPostId);

    /**
     * Takes no room ID, only the handle.
     */
    @Override
    public void roomMarkAllCleared()
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        native_roomMarkAllCleared(this.nativeRef);
    }
    private native void native_roomMarkAllCleared(long _nativeRef);

    /**
     * fetchVideoUrl declares DbxException but prefetchVideoUrl does not. The same split holds
     * between cancelVideoUrlFetch and cancelVideoUrlPrefetch. The listener, luid, containers and
     * digest string are passed in the same order by both.
     */
    @Override
    public void fetchVideoUrl(VideoURLListener listener, long luid, DbxVideoContainers requestedContainers, String hexMessageDigest) throws DbxException
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        native_fetchVideoUrl(this.nativeRef, listener, luid, requestedContainers, hexMessageDigest);
    }
    private native void native_fetchVideoUrl(long _nativeRef, VideoURLListener listener, long luid, DbxVideoContainers requestedContainers, String hexMessageDigest);

    @Override
    public void prefetchVideoUrl(VideoURLListener listener, long luid, DbxVideoContainers requestedContainers, String hexMessageDigest)
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        native_prefetchVideoUrl(this.nativeRef, listener, luid, requestedContainers, hexMessageDigest);
    }
    private native void native_prefetchVideoUrl(long _nativeRef, VideoURLListener listener, long luid, DbxVideoContainers requestedContainers, String hexMessageDigest);

    @Override
    public void cancelVideoUrlFetch(long luid) throws DbxException
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        native_cancelVideoUrlFetch(this.nativeRef, luid);
    }
    private native void native_cancelVideoUrlFetch(long _nativeRef, long luid);

    @Override
    public void cancelVideoUrlPrefetch(long luid)
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        native_cancelVideoUrlPrefetch(this.nativeRef, luid);
    }
    private native void native_cancelVideoUrlPrefetch(long _nativeRef, long luid);

    /**
     * Keyed only by luid.
     */
    @Override
    public void removeCachedVideoUrlForLuid(long luid) throws DbxException
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        native_removeCachedVideoUrlForLuid(this.nativeRef, luid);
    }
    private native void native_removeCachedVideoUrlForLuid(long _nativeRef, long luid);

    /**
     * Eight values are passed in order. Latitude and longitude are doubles with no range check
     * here, and the long result comes back from native code unchanged.
     */
    @Override
    public long injectSinglePhoto(String imagePath, long timeStamp, long fileSize, double latitude, double longitude, boolean isHighResolution, int albumId, int serverId)
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_injectSinglePhoto(this.nativeRef, imagePath, timeStamp, fileSize, latitude, longitude, isHighResolution, albumId, serverId);
    }
    private native long native_injectSinglePhoto(long _nativeRef, String imagePath, long timeStamp, long fileSize, double latitude, double longitude, boolean isHighResolution, int albumId, int serverId);

    /**
     * The int result is returned as is. No clamp to a 0 to 100 range is applied on this side.
     */
    @Override
    public int getTranscodeProgressPercentage(String luidOrServerId) throws DbxException
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_getTranscodeProgressPercentage(this.nativeRef, luidOrServerId);
    }
    private native int native_getTranscodeProgressPercentage(long _nativeRef, String luidOrServerId);

    /**
     * Notification registration strings are forwarded and not kept by this class.
     */
    @Override
    public void saveGcmRegistration(String propertyValue) throws DbxException
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        native_saveGcmRegistration(this.nativeRef, propertyValue);
    }
    private native void native_saveGcmRegistration(long _nativeRef, String propertyValue);

    @Override
    public void handleGcmNotification(String androidGcm) throws DbxException
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        native_handleGcmNotification(this.nativeRef, androidGcm);
    }
    private native void native_handleGcmNotification(long _nativeRef, String androidGcm);

    /**
     * Takes two token strings in one call and declares no checked exception.
     */
    @Override
    public void saveApnsDeviceToken(String apnsDeviceToken, String gcmToken)
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        native_saveApnsDeviceToken(this.nativeRef, apnsDeviceToken, gcmToken);
    }
    private native void native_saveApnsDeviceToken(long _nativeRef, String apnsDeviceToken, String gcmToken);

    @Override
    public void handleApnsNotification(String aps)
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        native_handleApnsNotification(this.nativeRef, aps);
    }
    private native void native_handleApnsNotification(long _nativeRef, String aps);

    @Override
    public void unsubscribeFromRemoteNotifications()
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        native_unsubscribeFromRemoteNotifications(this.nativeRef);
    }
    private native void native_unsubscribeFromRemoteNotifications(long _nativeRef);

    /**
     * album_photos is the last argument, after the luid list.
     */
    @Override
    public void setPhotosRemovedSynchronouslyFromEventsModel(ArrayList luids, boolean album_photos) throws DbxException
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        native_setPhotosRemovedSynchronouslyFromEventsModel(this.nativeRef, luids, album_photos);
    }
    private native void native_setPhotosRemovedSynchronouslyFromEventsModel(long _nativeRef, ArrayList luids, boolean album_photos);

    /**
     * The list parameter is named backPointerLuids here and luids in the base class. The
     * DbxPendingAction result is the object native code returns.
     */
    @Override
    public DbxPendingAction deletePhotosSynchronouslyFromEventsModel(ArrayList backPointerLuids) throws DbxException
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_deletePhotosSynchronouslyFromEventsModel(this.nativeRef, backPointerLuids);
    }
    private native DbxPendingAction native_deletePhotosSynchronouslyFromEventsModel(long _nativeRef, ArrayList backPointerLuids);

    /**
     * Takes a snapshot and a raw filter list and returns the view model built by native code.
     */
    @Override
    public EventsRowBasedVM getCollapsedEventsRowBasedVM(EventsModelSnapshot snapshot, ArrayList filters) throws DbxException
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_getCollapsedEventsRowBasedVM(this.nativeRef, snapshot, filters);
    }
    private native EventsRowBasedVM native_getCollapsedEventsRowBasedVM(long _nativeRef, EventsModelSnapshot snapshot, ArrayList filters);

    /**
     * imagesPerRow is an int, the same type as the base class's EVENTS_VIEW_ROW_SIZE constants (3,
     * 4 and 5). No check ties the argument to those values.
     */
    @Override
    public CollapsedEventsVM getCollapsedEventsLayoutVM(EventsModelSnapshot snapshot, int imagesPerRow)
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_getCollapsedEventsLayoutVM(this.nativeRef, snapshot, imagesPerRow);
    }
    private native CollapsedEventsVM native_getCollapsedEventsLayoutVM(long _nativeRef, EventsModelSnapshot snapshot, int imagesPerRow);

    @Override
    public void eventsExpandCollapsedEvent(String eventId)
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        native_eventsExpandCollapsedEvent(this.nativeRef, eventId);
    }
    private native void native_eventsExpandCollapsedEvent(long _nativeRef, String eventId);

    /**
     * Both link methods take a raw list of items and return a String. The photo page variant adds
     * the createShortcode flag.
     */
    @Override
    public String getShareableLink(ArrayList workingItems)
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_getShareableLink(this.nativeRef, workingItems);
    }
    private native String native_getShareableLink(long _nativeRef, ArrayList workingItems);

    @Override
    public String getPhotoPageLink(ArrayList workingItems, boolean createShortcode)
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_getPhotoPageLink(this.nativeRef, workingItems, createShortcode);
    }
    private native String native_getPhotoPageLink(long _nativeRef, ArrayList workingItems, boolean createShortcode);

    /**
     * The int result comes from native code and is not interpreted here.
     */
    @Override
    public int updatePhotoPagePermissions(String photoPage, DbxLassPermissions permissions) throws DbxException
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_updatePhotoPagePermissions(this.nativeRef, photoPage, permissions);
    }
    private native int native_updatePhotoPagePermissions(long _nativeRef, String photoPage, DbxLassPermissions permissions);

    @Override
    public String getServerPhotoFileExtension(long luid) throws DbxException
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_getServerPhotoFileExtension(this.nativeRef, luid);
    }
    private native String native_getServerPhotoFileExtension(long _nativeRef, long luid);

    /**
     * getFullFile declares no checked exception. cancellableGetFullFile adds a
     * RequestCancellationHandle first and declares DbxException. Both return the TemporaryFile
     * that native code produces.
     */
    @Override
    public TemporaryFile getFullFile(long luid, DbxRequestProgressListener progressListener)
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_getFullFile(this.nativeRef, luid, progressListener);
    }
    private native TemporaryFile native_getFullFile(long _nativeRef, long luid, DbxRequestProgressListener progressListener);

    @Override
    public TemporaryFile cancellableGetFullFile(RequestCancellationHandle handle, long luid, DbxRequestProgressListener progressListener) throws DbxException
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_cancellableGetFullFile(this.nativeRef, handle, luid, progressListener);
    }
    private native TemporaryFile native_cancellableGetFullFile(long _nativeRef, RequestCancellationHandle handle, long luid, DbxRequestProgressListener progressListener);

    /**
     * Token string and public flag in, result object out.
     */
    @Override
    public DbxClaimShareTokenResult claimShareToken(String shareToken, boolean isPublic) throws DbxException
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_claimShareToken(this.nativeRef, shareToken, isPublic);
    }
    private native DbxClaimShareTokenResult native_claimShareToken(long _nativeRef, String shareToken, boolean isPublic);

    @Override
    public DbxJoinRoomResult joinRoomViaLinkToken(String linkToken) throws DbxException
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_joinRoomViaLinkToken(this.nativeRef, linkToken);
    }
    private native DbxJoinRoomResult native_joinRoomViaLinkToken(long _nativeRef, String linkToken);

    /**
     * Each accessor like this crosses into native code on every call. Whether repeated calls give
     * the same object is decided there, since nothing is cached here.
     */
    @Override
    public FlashbackModel flashbackModel()
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_flashbackModel(this.nativeRef);
    }
    private native FlashbackModel native_flashbackModel(long _nativeRef);

    /**
     * The flashback listener pair is forwarded like the other register/unregister pairs.
     */
    @Override
    public void registerFlashbackPrefetchedListener(FlashbackPrefetchedListener listener) throws DbxException
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        native_registerFlashbackPrefetchedListener(this.nativeRef, listener);
    }
    private native void native_registerFlashbackPrefetchedListener(long _nativeRef, FlashbackPrefetchedListener listener);

    @Override
    public void unregisterFlashbackPrefetchedListener(FlashbackPrefetchedListener listener) throws DbxException
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        native_unregisterFlashbackPrefetchedListener(this.nativeRef, listener);
    }
    private native void native_unregisterFlashbackPrefetchedListener(long _nativeRef, FlashbackPrefetchedListener listener);

    @Override
    public boolean sendVerificationEmail()
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_sendVerificationEmail(this.nativeRef);
    }
    private native boolean native_sendVerificationEmail(long _nativeRef);

    /**
     * videoSize is a long forwarded without any sign check.
     */
    @Override
    public boolean cachedQuotaHasFreeSpace(long videoSize) throws DbxException
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_cachedQuotaHasFreeSpace(this.nativeRef, videoSize);
    }
    private native boolean native_cachedQuotaHasFreeSpace(long _nativeRef, long videoSize);

    /**
     * Manager accessors follow the same uncached pattern as flashbackModel.
     */
    @Override
    public ContactManagerV2 getContactManagerInstance() throws DbxException
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_getContactManagerInstance(this.nativeRef);
    }
    private native ContactManagerV2 native_getContactManagerInstance(long _nativeRef);

    @Override
    public CarouselSearchManager getCarouselSearchManagerInstance()
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_getCarouselSearchManagerInstance(this.nativeRef);
    }
    private native CarouselSearchManager native_getCarouselSearchManagerInstance(long _nativeRef);

    @Override
    public DbxLibphonenumber getDbxLibphonenumberInstance() throws DbxException
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_getDbxLibphonenumberInstance(this.nativeRef);
    }
    private native DbxLibphonenumber native_getDbxLibphonenumberInstance(long _nativeRef);

    /**
     * Store and fetch pair for a JSON string. The Java side neither parses nor validates the text.
     */
    @Override
    public void storeMfuOutOfBandComponents(String json) throws DbxException
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        native_storeMfuOutOfBandComponents(this.nativeRef, json);
    }
    private native void native_storeMfuOutOfBandComponents(long _nativeRef, String json);

    @Override
    public String fetchMfuOutOfBandComponents() throws DbxException
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_fetchMfuOutOfBandComponents(this.nativeRef);
    }
    private native String native_fetchMfuOutOfBandComponents(long _nativeRef);

    /**
     * Maps a DbxThumbSize to its info object through native code.
     */
    @Override
    public DbxThumbSizeInfo getThumbSizeInfo(DbxThumbSize size)
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_getThumbSizeInfo(this.nativeRef, size);
    }
    private native DbxThumbSizeInfo native_getThumbSizeInfo(long _nativeRef, DbxThumbSize size);

    /**
     * Both file-path queries return native booleans. Only ignoreCameraRollPhoto declares
     * DbxException.
     */
    @Override
    public boolean ignoreCameraRollPhoto(String filepath) throws DbxException
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_ignoreCameraRollPhoto(this.nativeRef, filepath);
    }
    private native boolean native_ignoreCameraRollPhoto(long _nativeRef, String filepath);

    @Override
    public boolean isKnownLocalPhoto(String filepath)
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_isKnownLocalPhoto(this.nativeRef, filepath);
    }
    private native boolean native_isKnownLocalPhoto(long _nativeRef, String filepath);

    @Override
    public void contactManagerInit()
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        native_contactManagerInit(this.nativeRef);
    }
    private native void native_contactManagerInit(long _nativeRef);

    /**
     * Debug listener pair, forwarded like the others and declaring no checked exception.
     */
    @Override
    public void debugRegisterThumbnailPrefetchStatusListener(ThumbnailPrefetchStatusListener listener)
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        native_debugRegisterThumbnailPrefetchStatusListener(this.nativeRef, listener);
    }
    private native void native_debugRegisterThumbnailPrefetchStatusListener(long _nativeRef, ThumbnailPrefetchStatusListener listener);

    @Override
    public void debugUnregisterThumbnailPrefetchStatusListener(ThumbnailPrefetchStatusListener listener)
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        native_debugUnregisterThumbnailPrefetchStatusListener(this.nativeRef, listener);
    }
    private native void native_debugUnregisterThumbnailPrefetchStatusListener(long _nativeRef, ThumbnailPrefetchStatusListener listener);

    /**
     * The three store methods declare AuthException instead of DbxException, matching the base
     * class.
     */
    @Override
    public DbxSubscriptionPayloadResponse googlePlayFetchSubscriptionPayload() throws AuthException
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_googlePlayFetchSubscriptionPayload(this.nativeRef);
    }
    private native DbxSubscriptionPayloadResponse native_googlePlayFetchSubscriptionPayload(long _nativeRef);

    /**
     * Five strings are passed in declaration order: sku, orderId, token, signature,
     * signed_message.
     */
    @Override
    public DbxSubscriptionUpgradeResponse googlePlayReportUpgradePurchase(String sku, String orderId, String token, String signature, String signed_message) throws AuthException
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_googlePlayReportUpgradePurchase(this.nativeRef, sku, orderId, token, signature, signed_message);
    }
    private native DbxSubscriptionUpgradeResponse native_googlePlayReportUpgradePurchase(long _nativeRef, String sku, String orderId, String token, String signature, String signed_message);

    @Override
    public DbxCanUpgradeResponse googlePlayCanUpgrade() throws AuthException
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_googlePlayCanUpgrade(this.nativeRef);
    }
    private native DbxCanUpgradeResponse native_googlePlayCanUpgrade(long _nativeRef);

    /**
     * The namespace string selects the store returned by native code.
     */
    @Override
    public ParameterStore getParameterStore(String namespace) throws DbxException
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_getParameterStore(this.nativeRef, namespace);
    }
    private native ParameterStore native_getParameterStore(long _nativeRef, String namespace);

    /**
     * The refresh call declares DbxException. The getter that follows declares none and only
     * returns the native boolean.
     */
    @Override
    public void camupRefreshBackupEverEnabled() throws DbxException
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        native_camupRefreshBackupEverEnabled(this.nativeRef);
    }
    private native void native_camupRefreshBackupEverEnabled(long _nativeRef);

    @Override
    public boolean camupGetBackupEverEnabled()
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_camupGetBackupEverEnabled(this.nativeRef);
    }
    private native boolean native_camupGetBackupEverEnabled(long _nativeRef);

    /**
     * The progress listener pair is forwarded without being stored here.
     */
    @Override
    public void camupRegisterProgressListener(CameraUploadProgressListener listener)
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        native_camupRegisterProgressListener(this.nativeRef, listener);
    }
    private native void native_camupRegisterProgressListener(long _nativeRef, CameraUploadProgressListener listener);

    @Override
    public void camupUnregisterProgressListener(CameraUploadProgressListener listener)
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        native_camupUnregisterProgressListener(this.nativeRef, listener);
    }
    private native void native_camupUnregisterProgressListener(long _nativeRef, CameraUploadProgressListener listener);

    /**
     * Bootstrap fetch declares DbxException. camupBootstrapIsDone only reports a native boolean.
     */
    @Override
    public void camupBootstrapFetchData() throws DbxException
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        native_camupBootstrapFetchData(this.nativeRef);
    }
    private native void native_camupBootstrapFetchData(long _nativeRef);

    @Override
    public boolean camupBootstrapIsDone()
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_camupBootstrapIsDone(this.nativeRef);
    }
    private native boolean native_camupBootstrapIsDone(long _nativeRef);

    @Override
    public void camupRemoveLocalPhoto(String filepath) throws DbxException
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        native_camupRemoveLocalPhoto(this.nativeRef, filepath);
    }
    private native void native_camupRemoveLocalPhoto(long _nativeRef, String filepath);

    @Override
    public CamupStateManager getCamupStateManager() throws DbxException
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_getCamupStateManager(this.nativeRef);
    }
    private native CamupStateManager native_getCamupStateManager(long _nativeRef);

    /**
     * The migration query and marker pair: one returns a boolean, the other takes no arguments.
     */
    @Override
    public boolean camupHasMigratedSettingsFromCoreApp()
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_camupHasMigratedSettingsFromCoreApp(this.nativeRef);
    }
    private native boolean native_camupHasMigratedSettingsFromCoreApp(long _nativeRef);

    @Override
    public void camupMarkSettingsMigrationComplete()
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        native_camupMarkSettingsMigrationComplete(this.nativeRef);
    }
    private native void native_camupMarkSettingsMigrationComplete(long _nativeRef);

    /**
     * The long result is returned unchanged.
     */
    @Override
    public long camupBytesNeededToPreventQueueFromExhaustingQuota() throws DbxException
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_camupBytesNeededToPreventQueueFromExhaustingQuota(this.nativeRef);
    }
    private native long native_camupBytesNeededToPreventQueueFromExhaustingQuota(long _nativeRef);

    /**
     * Returns a raw ArrayList built by native code, so its element type is not fixed at compile
     * time.
     */
    @Override
    public ArrayList camupFillBackgroundUploadService()
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_camupFillBackgroundUploadService(this.nativeRef);
    }
    private native ArrayList native_camupFillBackgroundUploadService(long _nativeRef);

    @Override
    public void camupCancelAllEnqueuedBackgroundUploads()
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        native_camupCancelAllEnqueuedBackgroundUploads(this.nativeRef);
    }
    private native void native_camupCancelAllEnqueuedBackgroundUploads(long _nativeRef);

    /**
     * The upload ID and response code are passed as primitives.
     */
    @Override
    public void camupReportBackgroundUploadResponse(long managedCameraUploadId, int responseCode)
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        native_camupReportBackgroundUploadResponse(this.nativeRef, managedCameraUploadId, responseCode);
    }
    private native void native_camupReportBackgroundUploadResponse(long _nativeRef, long managedCameraUploadId, int responseCode);

    @Override
    public DbxOverQuotaReason getOverQuotaReason() throws DbxException
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_getOverQuotaReason(this.nativeRef);
    }
    private native DbxOverQuotaReason native_getOverQuotaReason(long _nativeRef);

    @Override
    public Gandalf getGandalfInstance() throws DbxException
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_getGandalfInstance(this.nativeRef);
    }
    private native Gandalf native_getGandalfInstance(long _nativeRef);

    @Override
    public Stormcrow getStormcrowInstance()
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_getStormcrowInstance(this.nativeRef);
    }
    private native Stormcrow native_getStormcrowInstance(long _nativeRef);

    @Override
    public boolean isHattoriUserVisible()
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_isHattoriUserVisible(this.nativeRef);
    }
    private native boolean native_isHattoriUserVisible(long _nativeRef);

    @Override
    public SpinModel getSpinModel()
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_getSpinModel(this.nativeRef);
    }
    private native SpinModel native_getSpinModel(long _nativeRef);

    /**
     * Turns a query string into a FilterGroup. That type is what getFilterSuggestions,
     * getFilterSuggestionsV2 and applyGridFilter accept, so a parsed query can flow into each of
     * them.
     */
    @Override
    public FilterGroup parseQuery(String q) throws DbxException
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_parseQuery(this.nativeRef, q);
    }
    private native FilterGroup native_parseQuery(long _nativeRef, String q);

    @Override
    public ArrayList getFilterSuggestions(FilterGroup userGroup)
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_getFilterSuggestions(this.nativeRef, userGroup);
    }
    private native ArrayList native_getFilterSuggestions(long _nativeRef, FilterGroup userGroup);

    /**
     * Same input as getFilterSuggestions, but it goes through a separate native method and
     * declares DbxException.
     */
    @Override
    public ArrayList getFilterSuggestionsV2(FilterGroup userGroup) throws DbxException
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_getFilterSuggestionsV2(this.nativeRef, userGroup);
    }
    private native ArrayList native_getFilterSuggestionsV2(long _nativeRef, FilterGroup userGroup);

    /**
     * Returns an EventsModelSnapshot, the same type it takes. The result can therefore be passed
     * again to applyGridFilter or to the events view-model methods.
     */
    @Override
    public EventsModelSnapshot applyGridFilter(EventsModelSnapshot eventsSnap, FilterGroup userGroup)
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_applyGridFilter(this.nativeRef, eventsSnap, userGroup);
    }
    private native EventsModelSnapshot native_applyGridFilter(long _nativeRef, EventsModelSnapshot eventsSnap, FilterGroup userGroup);

    @Override
    public ArrayList getPrepopulatedFilterSuggestions() throws DbxException
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_getPrepopulatedFilterSuggestions(this.nativeRef);
    }
    private native ArrayList native_getPrepopulatedFilterSuggestions(long _nativeRef);

    /**
     * The return type is the boxed Long, so the reference can be null. Unboxing it without a check
     * would throw NullPointerException.
     */
    @Override
    public Long luidForServerPhotoId(String serverPhotos) throws DbxException
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_luidForServerPhotoId(this.nativeRef, serverPhotos);
    }
    private native Long native_luidForServerPhotoId(long _nativeRef, String serverPhotos);

    /**
     * The luid, two pixel lengths and the score threshold are passed in order, and the frame
     * object comes back from native code.
     */
    @Override
    public DbxImageFrame smartCropFrameForLuid(long luid, int long_edge_pixels, int short_edge_pixels, double min_square_ish_score)
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_smartCropFrameForLuid(this.nativeRef, luid, long_edge_pixels, short_edge_pixels, min_square_ish_score);
    }
    private native DbxImageFrame native_smartCropFrameForLuid(long _nativeRef, long luid, int long_edge_pixels, int short_edge_pixels, double min_square_ish_score);

    @Override
    public String generateDebugStateDump() throws DbxException
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_generateDebugStateDump(this.nativeRef);
    }
    private native String native_generateDebugStateDump(long _nativeRef);

    @Override
    public long getCumulativeMassDeleteSpaceSavedBytes() throws DbxException
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_getCumulativeMassDeleteSpaceSavedBytes(this.nativeRef);
    }
    private native long native_getCumulativeMassDeleteSpaceSavedBytes(long _nativeRef);

    @Override
    public DbxMassDeleteManager getMassDeleteManager() throws DbxException
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_getMassDeleteManager(this.nativeRef);
    }
    private native DbxMassDeleteManager native_getMassDeleteManager(long _nativeRef);

    @Override
    public AlbumsModel getAlbumsModel() throws DbxException
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_getAlbumsModel(this.nativeRef);
    }
    private native AlbumsModel native_getAlbumsModel(long _nativeRef);

    @Override
    public FacesModel getFacesModel()
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_getFacesModel(this.nativeRef);
    }
    private native FacesModel native_getFacesModel(long _nativeRef);

    /**
     * Initialization takes the camera roll object. The getter below declares AuthException rather
     * than DbxException.
     */
    @Override
    public void initializeCameraUploadsController(DbxCameraRoll camera_roll_listener) throws DbxException
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        native_initializeCameraUploadsController(this.nativeRef, camera_roll_listener);
    }
    private native void native_initializeCameraUploadsController(long _nativeRef, DbxCameraRoll camera_roll_listener);

    @Override
    public DbxCameraUploadsController getCameraUploadsController() throws AuthException
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_getCameraUploadsController(this.nativeRef);
    }
    private native DbxCameraUploadsController native_getCameraUploadsController(long _nativeRef);

    @Override
    public void removeItemsFromRoom(String roomId, ArrayList luids) throws DbxException
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        native_removeItemsFromRoom(this.nativeRef, roomId, luids);
    }
    private native void native_removeItemsFromRoom(long _nativeRef, String roomId, ArrayList luids);

    /**
     * The synchronous getter declares no checked exception. The two parameter store methods
     * declare DbxException, and the store call takes no argument, so what it writes is chosen in
     * native code.
     */
    @Override
    public CarouselSunsetConfig synchronouslyGetCarouselSunsetConfig()
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_synchronouslyGetCarouselSunsetConfig(this.nativeRef);
    }
    private native CarouselSunsetConfig native_synchronouslyGetCarouselSunsetConfig(long _nativeRef);

    @Override
    public void synchronouslyStoreCarouselSunsetConfigToParameterStore() throws DbxException
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        native_synchronouslyStoreCarouselSunsetConfigToParameterStore(this.nativeRef);
    }
    private native void native_synchronouslyStoreCarouselSunsetConfigToParameterStore(long _nativeRef);

    @Override
    public CarouselSunsetConfig getCarouselSunsetConfigFromParameterStore() throws DbxException
    {
        assert !this.destroyed.get() : "trying to use a destroyed object";
        return native_getCarouselSunsetConfigFromParameterStore(this.nativeRef);
    }
    private native CarouselSunsetConfig native_getCarouselSunsetConfigFromParameterStore(long _nativeRef);
}

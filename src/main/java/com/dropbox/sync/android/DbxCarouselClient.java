/*
 * Declares the whole Java-facing API of the carousel client as abstract methods plus a set of
 * fixed constants, with no state or behaviour of its own. DbxCarouselClient$CppProxy is the
 * concrete subclass shown, and it forwards every method to native code. The methods cover model
 * snapshots and listeners, thumbnail views, rooms and posts, video URLs, notifications, camera
 * uploads, search filters and accessors for other managers, and many come in register/unregister
 * or set/get pairs. Checked exceptions are fixed here, because an override may not declare broader
 * checked exceptions than the method it overrides.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

import java.util.ArrayList;

/**
 * No constructor is declared, so the class gets the implicit no-argument one, which subclasses
 * such as the proxy call.
 */
@JniGen
public abstract class DbxCarouselClient {

    /**
     * Row sizes 3, 4 and 5 are compile-time int constants. Java copies such values into the class
     * files of code that reads them, so changing one means recompiling those callers as well. They
     * have the same int type as imagesPerRow in getCollapsedEventsLayoutVM.
     */
    @JniGen
    public static final int EVENTS_VIEW_ROW_SIZE_PORTRAIT = 3;

    @JniGen
    public static final int EVENTS_VIEW_ROW_SIZE_TABLET_PORTRAIT = 4;

    @JniGen
    public static final int EVENTS_VIEW_ROW_SIZE_TABLET_LANDSCAPE = 5;

    /**
     * These view IDs are String literals, so they are compile-time constants that callers inline,
     * just like the row sizes. Any of them can be passed wherever a viewId String is taken, such
     * as setupThumbnailView or setThumbnailViewVisible.
     */
    @JniGen
    public static final String ROOM_COVERS_THUMBNAIL_VIEW_ID = "#ROOM_COVERS_THUMBNAIL_VIEW";

    @JniGen
    public static final String PEOPLE_ALBUM_COVERS_THUMBNAIL_VIEW_ID = "#PEOPLE_ALBUM_COVERS_THUMBNAIL_VIEW";

    @JniGen
    public static final String ALBUM_COVERS_THUMBNAIL_VIEW_ID = "#ALBUM_COVERS_THUMBNAIL_VIEW";

    @JniGen
    public static final String FLASHBACK_THUMBNAIL_VIEW_ID = "#FLASHBACK_THUMBNAIL_VIEW";

    @JniGen
    public static final String HIDDEN_PHOTOS_THUMBNAIL_VIEW_ID = "#HIDDEN_PHOTOS_THUMBNAIL_VIEW";

    @JniGen
    public static final String SPIN_THUMBNAIL_VIEW_ID = "#SPIN_THUMBNAIL_VIEW";

    /**
     * All seven ID strings share the leading '#' and the trailing _VIEW. Keeping them distinct
     * avoids two constants naming the same view ID string.
     */
    @JniGen
    public static final String EVENTS_THUMBNAIL_VIEW_ID = "#EVENTS_THUMBNAIL_VIEW";

    /**
     * The parameter is named uri in the proxy. Names do not have to match between an abstract
     * method and its override.
     */
    abstract public DbxShouldCameraUploadResponse synchronouslyGetShouldCameraUpload(String localUri);

    abstract public DbxCollectionsStatus getCollectionsSyncStatus() throws DbxException;

    /**
     * Its result type is the cancellation handle taken by exportEventsThumbnailToFile and
     * cancellableGetFullFile.
     */
    abstract public RequestCancellationHandle newRequestCancellationHandle() throws DbxException;
    abstract public void setLongpollShouldBeActive(boolean shouldBeActive) throws DbxException;

    /**
     * Named photos here and luids in the proxy; as a raw ArrayList, its element type is not
     * checked by the compiler.
     */
    abstract public void manualForceUpload(ArrayList photos) throws DbxException;

    abstract public boolean firstGridSyncDone(String thumbnailViewID, int gridType) throws DbxException;

    abstract public void setApplicationActive(boolean active) throws DbxException;

    /**
     * Two listener pairs share ModelListener. Nothing in this class records registrations, so
     * implementations decide how an unregister call is matched to a register call.
     */
    abstract public void registerModelListener(ModelListener listener) throws DbxException;
    abstract public void registerHiddenPhotosModelListener(ModelListener listener) throws DbxException;
    abstract public void unregisterModelListener(ModelListener listener) throws DbxException;
    abstract public void unregisterHiddenPhotosModelListener(ModelListener listener) throws DbxException;

    /**
     * Snapshot getters pair with the listener methods above and both declare DbxException.
     */
    abstract public EventsModelSnapshot getLatestEventSnapshot() throws DbxException;
    abstract public HiddenPhotosModelSnapshot getLatestHiddenPhotosSnapshot() throws DbxException;

    abstract public void registerAllPrivatePhotosListener(ModelListener listener) throws DbxException;
    abstract public void unregisterAllPrivatePhotosListener(ModelListener listener) throws DbxException;
    abstract public AllPrivatePhotosSnapshot getLatestAllPrivatePhotosSnapshot() throws DbxException;

    /**
     * View ID lookups take a room ID String, an album ID long, or a base view ID String, and
     * return String view IDs for the view methods below.
     */
    abstract public String getThumbnailViewIdForRoomId(String roomId) throws DbxException;
    abstract public String getThumbnailViewIdForGridForRoomId(String roomId) throws DbxException;
    abstract public String getThumbnailViewIdForAlbumId(long albumId) throws DbxException;
    abstract public String getSelectionThumbnailViewIdForBaseViewId(String baseViewId) throws DbxException;
    abstract public String getLightboxThumbnailViewIdForBaseViewId(String baseViewId) throws DbxException;

    /**
     * Setup and teardown both key on the same viewId string.
     */
    abstract public void setupThumbnailView(String viewId, ThumbnailViewConfig config) throws DbxException;
    abstract public void teardownThumbnailView(String viewId) throws DbxException;

    /**
     * Two swap entry points differ only in the snapshot type they accept.
     */
    abstract public void swapThumbnailViewDataLib(
        String viewId, MetadataSnapshotLib snapshot) throws DbxException;
    abstract public void swapThumbnailViewDataClient(
        String viewId, MetadataSnapshotClient snapshot) throws DbxException;

    abstract public void setThumbnailViewViewport(
        String viewId, ItemSortKey first, ItemSortKey last) throws DbxException;

    abstract public void setThumbnailViewVisible(
        String viewId, boolean visible) throws DbxException;

    /**
     * The ThumbIDKey pair declares no checked exception, while the luid-keyed pair declares
     * DbxException. Overrides cannot add one to the first pair.
     */
    abstract public void registerForThumbnailsInView(
        String viewId, ThumbIDKey tid, ThumbnailWindowListener listener);
    abstract public void unregisterForThumbnailsInView(
        String viewId, ThumbIDKey tid, ThumbnailWindowListener listener);
    abstract public void registerForThumbnailsInViewLuid(
        String viewId, long tidLuid, ThumbnailWindowListener listener) throws DbxException;
    abstract public void unregisterForThumbnailsInViewLuid(
        String viewId, long tidLuid, ThumbnailWindowListener listener) throws DbxException;

    abstract public String getBackpointerInThumbnailView(String thumbnailViewId, long luid) throws DbxException;

    /**
     * Declares no checked exception and reports its outcome as a boolean.
     */
    abstract public boolean exportEventsThumbnailToFile(RequestCancellationHandle cancellationHandle,
                                                        long PhotoLuid, DbxThumbSize thumbSize,
                                                        String pathToWriteTo);

    /**
     * The final modifiers on the two int parameters are not part of the signature and do not bind
     * overrides.
     */
    abstract public DbxImagePyramid lightboxInitialize(
        final int requestedThumbTileWidth,
        final int requestedThumbTileHeight,
        long initialLuid,
        DbxPyramidTileListener tileListener);

    abstract public String getEventsCameraRollBackpointer(long luid) throws DbxException;

    abstract public void invalidateThumbnail(ThumbID tid);

    abstract public boolean hasUserPostedToRoom();

    /**
     * Named members and videos here, and emails and workItems in the proxy. Positions, not names,
     * decide which argument is which.
     */
    abstract public void roomCreateV3(ArrayList members, ArrayList videos,
                                      String initialMessage,
                                      DbxRoomCreateListener listener);

    abstract public void roomCreateV3WithTitle(ArrayList members, ArrayList videos,
                                               String initialMessage,
                                               DbxRoomCreateListener listener,
                                               String group_title) throws DbxException;

    abstract public String roomAddPost(String roomId, String text, ArrayList workItems) throws DbxException;

    abstract public void roomSavePostItems(String roomId, String postId, ArrayList workItems) throws DbxException;

    abstract public String roomRename(String roomId, String name) throws DbxException;

    abstract public String roomAddMembers(String roomId, ArrayList members) throws DbxException;

    abstract public String roomRemoveMembers(String roomId, ArrayList members, boolean shareHistory) throws DbxException;

    /**
     * Named liked here and added in the proxy; it is the same boolean argument.
     */
    abstract public String roomAddLikePost(String roomId, long serverPostId, boolean liked) throws DbxException;

    abstract public void roomHide(String roomId);

    abstract public String getRoomsSliderTimestampStr(long rawTimestamp) throws DbxException;

    abstract public String getRoomPostTimestampStr(long rawTimestamp) throws DbxException;

    abstract public String getLightboxTimestampStr(long rawTimestamp) throws DbxException;

    abstract public void registerForRooms(DbxRoomsListener listener) throws DbxException;

    abstract public void unregisterForRooms(DbxRoomsListener listener) throws DbxException;

    abstract public void registerForRoomMembers(String roomId, DbxRoomMembersListener listener);

    abstract public void unregisterForRoomMembers(String roomId, DbxRoomMembersListener listener);

    abstract public void registerForGlobalPostStatus(DbxGlobalPostStatusListener listener);

    abstract public void unregisterForGlobalPostStatus(DbxGlobalPostStatusListener listener);

    abstract public void registerForPosts(String roomId, DbxPostsListener listener) throws DbxException;

    abstract public void unregisterForPosts(String roomId, DbxPostsListener listener) throws DbxException;

    abstract public void roomUpdateReadState(String roomId, String latestReadPostId) throws DbxException;

    abstract public void roomMarkCleared(String roomId, String latestClearedPostId) throws DbxException;

    abstract public void roomMarkAllCleared();

    /**
     * Fetch declares DbxException and prefetch does not. The same split applies to the two cancel
     * methods below.
     */
    abstract public void fetchVideoUrl(
        VideoURLListener listener, long luid, DbxVideoContainers requestedContainers, String hexMessageDigest) throws DbxException;

    abstract public void prefetchVideoUrl(
        VideoURLListener listener, long luid, DbxVideoContainers requestedContainers, String hexMessageDigest);

    abstract public void cancelVideoUrlFetch(long luid) throws DbxException;

    abstract public void cancelVideoUrlPrefetch(long luid);
    abstract public void removeCachedVideoUrlForLuid(long luid) throws DbxException;

    /**
     * The proxy names these parameters imagePath, timeStamp, latitude and longitude. Argument
     * order is what counts.
     */
    abstract public long injectSinglePhoto(String uri, long timestamp, long fileSize, double lat, double lng, boolean isHighResolution, int albumId, int serverId);

    abstract public int getTranscodeProgressPercentage(String luidOrServerId) throws DbxException;

    abstract public void saveGcmRegistration(String propertyValue) throws DbxException;
    abstract public void handleGcmNotification(String androidGcm) throws DbxException;

    abstract public void saveApnsDeviceToken(String apnsDeviceToken, String gcmToken);
    abstract public void handleApnsNotification(String aps);

    abstract public void unsubscribeFromRemoteNotifications();

    abstract public void setPhotosRemovedSynchronouslyFromEventsModel(ArrayList luids, boolean album_photos) throws DbxException;
    /**
     * Returns a DbxPendingAction instead of void, unlike
     * setPhotosRemovedSynchronouslyFromEventsModel above.
     */
    abstract public DbxPendingAction deletePhotosSynchronouslyFromEventsModel(
        ArrayList luids) throws DbxException;

    abstract public EventsRowBasedVM getCollapsedEventsRowBasedVM(EventsModelSnapshot snapshot, ArrayList filters) throws DbxException;

    /**
     * Declares no checked exception, unlike getCollapsedEventsRowBasedVM.
     */
    abstract public CollapsedEventsVM getCollapsedEventsLayoutVM(EventsModelSnapshot snapshot, int imagesPerRow);

    abstract public void eventsExpandCollapsedEvent(String eventId);

    abstract public String getShareableLink(ArrayList workingItems);

    abstract public String getPhotoPageLink(ArrayList workingItems, boolean createShortcode);

    abstract public int updatePhotoPagePermissions(String photoPage, DbxLassPermissions permissions) throws DbxException;

    abstract public String getServerPhotoFileExtension(long luid) throws DbxException;

    abstract public TemporaryFile getFullFile(long luid, DbxRequestProgressListener progressListener);

    /**
     * The cancellable form adds a leading handle and declares DbxException; getFullFile declares
     * none.
     */
    abstract public TemporaryFile cancellableGetFullFile(
        RequestCancellationHandle handle,
        long luid,
        DbxRequestProgressListener progressListener) throws DbxException;

    abstract public DbxClaimShareTokenResult claimShareToken(String shareToken, boolean isPublic) throws DbxException;

    abstract public DbxJoinRoomResult joinRoomViaLinkToken(String linkToken) throws DbxException;

    abstract public FlashbackModel flashbackModel();
    abstract public void registerFlashbackPrefetchedListener(FlashbackPrefetchedListener listener) throws DbxException;
    abstract public void unregisterFlashbackPrefetchedListener(
        FlashbackPrefetchedListener listener) throws DbxException;

    abstract public boolean sendVerificationEmail();

    abstract public boolean cachedQuotaHasFreeSpace(long videoSize) throws DbxException;

    abstract public ContactManagerV2 getContactManagerInstance() throws DbxException;

    abstract public CarouselSearchManager getCarouselSearchManagerInstance();

    abstract public DbxLibphonenumber getDbxLibphonenumberInstance() throws DbxException;

    abstract public void storeMfuOutOfBandComponents(String json) throws DbxException;
    abstract public String fetchMfuOutOfBandComponents() throws DbxException;

    abstract public DbxThumbSizeInfo getThumbSizeInfo(DbxThumbSize size);

    abstract public boolean ignoreCameraRollPhoto(String filepath) throws DbxException;
    abstract public boolean isKnownLocalPhoto(String filepath);

    abstract public void contactManagerInit();

    abstract public void debugRegisterThumbnailPrefetchStatusListener(
        ThumbnailPrefetchStatusListener listener);

    abstract public void debugUnregisterThumbnailPrefetchStatusListener(
        ThumbnailPrefetchStatusListener listener);

    /**
     * The three store purchase methods declare AuthException, so that is the only checked
     * exception overrides may declare for them.
     */
    abstract public DbxSubscriptionPayloadResponse googlePlayFetchSubscriptionPayload() throws AuthException;

    abstract public DbxSubscriptionUpgradeResponse googlePlayReportUpgradePurchase(
            String sku,
            String orderId,
            String token,
            String signature,
            String signed_message
    ) throws AuthException;

    abstract public DbxCanUpgradeResponse googlePlayCanUpgrade() throws AuthException;

    abstract public ParameterStore getParameterStore(String namespace) throws DbxException;

    /**
     * Camera upload operations share the camup prefix. The refresh and bootstrap-fetch calls
     * declare DbxException, while their matching queries declare none.
     */
    abstract public void camupRefreshBackupEverEnabled() throws DbxException;
    abstract public boolean camupGetBackupEverEnabled();
    abstract public void camupRegisterProgressListener(CameraUploadProgressListener listener);
    abstract public void camupUnregisterProgressListener(CameraUploadProgressListener listener);

    abstract public void camupBootstrapFetchData() throws DbxException;
    abstract public boolean camupBootstrapIsDone();

    abstract public void camupRemoveLocalPhoto(String filepath) throws DbxException;

    abstract public CamupStateManager getCamupStateManager() throws DbxException;

    abstract public boolean camupHasMigratedSettingsFromCoreApp();
    abstract public void camupMarkSettingsMigrationComplete();

    abstract public long camupBytesNeededToPreventQueueFromExhaustingQuota() throws DbxException;

    abstract public ArrayList camupFillBackgroundUploadService();
    abstract public void camupCancelAllEnqueuedBackgroundUploads();
    abstract public void camupReportBackgroundUploadResponse(long managedCameraUploadId, int responseCode);

    abstract public DbxOverQuotaReason getOverQuotaReason() throws DbxException;

    abstract public Gandalf getGandalfInstance() throws DbxException;
    abstract public Stormcrow getStormcrowInstance();
    abstract public boolean isHattoriUserVisible();
    abstract public SpinModel getSpinModel();
    /**
     * The FilterGroup returned here is the input type of the next three methods. applyGridFilter
     * returns an EventsModelSnapshot, the same type it takes.
     */
    abstract public FilterGroup parseQuery(String query) throws DbxException;
    abstract public ArrayList getFilterSuggestions(FilterGroup userGroup);
    abstract public ArrayList getFilterSuggestionsV2(FilterGroup userGroup) throws DbxException;
    abstract public EventsModelSnapshot applyGridFilter(EventsModelSnapshot eventsSnap, FilterGroup userGroup);
    abstract public ArrayList getPrepopulatedFilterSuggestions() throws DbxException;
    /**
     * The boxed Long return lets an implementation return null, which a primitive long could not.
     */
    abstract public Long luidForServerPhotoId(String serverPhotoId) throws DbxException;
    abstract public DbxImageFrame smartCropFrameForLuid(long luid,
                                                        int long_edge_pixels,
                                                        int short_edge_pixels,
                                                        double min_square_ish_score);
    abstract public String generateDebugStateDump() throws DbxException;
    abstract public long getCumulativeMassDeleteSpaceSavedBytes() throws DbxException;
    abstract public DbxMassDeleteManager getMassDeleteManager() throws DbxException;
    abstract public AlbumsModel getAlbumsModel() throws DbxException;
    abstract public FacesModel getFacesModel();
    /**
     * Initialization and the getter declare different checked exceptions: DbxException and
     * AuthException.
     */
    abstract public void initializeCameraUploadsController(DbxCameraRoll camera_roll_listener) throws DbxException;
    abstract public DbxCameraUploadsController getCameraUploadsController() throws AuthException;
    abstract public void removeItemsFromRoom(String roomId, ArrayList luids) throws DbxException;
    /**
     * One synchronous getter without checked exceptions, plus a store and a read against the
     * parameter store that both declare DbxException.
     */
    abstract public CarouselSunsetConfig synchronouslyGetCarouselSunsetConfig();
    abstract public void synchronouslyStoreCarouselSunsetConfigToParameterStore() throws DbxException;
    abstract public CarouselSunsetConfig getCarouselSunsetConfigFromParameterStore() throws DbxException;
}

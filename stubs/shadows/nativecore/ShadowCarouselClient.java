package nativecore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the native core's DbxCarouselClient of an account: the account's managers and
 * models (one each), its parameter stores and flags, and what the app sets on it.
 */
@Implements(className = "com.dropbox.sync.android.DbxCarouselClient$CppProxy", isInAndroidSdk = false)
public class ShadowCarouselClient {
    private static final String PACKAGE = "com.dropbox.sync.android.";

    static Core.Account account(long ref) {
        return Core.get(ref);
    }

    /** The account's one {@code Name$CppProxy}, its state the account. */
    private static Object manager(long ref, String name) {
        Core.Account account = account(ref);
        return account.object(name, () -> Core.proxy(PACKAGE + name + "$CppProxy", account));
    }

    @Implementation
    protected void native_setLongpollShouldBeActive(long ref, boolean shouldBeActive) {
        Core.Account account = account(ref);
        synchronized (account) {
            account.clientState.put("longpollShouldBeActive", shouldBeActive);
        }
        if (shouldBeActive) {
            // The longpoll hears what happened while it was off (rooms: Rooms.listening).
            Rooms.changed(null);
        }
    }

    @Implementation
    protected void native_setApplicationActive(long ref, boolean active) {
        Core.Account account = account(ref);
        synchronized (account) {
            account.clientState.put("applicationActive", active);
        }
    }

    @Implementation
    protected Object native_getParameterStore(long ref, String namespace) {
        Core.Account account = account(ref);
        return account.object("ParameterStore:" + namespace, () -> ShadowParameterStore.create(account, namespace));
    }

    @Implementation
    protected Object native_getGandalfInstance(long ref) {
        Core.Account account = account(ref);
        return account.object("Gandalf", () -> ShadowGandalf.create(account.uid));
    }

    @Implementation
    protected Object native_getContactManagerInstance(long ref) {
        return manager(ref, "ContactManagerV2");
    }

    @Implementation
    protected Object native_getCarouselSearchManagerInstance(long ref) {
        return manager(ref, "CarouselSearchManager");
    }

    @Implementation
    protected Object native_getDbxLibphonenumberInstance(long ref) {
        return manager(ref, "DbxLibphonenumber");
    }

    @Implementation
    protected Object native_getCamupStateManager(long ref) {
        return manager(ref, "CamupStateManager");
    }

    /** The debug state dump: what the core holds for the account. */
    @Implementation
    protected String native_generateDebugStateDump(long ref) {
        Core.Account account = account(ref);
        StringBuilder dump = new StringBuilder();
        synchronized (account) {
            dump.append("uid: ").append(account.uid).append("\nemail: ").append(account.email)
                    .append("\nname: ").append(account.displayName).append('\n');
            for (java.util.Map.Entry<String, Object> state : new java.util.TreeMap<>(account.clientState).entrySet()) {
                dump.append("client.").append(state.getKey()).append(": ").append(state.getValue()).append('\n');
            }
        }
        java.util.Map<String, java.util.Map<String, Object>> stores;
        synchronized (account.parameters) {
            stores = new java.util.TreeMap<>(account.parameters);
        }
        for (java.util.Map.Entry<String, java.util.Map<String, Object>> store : stores.entrySet()) {
            synchronized (store.getValue()) {
                for (java.util.Map.Entry<String, Object> value : new java.util.TreeMap<>(store.getValue()).entrySet()) {
                    dump.append(store.getKey()).append('.').append(value.getKey()).append(": ")
                            .append(value.getValue()).append('\n');
                }
            }
        }
        synchronized (Core.variants) {
            for (java.util.Map.Entry<String, String> variant : new java.util.TreeMap<>(Core.variants).entrySet()) {
                dump.append("variant.").append(variant.getKey()).append(": ").append(variant.getValue()).append('\n');
            }
        }
        return dump.append("camera upload: ").append(ShadowCamupStateManager.status(account))
                .append("\nphotos: ").append(PhotosModel.of(account).read(true).size())
                .append("\nused bytes: ").append(SettingsCalls.usedBytes(account))
                .append(" of ").append(SettingsCalls.quota(account)).append('\n').toString();
    }

    // photos: the events model, selection actions and search, answered by PhotosCalls
    // from the camera roll the app hands the core.

    @Implementation
    protected void native_initializeCameraUploadsController(long ref,
            com.dropbox.sync.android.DbxCameraRoll cameraRoll) {
        PhotosCalls.initializeCameraUploadsController(account(ref), cameraRoll);
    }

    /** The app's file observer saw a camera-roll photo's file deleted (legacy scanner): the photos model's listeners hear of it. */
    @Implementation
    protected void native_camupRemoveLocalPhoto(long ref, String localId) {
        PhotosModel.of(account(ref)).changed();
    }

    @Implementation
    protected void native_registerModelListener(long ref, com.dropbox.sync.android.ModelListener listener) {
        PhotosCalls.registerModelListener(account(ref), listener);
    }

    @Implementation
    protected void native_unregisterModelListener(long ref, com.dropbox.sync.android.ModelListener listener) {
        PhotosCalls.unregisterModelListener(account(ref), listener);
    }

    @Implementation
    protected Object native_getLatestEventSnapshot(long ref) {
        return PhotosCalls.getLatestEventSnapshot(account(ref));
    }

    @Implementation
    protected Object native_getCollapsedEventsRowBasedVM(long ref,
            com.dropbox.sync.android.EventsModelSnapshot snapshot, java.util.ArrayList filters) {
        return PhotosCalls.getCollapsedEventsRowBasedVM(snapshot, filters);
    }

    @Implementation
    protected void native_setPhotosRemovedSynchronouslyFromEventsModel(long ref, java.util.ArrayList luids,
            boolean albumPhotos) {
        PhotosCalls.setPhotosRemoved(account(ref), luids, albumPhotos);
    }

    @Implementation
    protected Object native_deletePhotosSynchronouslyFromEventsModel(long ref, java.util.ArrayList luids) {
        return PhotosCalls.deletePhotos(account(ref), luids);
    }

    @Implementation
    protected boolean native_firstGridSyncDone(long ref, String thumbnailViewId, int gridType) {
        return PhotosCalls.firstGridSyncDone(account(ref));
    }

    @Implementation
    protected Object native_getCollectionsSyncStatus(long ref) {
        return PhotosCalls.getCollectionsSyncStatus();
    }

    @Implementation
    protected Object native_parseQuery(long ref, String query) {
        return PhotosCalls.parseQuery(query);
    }

    @Implementation
    protected Object native_applyGridFilter(long ref, com.dropbox.sync.android.EventsModelSnapshot snapshot,
            com.dropbox.sync.android.FilterGroup filterGroup) {
        return PhotosCalls.applyGridFilter(snapshot, filterGroup);
    }

    @Implementation
    protected java.util.ArrayList native_getPrepopulatedFilterSuggestions(long ref) {
        return PhotosCalls.prepopulatedSuggestions(account(ref));
    }

    @Implementation
    protected java.util.ArrayList native_getFilterSuggestionsV2(long ref,
            com.dropbox.sync.android.FilterGroup filterGroup) {
        return PhotosCalls.suggestionsFor(account(ref), filterGroup);
    }

    @Implementation
    protected Object native_flashbackModel(long ref) {
        return ShadowFlashbackModel.create(account(ref));
    }

    @Implementation
    protected String native_getBackpointerInThumbnailView(long ref, String thumbnailViewId, long luid) {
        // The photo's own file (its camera-roll id): the lightbox decodes it full size.
        return AlbumsCalls.cameraRollBackpointer(account(ref), luid);
    }

    @Implementation
    protected void native_fetchVideoUrl(long ref, com.dropbox.sync.android.VideoURLListener listener, long luid,
            com.dropbox.sync.android.DbxVideoContainers requestedContainers, String hexMessageDigest)
            throws java.io.IOException {
        PhotosCalls.fetchVideoUrl(account(ref), listener, luid);
    }

    @Implementation
    protected Long native_luidForServerPhotoId(long ref, String serverPhotoId) {
        return PhotosCalls.luidForServerPhotoId(account(ref), serverPhotoId);
    }

    // albums and sharing: albums model, backpointers, links, shared albums, invite
    // tokens and verification emails, answered by AlbumsCalls.

    @Implementation
    protected Object native_getAlbumsModel(long ref) {
        return AlbumsCalls.albumsModel(account(ref));
    }

    @Implementation
    protected String native_getThumbnailViewIdForAlbumId(long ref, long albumLuid) {
        return "album:" + albumLuid;
    }

    @Implementation
    protected String native_getEventsCameraRollBackpointer(long ref, long luid) {
        return AlbumsCalls.cameraRollBackpointer(account(ref), luid);
    }

    @Implementation
    protected String native_getShareableLink(long ref, java.util.ArrayList items) {
        return AlbumsCalls.shareableLink(items);
    }

    @Implementation
    protected void native_roomCreateV3WithTitle(long ref, java.util.ArrayList invites,
            java.util.ArrayList photos, String message,
            com.dropbox.sync.android.DbxRoomCreateListener listener, String title) {
        AlbumsCalls.createRoom(account(ref), invites, photos, title, listener);
        Rooms.changed(null);
    }

    @Implementation
    protected Object native_claimShareToken(long ref, String token, boolean isPublic) {
        return Rooms.claim(account(ref), token, isPublic);
    }

    @Implementation
    protected Object native_joinRoomViaLinkToken(long ref, String token) {
        Object result = Shares.join(account(ref), token);
        Rooms.changed(null);
        return result;
    }

    @Implementation
    protected Object native_newRequestCancellationHandle(long ref) {
        return ShadowRequestCancellationHandle.create();
    }

    @Implementation
    protected Object native_cancellableGetFullFile(long ref,
            @org.robolectric.annotation.ClassName("com.dropbox.sync.android.RequestCancellationHandle") Object handle,
            long luid,
            @org.robolectric.annotation.ClassName("com.dropbox.sync.android.DbxRequestProgressListener") Object listener)
            throws Exception {
        return AlbumsCalls.fullFile(account(ref), handle, luid);
    }

    /** The download without a cancellation handle: null where the service has no full file. */
    @Implementation
    protected Object native_getFullFile(long ref, long luid,
            @org.robolectric.annotation.ClassName("com.dropbox.sync.android.DbxRequestProgressListener") Object listener) {
        try {
            return AlbumsCalls.fullFile(account(ref), null, luid);
        } catch (Exception notFound) {
            return null;
        }
    }

    @Implementation
    protected boolean native_sendVerificationEmail(long ref) {
        Shares.verificationEmailSent(account(ref));
        return true;
    }

    // settings, free up space, payments: camera-roll counts, free up space, the
    // account's quota state and its hidden photos, answered by SettingsCalls.

    @Implementation
    protected Object native_getLatestAllPrivatePhotosSnapshot(long ref) {
        return SettingsCalls.allPrivatePhotos(account(ref));
    }

    @Implementation
    protected Object native_getCameraUploadsController(long ref) {
        return SettingsCalls.cameraUploadsController(account(ref));
    }

    @Implementation
    protected Object native_getMassDeleteManager(long ref) {
        return ShadowMassDeleteManager.create(account(ref));
    }

    @Implementation
    protected long native_getCumulativeMassDeleteSpaceSavedBytes(long ref) {
        return SettingsCalls.spaceSaved(account(ref));
    }

    @Implementation
    protected Object native_getOverQuotaReason(long ref) {
        return SettingsCalls.overQuotaReason(account(ref));
    }

    @Implementation
    protected void native_registerHiddenPhotosModelListener(long ref, com.dropbox.sync.android.ModelListener listener) {
        HiddenPhotos.of(account(ref)).addListener(listener);
    }

    @Implementation
    protected void native_unregisterHiddenPhotosModelListener(long ref, com.dropbox.sync.android.ModelListener listener) {
        HiddenPhotos.of(account(ref)).removeListener(listener);
    }

    @Implementation
    protected Object native_getLatestHiddenPhotosSnapshot(long ref) {
        return ShadowHiddenPhotosModelSnapshot.create(account(ref));
    }

    // rooms: conversations, their posts, likes, keeps and members, kept by Rooms.

    @Implementation
    protected String native_getThumbnailViewIdForRoomId(long ref, String roomId) {
        return "room:" + roomId;
    }

    @Implementation
    protected String native_getThumbnailViewIdForGridForRoomId(long ref, String roomId) {
        return "room-grid:" + roomId;
    }

    @Implementation
    protected String native_roomAddPost(long ref, String roomId, String text, java.util.ArrayList items) {
        return Rooms.addPost(account(ref), roomId, text, items);
    }

    @Implementation
    protected void native_roomSavePostItems(long ref, String roomId, String postId, java.util.ArrayList items) {
        Rooms.save(account(ref), roomId, postId, items);
    }

    @Implementation
    protected String native_roomRename(long ref, String roomId, String name) {
        return Rooms.rename(account(ref), roomId, name);
    }

    @Implementation
    protected String native_roomAddMembers(long ref, String roomId, java.util.ArrayList members) {
        return Rooms.addMembers(account(ref), roomId, members);
    }

    @Implementation
    protected String native_roomRemoveMembers(long ref, String roomId, java.util.ArrayList members,
            boolean shareHistory) {
        return Rooms.removeMembers(account(ref), roomId, members);
    }

    @Implementation
    protected String native_roomAddLikePost(long ref, String roomId, long photoLuid, boolean added) {
        return Rooms.like(account(ref), roomId, photoLuid, added);
    }

    @Implementation
    protected void native_roomHide(long ref, String roomId) {
        Rooms.hide(account(ref), roomId);
    }

    @Implementation
    protected String native_getRoomsSliderTimestampStr(long ref, long rawTimestamp) {
        return Rooms.timestamp(rawTimestamp);
    }

    @Implementation
    protected String native_getRoomPostTimestampStr(long ref, long rawTimestamp) {
        return Rooms.timestamp(rawTimestamp);
    }

    @Implementation
    protected void native_registerForRooms(long ref, com.dropbox.sync.android.DbxRoomsListener listener) {
        Rooms.registerRooms(account(ref), listener);
    }

    @Implementation
    protected void native_unregisterForRooms(long ref, com.dropbox.sync.android.DbxRoomsListener listener) {
        Rooms.unregisterRooms(listener);
    }

    @Implementation
    protected void native_registerForPosts(long ref, String roomId,
            com.dropbox.sync.android.DbxPostsListener listener) {
        Rooms.registerPosts(account(ref), roomId, listener);
    }

    @Implementation
    protected void native_unregisterForPosts(long ref, String roomId,
            com.dropbox.sync.android.DbxPostsListener listener) {
        Rooms.unregisterPosts(listener);
    }

    @Implementation
    protected void native_roomUpdateReadState(long ref, String roomId, String latestReadPostId) {
        Rooms.markRead(account(ref), roomId, latestReadPostId);
    }

    @Implementation
    protected void native_roomMarkCleared(long ref, String roomId, String latestClearedPostId) {
        Rooms.markCleared(account(ref), roomId, latestClearedPostId);
    }

    @Implementation
    protected void native_removeItemsFromRoom(long ref, String roomId, java.util.ArrayList luids) {
        Rooms.removeItems(account(ref), roomId, luids);
    }

    @Implementation
    protected int native_updatePhotoPagePermissions(long ref, String roomId,
            com.dropbox.sync.android.DbxLassPermissions permissions) {
        return (int) Rooms.setLinkAccess(roomId, permissions);
    }

    @Implementation
    protected boolean native_cachedQuotaHasFreeSpace(long ref, long bytes) {
        return Rooms.hasFreeSpace(account(ref), bytes);
    }

    // push: the device's GCM registration the app saves, and the pushes it hands on.

    @Implementation
    protected void native_saveGcmRegistration(long ref, String registrationId) {
        Core.Account account = account(ref);
        synchronized (account) {
            account.clientState.put("gcmRegistration", registrationId);
        }
    }

    @Implementation
    protected void native_handleGcmNotification(long ref, String androidGcm) throws org.json.JSONException {
        Rooms.push(account(ref), new org.json.JSONObject(androidGcm).optString("room_id", null));
    }

    @Implementation
    protected void native_synchronouslyStoreCarouselSunsetConfigToParameterStore(long ref) {
        Sunset.fetch(account(ref));
    }

    @Implementation
    protected Object native_getCarouselSunsetConfigFromParameterStore(long ref) {
        return Sunset.read(account(ref));
    }
}

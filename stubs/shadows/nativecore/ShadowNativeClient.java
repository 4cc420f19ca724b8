package nativecore;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.robolectric.annotation.ClassName;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the native core's client (NativeClient) of a native app: it hands out the
 * account's DbxCarouselClient and takes the photos the legacy camera-upload scanner enqueues
 * (kept in {@link #cameraUploads}; there is no server, so none waits to upload once its session
 * commits). A committed session's photos join the account's events (PhotosModel).
 */
@Implements(className = "com.dropbox.sync.android.NativeClient", isInAndroidSdk = false)
public class ShadowNativeClient {
    @Implementation
    protected static void nativeClassInit() {
    }

    @Implementation
    protected long nativeInit(long nativeApp,
            @ClassName("com.dropbox.sync.android.NativeClient$Config") Object config,
            @ClassName("com.dropbox.sync.android.DbxCollectionsConfig") Object collectionsConfig) {
        Core.Account account = ((ShadowNativeApp.App) Core.get(nativeApp)).account;
        // The core keeps the app's camera-upload callbacks: it deletes photos' device copies through them.
        account.object("DbxCamupCallbacks",
                ((com.dropbox.sync.android.DbxCollectionsConfig) collectionsConfig)::getCamupCallbacks);
        return Core.handle(account);
    }

    @Implementation
    protected Object nativeGetCarouselClient(long nativeClient) {
        Core.Account account = Core.get(nativeClient);
        return account.object("carouselClient",
                () -> Core.proxy("com.dropbox.sync.android.DbxCarouselClient$CppProxy", account));
    }

    /** The local ids the app enqueued in the open session (legacy camera uploads). */
    @SuppressWarnings("unchecked")
    private static List<PhotosModel.Enqueued> session(Core.Account account) {
        return (List<PhotosModel.Enqueued>) account.object("PhotoEnqueueSession", ArrayList::new);
    }

    /** The local ids of the photos the app handed in through committed enqueue sessions. */
    @SuppressWarnings("unchecked")
    static Set<String> cameraUploads(Core.Account account) {
        return (Set<String>) account.object("CameraUploads", LinkedHashSet::new);
    }

    @Implementation
    protected void nativePhotoEnqueueSessionStart(long nativeClient, String pathPrefix) {
        Core.Account account = Core.get(nativeClient);
        synchronized (account) {
            session(account).clear();
        }
    }

    @Implementation
    protected boolean nativePhotoEnqueueSessionEnqueue(long nativeClient, String localId, long timeMillis,
            long fileSize, double latitude, double longitude, boolean hasLocation, int width, int height,
            boolean isVideo) {
        Core.Account account = Core.get(nativeClient);
        synchronized (account) {
            session(account).add(new PhotosModel.Enqueued(localId, timeMillis, fileSize, isVideo, width, height));
        }
        return true;
    }

    @Implementation
    protected void nativePhotoEnqueueSessionCommit(long nativeClient) {
        Core.Account account = Core.get(nativeClient);
        List<PhotosModel.Enqueued> committed;
        synchronized (account) {
            committed = new ArrayList<>(session(account));
            for (PhotosModel.Enqueued photo : committed) {
                cameraUploads(account).add(photo.localId);
            }
            session(account).clear();
        }
        PhotosModel.of(account).addEnqueued(committed);
    }

    /** Ends the session: what it enqueued since the last commit is taken in too (the scanner
     * commits every 15 files and finishes the batch without a last commit). */
    @Implementation
    protected void nativePhotoEnqueueSessionFinish(long nativeClient) {
        nativePhotoEnqueueSessionCommit(nativeClient);
    }

    /** The photos waiting to upload: none, the core takes each one in when its session commits. */
    @Implementation
    protected HashSet<String> nativeGetLocalPhotoIds(long nativeClient) {
        Core.Account account = Core.get(nativeClient);
        HashSet<String> waiting = new HashSet<>();
        synchronized (account) {
            for (PhotosModel.Enqueued photo : session(account)) {
                waiting.add(photo.localId);
            }
        }
        return waiting;
    }

    @Implementation
    protected void nativeFree(long nativeClient) {
        Core.free(nativeClient);
    }

    // photos: thumbnails of the camera-roll photos the app handed the core; those the
    // legacy scanner enqueued are asked of the app's camera-upload callbacks, as the core does.
    @org.robolectric.annotation.RealObject
    private Object client;

    @Implementation
    protected int nativeGetThumbnailInView(long nativeClient, String viewId, long luid,
            com.dropbox.sync.android.DbxThumbQuality quality, com.dropbox.sync.android.DbxThumbnailInOut out) {
        return PhotosCalls.thumbnail(Core.<Core.Account>get(nativeClient), luid, quality, client, out);
    }
}

package nativecore;

import com.dropbox.sync.android.DbxCameraRoll;
import com.dropbox.sync.android.DbxCamupCallbacks;
import com.dropbox.sync.android.DbxCollectionsStatus;
import com.dropbox.sync.android.DbxFilterSuggestion;
import com.dropbox.sync.android.DbxMassDeleteType;
import com.dropbox.sync.android.DbxPhotoDeletability;
import com.dropbox.sync.android.DbxSuggestionType;
import com.dropbox.sync.android.ModelListener;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Stands in for the native core's DbxCarouselClient calls of the timeline, lightbox, selection and
 * search jobs; ShadowCarouselClient hands them on here. Everything is answered from PhotosModel
 * (the camera roll the app handed the core). A search query keeps the events whose day (weekday,
 * month, day, year) names all its words; "video" keeps videos.
 */
public final class PhotosCalls {
    private PhotosCalls() {
    }

    /** The state behind one of the app's {@code Foo$CppProxy} objects. */
    static <T> T state(Object proxy) {
        try {
            Field ref = proxy.getClass().getDeclaredField("nativeRef");
            ref.setAccessible(true);
            return Core.get(ref.getLong(proxy));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    static void initializeCameraUploadsController(Core.Account account, DbxCameraRoll roll) {
        PhotosModel.of(account).setCameraRoll(roll);
    }

    static void registerModelListener(Core.Account account, ModelListener listener) {
        PhotosModel.of(account).addListener(listener);
    }

    static void unregisterModelListener(Core.Account account, ModelListener listener) {
        PhotosModel.of(account).removeListener(listener);
    }

    static Object getLatestEventSnapshot(Core.Account account) {
        return ShadowEventsModelSnapshot.create(PhotosModel.of(account).snapshot());
    }

    static Object getCollapsedEventsRowBasedVM(Object snapshot, List<?> expandedEventIds) {
        return ShadowEventsRowBasedVM.create(PhotosCalls.<PhotosModel.Snapshot>state(snapshot), expandedEventIds);
    }

    static void setPhotosRemoved(Core.Account account, List<?> luids, boolean removed) {
        PhotosModel.of(account).setRemoved(luids, removed);
        HiddenPhotos.setHidden(account, luids, removed);
    }

    /** The photos leave the events at once; the action's undo brings them back. */
    static Object deletePhotos(Core.Account account, List<?> luids) {
        PhotosModel model = PhotosModel.of(account);
        model.setRemoved(luids, true);
        HiddenPhotos.deleted(account, luids);
        return ShadowPendingAction.create(account, new ArrayList<Object>(luids));
    }

    /**
     * Deletes the photos' device copies (their camera-roll local ids) through the app's
     * camera-upload callbacks, as the core does: those the app can delete, one by one or in one
     * batch as it prefers. Returns the local ids deleted.
     */
    static List<String> deleteDeviceCopies(Core.Account account, List<String> localIds) {
        DbxCamupCallbacks callbacks = (DbxCamupCallbacks) account.object("DbxCamupCallbacks", () -> null);
        List<String> deletable = new ArrayList<String>();
        for (String localId : localIds) {
            if (callbacks.canDeletePhoto(localId).getDeletability() == DbxPhotoDeletability.CAN_DELETE) {
                deletable.add(localId);
            }
        }
        List<String> deleted = new ArrayList<String>();
        DbxMassDeleteType type = callbacks.preferredMassDeleteType();
        if (type == DbxMassDeleteType.BATCH_DELETION) {
            if (!deletable.isEmpty() && callbacks.batchDeletePhotos(new ArrayList<String>(deletable))) {
                deleted.addAll(deletable);
            }
        } else if (type == DbxMassDeleteType.PER_PHOTO_DELETION) {
            for (String localId : deletable) {
                try {
                    if (callbacks.deletePhoto(localId)) {
                        deleted.add(localId);
                    }
                } catch (java.io.FileNotFoundException e) {
                    // Not deleted: the core goes on with the others.
                }
            }
        }
        return deleted;
    }

    static boolean firstGridSyncDone(Core.Account account) {
        return PhotosModel.of(account).isInitialized();
    }

    static DbxCollectionsStatus getCollectionsSyncStatus() {
        return new DbxCollectionsStatus(false, false, false, false);
    }

    static Object parseQuery(String query) {
        return Core.proxy("com.dropbox.sync.android.FilterGroup$CppProxy", query == null ? "" : query);
    }

    static Object applyGridFilter(Object snapshot, Object filterGroup) {
        PhotosModel.Snapshot all = state(snapshot);
        String query = state(filterGroup);
        List<Timeline.Photo> kept = new ArrayList<Timeline.Photo>();
        for (Timeline.Event event : all.events) {
            for (Timeline.Photo photo : event.photos) {
                if (matches(query, event, photo)) {
                    kept.add(photo);
                }
            }
        }
        return ShadowEventsModelSnapshot.create(
                new PhotosModel.Snapshot(Timeline.group(kept, java.util.TimeZone.getDefault()), all.loaded));
    }

    private static boolean matches(String query, Timeline.Event event, Timeline.Photo photo) {
        String day = event.heading.toLowerCase(Locale.getDefault());
        for (String word : query.toLowerCase(Locale.getDefault()).trim().split("[\\s,]+")) {
            if (word.isEmpty()) {
                continue;
            }
            boolean video = "video".startsWith(word) || "videos".equals(word);
            if (!(video ? photo.video : day.contains(word))) {
                return false;
            }
        }
        return true;
    }

    /** The months (and videos) the account's photos offer, newest first. */
    static ArrayList<DbxFilterSuggestion> prepopulatedSuggestions(Core.Account account) {
        return suggestions(account, "");
    }

    static ArrayList<DbxFilterSuggestion> suggestionsFor(Core.Account account, Object filterGroup) {
        return suggestions(account, PhotosCalls.<String>state(filterGroup));
    }

    private static ArrayList<DbxFilterSuggestion> suggestions(Core.Account account, String query) {
        String prefix = query.toLowerCase(Locale.getDefault()).trim();
        PhotosModel.Snapshot all = PhotosModel.of(account).snapshot();
        Set<String> months = new LinkedHashSet<String>();
        boolean videos = false;
        java.text.SimpleDateFormat month = new java.text.SimpleDateFormat("MMMM yyyy", Locale.getDefault());
        for (int i = all.events.size() - 1; i >= 0; i--) {
            Timeline.Event event = all.events.get(i);
            months.add(month.format(new java.util.Date(Long.parseLong(event.sortKey))));
            for (Timeline.Photo photo : event.photos) {
                videos |= photo.video;
            }
        }
        ArrayList<DbxFilterSuggestion> out = new ArrayList<DbxFilterSuggestion>();
        for (String m : months) {
            if (m.toLowerCase(Locale.getDefault()).startsWith(prefix)) {
                out.add(new DbxFilterSuggestion(m, DbxSuggestionType.MONTH, boldStart(), boldLength(prefix)));
            }
        }
        if (videos && "videos".startsWith(prefix)) {
            out.add(new DbxFilterSuggestion("Videos", DbxSuggestionType.VIDEO, boldStart(), boldLength(prefix)));
        }
        return out;
    }

    /**
     * A video's URL: one the app's scanner handed the core (the viewer's, or another member's on
     * this device: PhotosModel.holding) plays from its camera-roll file (useLocalVideo with its
     * camera-roll id); once that file is gone (an empty backpointer), from a temporary file of the
     * service's copy (PhotosModel.copy: the viewer's own first; useServerVideo with its path and
     * mime type, no authorization header; the file goes when the process ends); with neither, the
     * fetch fails.
     */
    static void fetchVideoUrl(Core.Account account, com.dropbox.sync.android.VideoURLListener listener, long luid)
            throws java.io.IOException {
        PhotosModel model = PhotosModel.holding(account, luid);
        String localId = model.localId(luid);
        byte[] copy = PhotosModel.copy(account, luid);
        if (copy != null && AlbumsCalls.cameraRollBackpointer(account, luid).isEmpty()) {
            java.io.File download = java.io.File.createTempFile("video", null);
            download.deleteOnExit();
            java.nio.file.Files.write(download.toPath(), copy);
            listener.useServerVideo(download.getPath(),
                    dalnoria.db1150200.cameraroll.LocalIdBase.parseBase(localId).getMime(), null, false);
        } else if (localId == null || !listener.useLocalVideo(localId)) {
            listener.videoUrlFetchDidFail(com.dropbox.sync.android.HttpErrorType.NO_CONNECTION);
        }
    }

    /**
     * The luid of the photo a server photo id names. With no server, a photo's id on the service
     * is its luid; null for an id of no photo the app's scanner handed the core.
     */
    static Long luidForServerPhotoId(Core.Account account, String serverPhotoId) {
        try {
            long luid = Long.parseLong(serverPhotoId);
            return PhotosModel.of(account).localId(luid) != null ? luid : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * A photo's thumbnail in a thumbnail view: the app's own decode of the camera-roll file, copied
     * into out. A scanned photo's is its square decode (DbxScannedPhoto.getThumbnail); an enqueued
     * one's comes from the client's camera-upload thumbnail callback (small, or tiny for a low-res
     * grid: the only sizes the app serves, so there is no full-screen one), which the core calls on
     * a thread of its own. Another member's photo (in a room, or kept from one) is its poster's
     * upload, decoded from the poster's file on this device (PhotosModel.holding). Once the file is
     * gone from the phone (an empty backpointer), any size, full-screen too, is the service's copy
     * of the upload (the viewer's own first: a kept photo's), decoded as the lightbox decodes a
     * file (sampled to its on-screen budget) and sent as JPEG. out is left unset for a photo no
     * account's app handed the core, one the app could not decode, or one gone with no copy (or a
     * video's).
     */
    static int thumbnail(Core.Account account, long luid, com.dropbox.sync.android.DbxThumbQuality quality,
            Object nativeClient, com.dropbox.sync.android.DbxThumbnailInOut out) {
        PhotosModel model = PhotosModel.holding(account, luid);
        com.dropbox.sync.android.DbxScannedPhoto photo = model.scannedPhoto(luid);
        byte[] data = null;
        int width = 0;
        int height = 0;
        byte[] copy = PhotosModel.copy(account, luid);
        if (copy != null && AlbumsCalls.cameraRollBackpointer(account, luid).isEmpty()) {
            android.graphics.Bitmap image = dalnoria.db1150200.cameraroll.LocalIdBase.parseBase(model.localId(luid))
                    .getMime().startsWith("video/") ? null
                    : app.carousel.interaction.ThumbnailBitmaps.decodeScaled(copy, new android.graphics.BitmapFactory.Options());
            if (image != null) {
                data = app.carousel.interaction.ThumbnailBitmaps.toJpeg(image);
                width = image.getWidth();
                height = image.getHeight();
            }
        } else if (photo != null) {
            com.dropbox.sync.android.DbxThumbnailInfo info =
                    CameraRollThread.run(() -> photo.getThumbnail(256, 256, com.dropbox.sync.android.DbxThumbSizeMode.EXACT, null));
            if (info != null) {
                data = info.getData();
                width = info.getWidth();
                height = info.getHeight();
            }
        } else if (model.localId(luid) != null && quality != com.dropbox.sync.android.DbxThumbQuality.FULLSCREEN) {
            com.dropbox.sync.android.DbxCollectionsManager.CameraUploadThumbnailData upload =
                    uploadThumbnail(nativeClient, model.localId(luid),
                            quality == com.dropbox.sync.android.DbxThumbQuality.GRID_LOW_RES
                                    ? com.dropbox.sync.android.DbxThumbSize.GRID_VIEW_TINY
                                    : com.dropbox.sync.android.DbxThumbSize.GRID_VIEW_SMALL);
            if (upload != null) {
                data = upload.data;
                width = upload.width;
                height = upload.height;
            }
        }
        if (data == null || data.length > out.mData.length) {
            out.mIsSet = false;
            return -1;
        }
        System.arraycopy(data, 0, out.mData, 0, data.length);
        out.mDataLength = data.length;
        out.mBitmapWidth = width;
        out.mBitmapHeight = height;
        out.mContentWidth = width;
        out.mContentHeight = height;
        out.mIsSet = true;
        return 0;
    }

    /** NativeClient.cameraUploadGetThumbnailCallback, called from a core thread; null when it fails. */
    private static com.dropbox.sync.android.DbxCollectionsManager.CameraUploadThumbnailData uploadThumbnail(
            Object nativeClient, String localId, com.dropbox.sync.android.DbxThumbSize size) {
        java.util.concurrent.atomic.AtomicReference<Object> result = new java.util.concurrent.atomic.AtomicReference<>();
        Thread core = new Thread(() -> {
            try {
                java.lang.reflect.Method callback = nativeClient.getClass().getDeclaredMethod(
                        "cameraUploadGetThumbnailCallback", String.class, com.dropbox.sync.android.DbxThumbSize.class);
                callback.setAccessible(true);
                result.set(callback.invoke(nativeClient, localId, size));
            } catch (ReflectiveOperationException | RuntimeException e) {
                // The core logs a failed callback and has no thumbnail for the photo.
                result.set(null);
            }
        }, "CoreThumbnail");
        core.start();
        try {
            core.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return (com.dropbox.sync.android.DbxCollectionsManager.CameraUploadThumbnailData) result.get();
    }

    /** The typed prefix is the bold part of each suggestion: it starts at 0. */
    private static ArrayList<Integer> boldStart() {
        ArrayList<Integer> starts = new ArrayList<Integer>();
        starts.add(0);
        return starts;
    }

    private static ArrayList<Integer> boldLength(String prefix) {
        ArrayList<Integer> lengths = new ArrayList<Integer>();
        lengths.add(prefix.length());
        return lengths;
    }
}

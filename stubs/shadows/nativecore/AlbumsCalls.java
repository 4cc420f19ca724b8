package nativecore;

import com.dropbox.sync.android.DbxRoomCreateListener;
import com.dropbox.sync.android.DbxRoomCreateResult;
import com.dropbox.sync.android.DbxRoomInvite;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the native core's client calls of albums and sharing, handed on from
 * ShadowCarouselClient: the albums model, camera-roll backpointers of the events' photos, full
 * files, links, shared album creation, invite tokens and verification emails ({@link Albums},
 * {@link Shares}).
 */
final class AlbumsCalls {
    private AlbumsCalls() {}

    static Object albumsModel(Core.Account account) {
        return account.object("AlbumsModel",
                () -> Core.proxy("com.dropbox.sync.android.AlbumsModel$CppProxy", account));
    }

    /**
     * The camera-roll id (the local id the app's scanner handed the core) of a photo the events
     * model knows, or of another member's photo its poster's scanner handed the core on this
     * device (PhotosModel.holding); empty when none holds this luid or its file is gone from the
     * phone (the app then asks the service for it).
     */
    static String cameraRollBackpointer(Core.Account account, long luid) {
        String localId = PhotosModel.holding(account, luid).localId(luid);
        return localId == null || !SettingsCalls.file(localId).exists() ? "" : localId;
    }

    /**
     * A photo's full file from the service: a temporary file of the copy it keeps of the upload
     * (PhotosModel.copy: the viewer's own, a kept one's too, else the poster's, else the room's); a
     * photo it holds no copy of ends as the service's "not found" (null for the download without a
     * handle, native_getFullFile), and a download with a cancelled handle as cancelled.
     */
    static Object fullFile(Core.Account account, Object handle, long luid) throws Exception {
        byte[] copy = PhotosModel.copy(account, luid);
        boolean cancelled = handle != null && ShadowRequestCancellationHandle.cancelled(handle);
        if (copy != null && !cancelled) {
            java.io.File download = java.io.File.createTempFile("full", null);
            java.nio.file.Files.write(download.toPath(), copy);
            return Core.proxy("com.dropbox.sync.android.TemporaryFile$CppProxy", download.getPath());
        }
        String exception = cancelled
                ? "com.dropbox.sync.android.CancelledException"
                : "com.dropbox.sync.android.ServerException";
        java.lang.reflect.Constructor<?> make = Class.forName(exception, true,
                AlbumsCalls.class.getClassLoader()).getDeclaredConstructor(String.class, String.class,
                Throwable.class);
        make.setAccessible(true);
        throw (Exception) make.newInstance("no full file of photo " + luid, "getFullFile", null);
    }

    static String shareableLink(List<?> items) {
        List<Long> photos = new ArrayList<Long>();
        for (Object item : items) {
            photos.add(((Number) item).longValue());
        }
        return photos.isEmpty() ? null : Shares.link(photos);
    }

    /**
     * A shared album is made with the photos the account has; photos handed in of which the
     * account has none make no album (NO_VALID_LUIDS). The creation is answered on another thread.
     */
    static void createRoom(Core.Account account, List<?> invites, List<?> photos, String title,
            final DbxRoomCreateListener listener) {
        List<Long> known = new ArrayList<Long>();
        PhotosModel.Snapshot shown = PhotosModel.of(account).snapshot();
        for (Object photo : photos) {
            long id = ((Number) photo).longValue();
            if (shown.indexById.containsKey(id)) {
                known.add(id);
            }
        }
        List<DbxRoomInvite> people = new ArrayList<DbxRoomInvite>();
        for (Object invite : invites) {
            people.add((DbxRoomInvite) invite);
        }
        PhotosModel.of(account).upload(known); // a room made with photos sends them whatever the backup choice
        final String roomId = known.isEmpty() && !photos.isEmpty() ? null
                : Shares.createRoom(account, title, people, known).id;
        new Thread(new Runnable() {
            @Override
            public void run() {
                listener.onResult(roomId == null ? DbxRoomCreateResult.NO_VALID_LUIDS
                        : DbxRoomCreateResult.QUEUED, roomId, null);
            }
        }, "RoomCreate").start();
    }
}

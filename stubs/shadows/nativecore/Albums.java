package nativecore;

import com.dropbox.sync.android.DbxAlbumInfo;
import com.dropbox.sync.android.DbxAlbumListener;
import com.dropbox.sync.android.ModelListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * Stands in for the native core's albums of one account: the albums the app creates, each a name
 * and the photos (luids) the app put in it, in the order added. Renames, deletes, additions and
 * removals are kept; the album list's listeners and each album's listeners hear every change.
 * An album shows only those of its photos the events model still shows.
 */
public final class Albums {
    static final class Album {
        final long luid;
        String name;
        final long createdMs;
        long updatedMs;
        final List<Long> items = new ArrayList<Long>();

        Album(long luid, String name, long nowMs) {
            this.luid = luid;
            this.name = name;
            this.createdMs = nowMs;
            this.updatedMs = nowMs;
        }
    }

    private final Core.Account account;
    private final Map<Long, Album> albums = new LinkedHashMap<Long, Album>();
    private final List<ModelListener> listListeners = new ArrayList<ModelListener>();
    private final Map<Long, List<DbxAlbumListener>> albumListeners = new HashMap<Long, List<DbxAlbumListener>>();
    private long nextLuid = 1;
    private long clock;

    private Albums(Core.Account account) {
        this.account = account;
    }

    public static Albums of(Core.Account account) {
        return (Albums) account.object("Albums", () -> new Albums(account));
    }

    /** Change times only need an order: each change is one tick after the last. */
    private long tick() {
        clock = Math.max(clock + 1, System.currentTimeMillis());
        return clock;
    }

    public long create(String name, Collection<Long> photos) {
        long luid;
        synchronized (this) {
            luid = nextLuid++;
            Album album = new Album(luid, name, tick());
            add(album, photos);
            albums.put(luid, album);
        }
        listChanged();
        return luid;
    }

    public void rename(long luid, String name) {
        synchronized (this) {
            Album album = albums.get(luid);
            if (album == null) {
                return;
            }
            album.name = name;
            album.updatedMs = tick();
        }
        changed(luid);
    }

    public void delete(long luid) {
        List<DbxAlbumListener> listeners;
        synchronized (this) {
            if (albums.remove(luid) == null) {
                return;
            }
            listeners = new ArrayList<DbxAlbumListener>(listeners(luid));
        }
        for (DbxAlbumListener listener : listeners) {
            listener.onDelete();
        }
        listChanged();
    }

    public void addItems(long luid, Collection<Long> photos) {
        synchronized (this) {
            Album album = albums.get(luid);
            if (album == null) {
                return;
            }
            add(album, photos);
            album.updatedMs = tick();
        }
        changed(luid);
    }

    public void removeItems(long luid, Collection<Long> photos) {
        synchronized (this) {
            Album album = albums.get(luid);
            if (album == null) {
                return;
            }
            album.items.removeAll(photos);
            album.updatedMs = tick();
        }
        changed(luid);
    }

    private static void add(Album album, Collection<Long> photos) {
        if (photos == null) {
            return;
        }
        for (Long photo : photos) {
            if (!album.items.contains(photo)) {
                album.items.add(photo);
            }
        }
    }

    /** The albums, most recently changed first, each with the photos the events model shows. */
    public List<DbxAlbumInfo> list() {
        PhotosModel.Snapshot photos = PhotosModel.of(account).snapshot();
        List<DbxAlbumInfo> infos = new ArrayList<DbxAlbumInfo>();
        synchronized (this) {
            for (Album album : albums.values()) {
                List<Long> shown = shown(album, photos);
                Long cover = shown.isEmpty() ? null : shown.get(shown.size() - 1);
                infos.add(new DbxAlbumInfo(album.luid, album.name, album.createdMs, album.updatedMs,
                        shown.size(), null, cover));
            }
        }
        Collections.sort(infos, new Comparator<DbxAlbumInfo>() {
            @Override
            public int compare(DbxAlbumInfo a, DbxAlbumInfo b) {
                return Long.compare(b.getUpdateTimeMs(), a.getUpdateTimeMs());
            }
        });
        return infos;
    }

    /** The album's photos the events model shows, in the events' order; null when no such album. */
    public PhotosModel.Snapshot items(long luid) {
        PhotosModel.Snapshot photos = PhotosModel.of(account).snapshot();
        List<Timeline.Photo> inAlbum = new ArrayList<Timeline.Photo>();
        synchronized (this) {
            Album album = albums.get(luid);
            if (album == null) {
                return null;
            }
            for (Timeline.Photo photo : photos.photos) {
                if (album.items.contains(photo.id)) {
                    inAlbum.add(photo);
                }
            }
        }
        return new PhotosModel.Snapshot(Timeline.group(inAlbum, TimeZone.getDefault()), photos.loaded);
    }

    public synchronized List<Long> photos(long luid) {
        Album album = albums.get(luid);
        return album == null ? null : new ArrayList<Long>(album.items);
    }

    private static List<Long> shown(Album album, PhotosModel.Snapshot photos) {
        List<Long> shown = new ArrayList<Long>();
        for (Long id : album.items) {
            if (photos.indexById.containsKey(id)) {
                shown.add(id);
            }
        }
        return shown;
    }

    public synchronized void addListListener(ModelListener listener) {
        listListeners.add(listener);
    }

    public synchronized void removeListListener(ModelListener listener) {
        listListeners.remove(listener);
    }

    public synchronized void addListener(long luid, DbxAlbumListener listener) {
        listeners(luid).add(listener);
    }

    public synchronized void removeListener(long luid, DbxAlbumListener listener) {
        listeners(luid).remove(listener);
    }

    private List<DbxAlbumListener> listeners(long luid) {
        List<DbxAlbumListener> list = albumListeners.get(luid);
        if (list == null) {
            list = new ArrayList<DbxAlbumListener>();
            albumListeners.put(luid, list);
        }
        return list;
    }

    private void changed(long luid) {
        List<DbxAlbumListener> listeners;
        synchronized (this) {
            listeners = new ArrayList<DbxAlbumListener>(listeners(luid));
        }
        for (DbxAlbumListener listener : listeners) {
            listener.onChange();
        }
        listChanged();
    }

    private void listChanged() {
        List<ModelListener> listeners;
        synchronized (this) {
            listeners = new ArrayList<ModelListener>(listListeners);
        }
        for (ModelListener listener : listeners) {
            listener.onUpdate();
        }
    }
}

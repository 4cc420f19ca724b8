/*
 * Serves one-row metadata cursors and file descriptors for photos in the signed-in user's latest
 * events snapshot, addressed by URIs that ShareUtils.parsePhotoUri understands. query checks the
 * session and namespace and finds the photo. It then builds a column map from a local camera-roll
 * file (thumbnail loader first, the parsed base file as fallback) or from a server export file,
 * and projects that map onto the requested columns. openFile depends on that query result for its
 * path, and every write operation throws.
 */
package com.dropbox.carousel.sharing;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.util.Pair;

import dalnoria.db1150200.cameraroll.LocalIdBase;
import dalnoria.db1150200.cameraroll.ThumbnailItem;
import dalnoria.db1150200.cameraroll.ThumbnailLoader;
import dalnoria.db1150200.cameraroll.ThumbnailSource;
import app.util.StringUtils;
import dalnoria.db1150200.crashreport.ExceptionReporter;

import com.dropbox.android_util.auth.AccountCheckResult;
import com.dropbox.carousel.CarouselApplication;
import com.dropbox.carousel.auth.AuthHelper;
import com.dropbox.carousel.auth.UserSession;
import com.dropbox.sync.android.CollectionsUploadDelegate;
import com.dropbox.sync.android.DbxCollectionsManager;
import com.dropbox.sync.android.DbxException;
import com.dropbox.sync.android.DbxPhotoItem;
import com.dropbox.sync.android.EventsModelSnapshot;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.Map;

/**
 * Provides access to photos owned by Carousel. This could be local photos, or Carousel copies of
 * shared content provided by the server.
 */
public class CarouselPhotoProvider extends ContentProvider {

    /**
     * Used when the caller passes a null projection; the latitude and longitude the builders also
     * add are not listed, so they appear only when requested by name.
     */
    private static final String[] DEFAULT_PROJECTION = new String[] {
            MediaStore.MediaColumns.DATA,
            MediaStore.MediaColumns.DISPLAY_NAME,
            MediaStore.MediaColumns.SIZE,
            MediaStore.MediaColumns.MIME_TYPE,
            MediaStore.Images.ImageColumns.ORIENTATION,
    };

    @Override
    public boolean onCreate() {
        // No setup is done here; query waits for CarouselApplication's initialization itself.
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        CarouselApplication.awaitInitialization();

        // Without a valid linked account the caller gets null rather than an empty cursor.
        final UserSession session = getCurrentSession();
        if (session == null) {
            return null;
        }

        final PhotoUri photoUri = ShareUtils.parsePhotoUri(uri);
        // Only URIs whose namespace equals the signed-in user's id are served; anything else
        // returns null.
        if (photoUri == null || !session.getCallback().getUserId().equals(photoUri.namespace)) {
            return null;
        }

        try {
            final DbxCollectionsManager collections = session.getCollectionsManager();
            // Only the latest events snapshot is consulted, so a photo missing from it yields null
            // even if its file still exists.
            final EventsModelSnapshot current = collections.getEventsModel().getLatestEventSnapshot();
            if (current == null || !current.hasPhotoWithId(photoUri.photoId)) {
                return null;
            }

            final DbxPhotoItem item = current.getPhotoById(photoUri.photoId);
            if (projection == null) {
                projection = DEFAULT_PROJECTION;
            }

            // A null map means the backing file could not be resolved or found, which also yields
            // null.
            final Map<String, Object> columns = buildColumnMap(collections, photoUri, item);
            if (columns == null) {
                return null;
            }
            // Keeps only requested names the map knows, in request order; both arrays are sized
            // for the full projection and trimmed to cursorLength. Example: projection {_data,
            // foo, _size} gives cursorLength 2 and columns _data and _size.
            int cursorLength = 0;
            String[] columnValues = new String[projection.length];
            Object[] columnKeys = new Object[projection.length];
            for (String key : projection) {
                if (!columns.containsKey(key)) {
                    continue;
                }
                columnValues[cursorLength] = key;
                columnKeys[cursorLength] = columns.get(key);
                cursorLength++;
            }

            // The cursor holds exactly one row, aligned with the trimmed column list.
            final MatrixCursor c = new MatrixCursor(copyStrings(columnValues, cursorLength), 1);
            c.addRow(copyObjects(columnKeys, cursorLength));
            return c;
        } catch (DbxException e) {
            ExceptionReporter.getInstance().reportWarning(e);
        }
        return null;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // openFileHelper queries this same URI for the _data column and opens that path with the
        // given mode, so it only works when query returns a row with a path.
        final ParcelFileDescriptor helper = openFileHelper(uri, mode);
        return helper;
    }

    @Override
    public String getType(Uri uri) {
        // Every URI is typed as JPEG, whatever the photo's source.
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // The provider is read-only: insert, delete and update all throw.
        throw new UnsupportedOperationException("External inserts not supported.");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("External deletes not supported.");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("External updates not supported.");
    }

    private UserSession getCurrentSession() {
        final Pair<AccountCheckResult, UserSession> status = AuthHelper.getSession().getLinkedUserState();
        // Only a VALID_ACCOUNT result yields the session; any other result gives null.
        return status.first != AccountCheckResult.VALID_ACCOUNT ? null : status.second;
    }

    private Map<String, Object> buildColumnMap(DbxCollectionsManager collections,
            PhotoUri photoUri, DbxPhotoItem item) {
        final Map<String, Object> values;
        // LOCAL and SERVER are the only sources handled.
        if (photoUri.source == PhotoSource.LOCAL) {
            values = buildLocalPhotoMap(collections, item);
        } else if (photoUri.source == PhotoSource.SERVER) {
            values = buildServerPhotoMap(item);
        } else {
            throw new IllegalStateException("Unknown type :" + photoUri.source);
        }
        return values;
    }

    private Map<String, Object> buildLocalPhotoMap(DbxCollectionsManager collections,
            DbxPhotoItem item) {
        String baseId = null;
        try {
            // Maps the events item to its camera-roll back-pointer; a DbxException or an empty
            // result means no local file, so the method returns null.
            baseId = collections.getEventsModel().getEventsCameraRollBackpointer(item.getId());
        } catch (DbxException e) {
            return null;
        }
        if (StringUtils.isEmpty(baseId)) {
            return null;
        }

        final Map<String, Object> values = new HashMap<String, Object>();
        // The delegate carries the current session's callback into the thumbnail loader and the
        // EXIF read below.
        final CollectionsUploadDelegate delegate =
                new CollectionsUploadDelegate(getCurrentSession().getCallback());
        // When createOrNull returns null, the code falls back to parsing baseId itself and reading
        // the file directly.
        final ThumbnailItem thumbnail = ThumbnailLoader.createOrNull(baseId, getContext(),
                delegate);
        if (thumbnail == null) {
            final LocalIdBase cachedBaseId = LocalIdBase.parseBase(baseId);
            final File backupFile = new File(cachedBaseId.getFilePath());
            // A missing file ends the lookup with null instead of a row pointing at a dead path.
            if (!backupFile.exists()) {
                return null;
            }
            values.put(MediaStore.MediaColumns.DATA, cachedBaseId.getFilePath());
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, backupFile.getName());
            values.put(MediaStore.MediaColumns.SIZE, backupFile.length());
            values.put(MediaStore.MediaColumns.MIME_TYPE, cachedBaseId.getMime());
            // In this branch orientation comes from the file's EXIF rotation; the other branch
            // takes it from the thumbnail item.
            values.put(MediaStore.Images.ImageColumns.ORIENTATION,
                    ThumbnailSource.getExifRotation(cachedBaseId.getFilePath(), delegate));
            addLocationColumns(values);
        } else {
            values.put(MediaStore.MediaColumns.DATA, thumbnail.getPath());
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, thumbnail.getFile().getName());
            values.put(MediaStore.MediaColumns.SIZE, thumbnail.getFile().length());
            values.put(MediaStore.MediaColumns.MIME_TYPE, thumbnail.getMimeType());
            values.put(MediaStore.Images.ImageColumns.ORIENTATION, thumbnail.getOrientation());
            addLocationColumns(values);
        }

        return values;
    }

    private Map<String, Object> buildServerPhotoMap(DbxPhotoItem item) {
        Map<String, Object> ret = new HashMap<String, Object>();
        // A server photo is served only if an export file for its id already exists in the cache;
        // nothing is downloaded here.
        File cacheFile = ShareUtils.getExportFile(getContext(), item.getId());
        if (!cacheFile.exists()) {
            return null;
        }
        ret.put(MediaStore.MediaColumns.DATA, cacheFile.getPath());
        // The display name is the id plus .jpg (id 42 gives 42.jpg), and orientation is fixed at
        // 0.
        ret.put(MediaStore.MediaColumns.DISPLAY_NAME, item.getId() + ".jpg");
        ret.put(MediaStore.MediaColumns.SIZE, cacheFile.length());
        ret.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
        ret.put(MediaStore.Images.ImageColumns.ORIENTATION, 0);
        addLocationColumns(ret);

        return ret;
    }

    private void addLocationColumns(Map<String, Object> values) {
        // Location columns are always zero, never the photo's real coordinates.
        values.put(MediaStore.Images.ImageColumns.LATITUDE, 0.0);
        values.put(MediaStore.Images.ImageColumns.LONGITUDE, 0.0);
    }

    private static String[] copyStrings(String[] src, int newSize) {
        // Returns the first newSize entries; newSize must not exceed src.length or arraycopy
        // throws.
        String[] ret = new String[newSize];
        System.arraycopy(src, 0, ret, 0, newSize);
        return ret;
    }

    private static Object[] copyObjects(Object[] src, int newSize) {
        Object[] ret = new Object[newSize];
        System.arraycopy(src, 0, ret, 0, newSize);
        return ret;
    }
}

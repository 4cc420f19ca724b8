/*
 * Runs sharing work on its own threads, guarded by one process-wide flag: startExportTask and
 * startShareLinkTask each claim shareInProgress before starting a thread, and release it only
 * inside the Runnable posted back to the caller's handler, just before the callback. Export turns
 * each photo id into a provider Uri through ShareUriTask and CollectionsFileChecker, which says
 * whether a photo is in the camera roll and fills in a missing cache file. parsePhotoUri reverses
 * the Uri shape that forLocalItem and forCachedItem build.
 */
package com.dropbox.carousel.sharing;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Handler;

import dalnoria.db1150200.io.StreamUtils;
import app.util.StringUtils;

import com.dropbox.sync.android.DbxCarouselClient;
import com.dropbox.sync.android.DbxCollectionsManager;
import com.dropbox.sync.android.DbxException;
import com.dropbox.sync.android.TemporaryFile;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Shares photos with other apps: exports them as CarouselPhotoProvider Uris
 * (content://authority/namespace/local|server/photoId), server photos copied first into the
 * export folder of the app's cache; makes share links. One share runs at a time.
 */
public final class ShareUtils {
    public static final String AUTHORITY = "com.dropbox.carousel.CarouselPhotoProvider";
    private static final String EXPORT_DIR = "export";
    private static final String LOCAL = "local";
    private static final String SERVER = "server";

    /**
     * Both start methods share this flag, so an export and a link cannot run at once;
     * compareAndSet sets it on the calling thread and the handler's thread clears it.
     */
    private static final AtomicBoolean shareInProgress = new AtomicBoolean();

    private ShareUtils() {}

    /**
     * Exports the photos on a background thread and hands their Uris to the callback on the
     * handler; a photo that can't be had is left out of the list.
     */
    public static void startExportTask(Context context, final Handler handler, String namespaceId,
            final ArrayList<Long> photoIds, final DbxCollectionsManager collectionsManager,
            final ExportCallback callback) throws ShareInProgressException, ExportDirectoryException {
        final Context appContext = context.getApplicationContext();
        final File dir = getExportDir(appContext);
        // This check runs before the flag is claimed, so a directory that can't be made throws
        // without leaving shareInProgress set.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new ExportDirectoryException(dir.getPath());
        }
        if (!shareInProgress.compareAndSet(false, true)) {
            throw new ShareInProgressException();
        }
        // The namespace is Uri-encoded so a reserved character in it stays inside one path
        // segment; for example, namespace "a b" gives root AUTHORITY/a%20b.
        final String root = AUTHORITY + "/" + Uri.encode(namespaceId);
        final FileUriChecker checker = new CollectionsFileChecker(collectionsManager.getCarouselClient());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<Uri> uris = new ArrayList<Uri>();
                try {
                    for (Long luid : photoIds) {
                        Uri uri = new ShareUriTask(appContext, checker, root, luid).fetchUri();
                        if (uri != null) {
                            uris.add(uri);
                        }
                    }
                } finally {
                    // Because this is in finally, the flag is cleared and the callback runs even
                    // when a fetch throws; the callback then gets the Uris gathered before the
                    // throw, and the exception still ends this thread.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The flag is cleared just before the callback, so a new share started
                            // from inside the callback is accepted.
                            shareInProgress.set(false);
                            callback.onExportComplete(uris, null);
                        }
                    });
                }
            }
        }, "ShareExport").start();
    }

    /**
     * Makes a link to the photos on a background thread and hands it to the callback on the
     * handler.
     */
    public static void startShareLinkTask(final Handler handler, final ArrayList<Long> photoIds,
            final DbxCollectionsManager collectionsManager, final ShareLinkCallback callback)
            throws ShareInProgressException {
        if (!shareInProgress.compareAndSet(false, true)) {
            throw new ShareInProgressException();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The link stays null when getShareableLink throws, so the posted Runnable reports
                // onFailure, the same as for an empty link.
                String link = null;
                try {
                    link = collectionsManager.getCarouselClient().getShareableLink(photoIds);
                } finally {
                    final String result = link;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            shareInProgress.set(false);
                            if (StringUtils.isEmpty(result)) {
                                callback.onFailure();
                            } else {
                                callback.onLinkReady(result);
                            }
                        }
                    });
                }
            }
        }, "ShareLink").start();
    }

    public static Uri forLocalItem(String root, long luid) {
        return Uri.parse("content://" + root + "/" + LOCAL + "/" + luid);
    }

    /**
     * This builds the same shape with the server segment.
     */
    public static Uri forCachedItem(String root, long luid) {
        return Uri.parse("content://" + root + "/" + SERVER + "/" + luid);
    }

    /** The Uri's parts, or null when it is no photo Uri of this provider. */
    public static PhotoUri parsePhotoUri(Uri uri) {
        if (uri == null || !AUTHORITY.equals(uri.getAuthority())) {
            return null;
        }
        // getPathSegments decodes each segment, so the namespace comes back as it was before
        // Uri.encode.
        List<String> segments = uri.getPathSegments();
        // The path must be exactly namespace/source/id; extra or missing segments mean it is not a
        // photo Uri.
        if (segments.size() != 3) {
            return null;
        }
        PhotoSource source;
        if (LOCAL.equals(segments.get(1))) {
            source = PhotoSource.LOCAL;
        } else if (SERVER.equals(segments.get(1))) {
            source = PhotoSource.SERVER;
        } else {
            return null;
        }
        try {
            return new PhotoUri(segments.get(0), source, Long.parseLong(segments.get(2)));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static File getExportDir(Context context) {
        return new File(context.getCacheDir(), EXPORT_DIR);
    }

    /** Where a server photo is exported to: the export folder, named by its id. */
    public static File getExportFile(Context context, long photoId) {
        // The file is named by id alone with a .jpg suffix, so photo 42 maps to
        // cache/export/42.jpg every time.
        return new File(getExportDir(context), photoId + ".jpg");
    }

    /**
     * An ACTION_SEND intent with the text for the given app, or null when the app is not
     * installed.
     */
    public static Intent findAppShareIntent(Context context, SharingApp app, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, text);
        // Flags 0 match every activity that takes plain text, not only default ones; the first
        // match in the wanted package wins.
        List<ResolveInfo> targets = context.getPackageManager().queryIntentActivities(intent, 0);
        for (ResolveInfo info : targets) {
            if (app.packageName.equals(info.activityInfo.packageName)) {
                // setClassName returns the same intent, so the result carries the text and is
                // aimed at that one activity.
                return intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
            }
        }
        return null;
    }

    /**
     * A photo is local when the camera roll holds it; a cache path is valid once it holds the
     * server's full file (downloaded here when missing).
     */
    static final class CollectionsFileChecker implements FileUriChecker {
        private final DbxCarouselClient client;

        CollectionsFileChecker(DbxCarouselClient client) {
            this.client = client;
        }

        @Override
        public boolean isLocal(long luid) throws DbxException {
            return !StringUtils.isEmpty(client.getEventsCameraRollBackpointer(luid));
        }

        @Override
        public boolean isPathValid(long luid, String path) {
            File target = new File(path);
            // An existing file is taken as complete without checking its content; the
            // .part-then-rename below keeps this method from leaving a half-written file at this
            // path.
            if (target.isFile()) {
                return true;
            }
            // The full file is fetched with no progress listener; a null result reports the path
            // as invalid.
            TemporaryFile download = client.getFullFile(luid, null);
            if (download == null) {
                return false;
            }
            InputStream in = null;
            OutputStream out = null;
            // The copy goes to path.part first, for example 42.jpg.part, so an interrupted copy
            // leaves only that file and the next isFile check still fails.
            File partial = new File(path + ".part");
            File downloaded = null;
            try {
                downloaded = new File(download.getFilePath());
                in = new FileInputStream(downloaded);
                out = new FileOutputStream(partial);
                StreamUtils.copyStream(in, out);
            } catch (IOException e) {
                partial.delete();
                return false;
            } finally {
                StreamUtils.closeQuietly(in);
                StreamUtils.closeQuietly(out);
                if (downloaded != null) {
                    // The downloaded temporary file is deleted whether the copy succeeded or
                    // failed.
                    downloaded.delete();
                }
            }
            // The rename decides the result; if it fails, the .part file stays and the path is
            // still invalid.
            return partial.renameTo(target);
        }
    }
}

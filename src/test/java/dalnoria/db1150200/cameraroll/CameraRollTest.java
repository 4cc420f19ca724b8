/*
 * Builds a camera roll over a fake media store whose tables sit in an in-memory SQLite database,
 * with a real handler thread as the core thread. It checks scanning, change notices, photo
 * listeners, the folder whitelist and same-second sorting. Each test writes files into a temporary
 * folder and inserts a matching media row for each. Calls into the roll go through onCore, which
 * posts them to the core thread while the test thread keeps idling the main looper so work posted
 * there can finish. drain repeats that handoff so chained notices settle before any assertion.
 */
package dalnoria.db1150200.cameraroll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.os.HandlerThread;
import android.os.Looper;
import android.provider.MediaStore;

import com.dropbox.sync.android.CollectionsUploadDelegate;
import com.dropbox.sync.android.CoreLogger;
import com.dropbox.sync.android.DbxCameraRollChangeListener;
import com.dropbox.sync.android.DbxCameraRollEnumerator;
import com.dropbox.sync.android.DbxPhotoListener;
import com.dropbox.sync.android.DbxScannedPhoto;
import com.dropbox.sync.android.LooperTaskRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The camera roll as the core drives it: scanning a media store with a few images, change
 * notices, photo listeners, the folder whitelist and same-second sorting.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CameraRollTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    private Application app;
    private MediaStoreTables media;
    private HandlerThread coreThread;
    private LooperTaskRunner core;
    private FolderWhitelistManagerImpl whitelist;
    /**
     * A one-slot store for the whitelist's saved value, kept outside the manager so a second
     * manager can read what the first wrote.
     */
    private final String[] stored = new String[1];
    private CameraRollImpl roll;
    private File camera;
    /**
     * The next media store _id; image increments it after each insert, so video can find the row
     * just added as nextId - 1.
     */
    private long nextId = 1;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Registers MediaStoreTables under the media store authority, so the roll's queries and
        // this test's inserts through the content resolver both reach it.
        media = Robolectric.setupContentProvider(MediaStoreTables.class, MediaStore.AUTHORITY);
        camera = tmp.newFolder("DCIM", "Camera");
        // The core thread has its own looper, which lets a test check that callbacks run on it and
        // not on the main thread.
        coreThread = new HandlerThread("core");
        coreThread.start();
        core = new LooperTaskRunner(coreThread.getLooper());

        CollectionsUploadDelegate ledger = ledger();
        // The whitelist saves its state through stored[0].
        whitelist = new FolderWhitelistManagerImpl(app, CoreLogger.getInstance(), new SavedValue() {
            @Override
            public void setValue(String value) {
                stored[0] = value;
            }

            @Override
            public String getValue() {
                return stored[0];
            }
        });
        roll = EnumeratorFactory.create(app, CoreLogger.getInstance(), ledger,
                new ContentObserverListenerManager(app, ledger, new SourceProvider()),
                new PhotoChangeListenerManagerImpl(app, new PathResolver(), new ScannedPhotoLoader(),
                        CoreLogger.getInstance(), ledger),
                whitelist, new DefaultPhotoSorter(app, CoreLogger.getInstance(), ledger));
        // initialize is given the core runner and run on the core thread, like every later call
        // into the roll.
        onCore(new Callable<Void>() {
            @Override
            public Void call() {
                roll.initialize(core);
                return null;
            }
        });
    }

    @After
    public void tearDown() {
        // Quitting the looper lets each test's core thread end.
        coreThread.quit();
    }

    private static CollectionsUploadDelegate ledger() {
        return new CollectionsUploadDelegate(null);
    }

    @Test
    public void scanReturnsCameraPhotosOnceAndThenOnlyNewOnes() throws Exception {
        String a = image(camera, "a.jpg", 1000);
        String b = image(camera, "b.jpg", 2000);
        image(tmp.newFolder("Download"), "c.jpg", 3000);
        // Written with size 0, this file is expected to be skipped by the scan.
        image(camera, "empty.jpg", 4000, 0);
        String v = video(camera, "v.mp4", 4500);

        // A null cursor starts a full scan.
        Scan first = scan(null);
        // The images come newest first (b at 2000 s before a at 1000 s) and the video follows them
        // though its time is later; c lies outside the camera folder and empty.jpg has size 0, so
        // neither appears.
        assertEquals(Arrays.asList(b, a, v), first.paths);
        // The third entry is the video, whose 640x480 size was set by video().
        assertEquals("640x480", first.sizes.get(2));
        assertFalse(first.errors);

        // Passing back the first cursor gives nothing while no file has been added.
        assertTrue(scan(first.cursor).paths.isEmpty());

        String d = image(camera, "d.jpg", 5000);
        Scan third = scan(first.cursor);
        // d is the only file added since that cursor, so only d comes back.
        assertEquals(Arrays.asList(d), third.paths);
    }

    @Test
    public void mediaChangesReachListenersOnTheCoreThread() throws Exception {
        final int[] changes = new int[1];
        final Thread[] thread = new Thread[1];
        final DbxCameraRollChangeListener listener = new DbxCameraRollChangeListener() {
            @Override
            public void cameraRollChanged() {
                thread[0] = Thread.currentThread();
                changes[0]++;
            }
        };
        onCore(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return roll.registerCameraRollListener(listener);
            }
        });

        // The insert notifies the images URI, and the listener must hear it once, on the core
        // thread.
        image(camera, "new.jpg", 1000);
        drain();
        assertEquals(1, changes[0]);
        assertEquals(coreThread, thread[0]);

        // Folder inclusion tells the listeners too, so a new scan picks up the folder.
        roll.stopObserving();
        drain();
        assertEquals(2, changes[0]);

        onCore(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return roll.unregisterCameraRollListener(listener);
            }
        });
        // After unregistering, a new image no longer raises the count.
        image(camera, "later.jpg", 2000);
        drain();
        assertEquals(2, changes[0]);
    }

    @Test
    public void photoListenersHearOfDeletedAndEditedFiles() throws Exception {
        String kept = image(camera, "kept.jpg", 1000);
        String gone = image(camera, "gone.jpg", 2000);
        Scan scan = scan(null);
        // The ids come from a scan, so the listeners are registered under ids the roll itself
        // issued.
        final String keptId = scan.ids.get(scan.paths.indexOf(kept));
        final String goneId = scan.ids.get(scan.paths.indexOf(gone));

        // After the scan, gone's file is deleted and kept's modification time is moved to 9000 s.
        assertTrue(new File(gone).delete());
        assertTrue(new File(kept).setLastModified(9000L * 1000));
        final List<String> heard = new ArrayList<String>();
        final DbxPhotoListener listener = new DbxPhotoListener() {
            @Override
            public void photoDeleted(String localId) {
                heard.add("deleted " + localId);
            }

            @Override
            public void photoReplaced(String localId, DbxScannedPhoto photo) {
                heard.add("replaced " + localId + " " + photo.getMetadata().getLocalTimeTakenSec());
            }
        };
        onCore(new Callable<Void>() {
            @Override
            public Void call() {
                roll.registerPhotoListener(goneId, listener);
                roll.registerPhotoListener(keptId, listener);
                return null;
            }
        });
        // Registering on the core thread is followed by a drain, after which both outcomes must
        // have been reported.
        drain();

        // The list must hold the deletion first, then the replacement, whose time taken is the new
        // 9000 s converted by TimeUtils.toLocalSeconds.
        assertEquals(Arrays.asList("deleted " + goneId, "replaced " + keptId + " " + TimeUtils.toLocalSeconds(9000)),
                heard);
    }

    @Test
    public void newFoldersStartOutsideTheWhitelistAndJoinTheScanOnceIncluded() throws Exception {
        // Lets work queued during setup finish before the first folder scan.
        drain();
        // The first folder scan only records the newest id of each provider.
        runFolderScan();
        File trips = tmp.newFolder("Trips");
        final List<File> found = new ArrayList<File>();
        whitelist.setNewFolderListener(new NewFolderListener() {
            @Override
            public void onNewFolder(File file) {
                found.add(file);
            }
        });
        // One image sits directly in Trips and one in its inner folder, which image creates
        // through mkdirs.
        String trip = image(trips, "t.jpg", 1000);
        image(new File(trips, "inner"), "i.jpg", 2000);
        runFolderScan();

        // Both folders are reported as new; comparing sets leaves their order open.
        assertEquals(new HashSet<File>(Arrays.asList(trips, new File(trips, "inner"))), new HashSet<File>(found));
        assertFalse(whitelist.isWhitelisted(trips.getPath()));
        // New folders are not whitelisted, so a fresh scan from a null cursor finds nothing.
        assertTrue(scan(null).paths.isEmpty());

        whitelist.setWhitelisted(trips.getPath(), true);
        // Including Trips makes the scan find t.jpg but not inner's i.jpg, so inclusion does not
        // reach the subfolder.
        assertEquals(Arrays.asList(trip), scan(null).paths);

        // This manager only reads stored[0], so what it sees is what the first manager saved.
        FolderWhitelistManagerImpl reloaded = new FolderWhitelistManagerImpl(app, CoreLogger.getInstance(), new SavedValue() {
            @Override
            public void setValue(String value) {
            }

            @Override
            public String getValue() {
                return stored[0];
            }
        });
        // Idling the main looper first lets any work the new manager posted there run before it is
        // asked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(reloaded.isWhitelisted(trips.getPath()));
        assertFalse(reloaded.isWhitelisted(new File(trips, "inner").getPath()));
    }

    @Test
    public void sameSecondPhotosSortByDateTakenThenFileTimeThenName() throws Exception {
        // All four files share an mtime of 1000 s; IMG_2 and IMG_9 carry datetaken 500 and 100,
        // the other two none.
        String late = image(camera, "IMG_2.jpg", 1000, 10, 500L);
        String early = image(camera, "IMG_9.jpg", 1000, 10, 100L);
        String second = image(camera, "IMG_1.jpg", 1000, 10, null);
        String first = image(camera, "IMG_0.jpg", 1000, 10, null);
        // IMG_1's file time ends up one millisecond after IMG_0's.
        assertTrue(new File(second).setLastModified(1000L * 1000 + 1));
        Scan scan = scan(null);
        final ArrayList<String> ids = new ArrayList<String>();
        for (String path : Arrays.asList(late, second, first, early)) {
            ids.add(scan.ids.get(scan.paths.indexOf(path)));
        }
        // An id for a file that does not exist, made by renaming the first scanned id, and put at
        // the head of the list.
        final String missing = scan.ids.get(0).replace("IMG_", "GONE_");
        ids.add(0, missing);

        ArrayList sorted = onCore(new Callable<ArrayList>() {
            @Override
            public ArrayList call() {
                return roll.sortSameSecondPhotos(ids);
            }
        });
        // ids is now missing, late, second, first, early, so the expected order is IMG_0, IMG_9,
        // IMG_2, IMG_1, with the id for the missing file last.
        assertEquals(Arrays.asList(ids.get(3), ids.get(4), ids.get(1), ids.get(2), missing), sorted);
    }

    @Test
    public void exifDatesWithADotBeforeTheTimeParse() throws Exception {
        // A dot in place of the space between date and time must parse to the same value.
        assertEquals(ExifReader.parseExifDate("2013:07:14 00:00:01"), ExifReader.parseExifDate("2013:07:14.00:00:01"));
    }

    // --- the media store and the core thread ---

    private static class Scan {
        /**
         * Parallel lists: entry i of paths, ids and sizes describes the same photo, in enumeration
         * order.
         */
        final List<String> paths = new ArrayList<String>();
        final List<String> ids = new ArrayList<String>();
        final List<String> sizes = new ArrayList<String>();
        String cursor;
        boolean errors;
    }

    private Scan scan(final String cursor) throws Exception {
        return onCore(new Callable<Scan>() {
            @Override
            public Scan call() {
                Scan scan = new Scan();
                DbxCameraRollEnumerator enumerator = roll.createEnumerator(cursor, false);
                DbxScannedPhoto photo;
                while ((photo = enumerator.getNext()) != null) {
                    scan.ids.add(photo.getMetadata().getLocalId());
                    scan.sizes.add(photo.getMetadata().getWidthPx() + "x" + photo.getMetadata().getHeightPx());
                    // The file path is recovered by parsing the local id, so paths reflect the ids
                    // the roll issued.
                    scan.paths.add(LocalIdBase.parseBase(photo.getMetadata().getLocalId()).getFilePath());
                }
                // The cursor is read once the enumeration is exhausted, so it marks the end of
                // this scan and can be passed to a later scan.
                scan.cursor = enumerator.getCursor();
                scan.errors = enumerator.getHasScanErrors();
                return scan;
            }
        });
    }

    private void runFolderScan() throws Exception {
        whitelist.scheduleScan();
        // idleFor moves the main looper's clock 11 s ahead, so a scan posted with a delay of up to
        // that long starts.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(11));
        MediaFolderScanTask task = whitelist.scanTask;
        // The AsyncTask works off the main thread, so the loop keeps idling the main looper until
        // the task reports FINISHED.
        while (task.getStatus() != android.os.AsyncTask.Status.FINISHED) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(2);
        }
        // A last idle delivers what the finished task posts back to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the call on the core thread while the main looper keeps turning. */
    private <T> T onCore(Callable<T> call) throws Exception {
        FutureTask<T> task = new FutureTask<T>(call);
        new android.os.Handler(coreThread.getLooper()).post(task);
        // Polling isDone while idling the main looper lets a core call that waits on main-thread
        // work finish; get then returns the result or throws the call's exception wrapped in
        // ExecutionException.
        while (!task.isDone()) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(1);
        }
        return task.get();
    }

    /** Lets the main looper and the core thread finish what is queued. */
    private void drain() throws Exception {
        // Each round idles the main looper, then waits for everything already queued on the core
        // thread; three rounds cover notices that pass between the two threads a few times.
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            onCore(new Callable<Void>() {
                @Override
                public Void call() {
                    return null;
                }
            });
        }
    }

    private String video(File dir, String name, long mtimeSec) throws IOException {
        // The row starts as an image and is then moved to the videos table with video values.
        String path = image(dir, name, mtimeSec);
        ContentValues row = new ContentValues();
        row.put("mime_type", "video/mp4");
        row.put("width", 640);
        row.put("height", 480);
        // nextId - 1 is the _id image just used.
        media.moveToVideos(nextId - 1, row);
        return path;
    }

    private String image(File dir, String name, long mtimeSec) throws IOException {
        return image(dir, name, mtimeSec, 10, null);
    }

    private String image(File dir, String name, long mtimeSec, int size) throws IOException {
        return image(dir, name, mtimeSec, size, null);
    }

    private String image(File dir, String name, long mtimeSec, int size, Long dateTaken) throws IOException {
        dir.mkdirs();
        File file = new File(dir, name);
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[size]);
        out.close();
        // date_modified is in seconds while setLastModified takes milliseconds, hence the factor
        // 1000.
        file.setLastModified(mtimeSec * 1000);
        ContentValues row = new ContentValues();
        row.put("_id", nextId++);
        row.put("_data", file.getPath());
        row.put("_size", size);
        // A null dateTaken is stored as SQL NULL, leaving the photo without a date taken.
        row.put("datetaken", dateTaken);
        row.put("date_modified", mtimeSec);
        row.put("mime_type", "image/jpeg");
        row.put("orientation", 0);
        // The bucket id comes from the folder path, so files in one folder share a bucket.
        row.put("bucket_id", dir.getPath().hashCode());
        row.put("bucket_display_name", dir.getName());
        // This insert notifies the images URI, which is what change listeners hear.
        app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        return file.getPath();
    }

    /** Media store tables per volume and kind, answering queries with SQLite. */
    public static class MediaStoreTables extends ContentProvider {
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // A null path gives an in-memory database, one per provider instance.
            db = SQLiteDatabase.create(null);
            // Tables are named volume_kind, e.g. external_images, matching the names table()
            // builds from a URI.
            for (String volume : new String[] {"external", "internal", "phoneStorage"}) {
                for (String kind : new String[] {"images", "video"}) {
                    db.execSQL("CREATE TABLE " + volume + "_" + kind + " (_id INTEGER PRIMARY KEY, _data TEXT, "
                            + "_size INTEGER, datetaken INTEGER, date_modified INTEGER, mime_type TEXT, latitude REAL, "
                            + "longitude REAL, width INTEGER, height INTEGER, orientation INTEGER, bucket_id TEXT, "
                            + "bucket_display_name TEXT)");
                }
            }
            return true;
        }

        private static String table(Uri uri) {
            List<String> path = uri.getPathSegments();
            // external/images/media becomes external_images and external/video/media becomes
            // external_video; a third segment other than media gives null.
            return path.get(2).equals("media") ? path.get(0) + "_" + path.get(1) : null;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            String table = table(uri);
            if (table == null) {
                // Queries on any other URI get null.
                return null;
            }
            // As the media store does, the selection goes in parentheses.
            SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
            builder.setTables(table);
            // A limit query parameter, if present, becomes the SQL LIMIT.
            return builder.query(db, projection, selection, args, null, null, order, uri.getQueryParameter("limit"));
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            long id = db.insert(table(uri), null, values);
            // Notifying the inserted URI is what the roll's content observers pick up.
            getContext().getContentResolver().notifyChange(uri, null);
            return Uri.withAppendedPath(uri, String.valueOf(id));
        }

        /** Moves a row from the external images to the external videos, with the given changes. */
        void moveToVideos(long id, ContentValues changes) {
            // SELECT * copies the whole row because onCreate gives every table the same columns;
            // the update then writes the video's mime type and size.
            db.execSQL("INSERT INTO external_video SELECT * FROM external_images WHERE _id = ?", new Object[] {id});
            db.delete("external_images", "_id = ?", new String[] {String.valueOf(id)});
            db.update("external_video", changes, "_id = ?", new String[] {String.valueOf(id)});
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }
}

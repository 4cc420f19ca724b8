package device;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Stands in for the device's media provider (authority "media"), which Robolectric does not have:
 * it answers MediaStore queries for the image and video files in the external storage's DCIM
 * and Pictures folders, one row per file, with the columns the camera-roll scanner reads. A file keeps its _id
 * for the life of the provider; an insert of a file (a camera's) tells its row uri's observers, a delete removes the matching rows' files and tells the uri's observers. Images get a MINI_KIND and a MICRO_KIND thumbnail file as on a device,
 * which MediaStore's thumbnail calls load (video thumbnails stay empty).
 */
public class MediaStoreProvider extends ContentProvider {
    private static final String TABLE = "files";
    private static final String THUMBNAILS = "thumbnails";
    private final Map<String, Long> ids = new HashMap<String, Long>();
    /** The thumbnail made for each image id, once (width, height; none for a file it cannot read). */
    private final Map<Long, int[]> thumbnailSizes = new HashMap<Long, int[]>();
    private SQLiteDatabase db;

    private static boolean installed;

    /** Registers the provider for this process, once. */
    public static synchronized void install() {
        if (!installed) {
            Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
            installed = true;
        }
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY, _data TEXT, _size INTEGER,"
                + " _display_name TEXT, title TEXT, datetaken INTEGER, date_added INTEGER,"
                + " date_modified INTEGER, mime_type TEXT, media_type INTEGER, latitude REAL,"
                + " longitude REAL, width INTEGER, height INTEGER, orientation INTEGER,"
                + " duration INTEGER, bucket_id TEXT, bucket_display_name TEXT)");
        db.execSQL("CREATE TABLE " + THUMBNAILS + " (_id INTEGER PRIMARY KEY, _data TEXT, image_id INTEGER,"
                + " video_id INTEGER, kind INTEGER, width INTEGER, height INTEGER)");
        return true;
    }

    private static String mimeType(String name) {
        String lower = name.toLowerCase(Locale.US);
        if (lower.endsWith(".jpg") || lower.endsWith(".jpeg")) {
            return "image/jpeg";
        } else if (lower.endsWith(".png")) {
            return "image/png";
        } else if (lower.endsWith(".gif")) {
            return "image/gif";
        } else if (lower.endsWith(".webp")) {
            return "image/webp";
        } else if (lower.endsWith(".mp4") || lower.endsWith(".m4v")) {
            return "video/mp4";
        } else if (lower.endsWith(".3gp")) {
            return "video/3gpp";
        }
        return null;
    }

    /** Brings the table in line with the files now in DCIM and Pictures. */
    private synchronized void scan() {
        db.delete(TABLE, null, null);
        db.delete(THUMBNAILS, null, null);
        addFiles(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM));
        addFiles(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
    }

    private void addFiles(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory() && !file.getName().startsWith(".")) {
                addFiles(file);
                continue;
            }
            String mime = mimeType(file.getName());
            if (mime == null || file.isDirectory()) {
                continue;
            }
            Long id = ids.get(file.getAbsolutePath());
            if (id == null) {
                id = (long) ids.size() + 1;
                ids.put(file.getAbsolutePath(), id);
            }
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getAbsolutePath(), bounds);
            String folder = file.getParentFile().getAbsolutePath();
            ContentValues row = new ContentValues();
            row.put("_id", id);
            row.put("_data", file.getAbsolutePath());
            row.put("_size", file.length());
            row.put("_display_name", file.getName());
            row.put("title", file.getName());
            row.put("datetaken", file.lastModified());
            row.put("date_added", file.lastModified() / 1000);
            row.put("date_modified", file.lastModified() / 1000);
            row.put("mime_type", mime);
            row.put("media_type", mime.startsWith("video/") ? 3 : 1);
            row.put("width", bounds.outWidth);
            row.put("height", bounds.outHeight);
            row.put("orientation", 0);
            row.put("bucket_id", String.valueOf(folder.toLowerCase(Locale.US).hashCode()));
            row.put("bucket_display_name", file.getParentFile().getName());
            db.insert(TABLE, null, row);
            if (mime.startsWith("image/")) {
                addThumbnail(file, id);
            }
        }
    }

    /**
     * The image's MINI_KIND thumbnail (at most 512x384, kind 1) and MICRO_KIND one (its centre
     * square at 96x96, kind 3), written once to DCIM/.thumbnails as the device's media scanner
     * does; none for a file it cannot read.
     */
    private void addThumbnail(File image, long id) {
        File thumb = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                ".thumbnails/" + id + ".jpg");
        File micro = new File(thumb.getParentFile(), id + "_micro.jpg");
        try {
            int[] size = thumbnailSizes.get(id);
            if (size != null && size.length == 0) {
                return;
            }
            if (size == null || !thumb.isFile() || !micro.isFile()) {
                java.awt.image.BufferedImage full = javax.imageio.ImageIO.read(image);
                if (full == null) {
                    thumbnailSizes.put(id, new int[0]);
                    return;
                }
                double scale = Math.min(1.0, Math.min(512.0 / full.getWidth(), 384.0 / full.getHeight()));
                size = new int[] {Math.max(1, (int) (full.getWidth() * scale)), Math.max(1, (int) (full.getHeight() * scale))};
                write(full, size[0], size[1], thumb);
                int side = Math.min(full.getWidth(), full.getHeight());
                write(full.getSubimage((full.getWidth() - side) / 2, (full.getHeight() - side) / 2, side, side), 96, 96, micro);
                thumbnailSizes.put(id, size);
            }
            int width = size[0];
            int height = size[1];
            ContentValues row = new ContentValues();
            row.put("_data", thumb.getAbsolutePath());
            row.put("image_id", id);
            row.put("kind", MediaStore.Images.Thumbnails.MINI_KIND);
            row.put("width", width);
            row.put("height", height);
            db.insert(THUMBNAILS, null, row);
            row.put("_data", micro.getAbsolutePath());
            row.put("kind", MediaStore.Images.Thumbnails.MICRO_KIND);
            row.put("width", 96);
            row.put("height", 96);
            db.insert(THUMBNAILS, null, row);
        } catch (java.io.IOException e) {
            thumb.delete();
            micro.delete();
        }
    }

    /** The image scaled to width x height, written as a JPEG file. */
    private static void write(java.awt.image.BufferedImage image, int width, int height, File file) throws java.io.IOException {
        java.awt.image.BufferedImage small =
                new java.awt.image.BufferedImage(width, height, java.awt.image.BufferedImage.TYPE_INT_RGB);
        small.getGraphics().drawImage(image.getScaledInstance(width, height, java.awt.Image.SCALE_SMOOTH), 0, 0, null);
        file.getParentFile().mkdirs();
        javax.imageio.ImageIO.write(small, "jpg", file);
    }

    /**
     * An image's thumbnail as ContentResolver.loadThumbnail asks for it (MediaStore's thumbnail
     * calls do on this platform): the MICRO_KIND file for a size it covers, else the MINI_KIND one.
     */
    @Override
    public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts)
            throws java.io.FileNotFoundException {
        Point size = opts == null ? null : (Point) opts.getParcelable(ContentResolver.EXTRA_SIZE);
        if (size == null) {
            return super.openTypedAssetFile(uri, mimeTypeFilter, opts);
        }
        int kind = size.x <= 96 && size.y <= 96
                ? MediaStore.Images.Thumbnails.MICRO_KIND : MediaStore.Images.Thumbnails.MINI_KIND;
        Cursor rows = query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, new String[] {"_data"},
                "image_id = ? AND kind = ?", new String[] {uri.getLastPathSegment(), String.valueOf(kind)}, null);
        String path = rows.moveToFirst() ? rows.getString(0) : null;
        rows.close();
        if (path == null) {
            throw new java.io.FileNotFoundException("no thumbnail for " + uri);
        }
        return new AssetFileDescriptor(ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.MODE_READ_ONLY),
                0, AssetFileDescriptor.UNKNOWN_LENGTH);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        String path = uri.getPath() == null ? "" : uri.getPath();
        SQLiteQueryBuilder query = new SQLiteQueryBuilder();
        query.setTables(path.startsWith("/external/images/thumbnails") ? THUMBNAILS : TABLE);
        if (path.startsWith("/external/images/thumbnails")) {
            query.appendWhere("1");
        } else if (!path.startsWith("/external/") || path.contains("/thumbnails")) {
            query.appendWhere("0");
        } else if (path.startsWith("/external/images/")) {
            query.appendWhere("media_type = 1");
        } else if (path.startsWith("/external/video/")) {
            query.appendWhere("media_type = 3");
        }
        String last = uri.getLastPathSegment();
        if (last != null && last.matches("\\d+")) {
            query.appendWhere(" AND _id = " + last);
        }
        // The rows are read into the cursor before another thread's scan (which empties the table
        // and fills it again) can run: a cursor reads its rows only when first asked.
        synchronized (this) {
            scan();
            Cursor cursor = query.query(db, projection, selection, selectionArgs, null, null, sortOrder);
            cursor.getCount();
            return cursor;
        }
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /**
     * A camera app's insert of the file it wrote (its _data): the file's row uri, whose observers
     * hear of it as a phone's provider tells them; null for a file outside DCIM and Pictures.
     */
    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        scan();
        Cursor row = db.query(TABLE, new String[] {"_id", "media_type"}, "_data = ?",
                new String[] {new File(values.getAsString("_data")).getAbsolutePath()}, null, null, null);
        Uri inserted = !row.moveToFirst() ? null : ContentUris.withAppendedId(row.getInt(1) == 3
                ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row.getLong(0));
        row.close();
        if (inserted != null) {
            getContext().getContentResolver().notifyChange(inserted, null);
        }
        return inserted;
    }

    /** Deletes the rows the uri and selection match and their files, telling the uri's observers; returns how many. */
    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        String path = uri.getPath() == null ? "" : uri.getPath();
        String table = path.startsWith("/external/images/thumbnails") ? THUMBNAILS : TABLE;
        int deleted = 0;
        Cursor rows = query(uri, new String[] {"_id", "_data"}, selection, selectionArgs, null);
        while (rows.moveToNext()) {
            new File(rows.getString(1)).delete();
            deleted += db.delete(table, "_id = ?", new String[] {rows.getString(0)});
        }
        rows.close();
        if (deleted > 0) {
            // As a phone's media provider does, the uri's observers hear of the delete.
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return deleted;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}

/*
 * Identifies a MediaStore image by its content Uri, row id, file path and MIME type, plus exactly
 * one extra check: the file size or an MD5 hex of its first 8K. fromMediaStore reads these columns
 * for one Uri and builds a size-based id. toString writes the id as JSON, and parseLegacy reads
 * that JSON back, choosing the variant by whether a size key is present. matches adds the size or
 * hash check on top of the base id, path and MIME comparison, and it hashes the file on disk when
 * the id holds a hash.
 */
package dalnoria.db1150200.cameraroll;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.dropbox.sync.android.SyncAssert;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Container object that can be used to uniquely identify a file in MediaStore.
 */
@Deprecated
public class LocalIdSizeOrHash extends LocalIdBase {
    public static LocalIdSizeOrHash createWithSize(Uri uri, long id, String filepath, String mimeType, long size) {
        return new LocalIdSizeOrHash(uri, id, filepath, mimeType, size, null);
    }

    public static LocalIdSizeOrHash createWithHash8k(Uri uri, long id, String filepath, String mimeType, String hash8K) {
        return new LocalIdSizeOrHash(uri, id, filepath, mimeType, null, hash8K);
    }

    public static LocalIdSizeOrHash fromMediaStore(Context context, Uri photoUri) {
        // The query below goes through the content resolver, so callers must be on a background
        // thread.
        SyncAssert.assertNotMainThread();

        ContentResolver resolver = context.getContentResolver();
        Cursor c = resolver.query(photoUri, new String[]{MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.DATA, MediaStore.Images.ImageColumns.MIME_TYPE, MediaStore.MediaColumns.SIZE}, null, null, null);
        long id;
        String path;
        String mimeType;
        Long size;
        try {
            // Only the first row is read; column indexes 0 to 3 follow the projection order above.
            c.moveToFirst();

            // If any of these throw we're boned
            id = c.getLong(0);
            path = c.getString(1);
            mimeType = c.getString(2);
            size = c.getLong(3);
        } finally {
            // The cursor is closed even when one of the reads throws.
            c.close();
        }

        // The stored Uri is the media Uri derived from photoUri, not photoUri itself.
        return createWithSize(ThumbnailSource.fromUri(photoUri).getMediaUri(), id, path, mimeType, size);
    }

    protected LocalIdSizeOrHash(Uri uri, long id, String filepath, String mimeType, Long size, String hash8K) {
        // This type carries no version, and toString writes no version key.
        super(uri, id, filepath, mimeType, null);

        // Exactly one of size and hash8K must be set.
        if (size != null && hash8K != null) {
            throw new RuntimeException("invalid input, both size and hash8k are non-null");
        }

        if (size == null && hash8K == null) {
            throw new RuntimeException("invalid input, both size and hash8k are null");
        }

        this.size = size;
        this.hash8k = hash8K;
    }

    @Override
    public String toString() {
        try {
            // Size is written as a string and putOpt drops null values, so the JSON holds either
            // size or hash_8k, never both.
            return new JSONObject()
                    .put("uri", uri.toString())
                    .put("id", id)
                    .put("file_path", filePath)
                    .put("mime", mime)
                    .putOpt("size", size == null ? null : Long.toString(size))
                    .putOpt("hash_8k", hash8k).toString();
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    public static LocalIdSizeOrHash parseLegacy(String s) {
        try {
            JSONObject json = new JSONObject(s);

            Uri uri = Uri.parse(json.getString("uri"));
            long id = json.getLong("id");
            String filePath = json.getString("file_path");
            String mimeType = json.getString("mime");

            LocalIdSizeOrHash local;
            // Without a size key, hash_8k is required; getString throws if it is missing, and that
            // ends in a RuntimeException.
            if (json.has("size")) {
                SyncAssert.assertTrue(!json.has("hash_8k"));

                // The size is parsed from the string form that toString writes.
                local = LocalIdSizeOrHash.createWithSize(uri, id, filePath, mimeType, Long.parseLong(json.getString("size")));
            } else {
                SyncAssert.assertTrue(json.has("hash_8k"));

                local = LocalIdSizeOrHash.createWithHash8k(uri, id, filePath, mimeType, json.getString("hash_8k"));
            }

            return local;

        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public boolean matches(ThumbnailItem item) {
        boolean ret = super.matches(item);
        if (ret) {
            SyncAssert.assertTrue(item != null);

            final boolean hasSize = size != null;
            final boolean hasHash8k = hash8k != null;
            SyncAssert.assertTrue((hasSize || hasHash8k) && (!hasSize || !hasHash8k));
            if (hasSize) {
                // A null item size never matches a size-based id.
                ret = item.getSize() != null && item.getSize().equals(size);
            }

            if (ret) {
                File file = new File(filePath);
                // The path already matched, so the file is expected to exist before it is hashed.
                SyncAssert.assertTrue(file.exists());
                if (hasHash8k) {
                    // Hashes the first 8K of the file on disk; a file under 8192 bytes, or one
                    // that can't be opened, gives null and so never matches.
                    String localHash = FileHasher.md5Hex(file);
                    ret = hash8k.equals(localHash);
                }
            }
        }

        return ret;
    }

    private final Long size;
    private final String hash8k;
}

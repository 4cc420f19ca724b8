package bundled.common.document;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

/**
 * What a document provider tells about a document: its size in bytes (0 when unknown or empty).
 */
public final class DocumentInfo {
    private final long length;

    private DocumentInfo(long length) {
        this.length = length;
    }

    public static DocumentInfo fromUri(Context context, Uri uri) {
        long size = 0L;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri,
                    new String[] { OpenableColumns.SIZE }, null, null, null);
            if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) {
                size = cursor.getLong(0);
            }
        } catch (IllegalArgumentException | SecurityException e) {
            // No size to be had: taken as empty.
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return new DocumentInfo(size);
    }

    public long length() {
        return length;
    }
}

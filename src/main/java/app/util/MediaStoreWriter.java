package app.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Adds a bitmap to the media store as a JPEG, like MediaStore.Images.Media.insertImage, but with
 * the time it was taken.
 */
public final class MediaStoreWriter {
    private MediaStoreWriter() {
    }

    /**
     * @return the new image's content URI, or null if it could not be written (nothing is left
     *         behind then)
     */
    public static Uri insertImage(ContentResolver resolver, Bitmap bitmap, String title,
                                  String description, long dateTakenMillis) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, title);
        values.put(MediaStore.Images.Media.DISPLAY_NAME, title);
        values.put(MediaStore.Images.Media.DESCRIPTION, description);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.Media.DATE_TAKEN, dateTakenMillis);
        values.put(MediaStore.Images.Media.DATE_ADDED, dateTakenMillis / 1000);

        Uri uri = null;
        try {
            uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri == null) {
                return null;
            }
            OutputStream out = resolver.openOutputStream(uri);
            try {
                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                    throw new IOException("JPEG compression failed");
                }
            } finally {
                out.close();
            }
            return uri;
        } catch (IOException e) {
            if (uri != null) {
                resolver.delete(uri, null, null);
            }
            return null;
        }
    }
}

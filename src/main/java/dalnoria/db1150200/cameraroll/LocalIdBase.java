/*
 * Holds the fields shared by local identifiers for a media item: content Uri, positive row id,
 * file path, MIME type and an optional version string. parseBase rebuilds one from JSON with the
 * keys uri, id, file_path and mime, plus an optional version key. Base instances throw from
 * toString, equals and hashCode, so only subclasses that override them can be printed, compared or
 * hashed. matches checks id, path and MIME type against a ThumbnailItem, and subclasses add
 * further checks on top.
 */
package dalnoria.db1150200.cameraroll;

import android.net.Uri;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class LocalIdBase {
    protected LocalIdBase(Uri uri, long id, String filepath, String mimeType, String fromVersion) {
        // The id must be positive; version is the only field allowed to be null.
        if (uri == null || id <= 0) {
            throw new RuntimeException("invalid input, uri=" + (uri == null ? "null" : "non null") + " id=" + id);
        }

        if (filepath == null) {
            throw new RuntimeException("invalid input, filePath is null");
        }

        if (mimeType == null) {
            throw new RuntimeException("invalid input, mime type is null");
        }

        this.uri = uri;
        this.id = id;
        this.filePath = filepath;
        this.mime = mimeType;
        this.version = fromVersion;
    }

    public Uri getUri() {
        return uri;
    }

    public long getId() {
        return id;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getMime() {
        return mime;
    }

    public String getVersion() {
        return version;
    }

    @Override
    public String toString() {
        throw new RuntimeException("We should never be serializing LocalIdBase - this will give us an invalid local id");
    }

    public static LocalIdBase parseBase(String s) {
        try {
            JSONObject json = new JSONObject(s);

            // Leaves version null when the key is absent.
            String version = json.optString("version", null);

            Uri uri = Uri.parse(json.getString("uri"));
            long id = json.getLong("id");
            String filePath = json.getString("file_path");
            String mimeType = json.getString("mime");
            return new LocalIdBase(uri, id, filePath, mimeType, version);
        } catch (JSONException e) {
            // Missing or mistyped required keys surface as an unchecked RuntimeException.
            throw new RuntimeException(e);
        }
    }

    @Override
    public boolean equals(Object o) {
        throw new RuntimeException("Should not be checking equality on the LocalIdBase class");
    }

    @Override
    public int hashCode() {
        throw new RuntimeException("Should not be hashing the LocalIdBase class");
    }

    public boolean matches(ThumbnailItem item) {
        boolean ret = false;
        if (item != null && this.id == item.getImageId()) {
            String itemPath = item.getPath();
            if (itemPath != null && !"".equals(itemPath)) {
                // Passing the item path through File normalizes its separators, such as a trailing
                // slash, before the exact string comparison with filePath.
                File file = new File(itemPath);
                ret = this.filePath.equals(file.getPath()) && this.mime.equals(item.getMimeType());
            }

        }

        return ret;
    }

    protected final String filePath;
    protected final String mime;
    protected final long id;
    protected final Uri uri;
    protected final String version;

}

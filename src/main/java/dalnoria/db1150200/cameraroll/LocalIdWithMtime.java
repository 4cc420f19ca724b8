/*
 * Identifies a media item by the base fields plus its modification time in seconds, and tags new
 * instances with the version "local_id_version_1". toString writes every field, including mtime
 * and version, as JSON, and parseWithMtime reads them back while keeping whatever version string
 * was stored. Unlike the base class, it defines equality and hashing over version, uri, id, file
 * path and mtime. matches also requires the item's modified date to equal mtime.
 */
package dalnoria.db1150200.cameraroll;

import android.net.Uri;

import com.dropbox.sync.android.SyncAssert;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public class LocalIdWithMtime extends LocalIdBase {
    public static LocalIdWithMtime create(Uri uri, long id, String filepath, String mimeType, long mtimeInSeconds) {
        return new LocalIdWithMtime(uri, id, filepath, mimeType, mtimeInSeconds);
    }

    protected LocalIdWithMtime(Uri uri, long id, String filepath, String mimeType, long mtimeInSeconds) {
        super(uri, id, filepath, mimeType, "local_id_version_1");

        this.mtime = mtimeInSeconds;
    }

    /**
     * Private, so only parsing can set a version other than the fixed one.
     */
    private LocalIdWithMtime(Uri uri, long id, String filepath, String mimeType, long mtimeInSeconds, String fromVersion) {
        super(uri, id, filepath, mimeType, fromVersion);

        this.mtime = mtimeInSeconds;
    }

    public long getMtime() {
        return mtime;
    }

    @Override
    public String toString() {
        final JSONStringer stringer = new JSONStringer();
        try {
            stringer.object();
            // The Uri is written as its string form, which parseWithMtime reads back with
            // Uri.parse.
            stringer.key("uri").value(uri);
            stringer.key("id").value(id);
            stringer.key("file_path").value(filePath);
            stringer.key("mime").value(mime);
            stringer.key("mtime").value(mtime);
            stringer.key("version").value(version);
            stringer.endObject();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return stringer.toString();
    }

    public static LocalIdWithMtime parseWithMtime(String s) {
        try {
            JSONObject json = new JSONObject(s);

            Uri uri = Uri.parse(json.getString("uri"));
            long id = json.getLong("id");
            String filePath = json.getString("file_path");
            String mimeType = json.getString("mime");
            long mtimeInSeconds = json.getLong("mtime");
            // getString makes version mandatory here, unlike in parseBase.
            String version = json.getString("version");

            return new LocalIdWithMtime(uri, id, filePath, mimeType, mtimeInSeconds, version);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public int hashCode() {
        int result = 17;
        // Uses the same five fields as equals, leaving out mime, so equal objects share a hash;
        // each long folds its high half into its low half with XOR.
        result = 31 * result + version.hashCode();
        result = 31 * result + uri.hashCode();
        result = 31 * result + (int) (id ^ (id >>> 32));
        result = 31 * result + filePath.hashCode();
        result = 31 * result + (int) (mtime ^ (mtime >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        boolean ret = false;
        // Subclass instances also pass this check.
        if (o != null && o instanceof LocalIdWithMtime) {
            LocalIdWithMtime other = (LocalIdWithMtime) o;
            ret = (this.version.equals(other.version)
                    && this.uri.equals(other.uri)
                    && (this.id == other.id)
                    && this.filePath.equals(other.filePath)
                    && this.mtime == other.mtime);
        }
        return ret;
    }

    @Override
    public boolean matches(ThumbnailItem item) {
        // The modified date is compared only when id, path and MIME type already match.
        boolean ret = super.matches(item);
        if (ret) {
            SyncAssert.assertTrue(item != null);
            // If the mtime couldn't be read, it will be null and won't match here
            ret = item.getDateModified() != null && mtime == item.getDateModified();
        }
        return ret;
    }

    private final long mtime;

}

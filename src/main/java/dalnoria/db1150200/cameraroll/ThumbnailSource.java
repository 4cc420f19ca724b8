/*
 * Describes one MediaStore media table and its thumbnail table. It also holds shared helpers for
 * EXIF rotation lookup, bitmap rotation and scaling, thumbnail path lookup and thumbnail decoding.
 * getAll builds a fixed set of six sources once, covering images and videos on the external,
 * internal and phoneStorage volumes, and fromUri maps a content URI back to one of them.
 */
package dalnoria.db1150200.cameraroll;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Pair;

import com.dropbox.sync.android.CoreLogger;
import com.dropbox.sync.android.DbxThumbSize;
import com.dropbox.sync.android.CollectionsUploadDelegate;

import app.sync.events.UnknownExifOrientationEvent;

import java.io.IOException;
import java.util.Locale;

public class ThumbnailSource {
    static final String TAG = ThumbnailSource.class.getName();
    /**
     * Built lazily by getAll and kept for the life of the process.
     */
    private static ThumbnailSource[] sources = null;
    private final Uri mediaUri;
    private final Uri thumbUri;
    private final boolean isVideoFlag;

    public ThumbnailSource(Uri mediaUri, Uri thumbUri, boolean isVideoFlag) {
        this.mediaUri = mediaUri;
        this.thumbUri = thumbUri;
        this.isVideoFlag = isVideoFlag;
    }

    /**
     * Order matters for fromUri: the first source whose media URI is a prefix of the given one
     * wins.
     */
    public static ThumbnailSource[] getAll() {
        if (sources == null) {
            sources = new ThumbnailSource[]{new ThumbnailSource(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, false), new ThumbnailSource(MediaStore.Images.Media.INTERNAL_CONTENT_URI, MediaStore.Images.Thumbnails.INTERNAL_CONTENT_URI, false), new ThumbnailSource(MediaStore.Images.Media.getContentUri("phoneStorage"), MediaStore.Images.Thumbnails.getContentUri("phoneStorage"), false), new ThumbnailSource(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, true), new ThumbnailSource(MediaStore.Video.Media.INTERNAL_CONTENT_URI, MediaStore.Video.Thumbnails.INTERNAL_CONTENT_URI, true), new ThumbnailSource(MediaStore.Video.Media.getContentUri("phoneStorage"), MediaStore.Video.Thumbnails.getContentUri("phoneStorage"), true)};
        }
    
        return sources;
    }

    public static ThumbnailSource fromUri(Uri uri) {
        String uriString = uri.toString().toLowerCase(Locale.US);
        ThumbnailSource[] all = getAll();
        int count = all.length;
    
        for(int i = 0; i < count; ++i) {
            ThumbnailSource ts = all[i];
            if(uriString.startsWith(ts.mediaUri.toString().toLowerCase(Locale.US))) {
                return ts;
            }
        }
    
        return null;
    }

    public Uri getMediaUri() {
        return this.mediaUri;
    }

    public Uri getThumbUri() {
        return this.thumbUri;
    }

    public boolean isVideo() {
        return this.isVideoFlag;
    }

    /**
     * Returns 0, 90, 180 or 270 degrees, or -1 when the tag is absent, 0 or unknown, or when the
     * file cannot be read.
     */
    public static int getExifRotation(String filePath, CollectionsUploadDelegate listener) {
        int rotation = -1;
    
        try {
            ExifInterface e = new ExifInterface(filePath);
            int orientation = e.getAttributeInt("Orientation", -1);
            // Maps the EXIF orientation tag to a rotation in degrees; -1 when it is missing or unknown
            switch(orientation) {
                case -1:
                case 0:
                    break;
                case 1:
                case 2:
                    rotation = 0;
                    break;
                case 3:
                case 4:
                    rotation = 180;
                    break;
                case 5:
                case 8:
                    rotation = 270;
                    break;
                case 6:
                case 7:
                    rotation = 90;
                    break;
                // An out-of-range tag is logged and passed to listener.a, and rotation stays -1.
                default:
                    CoreLogger.getInstance().logError(TAG, "Unknown EXIFOrientation value, returning -1");
                    listener.a((new UnknownExifOrientationEvent()).setFilePath(filePath).setOrientation(orientation));
            }
        } catch (IOException ex) {
            // A read failure is only logged; callers get -1.
            CoreLogger.getInstance().logError(TAG, "saw IOException when trying to read EXIF: " + ex.getMessage());
        }
    
        return rotation;
    }

    /**
     * ThumbnailLayout decides the crop and matrix for the target size and orientation. When no
     * transform is needed, the input bitmap itself is returned; otherwise the result is a filtered
     * copy of the cropped region.
     */
    static Bitmap scaleBitmap(Bitmap b, DbxThumbSize desiredSize, int orientation) {
        ThumbnailLayout layout = new ThumbnailLayout(new Pair(Integer.valueOf(b.getWidth()), Integer.valueOf(b.getHeight())), desiredSize, orientation);
        Bitmap result = b;
        if(layout.needsTransform()) {
            Rect actualSrcRect = layout.getBounds();
            result = Bitmap.createBitmap(b, actualSrcRect.left, actualSrcRect.top, actualSrcRect.width(), actualSrcRect.height(), layout.buildMatrix(), true);
        }
    
        return result;
    }

    /**
     * Looks up the stored kind 1 (MINI_KIND) thumbnail file for a media id in the thumbnail table.
     * Returns the _data path from the first row, or null when the query gives no cursor or no
     * rows.
     */
    String queryThumbPath(Context context, long id) {
        String[] projection;
        String selection;
        if(this.isVideo()) {
            projection = new String[]{"_data"};
            selection = "video_id = ? and kind = 1";
        } else {
            projection = new String[]{"_data"};
            selection = "image_id = ? and kind = 1";
        }
    
        Cursor thumbCursor = context.getContentResolver().query(this.getThumbUri(), projection, selection, new String[]{Long.toString(id)}, (String)null);
        String path = null;
        if(thumbCursor != null) {
            if(thumbCursor.moveToFirst()) {
                path = thumbCursor.getString(0);
            }
            thumbCursor.close();
        }
    
        return path;
    }

    /**
     * kind selects the MediaStore thumbnail size, 1 or 3 as ThumbnailItem uses it; the source's
     * video flag chooses between the video and image APIs.
     */
    final Bitmap getThumbnail(Context context, long id, int kind) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // RGB_565 uses 2 bytes per pixel against 4 for ARGB_8888, halving memory for thumbnails
        // that need no alpha.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        return this.isVideo()?MediaStore.Video.Thumbnails.getThumbnail(context.getContentResolver(), id, kind, options):MediaStore.Images.Thumbnails.getThumbnail(context.getContentResolver(), id, kind, options);
    }

    /**
     * Debug text with both URI paths and the video flag.
     */
    @Override
    public String toString() {
        return "Uri path: " + this.mediaUri.getPath() + ", Thumb Uri path: " + this.thumbUri.getPath() + ", isVideo: " + this.isVideoFlag;
    }
}

package app.carousel.interaction;

import com.dropbox.carousel.model.ThumbnailView;
import com.dropbox.sync.android.DbxPhotoItem;
import com.dropbox.sync.android.DbxThumbQuality;

/**
 * One pending thumbnail decode in ThumbnailCache: which item, at what minimum quality, fetched
 * through which view, and who hears the result. The id is what cancelRequest takes.
 */
public final class DecodeRequest {
    public final int id;
    final DbxPhotoItem item;
    final DbxThumbQuality quality;
    final ThumbnailView view;
    final ThumbnailListener listener;

    DecodeRequest(int id, DbxPhotoItem item, DbxThumbQuality quality, ThumbnailView view,
                  ThumbnailListener listener) {
        this.id = id;
        this.item = item;
        this.quality = quality;
        this.view = view;
        this.listener = listener;
    }
}

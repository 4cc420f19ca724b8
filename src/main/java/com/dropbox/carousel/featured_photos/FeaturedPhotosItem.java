package com.dropbox.carousel.featured_photos;

import com.dropbox.sync.android.DbxPhotoItem;
import com.dropbox.sync.android.FlashbackEventsSnapshot;
import com.dropbox.sync.android.FlashbackIndexPath;
import com.dropbox.sync.android.IndexPath;

/**
 * One row of the featured photos list: a place in the snapshot (section, event, photo; -1 where a
 * level does not apply) and the snapshot to read it from.
 */
public class FeaturedPhotosItem {
    private final FeaturedPhotosItemType type;
    private final FlashbackIndexPath path;
    private final FlashbackEventsSnapshot snapshot;

    public FeaturedPhotosItem(FeaturedPhotosItemType type, FlashbackIndexPath path,
                              FlashbackEventsSnapshot snapshot) {
        this.type = type;
        this.path = path;
        this.snapshot = snapshot;
    }

    public FeaturedPhotosItemType getType() {
        return type;
    }

    public int getSection() {
        return path.getSection();
    }

    public String getSectionTitle() {
        return snapshot.getTitleForSection(path.getSection());
    }

    public String getSectionSubtitle() {
        return snapshot.getSubtitleForSection(path.getSection());
    }

    public String getEventTitle() {
        return snapshot.getTitleForEvent(new IndexPath(path.getSection(), path.getEvent()));
    }

    public DbxPhotoItem getPhoto() {
        return snapshot.getPhotoAtIndexPath(path);
    }

    public String getDate() {
        return snapshot.getTimeForPhoto(path);
    }
}

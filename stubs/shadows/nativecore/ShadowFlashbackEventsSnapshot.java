package nativecore;

import com.dropbox.sync.android.DbxEventInfo;
import com.dropbox.sync.android.DbxFlashbackState;
import com.dropbox.sync.android.DbxPhotoItem;
import com.dropbox.sync.android.FlashbackIndexPath;
import com.dropbox.sync.android.IndexPath;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Stands in for the native core's featured photos snapshot: one section per earlier year, each
 * holding that year's event for today's date (see ShadowFlashbackModel).
 */
@Implements(className = "com.dropbox.sync.android.FlashbackEventsSnapshot$CppProxy", isInAndroidSdk = false)
public class ShadowFlashbackEventsSnapshot {
    static Object create(List<Timeline.Event> sections) {
        return Core.proxy("com.dropbox.sync.android.FlashbackEventsSnapshot$CppProxy", sections);
    }

    private static List<Timeline.Event> s(long ref) {
        return Core.get(ref);
    }

    @Implementation
    protected void nativeDestroy(long ref) {
        Core.free(ref);
    }

    @Implementation
    protected DbxFlashbackState native_state(long ref) {
        return s(ref).isEmpty() ? DbxFlashbackState.EMPTY : DbxFlashbackState.LOADED;
    }

    @Implementation
    protected int native_getNumberOfSections(long ref) {
        return s(ref).size();
    }

    @Implementation
    protected String native_getTitleForSection(long ref, int section) {
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(Long.parseLong(s(ref).get(section).sortKey));
        int years = Calendar.getInstance().get(Calendar.YEAR) - day.get(Calendar.YEAR);
        return years == 1 ? "1 year ago" : years + " years ago";
    }

    @Implementation
    protected String native_getSubtitleForSection(long ref, int section) {
        return s(ref).get(section).heading;
    }

    @Implementation
    protected int native_getNumberOfEventsInSection(long ref, int section) {
        return 1;
    }

    @Implementation
    protected int native_getNumberOfPhotosInEvent(long ref, IndexPath path) {
        return s(ref).get(path.getSection()).photos.size();
    }

    @Implementation
    protected String native_getTitleForEvent(long ref, IndexPath path) {
        return s(ref).get(path.getSection()).heading;
    }

    @Implementation
    protected DbxEventInfo native_getEventInfoAtIndexPath(long ref, IndexPath path) {
        return PhotosModel.info(s(ref).get(path.getSection()));
    }

    @Implementation
    protected String native_getTimeForPhoto(long ref, FlashbackIndexPath path) {
        Timeline.Photo photo = s(ref).get(path.getSection()).photos.get(path.getItem());
        return DateFormat.getTimeInstance(DateFormat.SHORT).format(new Date(photo.takenMs));
    }

    @Implementation
    protected DbxPhotoItem native_getPhotoAtIndexPath(long ref, FlashbackIndexPath path) {
        Timeline.Event event = s(ref).get(path.getSection());
        return PhotosModel.item(event.photos.get(path.getItem()), event);
    }

    @Implementation
    protected FlashbackIndexPath native_getIndexPathForPhoto(long ref, long itemId) {
        List<Timeline.Event> sections = s(ref);
        for (int i = 0; i < sections.size(); i++) {
            List<Timeline.Photo> photos = sections.get(i).photos;
            for (int j = 0; j < photos.size(); j++) {
                if (photos.get(j).id == itemId) {
                    return new FlashbackIndexPath(i, 0, j);
                }
            }
        }
        return null;
    }
}

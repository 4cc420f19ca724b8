package nativecore;

import com.dropbox.sync.android.ModelListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

/**
 * Stands in for the native core's hidden photos model of an account, for settings:
 * the photos the app hid from the timeline (setPhotosRemovedSynchronouslyFromEventsModel with
 * true), until it puts them back (false) or deletes them. Listeners hear each change.
 */
public final class HiddenPhotos {
    private final Set<Long> hidden = new LinkedHashSet<Long>();
    private final List<ModelListener> listeners = new ArrayList<ModelListener>();

    static HiddenPhotos of(Core.Account account) {
        return (HiddenPhotos) account.object("HiddenPhotos", HiddenPhotos::new);
    }

    /** Hide (true) or restore (false), as the app asked the events model. */
    static void setHidden(Core.Account account, Collection<?> luids, boolean hide) {
        HiddenPhotos model = of(account);
        synchronized (model) {
            for (Object id : luids) {
                long luid = ((Number) id).longValue();
                if (hide) {
                    model.hidden.add(luid);
                } else {
                    model.hidden.remove(luid);
                }
            }
        }
        model.changed();
    }

    /** Deleted photos are no longer hidden ones. */
    static void deleted(Core.Account account, Collection<?> luids) {
        setHidden(account, luids, false);
    }

    synchronized void addListener(ModelListener listener) {
        listeners.add(listener);
    }

    synchronized void removeListener(ModelListener listener) {
        listeners.remove(listener);
    }

    private void changed() {
        List<ModelListener> notify;
        synchronized (this) {
            notify = new ArrayList<ModelListener>(listeners);
        }
        for (ModelListener listener : notify) {
            listener.onUpdate();
        }
    }

    /** The hidden photos, grouped in events as the timeline groups them. */
    static List<Timeline.Event> events(Core.Account account) {
        HiddenPhotos model = of(account);
        Set<Long> hiddenNow;
        synchronized (model) {
            hiddenNow = new LinkedHashSet<Long>(model.hidden);
        }
        List<Timeline.Photo> list = new ArrayList<Timeline.Photo>();
        for (Timeline.Photo photo : PhotosModel.of(account).read(true)) {
            if (hiddenNow.contains(photo.id)) {
                list.add(photo);
            }
        }
        return Timeline.group(list, TimeZone.getDefault());
    }
}

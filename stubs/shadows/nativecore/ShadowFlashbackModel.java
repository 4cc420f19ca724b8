package nativecore;

import com.dropbox.sync.android.ModelListener;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * Stands in for the native core's featured photos (flashback) model of an account: the camera-roll
 * photos the app handed the core that were taken on today's date in earlier years, one section per
 * year, newest year first. With none it is EMPTY. The notifications setting is kept as the app
 * sets it.
 */
@Implements(className = "com.dropbox.sync.android.FlashbackModel$CppProxy", isInAndroidSdk = false)
public class ShadowFlashbackModel {
    static Object create(Core.Account account) {
        return account.object("FlashbackModel",
                () -> Core.proxy("com.dropbox.sync.android.FlashbackModel$CppProxy", account));
    }

    private static Core.Account a(long ref) {
        return Core.get(ref);
    }

    /** Today's day of the year in earlier years, grouped by year. */
    static List<Timeline.Event> flashbacks(Core.Account account) {
        Calendar today = Calendar.getInstance();
        List<Timeline.Event> years = new ArrayList<Timeline.Event>();
        for (Timeline.Event event : PhotosModel.of(account).snapshot().events) {
            Calendar day = Calendar.getInstance(TimeZone.getDefault());
            day.setTimeInMillis(Long.parseLong(event.sortKey));
            if (day.get(Calendar.YEAR) < today.get(Calendar.YEAR)
                    && day.get(Calendar.MONTH) == today.get(Calendar.MONTH)
                    && day.get(Calendar.DAY_OF_MONTH) == today.get(Calendar.DAY_OF_MONTH)) {
                years.add(0, event);
            }
        }
        return years;
    }

    @Implementation
    protected void nativeDestroy(long ref) {
    }

    @Implementation
    protected Object native_getLatestEventsSnapshot(long ref) {
        return ShadowFlashbackEventsSnapshot.create(flashbacks(a(ref)));
    }

    @Implementation
    protected Object native_getEventsSnapshotForFlashback(long ref, String flashbackId) {
        return native_getLatestEventsSnapshot(ref);
    }

    @Implementation
    protected void native_registerFlashbackListener(long ref, String flashbackId, ModelListener listener) {
        PhotosModel.of(a(ref)).addListener(listener);
    }

    @Implementation
    protected void native_unregisterFlashbackListener(long ref, ModelListener listener) {
        PhotosModel.of(a(ref)).removeListener(listener);
    }

    @Implementation
    protected boolean native_getNotificationsEnabledPref(long ref) {
        Map<String, Object> state = a(ref).clientState;
        synchronized (a(ref)) {
            return Boolean.TRUE.equals(state.get("flashbackNotifications"));
        }
    }

    @Implementation
    protected void native_setNotificationsEnabledPref(long ref, boolean enabled) {
        synchronized (a(ref)) {
            a(ref).clientState.put("flashbackNotifications", enabled);
        }
    }

    @Implementation
    protected int native_flashbackUnreadCount(long ref) {
        return flashbacks(a(ref)).size();
    }
}

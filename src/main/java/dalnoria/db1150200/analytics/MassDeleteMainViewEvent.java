package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.c;
import com.dropbox.sync.android.cb;
import com.dropbox.sync.android.e;

/**
 * Shares its count, byte, checkbox and source keys with MassDeleteGoBackEvent, and adds
 * "event_type" from MassDeleteEventType.
 */
public class MassDeleteMainViewEvent extends c {
    /**
     * The event type is recorded by constant name, such as "TAP_DELETE_BUTTON"; null throws
     * NullPointerException.
     */
    public MassDeleteMainViewEvent setEventType(MassDeleteEventType eventType) {
        a("event_type", eventType.toString());
        return this;
    }

    public MassDeleteMainViewEvent setNumPhotosInDropbox(int numPhotosInDropbox) {
        a("num_photos_in_dropbox", Integer.toString(numPhotosInDropbox));
        return this;
    }

    public MassDeleteMainViewEvent setNumVideosInDropbox(int numVideosInDropbox) {
        a("num_videos_in_dropbox", Integer.toString(numVideosInDropbox));
        return this;
    }

    public MassDeleteMainViewEvent setNumPhotosNotInDropbox(int numPhotosNotInDropbox) {
        a("num_photos_not_in_dropbox", Integer.toString(numPhotosNotInDropbox));
        return this;
    }

    public MassDeleteMainViewEvent setNumVideosNotInDropbox(int numVideosNotInDropbox) {
        a("num_videos_not_in_dropbox", Integer.toString(numVideosNotInDropbox));
        return this;
    }

    /**
     * A double holds byte counts exactly up to 2^53, and Double.toString prints 25000000000 as
     * "2.5E10".
     */
    public MassDeleteMainViewEvent setDeviceReclaimableBytes(double deviceReclaimableBytes) {
        a("device_reclaimable_bytes", Double.toString(deviceReclaimableBytes));
        return this;
    }

    public MassDeleteMainViewEvent setDeviceMediaBytes(double deviceMediaBytes) {
        a("device_media_bytes", Double.toString(deviceMediaBytes));
        return this;
    }

    public MassDeleteMainViewEvent setDeviceFreeBytes(double deviceFreeBytes) {
        a("device_free_bytes", Double.toString(deviceFreeBytes));
        return this;
    }

    public MassDeleteMainViewEvent setDeviceTotalBytes(double deviceTotalBytes) {
        a("device_total_bytes", Double.toString(deviceTotalBytes));
        return this;
    }

    public MassDeleteMainViewEvent setCumulativeSpaceSavedBytes(double cumulativeSpaceSavedBytes) {
        a("cumulative_space_saved_bytes", Double.toString(cumulativeSpaceSavedBytes));
        return this;
    }

    public MassDeleteMainViewEvent setIsCheckboxChecked(boolean isCheckboxChecked) {
        a("is_checkbox_checked", isCheckboxChecked ? "true" : "false");
        return this;
    }

    public MassDeleteMainViewEvent setSource(EntryPoint source) {
        a("source", source.toString());
        return this;
    }

    /**
     * Both overrides share this event name, set before the super call.
     */
    @Override
    public void a(cb account) {
        a("event", "mass_delete.main_view_event");
        super.a(account);
    }

    @Override
    public void a(cb account, e provider) {
        a("event", "mass_delete.main_view_event");
        super.a(account, provider);
    }
}

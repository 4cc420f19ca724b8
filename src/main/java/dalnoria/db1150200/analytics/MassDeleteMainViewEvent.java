/*
 * Builds mass_delete.main_view_event, reporting an event_type plus a snapshot of media counts,
 * device byte figures, checkbox state and entry point. Setters each convert one value to text, put
 * it under a fixed key and return this for chaining; submit or submitTo then adds the event name.
 * put is called only from a setter that runs, so a field the caller never sets is not put at all.
 */
package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.LedgerEvent;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.LedgerProvider;

public class MassDeleteMainViewEvent extends LedgerEvent {
    public MassDeleteMainViewEvent setEventType(MassDeleteEventType eventType) {
        // E.g. TAP_DELETE_BUTTON is sent as that exact text; null throws NullPointerException.
        put("event_type", eventType.toString());
        return this;
    }

    public MassDeleteMainViewEvent setNumPhotosInDropbox(int numPhotosInDropbox) {
        // Integer.toString gives plain decimal text, so 1200 becomes "1200".
        put("num_photos_in_dropbox", Integer.toString(numPhotosInDropbox));
        return this;
    }

    public MassDeleteMainViewEvent setNumVideosInDropbox(int numVideosInDropbox) {
        put("num_videos_in_dropbox", Integer.toString(numVideosInDropbox));
        return this;
    }

    public MassDeleteMainViewEvent setNumPhotosNotInDropbox(int numPhotosNotInDropbox) {
        put("num_photos_not_in_dropbox", Integer.toString(numPhotosNotInDropbox));
        return this;
    }

    public MassDeleteMainViewEvent setNumVideosNotInDropbox(int numVideosNotInDropbox) {
        put("num_videos_not_in_dropbox", Integer.toString(numVideosNotInDropbox));
        return this;
    }

    public MassDeleteMainViewEvent setDeviceReclaimableBytes(double deviceReclaimableBytes) {
        // Doubles of 10^7 or more switch to scientific form: 2.1E10 bytes is sent as "2.1E10",
        // while 4096 becomes "4096.0".
        put("device_reclaimable_bytes", Double.toString(deviceReclaimableBytes));
        return this;
    }

    public MassDeleteMainViewEvent setDeviceMediaBytes(double deviceMediaBytes) {
        put("device_media_bytes", Double.toString(deviceMediaBytes));
        return this;
    }

    public MassDeleteMainViewEvent setDeviceFreeBytes(double deviceFreeBytes) {
        put("device_free_bytes", Double.toString(deviceFreeBytes));
        return this;
    }

    public MassDeleteMainViewEvent setDeviceTotalBytes(double deviceTotalBytes) {
        put("device_total_bytes", Double.toString(deviceTotalBytes));
        return this;
    }

    public MassDeleteMainViewEvent setCumulativeSpaceSavedBytes(double cumulativeSpaceSavedBytes) {
        // Same double-to-text rule, so a total of 0 is sent as "0.0".
        put("cumulative_space_saved_bytes", Double.toString(cumulativeSpaceSavedBytes));
        return this;
    }

    public MassDeleteMainViewEvent setIsCheckboxChecked(boolean isCheckboxChecked) {
        // The literal "true" or "false".
        put("is_checkbox_checked", isCheckboxChecked ? "true" : "false");
        return this;
    }

    public MassDeleteMainViewEvent setSource(EntryPoint source) {
        put("source", source.toString());
        return this;
    }

    @Override
    public void submit(DbxAccount account) {
        // Set before super.submit so the name is present when the base class handles the event.
        put("event", "mass_delete.main_view_event");
        super.submit(account);
    }

    @Override
    public void submitTo(DbxAccount account, LedgerProvider provider) {
        put("event", "mass_delete.main_view_event");
        super.submitTo(account, provider);
    }
}

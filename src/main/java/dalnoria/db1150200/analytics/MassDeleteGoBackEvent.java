/*
 * Builds the mass_delete.go_back event from the current view, photo and video counts in and not in
 * Dropbox, device byte figures, checkbox state and entry point. Each setter converts its value to
 * text, calls put and returns this so calls chain; either submit override then adds the event
 * name. It carries the same fields as MassDeleteMainViewEvent except current_view in place of
 * event_type.
 */
package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.LedgerEvent;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.LedgerProvider;

public class MassDeleteGoBackEvent extends LedgerEvent {
    public MassDeleteGoBackEvent setCurrentView(MassDeleteState currentView) {
        // Whatever currentView.toString() returns is sent; a null view throws
        // NullPointerException.
        put("current_view", currentView.toString());
        return this;
    }

    public MassDeleteGoBackEvent setNumPhotosInDropbox(int numPhotosInDropbox) {
        // Counts go out as decimal text, e.g. 250 becomes "250"; no range check is made, so
        // negatives pass through.
        put("num_photos_in_dropbox", Integer.toString(numPhotosInDropbox));
        return this;
    }

    public MassDeleteGoBackEvent setNumVideosInDropbox(int numVideosInDropbox) {
        put("num_videos_in_dropbox", Integer.toString(numVideosInDropbox));
        return this;
    }

    public MassDeleteGoBackEvent setNumPhotosNotInDropbox(int numPhotosNotInDropbox) {
        put("num_photos_not_in_dropbox", Integer.toString(numPhotosNotInDropbox));
        return this;
    }

    public MassDeleteGoBackEvent setNumVideosNotInDropbox(int numVideosNotInDropbox) {
        put("num_videos_not_in_dropbox", Integer.toString(numVideosNotInDropbox));
        return this;
    }

    public MassDeleteGoBackEvent setDeviceReclaimableBytes(double deviceReclaimableBytes) {
        // Byte figures are doubles, so 3.5E9 bytes is sent as "3.5E9" and 512 as "512.0"; readers
        // must accept scientific notation.
        put("device_reclaimable_bytes", Double.toString(deviceReclaimableBytes));
        return this;
    }

    public MassDeleteGoBackEvent setDeviceMediaBytes(double deviceMediaBytes) {
        put("device_media_bytes", Double.toString(deviceMediaBytes));
        return this;
    }

    public MassDeleteGoBackEvent setDeviceFreeBytes(double deviceFreeBytes) {
        put("device_free_bytes", Double.toString(deviceFreeBytes));
        return this;
    }

    public MassDeleteGoBackEvent setDeviceTotalBytes(double deviceTotalBytes) {
        put("device_total_bytes", Double.toString(deviceTotalBytes));
        return this;
    }

    public MassDeleteGoBackEvent setCumulativeSpaceSavedBytes(double cumulativeSpaceSavedBytes) {
        put("cumulative_space_saved_bytes", Double.toString(cumulativeSpaceSavedBytes));
        return this;
    }

    public MassDeleteGoBackEvent setIsCheckboxChecked(boolean isCheckboxChecked) {
        // Sent as "true" or "false".
        put("is_checkbox_checked", isCheckboxChecked ? "true" : "false");
        return this;
    }

    public MassDeleteGoBackEvent setSource(EntryPoint source) {
        // The EntryPoint name, NOTIFICATION or SETTINGS, is sent as source.
        put("source", source.toString());
        return this;
    }

    @Override
    public void submit(DbxAccount account) {
        put("event", "mass_delete.go_back");
        super.submit(account);
    }

    @Override
    public void submitTo(DbxAccount account, LedgerProvider provider) {
        put("event", "mass_delete.go_back");
        super.submitTo(account, provider);
    }
}

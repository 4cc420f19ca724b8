package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.c;
import com.dropbox.sync.android.cb;
import com.dropbox.sync.android.e;

/**
 * Carries the same count, byte, checkbox and source fields as MassDeleteMainViewEvent under
 * identical keys, so keep the two classes in step.
 */
public class MassDeleteGoBackEvent extends c {
    public MassDeleteGoBackEvent setCurrentView(MassDeleteState currentView) {
        a("current_view", currentView.toString());
        return this;
    }

    /**
     * Counts are recorded as decimal strings; negative values pass through unchanged.
     */
    public MassDeleteGoBackEvent setNumPhotosInDropbox(int numPhotosInDropbox) {
        a("num_photos_in_dropbox", Integer.toString(numPhotosInDropbox));
        return this;
    }

    public MassDeleteGoBackEvent setNumVideosInDropbox(int numVideosInDropbox) {
        a("num_videos_in_dropbox", Integer.toString(numVideosInDropbox));
        return this;
    }

    public MassDeleteGoBackEvent setNumPhotosNotInDropbox(int numPhotosNotInDropbox) {
        a("num_photos_not_in_dropbox", Integer.toString(numPhotosNotInDropbox));
        return this;
    }

    public MassDeleteGoBackEvent setNumVideosNotInDropbox(int numVideosNotInDropbox) {
        a("num_videos_not_in_dropbox", Integer.toString(numVideosNotInDropbox));
        return this;
    }

    /**
     * Byte sizes go through Double.toString, so 1500000000 bytes is logged as "1.5E9", while
     * values under 10000000 print as plain decimals like "4096.0".
     */
    public MassDeleteGoBackEvent setDeviceReclaimableBytes(double deviceReclaimableBytes) {
        a("device_reclaimable_bytes", Double.toString(deviceReclaimableBytes));
        return this;
    }

    public MassDeleteGoBackEvent setDeviceMediaBytes(double deviceMediaBytes) {
        a("device_media_bytes", Double.toString(deviceMediaBytes));
        return this;
    }

    public MassDeleteGoBackEvent setDeviceFreeBytes(double deviceFreeBytes) {
        a("device_free_bytes", Double.toString(deviceFreeBytes));
        return this;
    }

    public MassDeleteGoBackEvent setDeviceTotalBytes(double deviceTotalBytes) {
        a("device_total_bytes", Double.toString(deviceTotalBytes));
        return this;
    }

    public MassDeleteGoBackEvent setCumulativeSpaceSavedBytes(double cumulativeSpaceSavedBytes) {
        a("cumulative_space_saved_bytes", Double.toString(cumulativeSpaceSavedBytes));
        return this;
    }

    public MassDeleteGoBackEvent setIsCheckboxChecked(boolean isCheckboxChecked) {
        a("is_checkbox_checked", isCheckboxChecked ? "true" : "false");
        return this;
    }

    public MassDeleteGoBackEvent setSource(EntryPoint source) {
        a("source", source.toString());
        return this;
    }

    /**
     * In both overrides the event name is set before the super call.
     */
    @Override
    public void a(cb account) {
        a("event", "mass_delete.go_back");
        super.a(account);
    }

    @Override
    public void a(cb account, e provider) {
        a("event", "mass_delete.go_back");
        super.a(account, provider);
    }
}

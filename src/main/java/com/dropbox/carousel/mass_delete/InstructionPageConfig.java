/*
 * Groups the values passed unchanged to every page's createView, all in final fields. It holds the
 * storage volume whose label the steps show, the size value DonePage formats, the account used to
 * submit analytics, and the listener for the done page's grant-access button.
 */
package com.dropbox.carousel.mass_delete;

import android.view.View;

import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.cameraupload.StorageVolume;

final class InstructionPageConfig {
    public final StorageVolume volume;
    public final long volumeId;
    public final DbxAccount callbacks;
    public final View.OnClickListener clickListener;

    InstructionPageConfig(StorageVolume volume, long volumeId, DbxAccount callbacks,
            View.OnClickListener clickListener) {
        this.volume = volume;
        this.volumeId = volumeId;
        this.callbacks = callbacks;
        this.clickListener = clickListener;
    }
}

/*
 * Handles a tap in the camera-upload network-usage list by storing the matching value and then
 * closing the dialog.
 */
package com.dropbox.carousel.settings;

import android.view.View;
import android.widget.AdapterView;

import com.dropbox.carousel.base.CarouselBaseUserActivity;

// here we set the network usage option selected
// and close the dialog.
class NetworkUsageItemClickListener implements AdapterView.OnItemClickListener {

    NetworkUsageItemClickListener(
            CameraUploadNetworkUsageDialog dialog,
            CharSequence[] values,
            CarouselBaseUserActivity parent) {
        this.dialog = dialog;
        this.values = values;
        this.parent = parent;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
        // pos indexes values directly, so the values array must be in the same order as the
        // displayed options list; for example, a tap on row 1 stores values[1].
        CameraUploadSettings.applyDataUsage(values[pos].toString(), parent);
        dialog.dismiss();
    }

    final CameraUploadNetworkUsageDialog dialog;
    final CharSequence[] values;
    final CarouselBaseUserActivity parent;
}

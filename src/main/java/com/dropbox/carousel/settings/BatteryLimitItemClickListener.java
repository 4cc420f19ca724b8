/*
 * Applies the battery-limit value at the clicked position through
 * CameraUploadSettings.applyBatteryUsage, then dismisses the owning dialog. The items array must
 * be index-aligned with the list's rows, because the click position indexes it directly.
 */
package com.dropbox.carousel.settings;

import android.view.View;
import android.widget.AdapterView;

import com.dropbox.carousel.base.CarouselBaseUserActivity;

class BatteryLimitItemClickListener implements AdapterView.OnItemClickListener {
    final BatteryLimitDialogFragment owner;
    final CharSequence[] textItems;
    final CarouselBaseUserActivity activity;

    BatteryLimitItemClickListener(BatteryLimitDialogFragment owner,
            CharSequence[] items, CarouselBaseUserActivity carouselBaseUserActivity) {
        this.owner = owner;
        this.textItems = items;
        this.activity = carouselBaseUserActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CameraUploadSettings.applyBatteryUsage(textItems[position].toString(),
        activity);
        owner.dismiss();
    }
}

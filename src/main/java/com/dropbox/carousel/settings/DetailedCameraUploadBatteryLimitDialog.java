/*
 * Shows a single-choice list of battery limit options for camera uploads, with the entry stored in
 * the camera_upload parameter store checked. The display labels and the stored values come from
 * two resource arrays that are matched by position. Choosing an item is handled by a listener
 * class that gets the value array and the activity; the dialog's only button is a cancel button.
 */
package com.dropbox.carousel.settings;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dropbox.android_util.activity.base.BaseDialogFragment;
import com.dropbox.carousel.R;
import com.dropbox.carousel.base.CarouselBaseUserActivity;
import com.dropbox.sync.android.SyncException;
import com.dropbox.sync.android.ShutdownException;

public class DetailedCameraUploadBatteryLimitDialog extends BaseDialogFragment {

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    CarouselBaseUserActivity usrActivity = (CarouselBaseUserActivity) getActivity();
    if (usrActivity == null) {
      // With no activity attached, no dialog is created.
      return null;
    }

    View view =
        usrActivity.getLayoutInflater().inflate(R.layout.detailed_cu_battery_limit_dialog_body, null);
    CharSequence[] limitValues =
        getResources().getTextArray(R.array.settings_camera_upload_battery_limit_values);

    ListView listView = (ListView) view.findViewById(R.id.cu_battery_limit_options_list);
    listView.setAdapter(new ArrayAdapter<CharSequence>(
        getActivity(),
        android.R.layout.simple_list_item_single_choice,
        android.R.id.text1,
        getResources().getTextArray(R.array.settings_camera_upload_battery_limit)));

    // Falls back to the first entry if the stored value is not listed
    int defaultSelectionIndex = 0;
    try {
      final String limitConfig = usrActivity.getCollectionsManager().getCarouselClient()
          .getParameterStore("camera_upload")
          .getParameterStr(CameraUploadKeys.getBatteryLimitKey(usrActivity));

      // The scan runs from the end and stops at the first match, so if a value appears twice, the
      // higher index is checked. A null stored value matches nothing and keeps index 0.
      for (int i = limitValues.length - 1; i >= 0; --i) {
        if (limitValues[i].equals(limitConfig)) {
          defaultSelectionIndex = i;
          break;
        }
      }
      listView.setItemChecked(defaultSelectionIndex, true);
    } catch (ShutdownException pe) {
      // Leave the list without a checked item
    } catch (SyncException e) {
      // An SyncException is rethrown unchecked, unlike ShutdownException, which is ignored.
      throw new RuntimeException(e);
    }

    // The value array and the activity are passed so the click handler can map a position to its
    // stored value.
    listView.setOnItemClickListener(new BatteryLimitItemClickListener(this, limitValues,
                                                                      usrActivity));

    // Only a cancel button is added; choosing an option is handled entirely by the item click
    // listener.
    return new AlertDialog.Builder(usrActivity)
        .setTitle(R.string.settings_cu_battery_limit_title)
        .setView(view)
        .setNegativeButton(R.string.cancel, null)
        .create();
  }

}

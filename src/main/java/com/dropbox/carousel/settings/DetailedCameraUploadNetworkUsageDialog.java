/*
 * Shows a single-choice list of network usage options for camera uploads, with the current setting
 * from the camera_upload parameter store checked. The labels and the stored values come from two
 * resource arrays matched by position. The click listener class gets the values and the activity
 * to handle a choice, and the dialog itself offers only a cancel button.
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

public class DetailedCameraUploadNetworkUsageDialog extends BaseDialogFragment {

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    CarouselBaseUserActivity usrActivity = (CarouselBaseUserActivity) getActivity();
    if (usrActivity == null) {
      // No dialog is built when the fragment is not attached to an activity.
      return null;
    }

    View view =
        usrActivity.getLayoutInflater().inflate(R.layout.detailed_cu_network_usage_dialog_body, null);
    CharSequence[] usageValues =
        getResources().getTextArray(R.array.settings_camera_upload_network_usage_values);

    ListView listView = (ListView) view.findViewById(R.id.cu_network_usage_options_list);
    listView.setAdapter(new ArrayAdapter<CharSequence>(
        getActivity(),
        android.R.layout.simple_list_item_single_choice,
        android.R.id.text1,
        getResources().getTextArray(R.array.settings_camera_upload_network_usage)));

    // Falls back to the first entry if the stored value is not listed
    int defaultSelectionIndex = 0;
    try {
      final String usageConfig = usrActivity.getCollectionsManager().getCarouselClient()
          .getParameterStore("camera_upload")
          .getParameterStr(CameraUploadKeys.getNetworkUsageKey(usrActivity));

      // Scanning down from the last index and breaking on the first match means duplicate values
      // resolve to the highest position; a null setting matches nothing and keeps index 0.
      for (int i = usageValues.length - 1; i >= 0; --i) {
        if (usageValues[i].equals(usageConfig)) {
          defaultSelectionIndex = i;
          break;
        }
      }
      listView.setItemChecked(defaultSelectionIndex, true);
    } catch (ShutdownException pe) {
      // Leave the list without a checked item
    } catch (SyncException e) {
      // An SyncException is rethrown unchecked. An ShutdownException only leaves the list unchecked.
      throw new RuntimeException(e);
    }

    // The listener gets the value array so a clicked position can be turned into its stored value.
    listView.setOnItemClickListener(new NetworkUsageItemClickListener(this, usageValues, usrActivity));

    // Cancel simply dismisses the dialog; the item click listener applies the choice.
    return new AlertDialog.Builder(usrActivity)
        .setTitle(R.string.settings_cu_network_usage_title)
        .setView(view)
        .setNegativeButton(R.string.cancel, null)
        .create();
  }

}

package com.dropbox.carousel.settings;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dropbox.android_util.activity.base.BaseDialogFragment;
import com.dropbox.carousel.R;
import com.dropbox.carousel.base.CarouselBaseUserActivity;
import com.dropbox.sync.android.ParameterStore;
import com.dropbox.sync.android.DbxException;
import com.dropbox.sync.android.AuthException;

/**
 * Settings dialog that shows the camera upload network usage choices and stores the tapped one.
 * The hosting activity must be a CarouselBaseUserActivity, or the cast below fails.
 */
public class CameraUploadNetworkUsageDialog extends BaseDialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        CarouselBaseUserActivity parent = (CarouselBaseUserActivity) getActivity();
        // A fragment that is not attached has no activity, so no dialog is built.
        if (parent == null) {
            return null;
        }

        LayoutInflater inflater = parent.getLayoutInflater();
        View dialogBody = inflater.inflate(R.layout.detailed_cu_network_usage_dialog_body, null);

        // get the selected option values
        CharSequence[] values = getResources().getTextArray(R.array.settings_camera_upload_network_usage_values);

        // get the options display strings
        CharSequence[] options = getResources().getTextArray(R.array.settings_camera_upload_network_usage);

        // the view to paint the options list on it
        ListView list = (ListView) dialogBody.findViewById(R.id.cu_network_usage_options_list);
        // Rows come from options, but clicks and the checked row are matched by index into values,
        // so both arrays must have the same length and order.
        list.setAdapter(new ArrayAdapter<CharSequence>(getActivity(),
                android.R.layout.simple_list_item_single_choice, android.R.id.text1, options));

        // get the currently selected option
        try {
            ParameterStore camUp = parent.getCollectionsManager().getCarouselClient().getParameterStore("camera_upload");
            String selectedUsage = camUp.getParameterStr(CameraUploadSettings.getNetworkUsageKey(parent));
            // show the relevant option as selected
            int selection = 0;
            // if the stored value matches none of the options,
            // the first option is shown as selected.
            for (int i = values.length - 1; i >= 0; i--) {
                if (values[i].equals(selectedUsage)) {
                    selection = i;
                    break;
                }
            }
            list.setItemChecked(selection, true);
        } catch (AuthException e) {
            // nothing to do
        } catch (DbxException e) {
            // On AuthException no row is checked, but the dialog still opens and still stores taps.
            throw new RuntimeException(e);
        }
        // write the new selection onto the parameter store on toggle
        list.setOnItemClickListener(new NetworkUsageItemClickListener(this, values, parent));

        return new AlertDialog.Builder(parent)
                .setTitle(R.string.settings_cu_network_usage_title)
                .setView(dialogBody)
                .setNegativeButton(R.string.cancel, null)
                .create();
    }
}

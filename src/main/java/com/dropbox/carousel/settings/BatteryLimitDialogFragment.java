/*
 * Builds the battery-limit picker: a single-choice list of labels in which the row whose value
 * matches the stored camera_upload parameter is pre-checked. Clicks go to
 * BatteryLimitItemClickListener, which receives the value array and applies the chosen value.
 */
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
import com.dropbox.sync.android.AuthException;
import com.dropbox.sync.android.DbxException;

public class BatteryLimitDialogFragment extends BaseDialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        CarouselBaseUserActivity activity = (CarouselBaseUserActivity) getActivity();
        // Returns no dialog when the fragment is not attached to an activity.
        if (activity == null) {
            return null;
        }

        LayoutInflater inflater = activity.getLayoutInflater();
        View rootview = inflater.inflate(R.layout.detailed_cu_battery_limit_dialog_body, null);

        // These values are index-aligned with the label array given to the adapter, and the click
        // listener indexes this array by row position, so both arrays must share order and length.
        final CharSequence[] values = getResources().getTextArray(R.array.settings_camera_upload_battery_limit_values);
        ListView list = (ListView) rootview.findViewById(R.id.cu_battery_limit_options_list);
        list.setAdapter(new ArrayAdapter<CharSequence>(
                getActivity(), android.R.layout.simple_list_item_single_choice, android.R.id.text1,
                getResources().getTextArray(R.array.settings_camera_upload_battery_limit)));

        try {
            String prefStr = activity.getCollectionsManager().getClient().getParameterStore("camera_upload")
                    .getParameterStr(CameraUploadSettings.getBatteryLimitKey(activity));

            // Defaults to the first row when no value matches. The scan runs from the end and
            // stops at its first hit, so if a value appears twice the later row is checked.
            int pos = 0;
            for (int i = values.length - 1; i >= 0; --i) {
                if (values[i].equals(prefStr)) {
                    pos = i;
                    break;
                }
            }

            list.setItemChecked(pos, true);
        } catch (AuthException e) {
        } catch (DbxException e) {
            // Only non-auth DbxExceptions reach here; an AuthException above leaves no row
            // checked, and the dialog is still built.
            throw new RuntimeException(e);
        }

        list.setOnItemClickListener(new BatteryLimitItemClickListener(this, values, activity));

        // Cancel only closes the dialog; picking a row applies it and dismisses through the click
        // listener.
        return new AlertDialog.Builder(activity)
                .setTitle(R.string.settings_cu_battery_limit_title)
                .setView(rootview)
                .setNegativeButton(R.string.cancel, null)
                .create();
    }
}

package com.dropbox.carousel.update;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.ContextThemeWrapper;

import com.dropbox.android_util.activity.base.ActivityCounter;
import com.dropbox.android_util.activity.base.BaseDialogFragment;
import app.util.SdkVersion;
import com.dropbox.carousel.R;

/**
 * A dialog fragment used to display a forced or optional "update app" dialog.
 *
 */
public class UpdateDialogFrag extends BaseDialogFragment {
    /**
     * Create an instance of this dialog.
     *
     * @param forceUpdate If true, make the displayed dialog try to force the user to update
     * @param isLightThemeActivity If true, the activity showing the dialog
     *                             is using the Holo light theme
     *
     */
    public static UpdateDialogFrag newInstance(boolean forceUpdate, boolean isLightThemeActivity) {
        // The flags are kept in the arguments so they survive recreation of the fragment.
        final UpdateDialogFrag frag = new UpdateDialogFrag();
        frag.setArguments(new Bundle());
        frag.getArguments().putBoolean("EXTRA_FORCE_UPDATE", forceUpdate);
        frag.getArguments().putBoolean("ARG_IS_LIGHT_THEME", isLightThemeActivity);
        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this fragment with the holder. onDismiss clears it.
        UpdateListenerHolder.getInstance().setListener(this);
    }

    @TargetApi(11)
    private Context getDialogContext() {
        // Use the Holo dialog theme unless the activity already uses the light theme
        if (!getArguments().getBoolean("ARG_IS_LIGHT_THEME") && !SdkVersion.isSdkBelow(11)) {
            return new ContextThemeWrapper(getActivity(), android.R.style.Theme_Holo_Dialog);
        } else {
            return getActivity();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A missing key reads as false, which means the optional update dialog.
        final boolean isForceUpdate = getArguments().getBoolean("EXTRA_FORCE_UPDATE");

        // More than one running activity: the user is interacting with one of them
        final boolean maybeCancelable = ActivityCounter.getActivityCount() > 1;

        Context context = getDialogContext();
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);

        // get proper message and title based on the type of dialog we're showing
        final int[] titleAndMessage = getTitleAndMessageIds(isForceUpdate);
        builder.setTitle(titleAndMessage[0]);
        // A forced update turns off cancelling only while more than one activity is counted.
        // Otherwise back or an outside touch can close it.
        if (isForceUpdate && maybeCancelable) {
            builder.setCancelable(false);
        } else {
            builder.setCancelable(true);
        }

        final DialogInterface.OnClickListener listener = new UpdateClickListener(this);
        builder.setMessage(titleAndMessage[1]);
        // A forced update offers no "later" button. The optional case's negative button has a null
        // listener, so it only dismisses.
        if (isForceUpdate) {
            builder.setPositiveButton(R.string.update_button_update, listener);
        } else {
            // yes, "Update Now" is the positive case
            builder.setPositiveButton(R.string.update_button_update_now, listener);
            builder.setNegativeButton(R.string.update_button_later, null);
        }

        return builder.create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Clearing the listener stops the holder keeping a reference to a dismissed fragment.
        UpdateListenerHolder.getInstance().setListener(null);

        // Close the hosting activity together with the dialog
        Activity activity = getActivity();
        // Any dismissal, including a cancel, also finishes the hosting activity.
        if (activity != null) activity.finish();
    }

    /**
     * Get the proper range of ids to use for the message wording of the app update dialog.
     *
     * @param isForceUpdate If true, tell the user that this update is required
     * @return An int[] of length 2 containing res ids corresponding to the title and message strings
     *         to use for this dialog.
     */
    private static int[] getTitleAndMessageIds(boolean isForceUpdate) {
        // Index 0 is the title and index 1 the message. onCreateDialog reads them in that order.
        return isForceUpdate
                ? new int[]{
                    R.string.update_required_dialog_title,
                    R.string.update_external_required_dialog_message}
                : new int[]{
                    R.string.update_optional_dialog_title,
                    R.string.update_external_optional_dialog_message};
    }
}

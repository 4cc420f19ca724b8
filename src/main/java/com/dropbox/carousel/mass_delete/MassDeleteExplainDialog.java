/*
 * Builds a dialog whose body gives the deletable byte count in formatted size units, ahead of a
 * permission request. newInstance stores that message in the arguments bundle and sets the calling
 * MassDeleteFragment as the target. onCreateDialog reads the message back and wires the positive
 * button to ExplainDialogClickListener, which reaches the fragment through the target link.
 * Creating the dialog and cancelling it each submit an analytics event.
 */
package com.dropbox.carousel.mass_delete;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import dalnoria.db1150200.analytics.CancelAskPermissionDialogEvent;
import dalnoria.db1150200.analytics.ShowAskPermissionDialogEvent;
import app.util.DisplayFormat;
import app.util.Preconditions;

import com.dropbox.android_util.activity.base.BaseDialogFragment;
import com.dropbox.carousel.R;

/**
 * Explains to the user why a permission is about to be requested. The
 * positive button hands control back to the target {@link MassDeleteFragment}.
 */
public class MassDeleteExplainDialog extends BaseDialogFragment {
    
    public static MassDeleteExplainDialog newInstance(final MassDeleteFragment fragment,
                                                      final long deletableFileBytes) {
        final Resources resources = fragment.getResources();

        String formattedDeleteBytes =
                DisplayFormat.formatSize(resources, deletableFileBytes, true);


        String body = resources.getString(R.string.mass_delete_ask_permission_explain_dialog_body,
                                          formattedDeleteBytes);
        MassDeleteExplainDialog f = new MassDeleteExplainDialog();
        Bundle args = new Bundle();
        // The message is kept in the arguments bundle so it survives when the framework recreates
        // the fragment, and onCreateDialog reads it back under the same key.
        args.putCharSequence("ARG_MESSAGE",  body);
        f.setArguments(args);

        // ExplainDialogClickListener later finds the fragment through this link and casts it, so
        // the target must be a MassDeleteFragment.
        f.setTargetFragment(fragment, 0);
        return f;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        FragmentActivity activity = getActivity();
        Preconditions.checkNotNull(activity);
        
        new ShowAskPermissionDialogEvent().submit(getSyncContext());
        return new AlertDialog.Builder(activity)
                    .setTitle(R.string.mass_delete_ask_permission_explain_dialog_title)
                    .setMessage(getArguments().getCharSequence("ARG_MESSAGE"))
                    .setPositiveButton(R.string.mass_delete_ask_permission_explain_dialog_button,
                            new ExplainDialogClickListener(this))
                    .create();
    }
    
    
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // A cancel by back press or outside touch skips the positive button, so the fragment is
        // not told that the prompt was shown.
        new CancelAskPermissionDialogEvent().submit(getSyncContext());
    }
    
}

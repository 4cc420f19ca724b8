/*
 * A confirm dialog whose title and body come from the wrong-URI string resources, with the given
 * URI name inserted into the body. Its confirm and cancel callbacks cast the fragment to
 * MassDeleteFragment. Confirming calls the fragment's showWrongUriDialog. The cancel button and a
 * dismissal by cancel each submit the same cancel analytics event.
 */
package com.dropbox.carousel.mass_delete;

import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.Spanned;

import dalnoria.db1150200.analytics.WrongUriDialogCancelEvent;

import com.dropbox.android_util.widget.SimpleConfirmDialogFrag;
import com.dropbox.carousel.R;

public class WrongUriDialog extends SimpleConfirmDialogFrag {
    
    @Override
    public void onConfirmed(Fragment fragment) {
        onPositiveClick((MassDeleteFragment) fragment);
    }
    
    @Override
    public void onCancelled(Fragment fragment) {
        onNegativeClick((MassDeleteFragment) fragment);
    }
    
    public static WrongUriDialog newInstance(MassDeleteFragment param,  String uriName) {
        String title = param.getString(R.string.mass_delete_ask_permission_wrong_uri_dialog_title);
        // The resource text is parsed as HTML, and toString then keeps only the plain text,
        // dropping any styling before it reaches configureWithStrings.
        Spanned body = Html.fromHtml(param.getString(R.string.mass_delete_ask_permission_wrong_uri_dialog_body, uriName));
        
        
        WrongUriDialog f = new WrongUriDialog();
        f.configureWithStrings(param, title, body.toString(),
                R.string.mass_delete_ask_permission_wrong_uri_dialog_button, R.string.cancel);
        return f;
    }
    
    
    //
    // Listeners
    //

    public void onPositiveClick(MassDeleteFragment fragment) {
        fragment.showWrongUriDialog();
    }

    public void onNegativeClick(MassDeleteFragment fragment) {
        // The base class handles the cancel first, and the cancel event is logged afterwards.
        super.onCancelled(fragment);
        logCancel();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        logCancel();
    }
    
    private void logCancel() {
        new WrongUriDialogCancelEvent().submit(getSyncContext());
    }
}

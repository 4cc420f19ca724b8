/*
 * Builds a one-button alert dialog from arguments kept in a Bundle. The factory methods store a
 * title id, a button id and either a message resource id or message text under fixed keys, and
 * onCreateDialog reads them back when the dialog is created. Dismissal runs an optional action.
 */
package app.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.dropbox.android_util.activity.base.BaseDialogFragment;

/**
 * A simple dialog fragment that displays a title, a message and a single button.
 */
public class MessageDialogFragment extends BaseDialogFragment {

    /**
     * Runs after the dialog is dismissed; when it is null, dismissal does nothing extra.
     */
    private Runnable dismissAction;

    public static MessageDialogFragment newInstance(int titleResId, int messageResId,
                                                    int positiveBtnResId) {
        MessageDialogFragment f = new MessageDialogFragment();

        Bundle args = createResArguments(titleResId, messageResId, positiveBtnResId);
        f.setArguments(args);

        return f;
    }

    public static MessageDialogFragment newInstanceWithText(int titleResId, CharSequence message,
            int positiveBtnResId) {
        MessageDialogFragment f = new MessageDialogFragment();

        Bundle args = createTextArguments(titleResId, message, positiveBtnResId);
        f.setArguments(args);

        return f;
    }

    /**
     * Stores the message as text under "message"; onCreateDialog uses it only when "message_res"
     * is absent.
     */
    protected static Bundle createTextArguments(int titleResId, CharSequence message,
            int positiveBtnResId) {
        Bundle args = new Bundle();
        args.putInt("title", titleResId);
        args.putCharSequence("message", message);
        args.putInt("button", positiveBtnResId);
        return args;
    }

    /**
     * Stores the message as a resource id under "message_res", which onCreateDialog checks before
     * the text key.
     */
    protected static Bundle createResArguments(int titleResId, int messageResId,
            int positiveBtnResId) {
        Bundle args = new Bundle();
        args.putInt("title", titleResId);
        args.putInt("message_res", messageResId);
        args.putInt("button", positiveBtnResId);
        return args;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        if (dismissAction != null) {
            dismissAction.run();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        int titleResId = args.getInt("title");
        int positiveBtnResId = args.getInt("button");
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // A zero title id leaves the dialog without a title.
        if (titleResId != 0) {
            builder.setTitle(titleResId);
        }
        // The resource id takes priority over the text, and a zero id or null text leaves the
        // dialog without a message.
        if (args.containsKey("message_res")) {
            int messageResId = args.getInt("message_res");
            if (messageResId != 0) {
                builder.setMessage(messageResId);
            }
        } else if (args.containsKey("message")) {
            CharSequence message = args.getCharSequence("message");
            if (message != null) {
                builder.setMessage(message);
            }
        }
        // With a null listener, pressing the button just closes the dialog.
        builder.setPositiveButton(positiveBtnResId, null);
        AlertDialog d = builder.create();
        // ALWAYS lets both the back button and a touch outside cancel the dialog.
        ViewUtils.setCancelPolicy(this, d, CancelPolicy.ALWAYS);
        return d;
    }
}

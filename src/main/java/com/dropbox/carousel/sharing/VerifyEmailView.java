/*
 * Scrolling layout for the email verification screen. onFinishInflate finds the email text, title
 * and resend button among the inflated children, and attaches resend and help click listeners
 * built with this view. setup then decides whether the title shows and stores a listener in the
 * package-visible field. The getters expose the email text view and the resend button.
 */
package com.dropbox.carousel.sharing;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dropbox.android_util.widget.SpinnerButton;
import com.dropbox.carousel.R;

public class VerifyEmailView extends ScrollView {
    private TextView emailToVerify;
    private TextView titleView;
    private SpinnerButton resendButton;
    ShareActionListener listener;

    public VerifyEmailView(Context context) {
        super(context);
    }

    public VerifyEmailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerifyEmailView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        // Child views exist only once inflation finishes, so the lookups happen here; calling
        // setup earlier would hit a null titleView.
        super.onFinishInflate();
        emailToVerify = (TextView) this.findViewById(R.id.email_to_verify);
        titleView = (TextView) this.findViewById(R.id.verify_email_title);
        resendButton = (SpinnerButton) this.findViewById(R.id.resend_verification_email);
        resendButton.setOnClickListener(new ResendClickListener(this));

        View helpView = this.findViewById(R.id.help_verifying_email);
        helpView.setOnClickListener(new HelpClickListener(this));
    }

    /**
     * Initialize the views.
     * @param hasTitle  whether or not the title view is shown
     */
    public void setup(boolean hasTitle, ShareActionListener listener) {
        // GONE hides the title and also removes its space from the layout.
        titleView.setVisibility(hasTitle ? VISIBLE : GONE);
        this.listener = listener;

    }

    /**
     * Null until onFinishInflate has run.
     */
    public TextView getEmailToVerify() {
        return emailToVerify;
    }

    public SpinnerButton getResendButton() {
        return resendButton;
    }
}

/*
 * Inflates VerifyEmailView in a bare activity and drives its resend button directly, with no
 * signed-in user. setup installs the listener and must come before the click; its false argument
 * hides the title.
 */
package com.dropbox.carousel.sharing;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.dropbox.android_util.widget.SpinnerButton;
import com.dropbox.carousel.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The verify-email screen: resend asks its listener to send the check, once per tap, spinning. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class VerifyEmailViewTest {
    @Test
    public void resendAsksToSendTheCheck() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VerifyEmailView view = (VerifyEmailView) activity.getLayoutInflater()
                .inflate(R.layout.verify_email_view, null);
        // A one-element array, so the anonymous listener can count taps.
        final int[] sends = new int[1];
        view.setup(false, new ShareActionListener() {
            @Override
            public void onSend() {
                sends[0]++;
            }

            @Override
            public void onCancel() {
            }
        });
        assertEquals(View.GONE, view.findViewById(R.id.verify_email_title).getVisibility());

        SpinnerButton resend = view.getResendButton();
        // Clicks child 0, the label; child 1 is the spinner shown while sending.
        resend.getChildAt(0).performClick();
        assertEquals(1, sends[0]);
        // While the check is sent the button spins instead of showing its label.
        assertEquals(View.VISIBLE, resend.getChildAt(1).getVisibility());
    }
}

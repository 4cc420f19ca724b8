/*
 * Click handler that builds an ACTION_VIEW intent from a help URL string resource and starts it
 * from the held view's context.
 */
package com.dropbox.carousel.sharing;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dropbox.carousel.R;

/**
 * "Help verifying": opens the help page on verifying an email address.
 */
class HelpClickListener implements View.OnClickListener {
    final VerifyEmailView view;

    HelpClickListener(VerifyEmailView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // The URL is read from resources on each click, so it follows the current configuration.
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse(view.getResources().getString(R.string.url_help_verify_email)));
        view.getContext().startActivity(intent);
    }
}

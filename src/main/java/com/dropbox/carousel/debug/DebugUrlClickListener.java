/*
 * Opens the URL held in a string resource with an ACTION_VIEW intent. The intent is started from
 * the lockout dialog fragment, reached through the show listener.
 */
package com.dropbox.carousel.debug;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dropbox.carousel.R;

class DebugUrlClickListener implements View.OnClickListener {
    final DialogShowListener listener;

    DebugUrlClickListener(DialogShowListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        String link = listener.fragment.getString(R.string.debug_db_app_manager_url);
        Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        listener.fragment.startActivity(in);
    }
}

/*
 * Click handler for the learn-more button that opens a web view on a URL string resource, titled
 * like the explanation screen and started from that activity.
 */
package com.dropbox.carousel.deprecation;

import android.content.Intent;
import android.view.View;

import com.dropbox.carousel.R;
import com.dropbox.carousel.webview.WebViewActivity;

class DeprecationLearnMoreListener implements View.OnClickListener {

    final DeprecationExplanationActivity activity;
    final String title;

    DeprecationLearnMoreListener(DeprecationExplanationActivity activity, String title) {
        this.activity = activity;
        this.title = title;
    }

    @Override
    public void onClick(View view) {
        // The URL goes in as a string resource id, not a literal string.
        Intent intent = WebViewActivity.createIntentWithString(activity, title, R.string.url_carousel_sunset);
        activity.startActivity(intent);
    }

}

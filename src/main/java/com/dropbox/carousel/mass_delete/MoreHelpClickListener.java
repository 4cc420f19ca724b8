/*
 * Opens the SD card help page in the web view using the context the done page was inflated in. It
 * then submits a help-link analytics event through the account held in the page config.
 */
package com.dropbox.carousel.mass_delete;

import android.content.Context;
import android.view.View;

import dalnoria.db1150200.analytics.AskPermissionHelpLinkEvent;

import com.dropbox.carousel.R;
import com.dropbox.carousel.webview.WebViewActivity;

class MoreHelpClickListener implements View.OnClickListener {
    final DonePage donePage;
    final Context context;
    final InstructionPageConfig pageConfig;

    MoreHelpClickListener(DonePage donePage, Context context, InstructionPageConfig pageConfig) {
        this.donePage = donePage;
        this.context = context;
        this.pageConfig = pageConfig;
    }

    @Override
    public void onClick(View v) {
        context.startActivity(WebViewActivity.createIntentWithResId(context,
                R.string.mass_delete_title, R.string.url_mass_delete_sd_card));
        (new AskPermissionHelpLinkEvent()).submit(pageConfig.callbacks);
    }
}

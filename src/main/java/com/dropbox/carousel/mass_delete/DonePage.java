/*
 * Builds the final instruction page, which has no step number or screenshot. Its text embeds the
 * grant-access button's own label and a size formatted from the config's volumeId, so the wording
 * names the button as it reads on screen. That button runs the config's click listener, and the
 * help button opens a help page through MoreHelpClickListener.
 */
package com.dropbox.carousel.mass_delete;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import app.util.DisplayFormat;

import com.dropbox.carousel.R;

final class DonePage implements InstructionPage {

    @Override
    public View createView(ViewGroup container, InstructionPageConfig pageConfig) {
        Context context = container.getContext();
        View pageView = LayoutInflater.from(context).inflate(
                R.layout.mass_delete_ask_permission_instruction_done_page, container, false);
        final TextView descriptionView = (TextView) pageView
                .findViewById(R.id.mass_delete_ask_permission_instruction_description);
        final Button grantAccessButton = (Button) pageView
                .findViewById(R.id.mass_delete_ask_permission_instruction_grant_access_button);
        final View moreHelpButton = pageView.findViewById(R.id.mass_delete_ask_permission_more_help_button);
        final String thisMuch = DisplayFormat.formatSize(context.getResources(), pageConfig.volumeId, true);
        descriptionView.setText(Html.fromHtml(context.getString(R.string.mass_delete_ask_permission_instruction_page_done,
                grantAccessButton.getText(), thisMuch)));
        grantAccessButton.setOnClickListener(pageConfig.clickListener);
        moreHelpButton.setOnClickListener(new MoreHelpClickListener(this, context, pageConfig));
        return pageView;
    }
}

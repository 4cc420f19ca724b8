/*
 * Step text built around the label of the show-SD-card option, plus a more_menu inline image
 * mapped for the HTML.
 */
package com.dropbox.carousel.mass_delete;

import android.content.res.Resources;

import com.dropbox.carousel.R;

final class ShowSdCardPage extends AbstractInstructionPage {

    ShowSdCardPage(int imageResId, InstructionAlignment alignment, int stepNumber) {
        super(imageResId, alignment, stepNumber);
    }

    @Override
    protected String getStepText(Resources r, InstructionPageConfig pageConfig) {
        final String showSdCardLabel = r.getString(R.string.mass_delete_documentsui_show_sd_card);
        return r.getString(R.string.mass_delete_ask_permission_instruction_page_show_sd_card, showSdCardLabel);
    }

    @Override
    protected Integer resolveImageTag(String src) {
        if ("more_menu".equals(src)) {
            return R.drawable.mass_delete_ask_permission_instruction_more_menu;
        }
        return super.resolveImageTag(src);
    }
}

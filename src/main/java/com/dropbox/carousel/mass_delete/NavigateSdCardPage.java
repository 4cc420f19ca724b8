/*
 * Step text that names the SD card by its user label, plus a nav_menu inline image for the HTML.
 */
package com.dropbox.carousel.mass_delete;

import android.content.res.Resources;

import com.dropbox.carousel.R;

final class NavigateSdCardPage extends AbstractInstructionPage {

    NavigateSdCardPage(int imageResId, InstructionAlignment alignment, int stepNumber) {
        super(imageResId, alignment, stepNumber);
    }

    @Override
    protected String getStepText(Resources r, InstructionPageConfig pageConfig) {
        String label = pageConfig.volume.getUserLabel();
        // A volume with no label gets an empty string, so the formatted text doesn't show a
        // literal null.
        if (label == null) {
            label = "";
        }
        return r.getString(R.string.mass_delete_ask_permission_instruction_page_navigate_sd_card, label);
    }

    @Override
    protected Integer resolveImageTag(String src) {
        // Any other tag falls back to the base class, which maps nothing.
        if ("nav_menu".equals(src)) {
            return R.drawable.mass_delete_ask_permission_instruction_nav_menu;
        }
        return super.resolveImageTag(src);
    }
}

/*
 * Step text that names the select button to press. The button label is upper-cased in the
 * configured locale, the SD card name is filled into it, and the result goes into the step string.
 */
package com.dropbox.carousel.mass_delete;

import android.content.res.Resources;
import android.text.TextUtils;

import com.dropbox.carousel.R;

import java.util.Locale;

final class SelectSdCardPage extends AbstractInstructionPage {

    SelectSdCardPage(int imageResId, InstructionAlignment alignment, int stepNumber) {
        super(imageResId, alignment, stepNumber);
    }

    @Override
    protected String getStepText(Resources r, InstructionPageConfig pageConfig) {
        final Locale l = r.getConfiguration().locale;
        final String selectLabel = r.getString(R.string.mass_delete_documentsui_select_button).toUpperCase(l);
        String sdCardName = pageConfig.volume.getUserLabel();
        if (sdCardName == null) {
            sdCardName = "";
        }
        // Upper-casing happens before the template is expanded, so the card name keeps its own
        // case. A missing label was already replaced with an empty string.
        final String sdCardLabel = TextUtils.expandTemplate(selectLabel, sdCardName).toString();
        return r.getString(R.string.mass_delete_ask_permission_instruction_page_select_sd_card, sdCardLabel);
    }
}

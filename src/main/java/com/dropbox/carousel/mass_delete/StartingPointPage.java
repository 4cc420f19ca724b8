/*
 * First instruction step: a fixed text with no arguments and no inline images, so it only supplies
 * getStepText.
 */
package com.dropbox.carousel.mass_delete;

import android.content.res.Resources;

import com.dropbox.carousel.R;

final class StartingPointPage extends AbstractInstructionPage {

    StartingPointPage(int imageResId, InstructionAlignment alignment, int stepNumber) {
        super(imageResId, alignment, stepNumber);
    }

    @Override
    protected String getStepText(Resources r, InstructionPageConfig pageConfig) {
        return r.getString(R.string.mass_delete_ask_permission_instruction_page_starting_point);
    }
}

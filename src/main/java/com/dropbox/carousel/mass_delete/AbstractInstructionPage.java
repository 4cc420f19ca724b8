/*
 * Base for the numbered mass-delete instruction pages. Each subclass supplies its step text and
 * may map inline image tags to drawables, while createView builds the shared layout. createView
 * inflates the page and fills in the step number. It then renders the step text as HTML through an
 * InstructionImageGetter that calls back into resolveImageTag. Finally it sets the screenshot and
 * lets the alignment position it together with the gradient overlay.
 */
package com.dropbox.carousel.mass_delete;

import android.content.Context;
import android.content.res.Resources;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dropbox.carousel.R;
import com.dropbox.carousel.widget.CropImageView;

abstract class AbstractInstructionPage implements InstructionPage {
    private final int imageResId;
    private final InstructionAlignment alignment;
    private final int stepNumber;

    protected AbstractInstructionPage(int imageResId, InstructionAlignment alignment,
            int stepNumber) {
        this.imageResId = imageResId;
        this.alignment = alignment;
        this.stepNumber = stepNumber;
    }

    /**
     * The default maps no tag, and a null result makes InstructionImageGetter return null for that
     * source. Subclasses check their own tag names first and fall back here.
     */
    protected Integer resolveImageTag(String src) {
        return null;
    }

    @Override
    public View createView(ViewGroup container, InstructionPageConfig pageConfig) {
        final Context context = container.getContext();
        final View pageView = LayoutInflater.from(context).inflate(
                R.layout.mass_delete_ask_permission_instruction_page, container, false);
        final TextView stepNumberView = (TextView) pageView
                .findViewById(R.id.mass_delete_ask_permission_instruction_step_number);
        final TextView descriptionView = (TextView) pageView
                .findViewById(R.id.mass_delete_ask_permission_instruction_description);
        final CropImageView imageView = (CropImageView) pageView
                .findViewById(R.id.mass_delete_ask_permission_instruction_image);
        final View overlayView = pageView
                .findViewById(R.id.mass_delete_ask_permission_instruction_page_gradient);
        stepNumberView.setText(String.valueOf(stepNumber));
        final String stepText = getStepText(context.getResources(), pageConfig);
        descriptionView.setText(Html.fromHtml(stepText, new InstructionImageGetter(this, context, descriptionView), null));
        imageView.setImageResource(imageResId);
        alignment.apply(imageView, overlayView);
        return pageView;
    }

    protected abstract String getStepText(Resources r, InstructionPageConfig pageConfig);
}

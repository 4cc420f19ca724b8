/*
 * Supplies inline images for instruction HTML. It resolves a source name through the page's
 * resolveImageTag and scales the drawable so its height equals the text view's line height,
 * keeping the aspect ratio.
 */
package com.dropbox.carousel.mass_delete;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

class InstructionImageGetter implements Html.ImageGetter {
    final AbstractInstructionPage page;
    final Context context;
    final TextView textView;

    InstructionImageGetter(AbstractInstructionPage page, Context context, TextView textView) {
        this.page = page;
        this.context = context;
        this.textView = textView;
    }

    @Override
    public Drawable getDrawable(String source) {
        final Integer resId = page.resolveImageTag(source);
        if (resId == null) {
            return null;
        }

        final Drawable result = context.getResources().getDrawable(resId);
        // Resize the results based on the height of the text line
        final int lineHeight = textView.getLineHeight();
        final int height = result.getIntrinsicHeight();
        final int width = result.getIntrinsicWidth();
        // Example: a line height of 48 and a drawable 96 wide and 64 high give scale 0.75 and
        // bounds of 72 by 48.
        final float scale = (float)lineHeight / (float)height;
        final int scaledWidth = (int)(width * scale);
        final int scaledHeight = (int)(height * scale);
        result.setBounds(0, 0, scaledWidth, scaledHeight);
        return result;

    }
}

/*
 * Link style that paints links in the app's primary color, read from the fragment's resources.
 */
package com.dropbox.carousel.payments;

import android.text.TextPaint;

import app.util.LinkStyle;

import com.dropbox.carousel.R;

class LinkColorStyle implements LinkStyle {
    final OverQuotaFragment fragment;

    LinkColorStyle(OverQuotaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void applyStyle(TextPaint ds) {
        // The color is skipped while the fragment is detached, because getResources needs an
        // attached fragment. In that case the paint keeps its current color.
        if (fragment.getActivity() != null) {
            int linkColor = fragment.getResources().getColor(R.color.primary_color);
            ds.setColor(linkColor);
        }
    }
}

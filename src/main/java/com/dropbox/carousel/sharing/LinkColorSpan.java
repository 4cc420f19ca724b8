/*
 * Supplies a link style that paints link text in one fixed color; SharedAlbumCopyLinkFragment
 * passes in its primary color.
 */
package com.dropbox.carousel.sharing;

import android.text.TextPaint;

import app.util.LinkStyle;

class LinkColorSpan implements LinkStyle {
    final SharedAlbumCopyLinkFragment fragment;
    final int color;

    LinkColorSpan(SharedAlbumCopyLinkFragment fragment, int color) {
        this.fragment = fragment;
        this.color = color;
    }

    @Override
    public void applyStyle(TextPaint textPaint) {
        textPaint.setColor(color);
    }
}

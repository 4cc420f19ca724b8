/*
 * Link style that colors the text paint with the owner's primaryColor. The color is read on every
 * call, so a change to that color shows up in later drawing.
 */
package com.dropbox.carousel.events;

import android.text.TextPaint;

import app.util.LinkStyle;

class TextPaintColorizer implements LinkStyle {
    final CameraUploadStatusView owner;

    TextPaintColorizer(CameraUploadStatusView owner) {
        this.owner = owner;
    }

    @Override
    public void applyStyle(TextPaint tp) {
        tp.setColor(owner.primaryColor);
    }
}

/*
 * Link style whose only effect is to turn on underlining in the paint that draws the link text.
 */
package com.dropbox.carousel.payments;

import android.text.TextPaint;

import app.util.LinkStyle;

// A LinkStyle that underlines the link text
class UnderlineTextStyle implements LinkStyle {
	final OverQuotaFragment fragment;

	UnderlineTextStyle(OverQuotaFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void applyStyle(TextPaint paint) {
		paint.setUnderlineText(true);
	}
}

package app.util;

import android.text.TextPaint;

/**
 * The default style applied to links in a LinkifiedText.
 */
final class DefaultLinkStyle implements LinkStyle
{
	@Override
	public void applyStyle(TextPaint paint)
	{
		paint.setColor(paint.linkColor);
		paint.setUnderlineText(true);
	}
}

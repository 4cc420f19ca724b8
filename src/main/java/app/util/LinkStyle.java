package app.util;

import android.text.TextPaint;

/**
 * Applies style to links in a LinkifiedText.
 */
public interface LinkStyle
{
	public void applyStyle(TextPaint paint);
}

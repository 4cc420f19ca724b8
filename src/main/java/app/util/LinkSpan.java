/*
 * A clickable span that forwards clicks to a listener that can be swapped at any time. It takes
 * its look from the owning LinkifiedText when drawn.
 */
package app.util;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * An internal implementation detail for LinkifiedText.
 */
class LinkSpan extends ClickableSpan
{
	final LinkifiedText owner;
	
	LinkSpan(LinkifiedText owner)
	{
		this.owner = owner;
	}
	
	private View.OnClickListener listener;
	
	public void setListener(View.OnClickListener listener)
	{
		this.listener = listener;
	}
	
	@Override
	public void onClick(View view)
	{
		if (listener != null)
		{
			listener.onClick(view);
		}
	}
	
	@Override
	public void updateDrawState(TextPaint tp)
	{
		// The owner's style is read on every draw, so a later setLinkStyle shows on the next
		// redraw. With no style, the paint is left exactly as given, without the usual link colour
		// or underline.
		if (owner.linkStyle != null)
		{
			owner.linkStyle.applyStyle(tp);
		}
	}
}

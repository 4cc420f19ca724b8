/*
 * Parses HTML into plain text and remembers where each link URL sat, so callers can attach click
 * listeners per URL. setLinkListener adds at most one LinkSpan per URL, on demand. getText returns
 * a snapshot of the text and its spans. Links are unstyled until setLinkStyle is called, for
 * example with DEFAULT_LINK_STYLE.
 */
package app.util;

import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.style.URLSpan;
import android.view.View;

import java.util.HashMap;

/**
 * Allows you to apply onClickListeners to regions of Spanned text.
 */
public class LinkifiedText
{
	private final Spannable text;
	private HashMap<String, SpanRange> urlRanges = new HashMap<>();
	private HashMap<String, LinkSpan> linkSpans = new HashMap<>();
	public static final LinkStyle DEFAULT_LINK_STYLE = new DefaultLinkStyle();
	LinkStyle linkStyle;
	
	public LinkifiedText(String html)
	{
		Spanned spanned = Html.fromHtml(html);
		// Copying only the string drops every span, including the URLSpans. This leaves links
		// inert until a listener is set.
		text = new SpannableString(spanned.toString());
		URLSpan[] spans = spanned.getSpans(0, spanned.length(), URLSpan.class);
		for (URLSpan span : spans)
		{
			int start = spanned.getSpanStart(span);
			int end = spanned.getSpanEnd(span);
			int flags = spanned.getSpanFlags(span);
			// If the same URL appears more than once, only its last range is kept.
			urlRanges.put(span.getURL(), new SpanRange(start, end, flags));
		}
	}
	
	public void setLinkListener(String url, View.OnClickListener listener)
	{
		LinkSpan linkSpan;
		// A repeated call for a URL only replaces the listener on the existing span. Only the
		// first call needs the URL to come from the parsed HTML.
		if (linkSpans.containsKey(url))
		{
			linkSpan = linkSpans.get(url);
		}
		else
		{
			linkSpan = new LinkSpan(this);
			linkSpans.put(url, linkSpan);
			SpanRange range = urlRanges.get(url);
			Preconditions.checkNotNull(range);
			text.setSpan(linkSpan, range.getStart(), range.getEnd(), range.getFlags());
		}
		linkSpan.setListener(listener);
	}
	
	public void setLinkStyle(LinkStyle style)
	{
		linkStyle = style;
	}
	
	public Spanned getText()
	{
		return new SpannedString(text);
	}
}

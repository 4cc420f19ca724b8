/*
 * Puts text on the system clipboard as a plain-text clip with no label.
 */
package app.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public final class ClipboardUtils
{
	public static void copyToClipboard(Context context, String text)
	{
		ClipData clip = ClipData.newPlainText(null, text);
		ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		cm.setPrimaryClip(clip);
	}
}

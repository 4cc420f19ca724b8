package app.util;

import android.graphics.RectF;

/**
 * Something that can be cropped.
 */
public interface Croppable
{
	boolean canCrop();
	void setCrop(RectF crop);
}

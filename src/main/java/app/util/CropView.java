package app.util;

import android.graphics.RectF;

/**
 * A croppable item that also provides its bounds.
 */
public interface CropView extends BoundsProvider, Croppable
{
	void getCroppedContainedBounds(RectF bounds);
}

package app.util;

import android.animation.TypeEvaluator;
import android.graphics.RectF;

/**
 * Evaluates crop bounds between two rects, moving each edge linearly with the fraction.
 */
public final class CropBoundsEvaluator implements TypeEvaluator<RectF> {
    @Override
    public RectF evaluate(float fraction, RectF startValue, RectF endValue) {
        return new RectF(
                startValue.left + (endValue.left - startValue.left) * fraction,
                startValue.top + (endValue.top - startValue.top) * fraction,
                startValue.right + (endValue.right - startValue.right) * fraction,
                startValue.bottom + (endValue.bottom - startValue.bottom) * fraction);
    }
}

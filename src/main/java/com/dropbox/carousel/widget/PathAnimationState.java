/*
 * Holds one path's animation state: the path, a point, three paints and a PathMeasure whose length
 * is measured once at construction, plus mutable progress and position and tangent buffers.
 */
package com.dropbox.carousel.widget;

import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;

final class PathAnimationState {
    public final Path path;

    public final PointF point;

    public final Paint fillPaint;

    public final Paint strokePaint;

    public final Paint glowPaint;

    /**
     * Path measure machinery.
     */
    public final PathMeasure measure;

    /**
     * Length of the path.
     */
    public final float length;

    public final float[] dashPattern;

    public float progress;

    /**
     * Two-element x,y buffers sized for PathMeasure.getPosTan output.
     */
    public float[] position = new float[2];
    public float[] tangent = new float[2];

    PathAnimationState(Path path, PointF point, Paint fillPaint, Paint strokePaint, Paint glowPaint) {
        this.path = path;
        this.point = point;
        this.fillPaint = fillPaint;
        this.strokePaint = strokePaint;
        this.glowPaint = glowPaint;

        // forceClosed is false, so the measured length adds no closing segment; PathMeasure starts
        // on the path's first contour only.
        measure = new PathMeasure(path, false);
        length = measure.getLength();
        // Dash and gap both equal the path length, so a single dash can cover the whole path and a
        // single gap can hide all of it.
        dashPattern = new float[] { length, length };
    }
}

/*
 * Draws one white arrow for each start/end point pair: a dot at the start, a stroked path to the
 * end, and a triangular head that moves along the path. setProgressPercentage drives the
 * animation. It updates each arrow's dash effect, head position and head angle in its
 * PathAnimationState, then invalidates the precomputed bounds. onDraw only paints those stored
 * values.
 */
package com.dropbox.carousel.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Pair;
import android.util.Property;
import android.view.View;

import app.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * View class for displaying animated arrows from one point to another
 */
@SuppressLint("ViewConstructor")
public class AnimatedArrowView extends View {

    public static final Property ARROW_PROGRESS_PERCENTAGE = new ArrowProgressProperty(Float.class,
            "arrowProgressPercentage");

    /**
     * Builds a triangle pointing along +x with its base centered on the origin. For example,
     * 10.67dp long and wide gives base corners at (0, ±5.33dp) and the tip at (10.67dp, 0).
     */
    private static Path createArrowPath(Context context, float length, float width) {
        final float lengthPx = ViewUtils.dpToPx(context, length);
        final float widthPx = ViewUtils.dpToPx(context, width);

        Path path = new Path();
        path.moveTo(0, -widthPx / 2);
        path.lineTo(lengthPx, 0);
        path.lineTo(0, widthPx / 2);
        path.close();

        return path;
    }

    private final List arrows = new ArrayList();
    /**
     * Last value passed to setProgressPercentage.
     */
    float progressPercentage;

    private final Path arrowPath;
    private final float circleRadius;
    private final float arrowLength;
    private final Rect bounds;

    /**
     * Constructs an AnimatedArrowView with one arrow for each pair of start and end points.
     */
    public AnimatedArrowView(Context context, List<Pair<PointF, PointF>> pointList) {
        super(context);

        this.arrowPath = createArrowPath(context, 10.67f, 10.67f);
        this.circleRadius = ViewUtils.dpToPx(context,3.33f);
        this.arrowLength = ViewUtils.dpToPx(context, 10.67f);

        final float lineWidth = ViewUtils.dpToPx(context, 10.67f);
        final float strokeWidth = ViewUtils.dpToPx(context, 1.67f);

        RectF tmpArrowBounds = null;
        for (Pair<PointF, PointF> pair : pointList) {
            PointF startPoint = pair.first;
            PointF endPoint = pair.second;

            Path path = new android.graphics.Path();
            path.moveTo(startPoint.x, startPoint.y);

            // Diagonal pairs curve through the control point (start.x, end.y), so the path leaves
            // vertically and arrives horizontally. Pairs that share an x or a y get a straight
            // line, because that control point would then lie on the segment.
            if (startPoint.x != endPoint.x && startPoint.y != endPoint.y) {
                path.quadTo(startPoint.x, endPoint.y, endPoint.x, endPoint.y);
            } else {
                path.lineTo(endPoint.x, endPoint.y);
            }

            Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            fillPaint.setColor(Color.WHITE);
            fillPaint.setStyle(Paint.Style.FILL);

            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.WHITE);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);

            Paint glowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            glowPaint.setColor(Color.WHITE);
            glowPaint.setStyle(Paint.Style.FILL_AND_STROKE);

            arrows.add(new PathAnimationState(path, startPoint, fillPaint, paint, glowPaint));

            RectF pathBounds = new RectF();
            path.computeBounds(pathBounds, true);

            if (tmpArrowBounds == null) {
                tmpArrowBounds = pathBounds;
            } else {
                tmpArrowBounds.union(pathBounds);
            }
        }

        this.bounds = new Rect();
        if (tmpArrowBounds != null) {
            // Path bounds cover only the center lines, so the union is grown by the largest of the
            // arrow length, dot radius and line width. This covers the dot and head drawn past the
            // lines. With an empty list, bounds stay an empty Rect.
            final float maxScale = Math.max(Math.max(arrowLength, circleRadius), lineWidth);
            tmpArrowBounds.inset(-maxScale, -maxScale);
            tmpArrowBounds.roundOut(bounds);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        for (Object arrow : arrows) {
            PathAnimationState state = (PathAnimationState) arrow;
            canvas.save();
            canvas.drawCircle(state.point.x, state.point.y, circleRadius, state.fillPaint);
            canvas.drawPath(state.path, state.strokePaint);

            canvas.save();
            canvas.translate(state.position[0], state.position[1]);
            canvas.rotate(state.progress);
            // Moves the head back by its length so its tip, not its base, sits on the current path
            // point, pointing along the tangent.
            canvas.translate(-arrowLength, 0);
            canvas.drawPath(arrowPath, state.glowPaint);
            canvas.restore();
            canvas.restore();
        }
    }

    /**
     * Animate arrow progress across path
     */
    public void setProgressPercentage(float progress) {
        progressPercentage = progress;

        // With state.length 200 and progress 0.25, the dash phase below becomes max(150,
        // arrowLength).
        float otherValue = 1.0f - progress;

        for (Object arrow : arrows) {
            PathAnimationState state = (PathAnimationState) arrow;
            // Clamp the minimum dash path length to the arrow length.
            final float dashEffectLength = Math.max(state.length * otherValue, arrowLength);
            state.strokePaint.setPathEffect(new DashPathEffect(state.dashPattern, dashEffectLength));

            // Position the arrows relative to the progress
            final float distance = state.length * progress;
            state.measure.getPosTan(distance, state.position, state.tangent);
            // Head angle in degrees, the unit canvas.rotate expects. For example, a tangent of (0,
            // 1) gives 90, which points down the screen.
            state.progress = (float) Math.toDegrees(Math.atan2(state.tangent[1], state.tangent[0]));
        }

        // Redraws only the precomputed arrow region.
        invalidate(bounds);
    }

}

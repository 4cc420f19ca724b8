/*
 * Walkthrough step that points at the event checkbox. It cuts a circle over the checkbox out of
 * the mask and draws one arrow toward it, captioned with the checkbox string.
 */
package com.dropbox.carousel.onboarding;

import android.content.Context;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import app.util.ViewUtils;

import com.dropbox.carousel.R;

import java.util.Arrays;
import java.util.List;

final class CheckboxEventStep extends WalkthroughStep {
    CheckboxEventStep(Context context, ViewGroup container, WalkthroughViews views) {
        super(context, container, views);
    }

    @Override
    protected View findTargetView(WalkthroughViews views) {
        return views.getCheckboxView();
    }

    @Override
    protected Path getMaskPath(View target) {
        Path path = new Path();
        Point point = ViewUtils.getPointInGroup(getContainer(), target);
        // These are integer halves of the view size, and the radius is the smaller of the two so
        // the circle stays inside the view. For example, a 48x40 view gives centers 24 and 20 and
        // a radius of 20.
        final int yCenter = target.getHeight() / 2;
        final int xCenter = target.getWidth() / 2;
        final int radius = Math.min(yCenter, xCenter);
        path.addCircle(point.x + xCenter, point.y + yCenter, radius, Path.Direction.CCW);
        return path;
    }

    @Override
    protected List<Pair<PointF, PointF>> getArrowPoints(View target, float endX) {
        Point point = ViewUtils.getPointInGroup(getContainer(), target);
        float startY = ViewUtils.getScreenWidth(getContext()) / 2f;
        float endY = point.y + target.getHeight() / 2f;
        // The start point's x is startY, which is half the screen width, and its y is the endX
        // argument less padding. The end point sits padding to the left of the target, at its
        // vertical middle.
        PointF start = new PointF(startY, endX - getPadding());
        PointF end = new PointF(point.x - getPadding(), endY);
        return Arrays.asList(Pair.create(start, end));
    }

    @Override
    protected int getTextResId() {
        return R.string.onboarding_events_walkthrough_event_checkbox;
    }
}

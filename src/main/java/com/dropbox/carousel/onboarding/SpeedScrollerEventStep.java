/*
 * Walkthrough step for the speed scroller. It cuts a rectangle over the scroller out of the mask
 * and draws two horizontal arrows that start together at mid-screen, just above the scroller, and
 * spread left and right.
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

final class SpeedScrollerEventStep extends WalkthroughStep {
    SpeedScrollerEventStep(Context context, ViewGroup container, WalkthroughViews views) {
        super(context, container, views);
    }

    @Override
    protected View findTargetView(WalkthroughViews views) {
        return views.getSpeedScrollerView();
    }

    @Override
    protected Path getMaskPath(View target) {
        Path p = new Path();
        Point point = ViewUtils.getPointInGroup(getContainer(), target);
        p.addRect(point.x, point.y, point.x + target.getWidth(), point.y + target.getHeight(), Path.Direction.CCW);
        return p;
    }

    @Override
    protected List<Pair<PointF, PointF>> getArrowPoints(View target, float endY) {
        Point point = ViewUtils.getPointInGroup(getContainer(), target);
        float startX = ViewUtils.getScreenWidth(getContext()) / 2f;
        // Each arrow spans a third of the screen width. On a 1080-pixel screen both arrows start
        // at x 540 and end at 180 and 900, all at padding above the scroller's top.
        float arrowDelta = ViewUtils.getScreenWidth(getContext()) / 3f;
        float targetTop = point.y - getPadding();
        PointF start = new PointF(startX, targetTop);
        PointF end1 = new PointF(startX - arrowDelta, targetTop);
        PointF end2 = new PointF(startX + arrowDelta, targetTop);
        // The two pairs share one start point, so this list holds 2 entries, where the other steps
        // return 1.
        return Arrays.asList(Pair.create(start, end1), Pair.create(start, end2));
    }

    @Override
    protected int getTextResId() {
        return R.string.onboarding_events_walkthrough_speed_scroller;
    }
}

/*
 * Walkthrough step for the event header. It cuts a rectangle matching the header's bounds in the
 * container out of the mask and draws one vertical arrow at mid-screen, running from endY to just
 * below the header.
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

final class HeaderEventStep extends WalkthroughStep {
    HeaderEventStep(Context context, ViewGroup container, WalkthroughViews views) {
        super(context, container, views);
    }

    @Override
    protected View findTargetView(WalkthroughViews views) {
        return views.getHeaderView();
    }

    @Override
    protected Path getMaskPath(View target) {
        Path path = new Path();
        Point point = ViewUtils.getPointInGroup(getContainer(), target);
        path.addRect(point.x, point.y, point.x + target.getWidth(), point.y + target.getHeight(), Path.Direction.CCW);
        return path;
    }

    @Override
    protected List<Pair<PointF, PointF>> getArrowPoints(View target, float endY) {
        Point point = ViewUtils.getPointInGroup(getContainer(), target);
        float startX = ViewUtils.getScreenWidth(getContext()) / 2f;
        // Example: a header at y 200 with height 100 and padding 16 gives an end at y 316, and
        // endY 600 gives a start at y 584. Both points use half the screen width as x.
        float targetBottom = point.y + target.getHeight();
        PointF start = new PointF(startX, endY - getPadding());
        PointF end = new PointF(startX, targetBottom + getPadding());
        return Arrays.asList(Pair.create(start, end));
    }

    @Override
    protected int getTextResId() {
        return R.string.onboarding_events_walkthrough_event_header;
    }
}

/*
 * Decides whether the carousel drawer layout intercepts each touch event. A down event while the
 * nav drawer is open is always claimed and starts tap tracking. After that, moves inside the touch
 * slop are not intercepted and a move past it ends tracking. Vertical movement past the slop marks
 * a scroll that blocks interception until the next down, while horizontal-only movement is
 * intercepted. With the drawer closed, a gesture is intercepted only when isTouchInDrawerArea
 * returned false at touch down.
 */
package com.dropbox.carousel;

import android.graphics.Point;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.dropbox.carousel.widget.CarouselDrawerLayout;
import com.dropbox.carousel.widget.TouchInterceptor;

class DrawerTouchInterceptor implements TouchInterceptor {

    final MainActivity activity;

    private boolean touchStartedOutside;
    private boolean isScrolling;
    private boolean tapPending;
    private Point touchDownPoint;

    DrawerTouchInterceptor(MainActivity activity) {
        this.activity = activity;
        touchStartedOutside = false;
        isScrolling = false;
        tapPending = false;
        touchDownPoint = new Point();
    }

    @Override
    public boolean onInterceptTouchEvent(CarouselDrawerLayout drawer, MotionEvent event) {
        if (tapPending && event.getAction() == MotionEvent.ACTION_MOVE) {
            float y = event.getY();
            float x = event.getX();
            ViewConfiguration vc = ViewConfiguration.get(activity);
            float diffx = Math.abs(x - touchDownPoint.x);
            float diffy = Math.abs(y - touchDownPoint.y);

            if (diffx < vc.getScaledTouchSlop() && diffy < vc.getScaledTouchSlop()) {
                // still within touch slop: treat as a possible tap
                return false;
            }

            // Example with a slop of 16: a move of dx 30 and dy 5 leaves isScrolling false, so the
            // gesture is intercepted. A move of dx 5 and dy 20 sets it, which stops interception.
            if (diffy >= vc.getScaledTouchSlop()) {
                // sufficient vertical movement: consider this a vertical scroll gesture
                isScrolling = true;
            }

            tapPending = false;
        }

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (drawer.isDrawerOpen(activity.navDrawerList)) {
                touchStartedOutside = false;
                touchDownPoint.y = (int) event.getY();
                touchDownPoint.x = (int) event.getX();
                tapPending = true;
                isScrolling = false;
                return true;
            }
            isScrolling = false;
            tapPending = false;
            touchStartedOutside = activity.isTouchInDrawerArea(event);
        }

        return !touchStartedOutside && !isScrolling;
    }
}

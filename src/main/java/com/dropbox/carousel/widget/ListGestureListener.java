/*
 * Turns gestures on a HorizontalListView into list actions. onDown clears the accumulated
 * distances and the scroll axis. onScroll locks the axis once the drag passes touchSlop, sending
 * horizontal drags to the list and turning a mostly vertical drag over a child into a system drag
 * of that child. Taps and long presses map the point to a child and report its adapter position
 * unless clicks are blocked.
 */
package com.dropbox.carousel.widget;

import android.view.GestureDetector;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

class ListGestureListener extends GestureDetector.SimpleOnGestureListener {
    private float accumDistanceX, accumDistanceY;
    final HorizontalListView list;

    ListGestureListener(HorizontalListView list) {
      this.list = list;
    }

    @Override
    public boolean onDown(MotionEvent ev) {
      accumDistanceX = accumDistanceY = 0;
      list.scrollAxis = Axis.NONE;
      return list.onDown(ev);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
      return list.onFling(e1, e2, velocityX, velocityY);
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
      list.setScrolling(true);
      accumDistanceX += distanceX;
      accumDistanceY += distanceY;

      // Once horizontal, all scrolls go to the list; once vertical, they are ignored for the rest
      // of the gesture.
      if (list.scrollAxis == Axis.HORIZONTAL) {
        list.onScroll(e1, e2, distanceX, distanceY);
      } else if (list.scrollAxis != Axis.VERTICAL) {
        float adx = Math.abs(accumDistanceX);
        float ady = Math.abs(accumDistanceY);

        // an upward vertical drag on a child starts dragging that child
        if (ady > adx && accumDistanceY < 0 && ady >= list.touchSlop &&
            list.getChildIndex((int) e1.getX(), (int) e1.getY()) != -1 ) {
          list.scrollAxis = Axis.VERTICAL;
          View view = list.getChildAt(list.getChildIndex((int) e1.getX(), (int) e1.getY()));
          view.startDrag(null, new View.DragShadowBuilder(view), view, 0);
        } else {
          // Until the axis locks, the list still follows the drag; e.g. totals of 12 px horizontal
          // and 3 px vertical lock horizontal if touchSlop is at most 12.
          if (adx > ady && adx >= list.touchSlop) {
            list.scrollAxis = Axis.HORIZONTAL;
          }
          list.onScroll(e1, e2, distanceX, distanceY);
        }
      }
      return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
      list.clearTouchState();
      AdapterView.OnItemClickListener listener = list.getOnItemClickListener();
      int index = list.getChildIndex((int) e.getX(), (int) e.getY());
      // A tap on a child with an item listener set returns true; otherwise, and for taps off any
      // child, the plain click listener runs if clicks are not blocked.
      if (index >= 0 && !list.clicksBlocked) {
        View child = list.getChildAt(index);
        // Child index is relative to the first visible item: index 2 with firstVisiblePosition 10
        // is position 12.
        int position = list.firstVisiblePosition + index;
        if (listener != null) {
          listener.onItemClick(list, child, position, list.adapter.getItemId(position));
          return true;
        }
      }

      if (list.onClickListener != null && !list.clicksBlocked) {
        list.onClickListener.onClick(list);
      }
      return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
      list.clearTouchState();
      int index = list.getChildIndex((int) e.getX(), (int) e.getY());
      if (index >= 0 && !list.clicksBlocked) {
        View child = list.getChildAt(index);
        AdapterView.OnItemLongClickListener listener = list.getOnItemLongClickListener();
        if (listener != null) {
          int position = list.firstVisiblePosition + index;
          long id = list.adapter.getItemId(position);
          boolean handled = listener.onItemLongClick(list, child, position, id);
          // Haptic feedback only when the listener reports it handled the press.
          if (handled) {
            list.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
          }
        }
      }
    }
  }

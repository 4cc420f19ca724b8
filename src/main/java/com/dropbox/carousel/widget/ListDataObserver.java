/*
 * Relays adapter notifications to a HorizontalListView: a change flags the data changed and
 * unhandled, while an invalidation resets the list instead; both clear touch state, redraw and
 * relayout.
 */
package com.dropbox.carousel.widget;

import android.database.DataSetObserver;

class ListDataObserver extends DataSetObserver {
    final HorizontalListView list;

    ListDataObserver(HorizontalListView list) {
      this.list = list;
    }

    @Override
    public void onChanged() {
      list.dataChanged = true;
      list.dataChangeHandled = false;
      list.clearTouchState();
      list.invalidate();
      list.requestLayout();
    }

    @Override
    public void onInvalidated() {
      list.dataChangeHandled = false;
      list.clearTouchState();
      list.reset();
      list.invalidate();
      list.requestLayout();
    }
  }

/*
 * Runnable that requests a new layout of the HorizontalListView when it runs.
 */
package com.dropbox.carousel.widget;

class ListLayoutRunnable implements Runnable {
    final HorizontalListView list;

    ListLayoutRunnable(HorizontalListView list) {
      this.list = list;
    }

    @Override
    public void run() {
      list.requestLayout();
    }
  }

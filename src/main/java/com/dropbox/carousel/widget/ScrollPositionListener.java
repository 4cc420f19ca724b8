/*
 * Notified with a start index, size and total when list items scroll.
 */
package com.dropbox.carousel.widget;

public interface ScrollPositionListener {
  public void onItemsScrolled(HorizontalListView list, int startIndex, int size, int total);
}

/*
 * Callback with one method, invoked when a refresh is requested.
 */
package com.dropbox.carousel.widget;

public interface RefreshListener {
  public void onRefresh();
}

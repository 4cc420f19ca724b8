/*
 * Search callbacks; both carry the query string, so a receiver can tell which search finished or
 * was cancelled.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

@JniGen
public abstract class CarouselSearchListener {
  public abstract void done(String query, CarouselContactSearchResults results);
  public abstract void cancelled(String query);
}

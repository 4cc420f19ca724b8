/*
 * Contract for objects that can be told to refresh themselves.
 */
package com.dropbox.carousel.model;

public interface Refreshable {
    public void refresh();

}

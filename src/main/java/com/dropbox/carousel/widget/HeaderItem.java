package com.dropbox.carousel.widget;

/**
 * The data object of a list's header view (ListView.addHeaderView): it marks the row as the
 * header and carries nothing else.
 */
public final class HeaderItem {
}

package com.dropbox.carousel.widget;

/**
 * The data object of a list's footer view (ListView.addFooterView): it marks the row as the
 * footer and carries nothing else.
 */
public final class FooterItem {
}

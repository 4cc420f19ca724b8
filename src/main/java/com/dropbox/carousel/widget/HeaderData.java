package com.dropbox.carousel.widget;

/**
 * The data object of a list's header view (ListView.addHeaderView's data argument): marks the row
 * as the header, it carries no item.
 */
public class HeaderData {
}

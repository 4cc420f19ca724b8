/*
 * Orders AlbumSummary objects by name, ignoring case. It is a raw Comparator, so comparing any
 * other type throws ClassCastException.
 */
package com.dropbox.carousel.albums;

import java.util.Comparator;

final class AlbumNameComparator implements Comparator {
    @Override
    public int compare(Object lhs, Object rhs) {
        return compareByName((AlbumSummary) lhs, (AlbumSummary) rhs);
    }

    public int compareByName(AlbumSummary lhs, AlbumSummary rhs) {
        return lhs.getName().compareToIgnoreCase(rhs.getName());
    }
}

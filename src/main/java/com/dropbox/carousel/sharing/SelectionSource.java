/*
 * Supplies the set of currently selected ids as a raw HashSet.
 */
package com.dropbox.carousel.sharing;

import java.util.HashSet;

public interface SelectionSource {
    public HashSet getSelectedIds();
}

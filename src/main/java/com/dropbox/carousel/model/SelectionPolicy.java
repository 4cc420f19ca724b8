package com.dropbox.carousel.model;

import java.util.Collection;

/**
 * Interface describing selection capabilities at the SelectionModel level. This is a mechanism used
 * to handle model-level cases where selection may not succeed.
 */
public interface SelectionPolicy {
    public boolean canSelectId(SelectionModel model, long id);
    /**
     * Returning false rejects the whole collection, and SelectionModel then selects none of it.
     */
    public boolean canSelectIds(SelectionModel model, Collection ids);
}

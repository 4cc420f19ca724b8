/*
 * Checks that a map from int keys to path strings and its inverse view stay consistent when a
 * value is replaced and when an entry is removed through the inverse.
 */
package com.dropbox.sync.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/** Watch descriptors <-> paths (PhotoChangeListenerManagerImpl), bucket parents (folder inclusion). */
public class BidirectionalMapTest {
    @Test
    public void bothDirectionsStayInStep() {
        BidirectionalMap map = new BidirectionalMap();
        map.put(1, "/DCIM/Camera");
        map.put(2, "/Pictures");

        // put returns the old value, and replacing it also removes the old path from the inverse.
        assertEquals("/DCIM/Camera", map.put(1, "/DCIM/Screenshots"));
        assertNull(map.getInverse().get("/DCIM/Camera"));
        assertEquals(1, map.getInverse().get("/DCIM/Screenshots"));

        // Removing through the inverse returns the key and drops the forward entry too, leaving
        // both sides at size 1.
        assertEquals(2, map.getInverse().remove("/Pictures"));
        assertFalse(map.containsKey(2));
        assertEquals(1, map.size());
        assertEquals(1, map.getInverse().size());
    }
}

/*
 * Checks that the two-sided link map forgets a left or right key once its last link is gone,
 * whether links are cut one at a time or a whole side is removed at once.
 */
package com.dropbox.sync.android;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Links between local ids and photo listeners (PhotoChangeListenerManagerImpl's map). */
public class BidirectionalMultiMapTest {
    @Test
    public void unlinkingTheLastPartnerDropsBothSides() {
        BidirectionalMultiMap map = new BidirectionalMultiMap();
        map.link("id1", "listenerA");
        map.link("id1", "listenerB");
        map.link("id2", "listenerA");

        // id1 still links to listenerB and listenerA still links to id2, so both keys survive this
        // unlink.
        map.unlink("id1", "listenerA");
        assertTrue(map.hasLeft("id1"));
        assertTrue(map.hasRight("listenerA"));
        assertFalse(map.hasLink("id1", "listenerA"));

        // This was the last link of both id1 and listenerB, so both keys vanish and getLinked
        // gives null.
        map.unlink("id1", "listenerB");
        assertFalse(map.hasLeft("id1"));
        assertFalse(map.hasRight("listenerB"));
        assertNull(map.getLinked("id1"));
    }

    @Test
    public void removingOneSideUnlinksItFromEveryPartner() {
        BidirectionalMultiMap map = new BidirectionalMultiMap();
        map.link("id1", "listenerA");
        map.link("id2", "listenerA");
        map.link("id2", "listenerB");

        // listenerA was id1's only partner, so id1 goes with it, while the id2 to listenerB link
        // stays.
        map.removeRight("listenerA");
        assertFalse(map.hasRight("listenerA"));
        assertFalse(map.hasLeft("id1"));
        assertTrue(map.hasLink("id2", "listenerB"));

        // id2 was listenerB's last partner, so removing id2 drops listenerB as well.
        map.removeLeft("id2");
        assertFalse(map.hasRight("listenerB"));
    }
}

/*
 * Stores a many-to-many link set as two maps of HashSets, left to rights and right to lefts, and
 * updates both on each link and removal. Sets are created on first link and dropped once they
 * empty, so hasLeft and hasRight report whether an item has at least one link.
 */
package com.dropbox.sync.android;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/**
 * Many-to-many relation indexed from both sides.
 */
public class BidirectionalMultiMap {
    public final Map forward = new HashMap();
    public final Map reverse = new HashMap();

    public BidirectionalMultiMap() {
    }

    public void link(Object left, Object right) {
        if (!this.forward.containsKey(left)) {
            this.forward.put(left, new HashSet());
        }
        if (!this.reverse.containsKey(right)) {
            this.reverse.put(right, new HashSet());
        }
        ((HashSet)this.forward.get(left)).add(right);
        ((HashSet)this.reverse.get(right)).add(left);
    }

    /**
     * Returns the live set of rights, or null for a left with no links.
     */
    public Iterable getLinked(Object left) {
        return (Iterable)this.forward.get(left);
    }

    /**
     * Both sides must already have entries, as their sets are dereferenced directly; sets emptied
     * by the removal are then deleted.
     */
    public void unlink(Object left, Object right) {
        ((HashSet)this.forward.get(left)).remove(right);
        ((HashSet)this.reverse.get(right)).remove(left);
        if (((HashSet)this.forward.get(left)).isEmpty()) {
            this.forward.remove(left);
        }
        if (!((HashSet)this.reverse.get(right)).isEmpty()) return;
        this.reverse.remove(right);
    }

    public void removeLeft(Object left) {
        this.removeFrom(left, this.forward, this.reverse);
    }

    public void removeRight(Object right) {
        this.removeFrom(right, this.reverse, this.forward);
    }

    /**
     * Shared by removeLeft and removeRight with the maps swapped: the item leaves each partner's
     * set, partners left without links are deleted, then the item's own entry goes; removing left
     * A linked to X and Y, where Y is also linked to B, deletes X's entry and leaves Y -> {B}.
     */
    private void removeFrom(Object item, Map from, Map to) {
        for (Object other : (HashSet)from.get(item)) {
            ((HashSet)to.get(other)).remove(item);
            if (!((HashSet)to.get(other)).isEmpty()) continue;
            to.remove(other);
        }
        from.remove(item);
    }

    public boolean hasLeft(Object left) {
        return this.forward.containsKey(left);
    }

    public boolean hasRight(Object right) {
        return this.reverse.containsKey(right);
    }

    public boolean hasLink(Object left, Object right) {
        if (!this.forward.containsKey(left)) return false;
        if (!((HashSet)this.forward.get(left)).contains(right)) return false;
        return true;
    }

    public void clear() {
        this.forward.clear();
        this.reverse.clear();
    }
}

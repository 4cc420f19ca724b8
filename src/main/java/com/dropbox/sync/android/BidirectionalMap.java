/*
 * Keeps a one-to-one mapping from keys to values together with a paired mirror map from values to
 * keys, so containsValue and reverse lookups through getInverse are hash lookups. The two
 * instances hold each other as inverse, and put, remove and clear update both internal maps; the
 * key, entry and value views show only the forward map.
 */
package com.dropbox.sync.android;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Map that keeps an inverse map from values back to keys.
 */
public class BidirectionalMap
implements Map {
    private final Map forward;
    /**
     * The mirror instance; its inverse field points back to this one, so getInverse().getInverse()
     * returns this map.
     */
    private final BidirectionalMap inverse;

    /**
     * Used only by the public constructor to build the mirror around an empty map.
     */
    private BidirectionalMap(Map forward, BidirectionalMap inverse) {
        this.forward = forward;
        this.inverse = inverse;
    }

    public BidirectionalMap() {
        this.forward = new HashMap();
        this.inverse = new BidirectionalMap(new HashMap(), this);
    }

    public BidirectionalMap getInverse() {
        return this.inverse;
    }

    /**
     * Lets either instance reach the other's raw map without going through the other's put and
     * remove logic.
     */
    private Map getForward() {
        return this.forward;
    }

    @Override
    public void clear() {
        this.forward.clear();
        this.inverse.getForward().clear();
    }

    @Override
    public boolean containsKey(Object key) {
        return this.forward.containsKey(key);
    }

    @Override
    public boolean containsValue(Object value) {
        return this.inverse.containsKey(value);
    }

    @Override
    public Set entrySet() {
        return this.forward.entrySet();
    }

    @Override
    public Object get(Object key) {
        return this.forward.get(key);
    }

    @Override
    public boolean isEmpty() {
        return this.forward.isEmpty();
    }

    @Override
    public Set keySet() {
        return this.forward.keySet();
    }

    /**
     * Keeps the mapping one-to-one: with k1->v1 and k2->v2, put(k1, v2) drops v1 from the inverse,
     * removes k2 because v2 now belongs to k1, and leaves k1->v2 with v2->k1; it returns v1.
     */
    @Override
    public Object put(Object key, Object value) {
        boolean hadKey = this.forward.containsKey(key);
        Object previous = this.forward.put(key, value);
        if (hadKey) {
            // When the key was present, its old value must map back to exactly this key, which the
            // assertion checks.
            Object oldKey = this.inverse.getForward().remove(previous);
            SyncAssert.assertTrue(oldKey != null && oldKey.equals(key));
        }
        // A value may belong to only one key, so its previous owner is evicted from the forward
        // map.
        if (this.inverse.getForward().containsKey(value)) {
            this.forward.remove(this.inverse.getForward().get(value));
        }
        this.inverse.getForward().put(value, key);
        return previous;
    }

    @Override
    public void putAll(Map map) {
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) this.put(entry.getKey(), entry.getValue());
    }

    @Override
    public Object remove(Object key) {
        Object value = null;
        // An absent key returns null without touching either map.
        if (!this.containsKey(key)) return value;
        value = this.forward.remove(key);
        SyncAssert.assertTrue(this.inverse.containsKey(value));
        this.inverse.getForward().remove(value);
        return value;
    }

    @Override
    public int size() {
        // Both sides must hold the same number of entries.
        SyncAssert.assertTrue(this.forward.size() == this.inverse.getForward().size());
        return this.forward.size();
    }

    @Override
    public Collection values() {
        return this.forward.values();
    }
}

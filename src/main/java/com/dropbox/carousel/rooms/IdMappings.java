/*
 * Stores four independent maps: id to id and name to id, each in a forward and a reverse
 * direction. Each put touches only its own map, so keeping forward and reverse entries consistent
 * is up to the caller. A second put for the same key replaces the earlier value.
 */
package com.dropbox.carousel.rooms;

import java.util.HashMap;
import java.util.Map;

/**
 * Mappings between "forward" and "reverse" local ids and names.
 */
public class IdMappings {
    private Map<Long, Long> forwardIds = new HashMap<Long, Long>();
    private Map<Long, Long> reverseIds = new HashMap<Long, Long>();
    private Map<String, Long> forwardNames = new HashMap<String, Long>();
    private Map<String, Long> reverseNames = new HashMap<String, Long>();

    /**
     * Like every getter here, returns null when the key has no entry.
     */
    public Long getForwardId(Long localId) {
        return forwardIds.get(localId);
    }
    public void putForwardId(Long oldId, Long newId) {
        forwardIds.put(oldId, newId);
    }
    public Long getReverseId(Long localId) {
        return reverseIds.get(localId);
    }
    public void putReverseId(Long newId, Long oldId) {
        reverseIds.put(newId, oldId);
    }
    public Long getForwardName(String filename) {
        return forwardNames.get(filename);
    }
    public void putForwardName(String oldName, Long newId) {
        forwardNames.put(oldName, newId);
    }
    public Long getReverseName(String filename) {
        return reverseNames.get(filename);
    }
    public void putReverseName(String newName, Long oldId) {
        reverseNames.put(newName, oldId);
    }
}

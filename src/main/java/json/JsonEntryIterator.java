/*
 * Wraps a raw map-entry iterator so that each next call yields a JsonEntry carrying the parent's
 * path. Entries are wrapped lazily, one per next call, and removal is refused.
 */
package json;

import java.util.Iterator;
import java.util.Map;

final class JsonEntryIterator implements Iterator<Map.Entry<String, JsonNode>> {
    private final String parentPath;
    private final Iterator<?> iterator;

    JsonEntryIterator(String parentPath, Iterator<?> iterator) {
        this.parentPath = parentPath;
        this.iterator = iterator;
    }

    @Override
    public boolean hasNext() {
        return iterator.hasNext();
    }

    @Override
    public Map.Entry<String, JsonNode> next() {
        // A new JsonEntry, with its joined path, is built on every call, so calling next twice on
        // the same position is impossible and paths are computed per element.
        return new JsonEntry(parentPath, (Map.Entry<?, ?>) iterator.next());
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("can't remove");
    }
}

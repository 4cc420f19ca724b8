/*
 * Read-only map entry that turns a raw key/value pair into a String key and a JsonNode. The node's
 * path is the parent path extended with the key through JsonObject.joinPath.
 */
package json;

import java.util.Map;

final class JsonEntry implements Map.Entry<String, JsonNode> {
    private final String key;
    private final JsonNode value;

    JsonEntry(String parentPath, Map.Entry<?, ?> entry) {
        // The key is cast to String, so a map with a non-String key throws ClassCastException
        // here.
        this.key = (String) entry.getKey();
        this.value = new JsonNode(entry.getValue(), JsonObject.joinPath(parentPath, key));
    }

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public JsonNode getValue() {
        return value;
    }

    @Override
    public JsonNode setValue(JsonNode node) {
        throw new UnsupportedOperationException();
    }
}

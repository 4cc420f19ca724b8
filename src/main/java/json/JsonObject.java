/*
 * JsonValue that wraps a raw Map as a JSON object. It offers checked field lookup and iteration,
 * wrapping each child in a JsonNode whose path is extended by the field name. joinPath quotes any
 * field name that is not a plain ASCII identifier before appending it through JsonNode.appendPath.
 */
package json;

import java.util.Iterator;
import java.util.Map;

public final class JsonObject extends JsonValue implements Iterable<Map.Entry<String, JsonNode>> {
    @SuppressWarnings("unchecked")
    public JsonObject(Map obj, String path) {
        super(obj, path);
    }

    /**
     * Returns false if the field name must be quoted.
     */
    private static boolean isIdentifier(String s) {
        // an identifier must be at least one character long
        if (s.length() == 0) return false;

        // the first character has more restrictions
        if (!isLetter(s.charAt(0))) return false;

        // the remaining characters can include digits
        for (int i = 1; i < s.length(); i++) {
            char c = s.charAt(i);
            if (!isLetter(c) && !isDigit(c)) return false;
        }
        return true;
    }

    private static boolean isLetter(char c) {
        // Only ASCII letters count, so an underscore or an accented letter makes the name a
        // non-identifier.
        return (c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z');
    }

    private static boolean isDigit(char c) {
        return (c >= '0') && (c <= '9');
    }

    static String joinPath(String prefix, String suffix) {
        // "name" is appended as it is, while "first name" or "2x" is appended wrapped in double
        // quotes.
        if (!isIdentifier(suffix)) {
            suffix = "\"" + suffix + "\"";
        }
        return JsonNode.appendPath(prefix, suffix);
    }

    public JsonNode getField(String field) throws JsonException {
        // containsKey is used so that a field present with a null value returns a JsonNode
        // wrapping null instead of an error.
        if (((Map) value).containsKey(field)) {
            return new JsonNode(((Map) value).get(field), joinPath(path, field));
        } else {
            // newError adds this object's path and a description of its keys to the message.
            throw newError("expecting object to have field \"" + field + "\", but it does not");
        }
    }

    public Iterator<Map.Entry<String, JsonNode>> iterator() {
        return new JsonEntryIterator(path, ((Map) value).entrySet().iterator());
    }
}

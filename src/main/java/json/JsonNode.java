package json;

/**
 * A parsed value of any type, with its path. The expect methods check the type and throw a
 * JsonException naming the path when it does not match.
 */
public final class JsonNode extends JsonValue {
    public JsonNode(Object value, String path) {
        super(value, path);
    }

    /**
     * The root of a parsed document; it has no path.
     */
    public JsonNode(Object value) {
        this(value, null);
    }

    /**
     * Joins a child onto a parent path with a dot; the root (a null path) gives the child alone.
     */
    static String appendPath(String prefix, String suffix) {
        if (prefix == null) {
            return suffix;
        }
        return prefix + "." + suffix;
    }

    public JsonObject expectObject() throws JsonException {
        if (value instanceof java.util.Map) {
            return new JsonObject((java.util.Map) value, path);
        }
        throw newError("expecting an object");
    }

    public String expectString() throws JsonException {
        if (value instanceof String) {
            return (String) value;
        }
        throw newError("expecting a string");
    }

    /**
     * Like expectString, but a null value gives null.
     */
    public String asString() throws JsonException {
        if (value == null) {
            return null;
        }
        return expectString();
    }
}

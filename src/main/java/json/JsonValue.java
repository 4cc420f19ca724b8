/*
 * Base for wrapped JSON values, pairing each raw value with its path so that errors built by
 * newError name both the location and the value.
 */
package json;

abstract class JsonValue {
    public final Object value;
    public final String path;

    public JsonValue(Object value, String path) {
        this.value = value;
        this.path = path;
    }

    public JsonException newError(String message) {
        return new JsonException(path, message, value);
    }
}

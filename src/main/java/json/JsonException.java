/*
 * Checked exception whose message combines an optional path prefix, the message and a short
 * description of the offending value. describe renders a map as its quoted keys with the values
 * elided, and a list as at most its first element plus an element count. Anything else is rendered
 * through JsonQuoter.quote, so messages stay short even for large values.
 */
package json;

import dalnoria.db1150200.cg.JsonQuoter;

import java.util.List;
import java.util.Map;

public final class JsonException extends Exception {
    private static final long serialVersionUID = -5744582005002105505L;

    public JsonException(String path, String message, Object value) {
        // With path "a", message "bad" and a null value, the message is "a: bad"; a null path
        // drops the prefix.
        super((path == null ? "" : path + ": ") + message
                + (value == null ? "" : ": " + describe(value)));
    }

    private static String describe(Object value) {
        if (value instanceof Map) {
            StringBuilder bob = new StringBuilder();
            Map<?, ?> map = (Map<?, ?>) value;
            bob.append("{");
            String sep = "";
            for (Map.Entry<?, ?> entry : map.entrySet()) {
                bob.append(sep);
                sep = ", ";
                bob.append(JsonQuoter.quote(entry.getKey()));
                bob.append(" = ");
                // Map values are never described, only their keys.
                bob.append("...");
            }
            bob.append("}");
            return bob.toString();
        } else if (value instanceof List) {
            List<?> list = (List<?>) value;
            if (list.isEmpty()) {
                return "[]";
            } else if (list.size() == 1) {
                return "[" + describe(list.get(0)) + "]";
            } else {
                // A three-element list yields "[" plus its described first element, then ", ...]
                // (3 elements)". Nested lists recurse through their first elements.
                return "[" + describe(list.get(0)) + ", ..." + "] ("
                        + list.size() + " elements)";
            }
        } else {
            return JsonQuoter.quote(value);
        }
    }
}

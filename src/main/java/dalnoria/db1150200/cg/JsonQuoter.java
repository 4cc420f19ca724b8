package dalnoria.db1150200.cg;

/**
 * Writes a value the way it reads in JSON: null, numbers and booleans as they are, strings in
 * double quotes with quotes, backslashes and control characters escaped.
 */
public final class JsonQuoter {
    private JsonQuoter() {}

    public static String quote(Object value) {
        if (!(value instanceof String)) {
            return String.valueOf(value);
        }
        String s = (String) value;
        StringBuilder sb = new StringBuilder(s.length() + 2);
        sb.append('"');
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '"' || c == '\\') {
                sb.append('\\').append(c);
            } else if (c == '\n') {
                sb.append("\\n");
            } else if (c < 0x20) {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        sb.append('"');
        return sb.toString();
    }
}

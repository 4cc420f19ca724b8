package com.dropbox.sync.android;

/**
 * Helpers for values that go into log lines and for null-safe comparisons.
 */
final class LogSanitizer {
    private LogSanitizer() {
    }

    /** Quotes a value for a log line, escaping quotes, backslashes and control characters. */
    static String sanitize(String value) {
        if (value == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder(value.length() + 2).append('"');
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c == '"' || c == '\\') {
                sb.append('\\').append(c);
            } else if (c < 0x20 || c == 0x7f) {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.append('"').toString();
    }

    static String join(String[] parts, String separator) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < parts.length; i++) {
            if (i > 0) {
                sb.append(separator);
            }
            sb.append(parts[i]);
        }
        return sb.toString();
    }

    static boolean safeEquals(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    static int safeHashCode(Object o) {
        return o == null ? 0 : o.hashCode();
    }
}

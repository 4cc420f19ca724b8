/*
 * Assertion helpers that throw unchecked exceptions when a condition, nullness, emptiness or type
 * check fails; the forms without a message use set text.
 */
package app.util;

public final class Preconditions {

    public static void checkTrue(boolean cond) {
        if (!cond) {
            throw new RuntimeException("Assert failed.");
        }
    }

    public static void checkTrue(boolean cond, String msg) {
        if (!cond) {
            throw new RuntimeException("Assert failed: " + msg);
        }
    }

    public static void checkFalse(boolean cond) {
        if (cond) {
            throw new RuntimeException("Assert failed.");
        }
    }

    public static void checkFalse(boolean cond, String msg) {
        if (cond) {
            throw new RuntimeException("Assert failed: " + msg);
        }
    }

    /**
     * Returns the value unchanged, so a check can wrap an assignment.
     */
    public static <T> T checkNotNull(T value) {
        return Preconditions.checkNotNull(value, "Object must not be null");
    }

    public static <T> T checkNotNull(T v, String msg) {
        if (v == null) {
            throw new NullPointerException(msg);
        }

        return v;
    }

    public static void checkNull(Object value) {
        Preconditions.checkNull(value, "Object must be null");
    }

    public static void checkNull(Object v, String msg) {
        if (v != null) {
            throw new RuntimeException(msg);
        }
    }

    public static void checkNotBlank(String str) {
        Preconditions.checkNotNull(str);
        // Only length zero fails; a string of spaces passes.
        if (str.length() == 0) {
            throw new RuntimeException("String must not be blank.");
        }
    }

    public static void checkInstanceOf(Object obj, Class cl) {
        // A null object always fails, since isInstance returns false for null.
        if (!cl.isInstance(obj)) {
            throw new RuntimeException("Expected instance of " + cl.getName() + ", got " + (obj == null ? "null" : obj.getClass().getName()));
        }
    }

    public static void noOp() {
    }

    public static void noOpQuiet() {
    }

    /**
     * Declared to return an exception but always throws, so callers can write throw
     * Preconditions.unreachable() and the compiler sees that path end.
     */
    public static RuntimeException unreachable() {
        throw new IllegalStateException("This should never happen.");
    }

    public static RuntimeException fail(String msg) {
        // Same pattern as unreachable, with the caller's message.
        throw new IllegalStateException(msg);
    }

}

/*
 * Static checks that throw unchecked exceptions when a condition fails: a false or true condition,
 * a null or empty string, a null object, or a call from a thread named "main".
 */
package com.dropbox.android_util.auth;

@Deprecated
final class Assertions {
    public static void checkTrue(boolean condition) {
        if (!condition) {
            throw new RuntimeException("Assert failed.");
        }
    }

    public static void checkFalse(boolean condition) {
        if (condition) {
            throw new RuntimeException("Assert failed.");
        }
    }

    public static void checkNotBlank(String value) {
        // A null value throws NullPointerException before its length is read.
        checkNotNull(value);
        // Only the empty string fails; a string of spaces passes.
        if (value.length() == 0) {
            throw new RuntimeException("String must not be blank.");
        }
    }

    public static void checkNotNull(Object object) {
        checkNotNull(object, "Object must not be null");
    }

    public static void checkNotNull(Object object, String message) {
        if (object == null) {
            throw new NullPointerException(message);
        }
    }

    public static void checkNotMainThread() {
        if (isMainThread()) {
            throw new IllegalStateException("Shouldn't be running on main thread");
        }
    }

    private static boolean isMainThread() {
        // Tells the main thread by its name alone.
        return "main".equals(Thread.currentThread().getName());
    }
}

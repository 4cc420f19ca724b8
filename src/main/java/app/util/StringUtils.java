/*
 * String helpers that accept null, treating two nulls as equal and ordering null before any
 * string.
 */
package app.util;

public final class StringUtils {
    public static boolean isEmpty(String value) {
        return value == null || "".equals(value);
    }

    public static String nullToEmpty(String value) {
        if (value == null) {
            return "";
        } else {
            return value;
        }
    }

    public static boolean equals(CharSequence a, CharSequence b) {
        // CharSequence.equals compares content only within the same class, so a String and a
        // StringBuilder holding the same text are unequal here.
        return (a == null && b == null) || (a != null && a.equals(b));
    }


    public static boolean equalsIgnoreCase(String a, String b) {
        return (a == null && b == null) || (a != null && a.equalsIgnoreCase(b));
    }

    public static int compareIgnoreCase(String a, String b) {
        // Nulls sort first; for example, compareIgnoreCase(null, "a") returns -1.
        if (a == null && b == null) {
            return 0;
        } else if (a == null) {
            return -1; // null = less
        } else if (b == null) {
            return 1; // null = less
        } else {
            return a.compareToIgnoreCase(b);
        }
    }

    public static boolean isEmail(String email) {
        // needs an "@" after the first character and a "." after the second character
        return email.length() > 4 && email.indexOf("@") > 0 && email.lastIndexOf(".") > 1;
    }
}

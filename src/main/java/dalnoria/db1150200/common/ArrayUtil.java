package dalnoria.db1150200.common;

/**
 * Array conversions.
 */
public final class ArrayUtil {
    /** Unboxes each element; a null element throws NullPointerException. */
    public static long[] toPrimitive(Long[] values) {
        long[] result = new long[values.length];
        for (int i = 0; i < values.length; i++) {
            result[i] = values[i];
        }
        return result;
    }
}

/*
 * Small numeric helpers for clamping, linear interpolation, tolerance checks and wrap-around
 * indexing.
 */
package app.util;

public final class MathUtils {

    public static int clamp(int min, int value, int max) {
        // If min exceeds max, the result is max.
        return Math.min(Math.max(value, min), max);
    }

    public static long clamp(long min, long value, long max) {
        return Math.min(Math.max(value, min), max);
    }

    public static float clamp(float min, float value, float max) {
        return Math.min(Math.max(value, min), max);
    }

    public static float lerp(float a, float b, float t) {
        return ((b - a) * t) + a;

    }

    public static boolean isWithin(float a, float b, float tolerance) {
        return Math.abs(a - b) < tolerance;
    }

    public static int floorMod(int pos, int size) {
        // Keeps the result in 0..size-1 for a negative pos: floorMod(-1, 5) gives (-1 + 5) % 5 =
        // 4; a size of 0 throws ArithmeticException.
        return ((pos % size) + size) % size;
    }

}

package com.dropbox.carousel.charm;

import android.graphics.Point;
import android.util.Pair;
import android.view.Surface;

import dalnoria.db1150200.crashreport.ExceptionReporter;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

final class RotationUtils {

    /**
     * Holds the four Surface rotation flags, 0 to 3.
     */
    private static final Set VALID_ROTATIONS = Collections.unmodifiableSet(new HashSet(Arrays.asList(
            Surface.ROTATION_0,
            Surface.ROTATION_90,
            Surface.ROTATION_180,
            Surface.ROTATION_270)));

    /**
     * Given a point drawn in the coordinate system of oldRotation with dimensions of bounds,
     * represent that same point in the coordinate system of newRotation.
     * Reports an error and leaves the point unchanged for an unexpected rotation delta.
     */
    public static Pair<Float, Float> rotatePointWithBounds(float x, float y, int oldRotation,
            int newRotation, Point bounds) {

        // The delta is the number of quarter turns from oldRotation to newRotation, 0 to 3 for
        // valid inputs.
        int rotationDelta = rotationDelta(newRotation, oldRotation);

        switch (rotationDelta) {
            case Surface.ROTATION_0:
                // nop
                break;
            // Example with bounds (1080, 1920): point (100, 200) becomes (200, 1820).
            case Surface.ROTATION_90: {
                float x_ = y;
                float y_ = bounds.y - x;

                x = x_;
                y = y_;
                break;
            }
            // Example with bounds (1080, 1920): point (100, 200) becomes (980, 1720).
            case Surface.ROTATION_180: {
                // Flipping upside down reflects x and y through each midline. This can be
                // accomplished by subtracting x and y from their max values
                x = (float) bounds.x - x;
                y = (float) bounds.y - y;
                break;
            }
            // Example with bounds (1080, 1920): point (100, 200) becomes (880, 100).
            case Surface.ROTATION_270: {
                float x_ = bounds.x - y;
                float y_ = x;
                x = x_;
                y = y_;
                break;
            }
            // Reached only when an input lies outside 0 to 3; the point is returned unchanged.
            default:
                String msg = "Charm rotated an unknown amount: " + rotationDelta +
                        " oldRotation: " + oldRotation + " newRotation: " + newRotation;
                ExceptionReporter.getInstance().reportError(new RuntimeException(msg));
                break;
        }

        return new Pair<Float, Float>(x, y);
    }

    /**
     * Given a delta drawn in the coordinate system of oldRotation
     * represent that same delta in the coordinate system of newRotation.
     * Will throw an IAE for an unexpected rotation delta.
     */
    public static Pair<Float, Float> rotateDelta(float dx, float dy, int oldRotation,
            int newRotation) {

        int rotationDelta = rotationDelta(newRotation, oldRotation);

        switch (rotationDelta) {
            case Surface.ROTATION_0:
                // nop
                break;
            // Deltas need no bounds. A quarter turn swaps the components and negates one, as the
            // point rotation does: 90 turns (3, 5) into (5, -3), 270 into (-5, 3).
            case Surface.ROTATION_90: {
                float x_ = dy;
                float y_ = -1.0f * dx;

                dx = x_;
                dy = y_;
                break;
            }
            case Surface.ROTATION_180: {
                // Flipping upside down reflects x and y through each midline
                dx = -1.0f * dx;
                dy = -1.0f * dy;
                break;
            }
            case Surface.ROTATION_270: {
                float y_ = dx;
                float x_ = -1.0f * dy;
                dx = x_;
                dy = y_;
                break;
            }
            // Unlike rotatePointWithBounds, an unknown delta throws here.
            default:
                throw new IllegalArgumentException(
                        "Unexpected rotation delta: " + rotationDelta);
        }

        return new Pair<Float, Float>(dx, dy);
    }

    /**
     * Example: old 3, new 1 gives (1 - 3 + 4) % 4 = 2. Java's % keeps the sign, so inputs outside
     * 0 to 3 can go negative: old 7, new 0 gives -3.
     */
    public static int rotationDelta(int newRotation, int oldRotation) {
        return (newRotation - oldRotation + 4) % 4;
    }

    /** Find how many degrees forward from otherAngle until reaching angle */
    public static int angleDelta(int angle, int otherAngle) {
        // Example: angle 90 from 270 gives 180; angle 0 from 90 gives 270. Inputs in 0 to 359 give
        // 0 to 359.
        return (angle - otherAngle + 360) % 360;
    }

    /** Find the absolute (clockwise or counter clockwise) minimum difference between two angles */
    public static int minAngleDelta(int rotationDegrees, int orientationDegrees) {
        // Example: 10 and 350 give min(20, 340) = 20. Results fall in 0 to 180.
        int orientationDelta = RotationUtils.angleDelta(rotationDegrees, orientationDegrees);
        int unFlippedRotation = RotationUtils.angleDelta(orientationDegrees, rotationDegrees);
        return Math.min(orientationDelta, unFlippedRotation);
    }

    /**
     * Converts a rotation flag (ranging 0-3) to the number of degrees it represents
     */
    public static int rotationToDegrees(int rotationFlag) {
        // Example: flag 3 gives 270.
        return rotationFlag * (360 / 4); // each rotation step is 90 degrees
    }

    public static boolean isValidRotation(int rotationFlag) {
        // The all-Integer.MIN_VALUE "no position" sentinel fails this check, as does any value
        // outside 0 to 3.
        return VALID_ROTATIONS.contains(rotationFlag);
    }
}

/*
 * Holds an x and y pair of doubles as a value type, with field-by-field equality and hashing.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

@JniGen
public final class CommentAnnotationCoordinates {

    final double mX;
    final double mY;

    public CommentAnnotationCoordinates(double x,
                                        double y) {
        this.mX = x;
        this.mY = y;
    }

    public double getX() {
        return mX;
    }

    public double getY() {
        return mY;
    }

    @Override
    public boolean equals(Object obj) {
        boolean result = false;
        if (obj instanceof CommentAnnotationCoordinates) {
            CommentAnnotationCoordinates other = (CommentAnnotationCoordinates) obj;
            // Two coordinates match only when both x and y are == equal, with no tolerance.
            result = (this.mX == other.mX &&
                      this.mY == other.mY);
        }
        return result;
    }

    @Override
    public int hashCode() {
        int result = 17;
        // Folds the 64-bit pattern of x into an int by XORing its high and low halves, the same
        // way Double.hashCode does. The next line folds y the same way.
        result = 31 * result + ((int)(Double.doubleToLongBits(this.mX) ^ (Double.doubleToLongBits(this.mX) >>> 32)));
        result = 31 * result + ((int)(Double.doubleToLongBits(this.mY) ^ (Double.doubleToLongBits(this.mY) >>> 32)));
        return result;
    }

    @Override
    public String toString() {
        return "CommentAnnotationCoordinates{" +
               "mX=" + mX + "," +
               "mY=" + mY +
               "}";
    }
}

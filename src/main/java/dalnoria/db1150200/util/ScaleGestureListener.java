package dalnoria.db1150200.util;

/**
 * Callbacks of a pinch gesture tracked by UiState. Focus points are in the view's coordinates.
 */
public interface ScaleGestureListener {
    /** A pinch starts; returning false ignores the rest of it. */
    boolean onScaleBegin(float focusX, float focusY);

    /** The fingers' span changed by the factor since the last call. */
    void onScale(float factor, float focusX, float focusY);

    void onScaleEnd();
}

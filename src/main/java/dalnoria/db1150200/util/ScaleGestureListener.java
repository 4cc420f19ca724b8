package dalnoria.db1150200.util;

/**
 * Pinch steps from a UiState: the focus point in the view's coordinates and, for each step, the
 * factor the span changed by.
 */
public interface ScaleGestureListener {
    boolean onScaleBegin(float focusX, float focusY);

    void onScale(float factor, float focusX, float focusY);

    void onScaleEnd();
}

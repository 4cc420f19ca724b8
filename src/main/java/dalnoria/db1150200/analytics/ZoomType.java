/*
 * Zoom directions sent by name as ZoomEvent's type field.
 */
package dalnoria.db1150200.analytics;

public enum ZoomType {
    ZOOM_TYPE_IN,
    ZOOM_TYPE_OUT
}

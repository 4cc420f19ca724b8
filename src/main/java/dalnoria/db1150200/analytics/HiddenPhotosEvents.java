/*
 * Declares an empty final class that holds no state or behaviour.
 */
package dalnoria.db1150200.analytics;

public final class HiddenPhotosEvents {}

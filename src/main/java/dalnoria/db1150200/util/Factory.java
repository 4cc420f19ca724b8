package dalnoria.db1150200.util;

/**
 * Makes a new object on each call.
 */
public interface Factory {
    Object create();
}

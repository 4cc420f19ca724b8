/*
 * Tags which of an Either's two values is set.
 */
package app.util;

enum Side {

    LEFT,
    RIGHT

}

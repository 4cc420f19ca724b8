/*
 * Declares an empty package-private class with no members.
 */
package dalnoria.db1150200.cameraroll;

class Placeholder {
}

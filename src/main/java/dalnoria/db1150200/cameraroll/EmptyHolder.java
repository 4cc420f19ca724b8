/*
 * Package-private class with no fields or methods.
 */
package dalnoria.db1150200.cameraroll;

class EmptyHolder {
}

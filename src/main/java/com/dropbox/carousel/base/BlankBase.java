/*
 * Declares an empty package-private class with no members or behavior.
 */
package com.dropbox.carousel.base;

class BlankBase {

}

/*
 * A final class with nothing declared in it, so it holds no members.
 */
package com.dropbox.carousel;

public final class Constants {
}

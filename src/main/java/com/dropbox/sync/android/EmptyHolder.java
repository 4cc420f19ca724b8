/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.dropbox.sync.android;

class EmptyHolder
{
}

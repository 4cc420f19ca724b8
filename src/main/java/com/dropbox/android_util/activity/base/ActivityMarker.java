/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.dropbox.android_util.activity.base;

class ActivityMarker   {
}

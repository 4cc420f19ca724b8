package com.dropbox.sync.android;

/**
 * Package-private class with no fields, methods or explicit constructors.
 */
class EmptyPlaceholder {
}

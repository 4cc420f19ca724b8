/*
 * Empty package-private class with no fields, methods or behavior.
 */
package com.dropbox.libs.fileobserver;

class FileObserverPlaceholder {
}

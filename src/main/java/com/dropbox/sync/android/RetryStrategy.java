/*
 * Marker type with no methods, implemented by DefaultRetryStrategy and AlternateRetryStrategy.
 */
package com.dropbox.sync.android;

public interface RetryStrategy
{
}

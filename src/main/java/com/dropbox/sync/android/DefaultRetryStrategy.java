/*
 * Package-private RetryStrategy with no members, held as SyncUserAgent.DEFAULT_RETRY_STRATEGY.
 */
package com.dropbox.sync.android;

final class DefaultRetryStrategy implements RetryStrategy
{
}

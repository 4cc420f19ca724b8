/*
 * Package-private RetryStrategy with no members, held as SyncUserAgent.ALTERNATE_RETRY_STRATEGY.
 */
package com.dropbox.sync.android;

final class AlternateRetryStrategy implements RetryStrategy
{
}

/*
 * Lets a stored failure be thrown again later through rethrow, as SyncException does.
 */
package com.dropbox.sync.android;

public interface Rethrowable
{
	public void rethrow();
}

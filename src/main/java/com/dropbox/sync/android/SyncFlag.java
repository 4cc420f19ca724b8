/*
 * Immutable holder for a single boolean, exposed as the public field value.
 */
package com.dropbox.sync.android;

public final class SyncFlag
{
	public final boolean value;
	
	SyncFlag(boolean value)
	{
		this.value = value;
	}
}

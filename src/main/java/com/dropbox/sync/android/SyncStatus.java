/*
 * Immutable snapshot of whether syncing is in progress and of a failure, if any.
 */
package com.dropbox.sync.android;

public final class SyncStatus
{
	public final boolean inProgress;	
	public final Rethrowable failure;
	
	SyncStatus(boolean inProgress, Rethrowable failure)
	{
		this.inProgress = inProgress;
		this.failure = failure;
	}

    @Override
    public String toString()
    {
        StringBuilder result = new StringBuilder();
        // Prints "<idle>" or "<in progress>", inserting ", failure=..." before the closing ">"
        // only when failure is non-null.
        result.append("<").append(inProgress ? "in progress" : "idle");
        if (null != failure)
        {
            result.append(", failure=").append(failure);
        }
        result.append(">");
        return result.toString();
    }
}

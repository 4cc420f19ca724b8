/*
 * Forwards every task-runner call to a delegate DbxSingleThreadTaskRunner and turns any
 * DbxException into a RuntimeException carrying it as the cause, so callers need not handle the
 * checked type.
 */
package com.dropbox.sync.android;

public class WrappedTaskRunner extends DbxSingleThreadTaskRunner
{
	private final DbxSingleThreadTaskRunner delegate;

	public WrappedTaskRunner(DbxSingleThreadTaskRunner delegate_)
	{
		delegate = delegate_;
	}

	@Override
	public void postTask(DbxTaskRunnerTask task, String reason) 
	{
		try 
		{
			// Lets the checked exception be named in the catch clause
			if (false)
			{
				throw (DbxException) null;
			}
			delegate.postTask(task, reason);
		} 
		catch (DbxException e) 
		{
			throw new RuntimeException(e);
		}
	}

	@Override
	public void postDelayedTask(DbxTaskRunnerTask task, long delay,
			String reason) 
	{
		try 
		{
			// Same never-taken throw as in postTask, keeping the DbxException catch legal.
			if (false)
			{
				throw (DbxException) null;
			}
			delegate.postDelayedTask(task, delay, reason);
		} 
		catch (DbxException e) 
		{
			throw new RuntimeException(e);
		}
	}

	@Override
	public boolean isTaskRunnerThread() 
	{
		try 
		{
			// Same never-taken throw, here guarding the boolean query.
			if (false)
			{
				throw (DbxException) null;
			}
			return delegate.isTaskRunnerThread();
		} 
		catch (DbxException e) 
		{
			throw new RuntimeException(e);
		}
	}
}

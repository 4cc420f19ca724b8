/*
 * Retries an action while it throws the given exception type. The wait starts at delay and doubles
 * after each failure. For example, delay 100 with 3 attempts runs, waits 100 ms, runs, waits 200
 * ms, runs, then rethrows.
 */
package app.util;

public final class Retry
{
	public static <RetType, ExType extends Throwable> RetType retry(Class<ExType> type, Retryable<RetType, ExType> retryable, long delay, int attempts) throws ExType
	{
		for (int attempt = 0; attempt < attempts; ++ attempt)
		{
			try
			{
				return retryable.attempt();
			}
			catch (Throwable e)
			{
				// Exceptions of any other type are rethrown at once, without onRetry or a wait.
				if (!type.isInstance(e))
				{
					throw e;
				}
				if (attempt == attempts - 1)
				{
					throw e;
				}
				retryable.onRetry(attempt);
			}
			long startTime = System.currentTimeMillis();
			long endTime = startTime + delay;
			// After an interrupted sleep, the loop sleeps again for the time left, so the full
			// delay always passes.
			while (startTime < endTime)
			{
				try
				{
					Thread.sleep(endTime - startTime);
				}
				catch (InterruptedException unhandled)
				{
					/* ignore interruption and continue */
				}
				startTime = System.currentTimeMillis();
			}
			delay *= 2;
		}
		// Reached only when attempts is zero or negative.
		throw Preconditions.unreachable();
	}
}

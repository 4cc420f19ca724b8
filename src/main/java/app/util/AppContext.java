package app.util;

import android.content.Context;

import java.util.concurrent.atomic.AtomicReference;

/**
 * A static holder for the application context, so that it may be accessed even without an instance of a context.
 */
public class AppContext
{
	private static final AtomicReference context = new AtomicReference<>();
	
	public static void setAppContext(Context appContext)
	{
		if (!context.compareAndSet(null, appContext))
		{
			throw new RuntimeException("Can only set app context once");
		}
	}
	
	public static Context getAppContext()
	{
		return (Context) context.get();
	}
}

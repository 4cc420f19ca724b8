/*
 * Caches the last delivered result so that a restarted loader hands it back at once, and loads
 * again only when content has changed or nothing is cached. A loader that yields null therefore
 * loads again on every start. Stopping cancels any running load, and resetting also drops the
 * cache.
 */
package app.util;

import android.content.AsyncTaskLoader;
import android.content.Context;

/**
 * A custom AsyncTaskLoader that handles caching results internally.
 */
public abstract class CachingLoader extends AsyncTaskLoader
{
	private Object cachedResult = null;
	
	public CachingLoader(Context context)
	{
		super(context);
	}
	
	@Override
	public final void deliverResult(Object newValue)
	{
		Preconditions.noOp();
		// A reset loader neither caches nor delivers. A stopped one still caches the value, so the
		// next onStartLoading can hand it over.
		if (isReset())
		{
			return;
		}
		cachedResult = newValue;
		if (isStarted())
		{
			super.deliverResult(newValue);
		}
	}
	
	@Override
	protected final void onStartLoading()
	{
		Preconditions.noOp();
		if (cachedResult != null)
		{
			deliverResult(cachedResult);
		}
		// takeContentChanged also clears the pending-change flag, which is why the cached value is
		// delivered first and the reload is started after it.
		if (takeContentChanged() || cachedResult == null)
		{
			forceLoad();
		}
	}
	
	@Override
	protected final void onStopLoading()
	{
		Preconditions.noOp();
		super.onStopLoading();
		cancelLoad();
	}
	
	@Override
	protected final void onReset()
	{
		Preconditions.noOp();
		super.onReset();
		onStopLoading();
		cachedResult = null;
	}
	
	@Override
	public void onContentChanged()
	{
		super.onContentChanged();
	}
}

package app.util;

import android.app.Activity;
import android.app.LoaderManager;
import android.content.Loader;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.lang.reflect.Modifier;

/**
 * <p>
 * A Loader that registers itself with the activity's LoaderManager and passes its results to
 * callbacks on behalf of the activity, holding the activity only weakly.</p>
 */
public final class ActivityDataLoader extends CachingLoader
        implements LoaderManager.LoaderCallbacks {

    private final int loaderId;
    private final ActivityLoadCallbacks callbacks;
    private final Bundle args;
    /**
     * Set before starting. onLoadFinished clears it when a result arrives during the start call,
     * which skips onLoadStart.
     */
    private boolean pending;

    private boolean loaded = false;
    /**
     * Held weakly so a retained loader does not keep a destroyed activity alive. find() swaps in
     * the current activity.
     */
    private WeakReference activityRef;

    private ActivityDataLoader(Activity context, int id, Bundle args, ActivityLoadCallbacks callbacks) {
        super(context);
        this.activityRef = new WeakReference(context);
        this.loaderId = id;
        this.args = args;
        this.callbacks = callbacks;
    }

    /**
     * Creates a new loader and restarts the loader with this id using the given arguments.
     *
     * Callbacks must be in a static class.
     */
    public static ActivityDataLoader obtain(Activity activity, int id, Bundle args,
            ActivityLoadCallbacks callbacks) {
        // restartLoader discards any earlier data for this id.
        return createLoader(activity, id, args, callbacks, false);//false to restart the loader
    }

    public static ActivityDataLoader createLoader(Activity activity, int id, Bundle args,
            ActivityLoadCallbacks callbacks, boolean forceInit) {
        Preconditions.noOp();
        // A non-static inner or anonymous class holds its enclosing instance strongly, which
        // defeats the weak reference.
        if (callbacks.getClass().getEnclosingClass() != null
                && !Modifier.isStatic(callbacks.getClass().getModifiers())) {
            throw new IllegalArgumentException(
                    "Callbacks class " + callbacks.getClass().getName() + " must be a static class.");
        }
        ActivityDataLoader loader =
                new ActivityDataLoader(activity, id, args, callbacks);
        loader.start(forceInit);
        return loader;
    }

    /**
     * Reconnects to an existing loader with this id that has not finished loading.
     * @return instance of the loader, else null
     */
    public static ActivityDataLoader find(Activity activity, int loaderId) {
        Preconditions.noOp();
        ActivityDataLoader loader =
                (ActivityDataLoader) activity.getLoaderManager().getLoader(loaderId);
        // Finished or reset loaders are never reconnected; the caller gets null.
        if (loader == null || loader.loaded) {
            return null;
        } else {
            loader.activityRef = new WeakReference(activity);
            // initLoader keeps the existing loader and may deliver a finished result at once.
            loader.start(true);
            return loader;
        }
    }

    /**
     * true uses initLoader to reuse the loader; false uses restartLoader.
     */
    private void start(boolean supportCallback) {
        pending = true;
        if (supportCallback) {
            ((Activity) activityRef.get()).getLoaderManager().initLoader(loaderId, args, this);
        } else {
            ((Activity) activityRef.get()).getLoaderManager().restartLoader(loaderId, args, this);
        }

        // only notify the start if no result was delivered during the call above
        if (pending) {
            pending = false;
            Activity activity = (Activity)activityRef.get();
            callbacks.onLoadStart(activity);
        }
    }

    @Override
    public Object loadInBackground() {
        return callbacks.loadInBackground(args);
    }

    @Override
    final public Loader onCreateLoader(int id, Bundle bundle) {
        // LoaderManager receives this same instance, so each loader is its own callbacks object.
        return this;
    }

    @Override
    final public void onLoadFinished(Loader loader, Object data) {
        // Marked finished even when the activity is gone, so find() will not reconnect it.
        loaded = true;
        pending = false;
        Activity activity = (Activity)activityRef.get();
        if (activity != null) {
            callbacks.onLoadFinished(activity, args, data);
        }
    }

    @Override
    final public void onLoaderReset(Loader loader) {
        // A reset also counts as finished.
        loaded = true;
        pending = false;
        Activity activity = (Activity)activityRef.get();
        if (activity != null) {
            callbacks.onLoadReset(activity);
        }
    }
}

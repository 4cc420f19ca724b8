package app.util;

import android.app.Activity;
import android.os.Bundle;

/** Contains callbacks for a specific Loader for an Activity. */
public interface ActivityLoadCallbacks {

    /**
     * Called after the loader has been started by {@link ActivityDataLoader}, unless it
     * delivered its result during the start.
     */
    void onLoadStart(Activity activity);

    /**
     * Loads the data in the background from the loader's arguments.
     */
    Object loadInBackground(Bundle args);


    /**
     * Called with the loaded data when the loader has finished, if the activity is still alive.
     */
    void onLoadFinished(Activity activity, Bundle args, Object data);

    /**
     * Called when the loader is reset, if the activity is still alive.
     */
    void onLoadReset(Activity activity);

}

/*
 * Background task that stores the carousel sunset config into the parameter store through the
 * collections manager's carousel client, so the blocking call runs off the main thread.
 */
package com.dropbox.carousel;

import android.os.AsyncTask;

import com.dropbox.sync.android.DbxCollectionsManager;
import com.dropbox.sync.android.DbxException;

class SunsetConfigStoreTask extends AsyncTask<Void, Void, Void> {
    /**
     * Held for the life of the task and used only in doInBackground.
     */
    private final DbxCollectionsManager manager;

    public SunsetConfigStoreTask(DbxCollectionsManager collectionsManager) {
        super();
        this.manager = collectionsManager;
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            // A DbxException from this call is dropped; the task returns null either way.
            manager.getCarouselClient().synchronouslyStoreCarouselSunsetConfigToParameterStore();
        } catch (DbxException e) {
            // ignored
        }

        return null;
    }
}

/*
 * Keeps one ListenerGroup per collection id and ties its lifetime to the carousel client
 * registration. The first listener for an id creates the group and registers its posts listener;
 * removing the last one drops the group and unregisters it. All map changes happen under the map's
 * monitor, so other callers see registering and adding a listener as one step, and snapshots are
 * read from the group that the posts listener keeps current.
 */
package com.dropbox.carousel.model;

import dalnoria.db1150200.crashreport.DebugLog;
import app.util.Preconditions;
import com.dropbox.sync.android.DbxCollectionsManager;
import com.dropbox.sync.android.DbxException;
import com.dropbox.sync.android.AuthException;

import java.util.HashMap;

public class PostsListenerRegistry {
    private static final String TAG = PostsListenerRegistry.class.toString();

    private final HashMap<String, ListenerGroup> listeners = new HashMap<String, ListenerGroup>();
    private final DbxCollectionsManager collectionsManager;


    public PostsListenerRegistry(DbxCollectionsManager collectionsManager) {
        this.collectionsManager = collectionsManager;
    }

    public void addListener(String collectionId, ChangeListener listener) {
        synchronized (listeners) {
            // Only the first listener for an id triggers registration; later ones join the
            // existing group.
            if (!listeners.containsKey(collectionId)) {
                listeners.put(collectionId, new ListenerGroup());
                try {
                    collectionsManager.getCarouselClient().registerForPosts(collectionId, listeners.get(collectionId).postsListener);
                } catch (AuthException unused) {
                } catch (DbxException e) {
                    // A DbxException is rethrown unchecked. An AuthException is ignored, and the new group stays in the
                    // map.
                    throw new RuntimeException(e);
                }

            }
            listeners.get(collectionId).addListener(listener);
        }
    }

    public void removeListener(String collectionId, ChangeListener listener) {
        synchronized (listeners) {
            // The collection must have a group; removing a listener from an unknown id fails here.
            Preconditions.checkTrue(listeners.containsKey(collectionId));
            listeners.get(collectionId).removeListener(listener);

            // The group leaves the map before it is unregistered, so a later addListener for this
            // id builds a new group and registers again.
            if (listeners.get(collectionId).hasNoListeners()) {
                ListenerGroup group = listeners.remove(collectionId);
                Preconditions.checkTrue(group != null);
                try {
                    collectionsManager.getCarouselClient().unregisterForPosts(collectionId, group.postsListener);
                } catch (AuthException unused) {
                } catch (DbxException e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }

    public ModelSnapshot getSnapshot(String collId) {
        ListenerGroup group;
        synchronized (listeners) {
            if (listeners.containsKey(collId)) {
                group = listeners.get(collId);
            } else {
                DebugLog.trace(TAG, "getSnapshot called with empty listeners, null returned. okay if you just unregistered a listener, but shouldn't be common.");
                return null; // user has no listeners registered but wants a snapshot...
            }
        }
        // group is never null here; the snapshot is read outside the map lock
        return group.getSnapshot();
    }
}

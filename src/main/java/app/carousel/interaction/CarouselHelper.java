/*
 * Static helpers that decide whether the carousel feature is on for a user session and that fetch
 * a debug state dump from the collections manager's carousel client.
 */
package app.carousel.interaction;

import com.dropbox.carousel.auth.UserSession;
import com.dropbox.sync.android.DbxCollectionsManager;
import com.dropbox.sync.android.DbxException;
import com.dropbox.sync.android.AuthException;

import app.util.FeatureSupport;

public final class CarouselHelper {
    /**
     * The result is true only when the session reports admin and FeatureSupport.isSupported()
     * returns false; if either check fails, the result is false.
     */
    public static boolean isCarouselEnabled(UserSession session) {
        return session.isAdmin() && !FeatureSupport.isSupported();
    }

    public static String dumpDebugState(DbxCollectionsManager collectionsManager) {
        try {
            // Returns null on AuthException. A DbxException is rethrown unchecked.
            return collectionsManager.getCarouselClient().generateDebugStateDump();
        } catch (AuthException e) {
            // Falls through to return null.
        } catch (DbxException e) {
            throw new RuntimeException(e);
        }
        return null;
    }
}

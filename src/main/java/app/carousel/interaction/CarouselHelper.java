package app.carousel.interaction;

import com.dropbox.carousel.auth.UserSession;
import com.dropbox.sync.android.DbxCollectionsManager;
import com.dropbox.sync.android.dg;
import com.dropbox.sync.android.ec;

import app.util.FeatureSupport;

public final class CarouselHelper {
    public static boolean isCarouselEnabled(UserSession session) {
        // True only for admins when FeatureSupport reports no support.
        return session.isAdmin() && !FeatureSupport.isSupported();
    }

    public static String dumpDebugState(DbxCollectionsManager collectionsManager) {
        try {
            // Returns null on ec. A dg is rethrown unchecked.
            return collectionsManager.d().generateDebugStateDump();
        } catch (ec e) {
            // Falls through to return null.
        } catch (dg e) {
            throw new RuntimeException(e);
        }
        return null;
    }
}

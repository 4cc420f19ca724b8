package app.carousel.interaction;

import android.content.ContentResolver;
import android.content.Context;

import com.dropbox.sync.android.CarouselSearchManager;
import com.dropbox.sync.android.DbxException;
import com.dropbox.sync.android.AuthException;

import dalnoria.db1150200.contacts.ContactsStore;

public final class SearchIndexSync {
    public static void start(Context context, CarouselSearchManager searchManager, ContentResolver contentResolver, long initialWaitTime) {
        ContactsStore contactsSource = new ContactsStore(context, contentResolver);
        // The sync runs on its own thread after initialWaitTime ms, so start returns at once.
        new ContactsSyncThread(initialWaitTime, contactsSource, searchManager).start();
    }

    static void updateSearchIndex(CarouselSearchManager searchManager) {
        try {
            // On AuthException the index is left as it was. A DbxException is rethrown unchecked.
            searchManager.updateAll(false);
        } catch (AuthException e) {
            // ignored
        } catch (DbxException e) {
            throw new RuntimeException(e);
        }
    }
}

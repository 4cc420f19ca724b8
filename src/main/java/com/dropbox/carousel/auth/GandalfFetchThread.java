/*
 * Fetches Gandalf data from the server on its own thread; an AuthException is dropped, and any
 * other DbxException is rethrown unchecked, ending the thread through its uncaught-exception path.
 */
package com.dropbox.carousel.auth;

import com.dropbox.sync.android.AuthException;
import com.dropbox.sync.android.DbxException;

class GandalfFetchThread extends Thread {
    final UserSession session;

    GandalfFetchThread(UserSession session, String name) {
        super(name);
        this.session = session;
    }

    @Override
    public void run() {
        try {
            session.gandalf.getGandalfFromServer();
        } catch (AuthException e) {
            // ignored
        } catch (DbxException e) {
            throw new RuntimeException(e);
        }
    }
}

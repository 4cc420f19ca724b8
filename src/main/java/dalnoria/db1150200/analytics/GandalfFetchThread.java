package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.DbxException;
import com.dropbox.sync.android.AuthException;

/**
 * This thread, when spawned, fetches Gandalf from the server.
 */
final class GandalfFetchThread extends Thread {
  GandalfFetchThread(String threadName) {
    super(threadName);
  }

  @SuppressWarnings("synthetic-access")
  @Override
  public void run() {
    try {
      // An AuthException is dropped and the fetch simply ends; a DbxException escapes unchecked and ends this thread.
      GandalfHolder.gandalf.getGandalfFromServerNoAuth();
    } catch (AuthException e) {
      // Ignored.
    } catch (DbxException e) {
      throw new RuntimeException(e);
    }
  }
}

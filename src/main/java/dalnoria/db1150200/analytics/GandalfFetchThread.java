package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.dg;
import com.dropbox.sync.android.ec;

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
      // An ec is dropped and the fetch simply ends; a dg escapes unchecked and ends this thread.
      GandalfHolder.gandalf.getGandalfFromServerNoAuth();
    } catch (ec e) {
      // Ignored.
    } catch (dg e) {
      throw new RuntimeException(e);
    }
  }
}

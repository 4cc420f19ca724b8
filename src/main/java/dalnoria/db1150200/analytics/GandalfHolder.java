/*
 * Keeps one process-wide Gandalf instance: init builds it from the app's files directory and the
 * given callbacks while holding the class lock, and startGandalfFetcher refreshes it from the
 * server on a background thread.
 */
package dalnoria.db1150200.analytics;

import android.content.Context;

import app.util.Preconditions;

import com.dropbox.sync.android.Gandalf;
import com.dropbox.sync.android.Dropbox;
import com.dropbox.sync.android.DbxException;
import com.dropbox.sync.android.DbxAccountClient;

import java.util.ArrayList;

/**
 * Holds gandalf state for the application.
 */
public final class GandalfHolder {


  static Gandalf gandalf;


  private static ArrayList createEmptyList() {
    return new ArrayList<>();
  }

  public static synchronized void init(Context context, Dropbox authCallbacks) {
    Preconditions.checkNull(gandalf);
    try {
      gandalf = DbxAccountClient.initGandalf(context.getFilesDir().getPath(),
        authCallbacks, createEmptyList());
    } catch (DbxException e) {
      throw new RuntimeException(e);
    }
  }

  /**
   * Makes the call to Gandalf on a newly spawned thread.
   */
  public static void startGandalfFetcher() {
    // The new thread reads gandalf directly, so init must have run first or the fetch meets a null
    // field.
    GandalfFetchThread gandalfFetchThread = new GandalfFetchThread("Device gandalf fetcher");
    gandalfFetchThread.start();
  }
}

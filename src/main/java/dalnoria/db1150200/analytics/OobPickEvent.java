/*
 * Builds the ledger event for a pick. Chained setters store photo and video counts and a
 * completion flag as strings, and class name, package name and action as given. Either submit
 * method then adds the event name and delegates.
 */
package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.LedgerEvent;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.LedgerProvider;

public class OobPickEvent extends LedgerEvent
{
  public OobPickEvent withNumPhotos(int numPhotos)
  {
    // Counts become decimal text, so 3 photos are stored as "3".
    put("num_photos", Integer.toString(numPhotos));
    return this;
  }

  public OobPickEvent withNumVideos(int numVideos)
  {
    put("num_videos", Integer.toString(numVideos));
    return this;
  }

  public OobPickEvent withPickCompleted(boolean pickCompleted)
  {
    // Stored as the text "true" or "false".
    put("pick_completed", pickCompleted ? "true" : "false");
    return this;
  }

  public OobPickEvent withClassName(String className)
  {
    // The three string setters store their argument unchanged, with no conversion.
    put("class_name", className);
    return this;
  }

  public OobPickEvent withPackageName(String packageName)
  {
    put("package_name", packageName);
    return this;
  }

  public OobPickEvent withAction(String action)
  {
    put("action", action);
    return this;
  }

  @Override
  public void submit(DbxAccount account)
  {
    // Same event name on both paths, set before delegating to the base class.
    put("event", "oob.pick_event");
    super.submit(account);
  }

  @Override
  public void submitTo(DbxAccount account, LedgerProvider provider)
  {
    put("event", "oob.pick_event");
    super.submitTo(account, provider);
  }
}

package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.c;
import com.dropbox.sync.android.cb;
import com.dropbox.sync.android.e;

public class MultiselectRemoveEvent extends c
{
  public MultiselectRemoveEvent withNumPhotos(int numPhotos)
  {
    a("num_photos", Integer.toString(numPhotos));
    return this;
  }

  public MultiselectRemoveEvent withPhotoSpreadDistance(int distance)
  {
    a("photo_spread_distance", Integer.toString(distance));
    return this;
  }

  /**
   * Same "undo_pressed" key and spelling as MultiselectHideEvent; true becomes "true".
   */
  public MultiselectRemoveEvent withUndoPressed(boolean undoPressed)
  {
    a("undo_pressed", undoPressed ? "true" : "false");
    return this;
  }

  @Override
  public void a(cb account)
  {
    // Set before super.a in both overloads; the two strings must match.
    a("event", "multiselect.remove_pressed");
    super.a(account);
  }

  @Override
  public void a(cb account, e provider)
  {
    a("event", "multiselect.remove_pressed");
    super.a(account, provider);
  }
}

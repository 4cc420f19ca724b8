package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.c;
import com.dropbox.sync.android.cb;
import com.dropbox.sync.android.e;

public class MultiselectHideEvent extends c
{
  public MultiselectHideEvent withNumPhotos(int numPhotos)
  {
    a("num_photos", Integer.toString(numPhotos));
    return this;
  }

  /**
   * Distance is passed unchecked; Integer.toString(0) gives "0", Integer.MIN_VALUE gives
   * "-2147483648".
   */
  public MultiselectHideEvent withPhotoSpreadDistance(int distance)
  {
    a("photo_spread_distance", Integer.toString(distance));
    return this;
  }

  public MultiselectHideEvent withUndoPressed(boolean undoPressed)
  {
    a("undo_pressed", undoPressed ? "true" : "false");
    return this;
  }

  @Override
  public void a(cb account)
  {
    // Identical name in both overloads, set before super.a runs.
    a("event", "multiselect.hide_pressed");
    super.a(account);
  }

  @Override
  public void a(cb account, e provider)
  {
    a("event", "multiselect.hide_pressed");
    super.a(account, provider);
  }
}

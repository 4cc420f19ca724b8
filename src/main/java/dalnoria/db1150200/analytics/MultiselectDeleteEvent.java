package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.c;
import com.dropbox.sync.android.cb;
import com.dropbox.sync.android.e;

public class MultiselectDeleteEvent extends c
{
  public MultiselectDeleteEvent withNumPhotos(int numPhotos)
  {
    a("num_photos", Integer.toString(numPhotos));
    return this;
  }

  public MultiselectDeleteEvent withPhotoSpreadDistance(int distance)
  {
    a("photo_spread_distance", Integer.toString(distance));
    return this;
  }

  /**
   * The boolean is spelled out as "true" or "false", matching Boolean.toString.
   */
  public MultiselectDeleteEvent withConfirmed(boolean confirmed)
  {
    a("confirmed", confirmed ? "true" : "false");
    return this;
  }

  @Override
  public void a(cb account)
  {
    // Both overloads set this before calling super.a; keep the strings in step.
    a("event", "multiselect.delete_pressed");
    super.a(account);
  }

  @Override
  public void a(cb account, e provider)
  {
    a("event", "multiselect.delete_pressed");
    super.a(account, provider);
  }
}

package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.c;
import com.dropbox.sync.android.cb;
import com.dropbox.sync.android.e;

public class MultiselectShareEvent extends c
{
  /**
   * The count is passed unchecked, so 12 becomes "12" and -1 becomes "-1".
   */
  public MultiselectShareEvent withNumPhotos(int numPhotos)
  {
    a("num_photos", Integer.toString(numPhotos));
    return this;
  }

  public MultiselectShareEvent withPhotoSpreadDistance(int distance)
  {
    a("photo_spread_distance", Integer.toString(distance));
    return this;
  }

  public MultiselectShareEvent withCommitLocation(ViewLocation location)
  {
    // A null location throws NullPointerException before anything is passed to a.
    a("commit_location", location.toString());
    return this;
  }

  @Override
  public void a(cb account)
  {
    a("event", "multiselect.share_pressed");
    super.a(account);
  }

  @Override
  public void a(cb account, e provider)
  {
    a("event", "multiselect.share_pressed");
    super.a(account, provider);
  }
}

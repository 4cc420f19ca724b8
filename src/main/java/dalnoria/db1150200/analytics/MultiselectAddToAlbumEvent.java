package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.c;
import com.dropbox.sync.android.cb;
import com.dropbox.sync.android.e;

public class MultiselectAddToAlbumEvent extends c
{
  /**
   * No range check: a zero or negative count is passed as text, e.g. -2 becomes "-2".
   */
  public MultiselectAddToAlbumEvent withNumPhotos(int numPhotos)
  {
    a("num_photos", Integer.toString(numPhotos));
    return this;
  }

  public MultiselectAddToAlbumEvent withPhotoSpreadDistance(int distance)
  {
    a("photo_spread_distance", Integer.toString(distance));
    return this;
  }

  public MultiselectAddToAlbumEvent withCommitLocation(ViewLocation location)
  {
    // The ViewLocation name is passed, e.g. "ALBUM_LIGHTBOX"; null throws NullPointerException.
    a("commit_location", location.toString());
    return this;
  }

  @Override
  public void a(cb account)
  {
    a("event", "multiselect.add_to_album_pressed");
    super.a(account);
  }

  @Override
  public void a(cb account, e provider)
  {
    a("event", "multiselect.add_to_album_pressed");
    super.a(account, provider);
  }
}

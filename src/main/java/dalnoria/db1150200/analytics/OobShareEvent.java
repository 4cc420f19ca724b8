package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.c;
import com.dropbox.sync.android.cb;
import com.dropbox.sync.android.e;

public class OobShareEvent extends c
{
  public OobShareEvent withShareType(String shareType)
  {
    // shareType is free text, while withSharedItemType below passes an enum name; both may be set.
    a("share_type", shareType);
    return this;
  }

  public OobShareEvent withSharePackage(String sharePackage)
  {
    a("share_package", sharePackage);
    return this;
  }

  public OobShareEvent withShareAction(String shareAction)
  {
    // Passed unchanged; null or empty values are not checked here.
    a("share_action", shareAction);
    return this;
  }

  public OobShareEvent withShareCompleted(boolean shareCompleted)
  {
    a("share_completed", shareCompleted ? "true" : "false");
    return this;
  }

  public OobShareEvent withNumPhotos(int numPhotos)
  {
    a("num_photos", Integer.toString(numPhotos));
    return this;
  }

  public OobShareEvent withNumVideos(int numVideos)
  {
    a("num_videos", Integer.toString(numVideos));
    return this;
  }

  public OobShareEvent withSharedItemType(SharedItemType itemType)
  {
    // A null itemType throws NullPointerException; otherwise passes "LINK" or "PHOTOS".
    a("shared_item_type", itemType.toString());
    return this;
  }

  @Override
  public void a(cb account)
  {
    // Keep identical to the overload below.
    a("event", "oob.share_event");
    super.a(account);
  }

  @Override
  public void a(cb account, e provider)
  {
    a("event", "oob.share_event");
    super.a(account, provider);
  }
}

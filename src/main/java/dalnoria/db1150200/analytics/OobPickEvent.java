package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.c;
import com.dropbox.sync.android.cb;
import com.dropbox.sync.android.e;

public class OobPickEvent extends c
{
  /**
   * Photo and video counts use separate keys; each is passed unchecked, e.g. 0 as "0".
   */
  public OobPickEvent withNumPhotos(int numPhotos)
  {
    a("num_photos", Integer.toString(numPhotos));
    return this;
  }

  public OobPickEvent withNumVideos(int numVideos)
  {
    a("num_videos", Integer.toString(numVideos));
    return this;
  }

  public OobPickEvent withPickCompleted(boolean pickCompleted)
  {
    a("pick_completed", pickCompleted ? "true" : "false");
    return this;
  }

  public OobPickEvent withClassName(String className)
  {
    // Strings are passed as given, with no null or empty check here.
    a("class_name", className);
    return this;
  }

  public OobPickEvent withPackageName(String packageName)
  {
    a("package_name", packageName);
    return this;
  }

  public OobPickEvent withAction(String action)
  {
    a("action", action);
    return this;
  }

  @Override
  public void a(cb account)
  {
    // Both overloads must use this same name.
    a("event", "oob.pick_event");
    super.a(account);
  }

  @Override
  public void a(cb account, e provider)
  {
    a("event", "oob.pick_event");
    super.a(account, provider);
  }
}

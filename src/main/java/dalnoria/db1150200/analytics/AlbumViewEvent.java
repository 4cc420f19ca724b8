package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.c;
import com.dropbox.sync.android.cb;
import com.dropbox.sync.android.e;

/**
 * Sets only "album.view", identically in both overloads, before delegating.
 */
public class AlbumViewEvent extends c
{
  @Override
  public void a(cb account)
  {
    a("event", "album.view");
    super.a(account);
  }

  @Override
  public void a(cb account, e provider)
  {
    a("event", "album.view");
    super.a(account, provider);
  }
}

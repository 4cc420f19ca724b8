package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.c;
import com.dropbox.sync.android.cb;
import com.dropbox.sync.android.e;

/**
 * No extra fields; both overloads pass the same "album.rename" name.
 */
public class AlbumRenameEvent extends c
{
  @Override
  public void a(cb account)
  {
    a("event", "album.rename");
    super.a(account);
  }

  @Override
  public void a(cb account, e provider)
  {
    a("event", "album.rename");
    super.a(account, provider);
  }
}

package dalnoria.shared.analytics;

import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.LedgerEvent;
import com.dropbox.sync.android.LedgerProvider;

/**
 * Intro tour event "tour.play_keep", logged for the account it was built with (null: the current one).
 */
public class PlayKeepEvent extends LedgerEvent
{
  private final DbxAccount account;

  public PlayKeepEvent(DbxAccount account)
  {
    this.account = account;
  }

  public void log()
  {
    submit(account);
  }

  @Override
  public void submit(DbxAccount account)
  {
    put("event", "tour.play_keep");
    super.submit(account);
  }

  @Override
  public void submitTo(DbxAccount account, LedgerProvider provider)
  {
    put("event", "tour.play_keep");
    super.submitTo(account, provider);
  }
}

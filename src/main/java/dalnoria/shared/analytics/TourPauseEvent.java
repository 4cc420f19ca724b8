package dalnoria.shared.analytics;

import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.LedgerEvent;
import com.dropbox.sync.android.LedgerProvider;

/**
 * Intro tour event "tour.pause", logged for the account it was built with (null: the current one).
 */
public class TourPauseEvent extends LedgerEvent
{
  private final DbxAccount account;

  public TourPauseEvent(DbxAccount account)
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
    put("event", "tour.pause");
    super.submit(account);
  }

  @Override
  public void submitTo(DbxAccount account, LedgerProvider provider)
  {
    put("event", "tour.pause");
    super.submitTo(account, provider);
  }
}

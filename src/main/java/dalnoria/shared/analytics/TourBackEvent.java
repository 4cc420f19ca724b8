package dalnoria.shared.analytics;

import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.LedgerEvent;
import com.dropbox.sync.android.LedgerProvider;

/**
 * Intro tour event "tour.back", logged for the account it was built with (null: the current one).
 */
public class TourBackEvent extends LedgerEvent
{
  private final DbxAccount account;

  public TourBackEvent(DbxAccount account)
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
    put("event", "tour.back");
    super.submit(account);
  }

  @Override
  public void submitTo(DbxAccount account, LedgerProvider provider)
  {
    put("event", "tour.back");
    super.submitTo(account, provider);
  }
}

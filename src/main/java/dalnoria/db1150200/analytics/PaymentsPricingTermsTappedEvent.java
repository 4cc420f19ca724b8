package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.c;
import com.dropbox.sync.android.cb;
import com.dropbox.sync.android.e;

/**
 * Event name only; both overloads must pass the same string before super.a.
 */
public class PaymentsPricingTermsTappedEvent extends c
{
  @Override
  public void a(cb account)
  {
    a("event", "payments.pricing_terms_tapped");
    super.a(account);
  }

  @Override
  public void a(cb account, e provider)
  {
    a("event", "payments.pricing_terms_tapped");
    super.a(account, provider);
  }
}

package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.LedgerEvent;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.LedgerProvider;

/**
 * Carries the user type and the enabled flag for charm onboarding.
 */
public class CharmOnboardingEvent extends LedgerEvent {

  /**
   * @param userType The user type of the user.
   * @return this This object, for chaining.
   */
  public CharmOnboardingEvent setUserType(UserType userType) {
    // Sends the constant name, e.g. NEW_USER; a null userType throws NullPointerException here.
    this.put("user_type", userType.toString());
    return this;
  }

  /**
   * @param enabled Whether the charm is enabled.
   * @return this This object, for chaining.
   */
  public CharmOnboardingEvent setEnabled(boolean enabled) {
    // Booleans go out as the literal strings "true" or "false".
    this.put("enabled", enabled ? "true" : "false");
    return this;
  }

  @Override public void submit(DbxAccount account) {
        this.put("event", "charm.onboarding");
        super.submit(account);
      }
  @Override public void submitTo(DbxAccount account, LedgerProvider provider) {
        this.put("event", "charm.onboarding");
        super.submitTo(account, provider);
      }
}

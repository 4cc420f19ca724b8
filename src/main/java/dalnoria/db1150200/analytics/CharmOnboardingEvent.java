package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.c;
import com.dropbox.sync.android.cb;
import com.dropbox.sync.android.e;

/**
 * Carries the user type and the enabled flag for charm onboarding.
 */
public class CharmOnboardingEvent extends c {

  /**
   * @param userType The user type of the user.
   * @return this This object, for chaining.
   */
  public CharmOnboardingEvent setUserType(UserType userType) {
    // Sends the constant name, e.g. NEW_USER; a null userType throws NullPointerException here.
    this.a("user_type", userType.toString());
    return this;
  }

  /**
   * @param enabled Whether the charm is enabled.
   * @return this This object, for chaining.
   */
  public CharmOnboardingEvent setEnabled(boolean enabled) {
    // Booleans go out as the literal strings "true" or "false".
    this.a("enabled", enabled ? "true" : "false");
    return this;
  }

  @Override public void a(cb account) {
        this.a("event", "charm.onboarding");
        super.a(account);
      }
  @Override public void a(cb account, e provider) {
        this.a("event", "charm.onboarding");
        super.a(account, provider);
      }
}

package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.LedgerEvent;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.LedgerProvider;

/**
 * Indicates that the charm was moved.
 */
public class CharmMovedEvent extends LedgerEvent {

  /**
   * @param rotation New rotation of the charm.
   * @return this This object, for chaining.
   */
  public CharmMovedEvent setRotation(int rotation) {
    // Sent as decimal text, e.g. a rotation of -90 becomes "-90"; no range check is made here.
    this.put("rotation", Integer.toString(rotation));
    return this;
  }

  /**
   * @param x X coordinate of the charm.
   * @return this This object, for chaining.
   */
  public CharmMovedEvent setX(int x) {
    this.put("x", Integer.toString(x));
    return this;
  }

  /**
   * @param y Y coordinate of the charm.
   * @return this This object, for chaining.
   */
  public CharmMovedEvent setY(int y) {
    // Coordinates are not checked against the screen width or height set below.
    this.put("y", Integer.toString(y));
    return this;
  }

  /**
   * @param screenWidth The width of the screen this event occurred on.
   * @return this This object, for chaining.
   */
  public CharmMovedEvent setScreenWidth(int screenWidth) {
    this.put("screen_width", Integer.toString(screenWidth));
    return this;
  }

  /**
   * @param screenHeight The height of the screen this event occurred on.
   * @return this This object, for chaining.
   */
  public CharmMovedEvent setScreenHeight(int screenHeight) {
    this.put("screen_height", Integer.toString(screenHeight));
    return this;
  }

  /**
   * The event name is set before the superclass call, so it is already present when super.a runs.
   */
  @Override public void submit(DbxAccount account) {
        this.put("event", "charm.moved");
        super.submit(account);
      }
  /**
   * Same name as the one-argument overload; renaming the event means changing both strings.
   */
  @Override public void submitTo(DbxAccount account, LedgerProvider provider) {
        this.put("event", "charm.moved");
        super.submitTo(account, provider);
      }
}

package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.c;
import com.dropbox.sync.android.cb;
import com.dropbox.sync.android.e;

/**
 * Indicates that the charm was moved.
 */
public class CharmMovedEvent extends c {

  /**
   * @param rotation New rotation of the charm.
   * @return this This object, for chaining.
   */
  public CharmMovedEvent setRotation(int rotation) {
    // Sent as decimal text, e.g. a rotation of -90 becomes "-90"; no range check is made here.
    this.a("rotation", Integer.toString(rotation));
    return this;
  }

  /**
   * @param x X coordinate of the charm.
   * @return this This object, for chaining.
   */
  public CharmMovedEvent setX(int x) {
    this.a("x", Integer.toString(x));
    return this;
  }

  /**
   * @param y Y coordinate of the charm.
   * @return this This object, for chaining.
   */
  public CharmMovedEvent setY(int y) {
    // Coordinates are not checked against the screen width or height set below.
    this.a("y", Integer.toString(y));
    return this;
  }

  /**
   * @param screenWidth The width of the screen this event occurred on.
   * @return this This object, for chaining.
   */
  public CharmMovedEvent setScreenWidth(int screenWidth) {
    this.a("screen_width", Integer.toString(screenWidth));
    return this;
  }

  /**
   * @param screenHeight The height of the screen this event occurred on.
   * @return this This object, for chaining.
   */
  public CharmMovedEvent setScreenHeight(int screenHeight) {
    this.a("screen_height", Integer.toString(screenHeight));
    return this;
  }

  /**
   * The event name is set before the superclass call, so it is already present when super.a runs.
   */
  @Override public void a(cb account) {
        this.a("event", "charm.moved");
        super.a(account);
      }
  /**
   * Same name as the one-argument overload; renaming the event means changing both strings.
   */
  @Override public void a(cb account, e provider) {
        this.a("event", "charm.moved");
        super.a(account, provider);
      }
}

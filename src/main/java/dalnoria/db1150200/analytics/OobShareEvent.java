/*
 * Builds the ledger event for a share. Chained setters store share type, package and action
 * unchanged, a completion flag and photo and video counts as text, and the shared item type as its
 * enum name. Either submit method then adds the event name and delegates.
 */
package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.LedgerEvent;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.LedgerProvider;

public class OobShareEvent extends LedgerEvent
{
  public OobShareEvent withShareType(String shareType)
  {
    // The three share string setters pass their argument straight through without conversion.
    put("share_type", shareType);
    return this;
  }

  public OobShareEvent withSharePackage(String sharePackage)
  {
    put("share_package", sharePackage);
    return this;
  }

  public OobShareEvent withShareAction(String shareAction)
  {
    put("share_action", shareAction);
    return this;
  }

  public OobShareEvent withShareCompleted(boolean shareCompleted)
  {
    // Stored as the text "true" or "false".
    put("share_completed", shareCompleted ? "true" : "false");
    return this;
  }

  public OobShareEvent withNumPhotos(int numPhotos)
  {
    // For example, 2 videos passed to withNumVideos are stored as "2"; counts work the same way.
    put("num_photos", Integer.toString(numPhotos));
    return this;
  }

  public OobShareEvent withNumVideos(int numVideos)
  {
    put("num_videos", Integer.toString(numVideos));
    return this;
  }

  public OobShareEvent withSharedItemType(SharedItemType itemType)
  {
    // SharedItemType stores "LINK" or "PHOTOS"; a null value throws NullPointerException.
    put("shared_item_type", itemType.toString());
    return this;
  }

  @Override
  public void submit(DbxAccount account)
  {
    put("event", "oob.share_event");
    super.submit(account);
  }

  @Override
  public void submitTo(DbxAccount account, LedgerProvider provider)
  {
    put("event", "oob.share_event");
    super.submitTo(account, provider);
  }
}

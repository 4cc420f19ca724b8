package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.LedgerEvent;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.LedgerProvider;

public class ExportPhotoInfoEvent extends LedgerEvent {

  /**
   * @param state The state of the photo being exported.
   * @return this This object, for chaining.
   */
  public ExportPhotoInfoEvent setState(PhotoSyncState state) {
    // Sends the constant name, e.g. LOCAL_ONLY; a null state throws NullPointerException.
    this.put("state", state.toString());
    return this;
  }

  /**
   * @param luid The luid of the photo being exported.
   * @return this This object, for chaining.
   */
  public ExportPhotoInfoEvent setLuid(double luid) {
    // Double.toString text: 12345.0 gives "12345.0", and values of 1.0E7 or more use exponent
    // form.
    this.put("luid", Double.toString(luid));
    return this;
  }

  @Override public void submit(DbxAccount account) {
        this.put("event", "export.export_photo_info");
        super.submit(account);
      }
  @Override public void submitTo(DbxAccount account, LedgerProvider provider) {
        this.put("event", "export.export_photo_info");
        super.submitTo(account, provider);
      }
}

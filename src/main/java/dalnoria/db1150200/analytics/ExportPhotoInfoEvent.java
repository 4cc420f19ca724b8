package dalnoria.db1150200.analytics;

import com.dropbox.sync.android.c;
import com.dropbox.sync.android.cb;
import com.dropbox.sync.android.e;

public class ExportPhotoInfoEvent extends c {

  /**
   * @param state The state of the photo being exported.
   * @return this This object, for chaining.
   */
  public ExportPhotoInfoEvent setState(PhotoSyncState state) {
    // Sends the constant name, e.g. LOCAL_ONLY; a null state throws NullPointerException.
    this.a("state", state.toString());
    return this;
  }

  /**
   * @param luid The luid of the photo being exported.
   * @return this This object, for chaining.
   */
  public ExportPhotoInfoEvent setLuid(double luid) {
    // Double.toString text: 12345.0 gives "12345.0", and values of 1.0E7 or more use exponent
    // form.
    this.a("luid", Double.toString(luid));
    return this;
  }

  @Override public void a(cb account) {
        this.a("event", "export.export_photo_info");
        super.a(account);
      }
  @Override public void a(cb account, e provider) {
        this.a("event", "export.export_photo_info");
        super.a(account, provider);
      }
}

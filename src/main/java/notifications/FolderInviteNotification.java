/*
 * Holds a folder invite notification built from a type-100 message. fromJson reads the ids, the
 * status, the folder name and both origin names as required keys, and treats restrictions and
 * read_only as optional. The constructor rejects null names with IllegalArgumentException.
 * fromJson never passes null there, because getString throws JSONException for an absent key.
 */
package notifications;

import com.dropbox.sync.android.DbxNotificationHeader;

import org.json.JSONException;
import org.json.JSONObject;

public class FolderInviteNotification extends  Notification {
  private final long nsId;
  private final long inviteId;
  private final int inviteStatus;
  private final String folderName;
  private final String originUserDisplayName;
  private final String originUserPublicName;
  private final Integer restrictions;
  private final boolean readOnly;

  public FolderInviteNotification(DbxNotificationHeader header, long nsId, long inviteId,
                                  int inviteStatus, String folderName,
                                  String originUserDisplayName, String originUserPublicName,
                                  Integer restrictions, boolean readOnly) {
    super(header);

    if (folderName == null) throw new IllegalArgumentException();
    if (originUserDisplayName == null) throw new IllegalArgumentException();
    if (originUserPublicName == null) throw new IllegalArgumentException();

    this.nsId = nsId;
    this.inviteId = inviteId;
    this.inviteStatus = inviteStatus;
    this.folderName = folderName;
    this.originUserDisplayName = originUserDisplayName;
    this.originUserPublicName = originUserPublicName;
    this.restrictions = restrictions;
    this.readOnly = readOnly;

  }

  static FolderInviteNotification fromJson(DbxNotificationHeader header, String jsonString) throws JSONException {
    JSONObject data = new JSONObject(jsonString);

    long nsId = data.getLong("ns_id");
    long inviteId = data.getLong("invite_id");
    int inviteStatus = data.getInt("invite_status");
    String folderName = data.getString("folder_name");
    String originUserDisplayName = data.getString("origin_user_display_name");
    String originUserPublicName = data.getString("origin_user_public_name");
    // Restrictions stays null when the key is absent, which keeps "not given" separate from any
    // number such as 0.
    Integer restrictions = data.has("restrictions") ? Integer.valueOf(data.getInt("restrictions")) : null;
    // An absent read_only key counts as false.
    boolean readOnly = data.has("read_only") ? data.getBoolean("read_only") : false;

    return new FolderInviteNotification(header, nsId, inviteId, inviteStatus, folderName,
        originUserDisplayName, originUserPublicName, restrictions, readOnly);
  }
}

/*
 * Fixed notification header holding a user ID, a numeric ID, a type, a token, a feed time and a
 * status. Its equals and hashCode both use all six fields, so equal headers always produce the
 * same hash.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniAccessInternal;

import java.util.Date;

@JniAccessInternal
public class DbxNotificationHeader {
  private final String targetUserId;
  private final long notificationId;
  private final int type;
  private final String token;
  private final Date feedTime;
  private final int status;

  public DbxNotificationHeader(String targetUserId, long notificationId, int type, String token, Date feedTime, int status) {
    super();
    // Rejects a null token, feedTime or targetUserId with a bare NullPointerException;
    // notificationId, type and status are primitives and need no check.
    if (token == null || feedTime == null || targetUserId == null) {
        throw new NullPointerException();
    }
    this.targetUserId = targetUserId;
    this.notificationId = notificationId;
    this.type = type;
    this.token = token;
    // Copies the Date, so later changes to the caller's Date object do not change this header.
    this.feedTime = new Date(feedTime.getTime());
    this.status = status;
  }

  public int getType() {
    return type;
  }

  public String toString() {
    return "targetUserId: " + targetUserId + "; " +
      "nid: " + notificationId + "; " +
      "type:" + type + "; " +
          "tok:" + token + "; " +
      "feedtime:" + feedTime + "; " +
      "status:" + status;
  }

  @Override
  public int hashCode() {
    final int prime = 31;
    int result = 1;
    result = prime * result + ((targetUserId == null) ? 0 : targetUserId.hashCode());
    result = prime * result + ((feedTime == null) ? 0 : feedTime.hashCode());
    // Folds the 64-bit ID into an int by XORing its high and low halves; for example, an ID of
    // 4294967298 gives 1 XOR 2, which is 3.
    result = prime * result + (int) (notificationId ^ (notificationId >>> 32));
    result = prime * result + status;
    result = prime * result + ((token == null) ? 0 : token.hashCode());    
    result = prime * result + type;
    return result;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj)
      return true;
    if (obj == null)
      return false;
    // Uses instanceof rather than an exact class check, so a subclass instance with the same six
    // values also compares equal.
    if (!(obj instanceof DbxNotificationHeader))
      return false;
    DbxNotificationHeader other = (DbxNotificationHeader) obj;
    if (targetUserId == null) {
      if (other.targetUserId != null)
        return false;
    } else if (!targetUserId.equals(other.targetUserId))
      return false;
    if (feedTime == null) {
      if (other.feedTime != null)
        return false;
    } else if (!feedTime.equals(other.feedTime))
      return false;
    if (notificationId != other.notificationId)
      return false;
    if (status != other.status)
      return false;
    if (token == null) {
      if (other.token != null)
        return false;
    } else if (!token.equals(other.token))
      return false;    
    if (type != other.type)
      return false;    
    return true;
  }
}

/*
 * Holds a shared collection notification built from a type-1 message. fromJson requires the model
 * URL, the token key, the token name, the token type and both origin names. It reads the
 * thumbnail, the media counts, the placeholder flag and the collection type as optional. The
 * constructor rejects null for the five required strings with IllegalArgumentException, and
 * accepts null for the thumbnail URL, the placeholder flag and the collection type.
 */
package notifications;

import com.dropbox.sync.android.DbxNotificationHeader;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Represents a shared collection notification, identified by its model URL.
 */
public class SharedCollectionNotification extends Notification {

  private final String shmodelUrl;
  private final String tokenKey;
  private final String originUserI18nName;
  private final String originUserPublicName;
  private final String thumbnailUrl;
  /**
   * Boxed, so null records that the message left out the flag, as distinct from false.
   */
  private final Boolean isThumbnailPlaceholder;
  private final String tokenName;
  private final int tokenType;
  private final Integer collectionType;
  private final int numPhotos;
  private final int numVideos;

  public SharedCollectionNotification(DbxNotificationHeader header, String shmodelUrl, String tokenKey,
                                      String originUserI18nName, String originUserPublicName,
                                      String thumbnailUrl, Boolean isThumbnailPlaceholder,
                                      String tokenName, int tokenType, Integer collectionType,
                                      int numPhotos, int numVideos) {
    super(header);
    if (shmodelUrl == null) throw new IllegalArgumentException();
    if (tokenKey == null) throw new IllegalArgumentException();
    if (originUserI18nName == null) throw new IllegalArgumentException();
    if (originUserPublicName == null) throw new IllegalArgumentException();
    if (tokenName == null) throw new IllegalArgumentException();

    this.shmodelUrl = shmodelUrl;
    this.tokenKey = tokenKey;
    this.originUserI18nName = originUserI18nName;
    this.originUserPublicName = originUserPublicName;
    this.thumbnailUrl = thumbnailUrl;
    this.isThumbnailPlaceholder = isThumbnailPlaceholder;
    this.tokenName = tokenName;
    this.tokenType = tokenType;
    this.collectionType = collectionType;
    this.numPhotos = numPhotos;
    this.numVideos = numVideos;
  }

  static SharedCollectionNotification fromJson(DbxNotificationHeader header, String jsonString) throws JSONException {

    JSONObject data = new JSONObject(jsonString);

    String shmodelUrl = data.getString("shmodel_url");
    String tokenKey = data.getString("tkey");
    String originUserI18nName = data.getString("origin_user_i18n_name");
    String originUserPublicName = data.getString("origin_user_public_name");
    int tokenType = data.getInt("token_type");
    String tokenName = data.getString("token_name");
    // An absent thumbnail_url gives null rather than an empty string.
    String thumbnailUrl = data.optString("thumbnail_url", null);
    // Absent counts default to 0, so a message with neither key reports 0 photos and 0 videos.
    int numPhotos = data.optInt("num_photos", 0);
    int numVideos = data.optInt("num_videos", 0);
    // has() chooses between a boxed value and null, so an absent key stays distinguishable from
    // false or 0.
    Boolean isThumbnailPlaceholder = data.has("is_thumbnail_placeholder") ? Boolean.valueOf(data.getBoolean("is_thumbnail_placeholder")) : null;
    Integer collectionType = data.has("collection_type") ? Integer.valueOf(data.getInt("collection_type")) : null;

    return new SharedCollectionNotification(header, shmodelUrl, tokenKey, originUserI18nName,
        originUserPublicName, thumbnailUrl, isThumbnailPlaceholder, tokenName, tokenType, collectionType,
        numPhotos, numVideos);

  }



  }

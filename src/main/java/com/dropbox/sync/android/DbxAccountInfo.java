package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniAccess;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Contains information about a particular Dropbox account.
 */
@JniAccess
public class DbxAccountInfo {

    /**
     * The user's Dropbox ID.
     */
    final String userId;

    /**
     * The user's name.
     */
    public final String displayName;

    /**
     * The user's email address.
     */
    public final String userName;

    /**
     * If this user is part of an organization, their organization name.  Otherwise {@code null}.
     */
    public final String orgName;

    /**
     * The raw JSON of the account info object.  Used internally.
     */
    private final String rawJson;

    /**
     * Optional fields filled only by parseRawJson. Each stays null when rawJson is null or its key
     * is absent.
     */
    private String primaryEmail;
    private Boolean emailVerified;
    private String role;
    private QuotaInfo quotaInfo;
    private DbxSiblingInfo siblingInfo;
    private Boolean canUsePhotos;

    /**
     * userId, displayName and userName must be non-null; orgName and rawJson may be null. Parsing
     * runs last because it reads rawJson.
     */
    DbxAccountInfo(String userId, String displayName, String userName, String orgName, String rawJson) {
        if (userId == null) {
            throw new NullPointerException("userId can't be null");
        }
        this.userId = userId;

        if (displayName == null) {
            throw new NullPointerException("displayName can't be null");
        }
        this.displayName = displayName;

        if (userName == null) {
            throw new NullPointerException("userName can't be null");
        }
        this.userName = userName;

        this.orgName = orgName;
        this.rawJson = rawJson;

        parseRawJson();
    }

    private void parseRawJson() {
        if (rawJson == null) {
            return;
        }

        try {
            JSONObject json = new JSONObject(rawJson);

            // A key is read only when present, so a missing key leaves its field null. A present
            // key of the wrong type throws.
            if (json.has("email")) {
                primaryEmail = json.getString("email");
            }

            if (json.has("role")) {
                role = json.getString("role");
            }

            if (json.has("email_verified")) {
                emailVerified = json.getBoolean("email_verified");
            }

            if (json.has("can_use_photos")) {
                canUsePhotos = json.getBoolean("can_use_photos");
            }

            if (json.has("quota_info")) {
                JSONObject quotaInfoJson = json.getJSONObject("quota_info");
                // All three numbers must be present. A partial quota_info object leaves quotaInfo
                // null instead of failing.
                if (quotaInfoJson.has("normal") && quotaInfoJson.has("shared") && quotaInfoJson.has("quota")) {
                    long quotaNormal = quotaInfoJson.getLong("normal");
                    long quotaShared = quotaInfoJson.getLong("shared");
                    long quota = quotaInfoJson.getLong("quota");
                    quotaInfo = new QuotaInfo(quotaNormal, quotaShared, quota);
                }
            }

            if (json.has("sibling")) {
                JSONObject siblingInfoJson = json.getJSONObject("sibling");
                // Same rule as quota_info: a sibling object missing uid, email or role leaves
                // siblingInfo null.
                if (siblingInfoJson.has("uid") && siblingInfoJson.has("email") && siblingInfoJson.has("role")) {
                    String siblingUid = siblingInfoJson.getString("uid");
                    String siblingEmail = siblingInfoJson.getString("email");
                    String siblingRole = siblingInfoJson.getString("role");
                    siblingInfo = new DbxSiblingInfo(siblingUid, siblingEmail, siblingRole);
                }
            }
        } catch (JSONException e) {
            // A malformed document surfaces as an unchecked InternalException from the
            // constructor, even when called through fromJson.
            throw new InternalException("Couldn't parse account info json.", e);
        }
    }

    /**
     * @return the raw JSON of the account info object, or null if there is none.
     */
    String getRawJson() {
        return rawJson;
    }

    /**
     * Package-private method for retrieving the ID of this account.
     *
     * @return the ID of this account.
     */
    String getUserId() {
        return userId;
    }

    /**
     * @return the "can_use_photos" flag of the account info, or null if it is not available
     */
    Boolean getCanUsePhotos() {
        return canUsePhotos;
    }

    /**
     * @return the name of the organization that the user is a part of, or null if they are not part of one
     */
    String getOrgName() {
        return orgName;
    }

    /**
     * Primary email address associated with user account
     */
    String getPrimaryEmail() throws NotFoundException {
        // These getters throw NotFoundException for an absent field instead of returning null.
        // getSiblingInfo is the exception and returns null.
        if (primaryEmail == null) {
            throw new NotFoundException("primaryEmail not available");
        }
        return primaryEmail;
    }

    /**
     * Role within organization, if applicable
     */
    String getRole() throws NotFoundException {
        if (role == null) {
            throw new NotFoundException("role not available");
        }
        return role;
    }

    /**
     * Quota information
     */
    long getQuota() throws NotFoundException {
        // Every quota getter throws when quota_info was missing or incomplete in the raw JSON.
        if (quotaInfo == null) {
            throw new NotFoundException("quota info not available");
        }
        return quotaInfo.quota;
    }

    long getQuotaUsedNormal() throws NotFoundException {
        if (quotaInfo == null) {
            throw new NotFoundException("quota info not available");
        }
        return quotaInfo.getUsedNormal();
    }

    long getQuotaUsedShared() throws NotFoundException {
        if (quotaInfo == null) {
            throw new NotFoundException("quota info not available");
        }
        return quotaInfo.getUsedShared();
    }

    long getQuotaUsedTotal() throws NotFoundException {
        if (quotaInfo == null) {
            throw new NotFoundException("quota info not available");
        }
        return quotaInfo.getUsedTotal();
    }

    /**
     * Sibling information
     */
    DbxSiblingInfo getSiblingInfo() {
        return siblingInfo;
    }

    /**
     * Whether the user has verified ownership of their primary email address
     */
    boolean isEmailVerified() throws NotFoundException {
        if (emailVerified == null) {
            throw new NotFoundException("primary email verification status unavailable");
        }
        return emailVerified;
    }

    /**
     * @return a DbxAccountInfo2 holding this account's data, or null if there is no raw JSON
     */
    DbxAccountInfo2 toAccountInfo2() {
        // Missing quota info becomes 0 in each numeric slot, because DbxAccountInfo2 stores quotas
        // as primitive longs.
        if (rawJson == null) {
            return null;
        } else {
            return new DbxAccountInfo2(rawJson,
                    quotaInfo != null ? quotaInfo.getUsedShared() : 0L,
                    quotaInfo != null ? quotaInfo.getUsedTotal() : 0L,
                    quotaInfo != null ? quotaInfo.quota : 0L,
                    userId, primaryEmail, emailVerified, role, displayName, userName, getOrgName(), null, canUsePhotos);
        }
    }

    @Override
    public String toString() {
        return "{" +
                "displayName='" + displayName + '\'' +
                ", userName='" + userName + '\'' +
                ", orgName='" + orgName + '\'' +
                ", rawJson='" + rawJson + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DbxAccountInfo)) return false;

        // Only the five constructor fields are compared. The parsed fields come from rawJson, so
        // equal rawJson implies equal parsed values.
        return isSameAs((DbxAccountInfo) o);
    }

    private boolean isSameAs(DbxAccountInfo that) {
        // Note: don't need to check for null here since constructor explicitly checks for null.
        return userId.equals(that.userId) &&
                displayName.equals(that.displayName) &&
                (userName != null ? userName.equals(that.userName) : that.userName == null) &&
                (orgName != null ? orgName.equals(that.orgName) : that.orgName == null) &&
                (rawJson != null ? rawJson.equals(that.rawJson) : that.rawJson == null);
    }

    @Override
    public int hashCode() {
        // Hashes the same five fields that isSameAs compares, so equal objects hash equally.
        // userName is never null here.
        int result = 17;
        result = 31 * result + userId.hashCode();
        result = 31 * result + displayName.hashCode();
        result = 31 * result + userName.hashCode();
        result = 31 * result + (orgName != null ? orgName.hashCode() : 0);
        result = 31 * result + (rawJson != null ? rawJson.hashCode() : 0);
        return result;
    }

    /**
     * Keys mirror fromJson. A null orgName or rawJson leaves its key out, and optString reads that
     * back as null.
     */
    JSONObject toJson() {
        try {
            JSONObject j = new JSONObject();
            j.put("userId", userId);
            j.put("displayName", displayName);
            j.put("userName", userName);
            j.put("orgName", orgName);
            j.put("rawJson", rawJson);
            return j;
        } catch (JSONException e) {
            // Keys are constants and values are strings, so a JSONException here means a
            // programming error.
            throw SyncAssert.fail("Bug in JSON generation.", e);
        }
    }

    /**
     * Throws JSONException if userId, displayName or userName is missing. The constructor
     * re-parses rawJson to rebuild the optional fields.
     */
    static DbxAccountInfo fromJson(JSONObject j) throws JSONException {
        return new DbxAccountInfo(
                j.getString("userId"),
                j.getString("displayName"),
                j.getString("userName"),
                j.optString("orgName", null),
                j.optString("rawJson", null));
    }

}

/*
 * Immutable record of a comment participant: a numeric id, account and email strings, two role
 * flags, name strings and three URL strings. It has plain getters and a field-by-field equals.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

@JniGen
public final class CommentUser {
	final long mId;
	final String mDbxAccountId;
	final String mEmail;
	/**
	 * The two role flags are stored independently, and nothing here stops both from being true or
	 * both false.
	 */
	final boolean mIsWorkRole;
	final boolean mIsPersonalRole;
	final String mFirstName;
	final String mLastName;
	final String mDisplayName;
	final String mInitialsUrl;
	final String mPhotoCircleUrl;
	final String mPhotoUrl;
	
	public CommentUser(
			long _Id,
			String _DbxAccountId,
			String _Email,
			boolean _IsWorkRole,
			boolean _IsPersonalRole,
			String _FirstName,
			String _LastName,
			String _DisplayName,
			String _InitialsUrl,
			String _PhotoCircleUrl,
			String _PhotoUrl) {
		// Fields are stored exactly as passed with no null checks, so whether equals can throw
		// depends on what callers supply.
		mId = _Id;
		mDbxAccountId = _DbxAccountId;
		mEmail = _Email;
		mIsWorkRole = _IsWorkRole;
		mIsPersonalRole = _IsPersonalRole;
		mFirstName = _FirstName;
		mLastName = _LastName;
		mDisplayName = _DisplayName;
		mInitialsUrl = _InitialsUrl;
		mPhotoCircleUrl = _PhotoCircleUrl;
		mPhotoUrl = _PhotoUrl;
	}

	public long getId() {
		return mId;
	}

	public String getDbxAccountId() {
		return mDbxAccountId;
	}

	public String getEmail() {
		return mEmail;
	}

	public boolean getIsWorkRole() {
		return mIsWorkRole;
	}

	public boolean getIsPersonalRole() {
		return mIsPersonalRole;
	}

	public String getFirstName() {
		return mFirstName;
	}

	public String getLastName() {
		return mLastName;
	}

	public String getDisplayName() {
		return mDisplayName;
	}

	public String getInitialsUrl() {
		return mInitialsUrl;
	}

	public String getPhotoCircleUrl() {
		return mPhotoCircleUrl;
	}

	public String getPhotoUrl() {
		return mPhotoUrl;
	}

	@Override
	public boolean equals(Object obj_arg) {
		// instanceof is false for null, so equals(null) returns false before any field is read.
		if (!(obj_arg instanceof CommentUser))
			return false;
		CommentUser obj = (CommentUser)obj_arg;
		// The leading true only lets every condition begin with &&, and all eleven fields must
		// match. mDbxAccountId through mInitialsUrl are dereferenced on this directly, so a null
		// there throws NullPointerException. Only the two photo URLs are compared null-safely, so
		// two users whose mPhotoUrl is null in both count as equal on that field.
		return true
			&& mId == obj.mId
			&& this.mDbxAccountId.equals(obj.mDbxAccountId)
			&& this.mEmail.equals(obj.mEmail)
			&& mIsWorkRole == obj.mIsWorkRole
			&& mIsPersonalRole == obj.mIsPersonalRole
			&& this.mFirstName.equals(obj.mFirstName)
			&& this.mLastName.equals(obj.mLastName)
			&& this.mDisplayName.equals(obj.mDisplayName)
			&& this.mInitialsUrl.equals(obj.mInitialsUrl)
			&& ( (this.mPhotoCircleUrl != null) ? this.mPhotoCircleUrl.equals(obj.mPhotoCircleUrl) : (obj.mPhotoCircleUrl == null) )
			&& ( (this.mPhotoUrl != null) ? this.mPhotoUrl.equals(obj.mPhotoUrl) : (obj.mPhotoUrl == null) )
		;
	}
}

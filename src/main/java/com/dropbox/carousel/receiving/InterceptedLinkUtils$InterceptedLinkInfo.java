/*
 * Value with final fields describing one recognized link, tagged with a ReceivingScreen type; each
 * static factory fills in only the fields that its type uses and nulls the rest. It moves between
 * components as a Parcelable, written by writeToParcel and rebuilt by InterceptedLinkInfoCreator
 * through CREATOR.
 */
package com.dropbox.carousel.receiving;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

// Representation of the information we extract out of an intercepted link: a
// room token, a shared space token, weekly highlights or featured photos
public final class InterceptedLinkUtils$InterceptedLinkInfo implements Parcelable {
	/**
	 * Selects which of the payload fields below is meaningful, so callers should branch on it
	 * before reading a getter.
	 */
	private final ReceivingScreen type;
	// This is null for all other links
	private final String roomToken;
	// This is null for all other links
	private final String sharedSpaceToken;
	// These are null for everything but weekly highlights
	private final String highlightsId;
	private final ArrayList<String> highlightPhotoIds;
	// This is null for everything but featured photos
	private final String featuredPhotosId;

	public static InterceptedLinkUtils$InterceptedLinkInfo createRoomInvite(String roomToken) {
		return new InterceptedLinkUtils$InterceptedLinkInfo(ReceivingScreen.ROOM_INVITE,
				roomToken, null, null, null, null);
	}

	public static InterceptedLinkUtils$InterceptedLinkInfo createSharedSpaceInvite(String sharedSpaceToken) {
		return new InterceptedLinkUtils$InterceptedLinkInfo(ReceivingScreen.SHARED_SPACE_INVITE,
		 		null, sharedSpaceToken, null, null, null);
	}

	/**
	 * The list is stored as passed, not copied, so later changes by the caller show through
	 * getHighlightPhotoIds.
	 */
	public static InterceptedLinkUtils$InterceptedLinkInfo createWeeklyHighlights(String highlightsId,
			ArrayList<String> highlightPhotoIds) {
		return new InterceptedLinkUtils$InterceptedLinkInfo(ReceivingScreen.WEEKLY_HIGHLIGHTS,
				null, null, highlightsId, highlightPhotoIds, null);
	}

	/**
	 * featuredPhotosId may be null when the link names no specific photos.
	 */
	public static InterceptedLinkUtils$InterceptedLinkInfo createFeaturedPhotos(String featuredPhotosId) {
		return new InterceptedLinkUtils$InterceptedLinkInfo(ReceivingScreen.FEATURED_PHOTOS,
				null, null, null, null, featuredPhotosId);
	}

	/**
	 * Package-private so the creator can rebuild whatever combination of fields it reads from a
	 * parcel.
	 */
	InterceptedLinkUtils$InterceptedLinkInfo(ReceivingScreen type, String roomToken, String sharedSpaceToken,
			String highlightsId, ArrayList<String> highlightsPhotoIds, String featuredPhotosId) {
		this.type = type;
		this.roomToken = roomToken;
		this.sharedSpaceToken = sharedSpaceToken;
		this.highlightsId = highlightsId;
		this.highlightPhotoIds = highlightsPhotoIds;
		this.featuredPhotosId = featuredPhotosId;
	}

	public ReceivingScreen getType() {
		return type;
	}

	public String getRoomToken() {
		return roomToken;
	}

	public String getSharedSpaceToken() {
		return sharedSpaceToken;
	}

	/**
	 * Returns the stored list itself. It is null for non-highlight links built by the factories,
	 * but a non-null list, possibly empty, after a parcel round trip.
	 */
	public ArrayList<String> getHighlightPhotoIds() {
		return highlightPhotoIds;
	}

	public String getFeaturedPhotosId() {
		return featuredPhotosId;
	}

	/**
	 * Zero because no file descriptors are written into the parcel.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The field order here must match the reads in
		// InterceptedLinkInfoCreator.createFromParcel.
		dest.writeInt(type.ordinal());
		dest.writeString(roomToken);
		dest.writeString(sharedSpaceToken);
		dest.writeString(highlightsId);
		dest.writeStringList(highlightPhotoIds);
		dest.writeString(featuredPhotosId);
	}

	public static final Parcelable.Creator<InterceptedLinkUtils$InterceptedLinkInfo> CREATOR =
			new InterceptedLinkInfoCreator();
}

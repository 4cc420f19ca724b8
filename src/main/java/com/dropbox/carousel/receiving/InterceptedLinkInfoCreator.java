/*
 * Rebuilds a parsed link from a parcel for the Parcelable framework, mirroring writeToParcel.
 */
package com.dropbox.carousel.receiving;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/* package */ final class InterceptedLinkInfoCreator implements
		Parcelable.Creator<InterceptedLinkUtils$InterceptedLinkInfo> {
	@Override
	public InterceptedLinkUtils$InterceptedLinkInfo createFromParcel(Parcel source) {
		// Fields are read in exactly the order writeToParcel writes them, and the type is restored
		// by ordinal, so a parcel decodes correctly only while the enum order is the same on both
		// ends.
		ReceivingScreen type = ReceivingScreen.values()[source.readInt()];
		String roomToken = source.readString();
		String sharedSpaceToken = source.readString();
		String highlightsId = source.readString();
		// The list is created here, so a rebuilt object always holds a non-null photo list, even
		// for links that are not highlights.
		ArrayList<String> highlightPhotoIds = new ArrayList<String>();
		source.readStringList(highlightPhotoIds);
		String featuredPhotosId = source.readString();
		return new InterceptedLinkUtils$InterceptedLinkInfo(
				type, roomToken, sharedSpaceToken, highlightsId, highlightPhotoIds, featuredPhotosId);
	}
	@Override
	public InterceptedLinkUtils$InterceptedLinkInfo[] newArray(int size) {
		return new InterceptedLinkUtils$InterceptedLinkInfo[size];
	}
}

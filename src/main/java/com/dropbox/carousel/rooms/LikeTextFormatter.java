/*
 * Builds the short text that says who liked an item, and picks out another liker when the viewer
 * is one of them. describeLikes chooses a string by the number of likers and by whether the
 * viewing account is among them, calling getOtherLikerName to name someone else. getOtherLikerId
 * applies the same rule to ids. Both helpers rely on the id and name lists lining up by index.
 */
package com.dropbox.carousel.rooms;

import android.content.Context;
import android.content.res.Resources;

import com.dropbox.carousel.R;
import com.dropbox.sync.android.DbxLikeInfo;

import app.util.Preconditions;

import java.util.ArrayList;
import java.util.List;

public final class LikeTextFormatter {
    /**
     * Format the "X, Y and Z others" string from a DbxLikeInfo.
     */
    public static String describeLikes(
            Context context, DbxLikeInfo likeInfo, String viewingAccountId) {
        List<String> userIds = likeInfo.getLikeAccountIds();
        ArrayList<String> userNames = likeInfo.getLikeNames();
        Resources res = context.getResources();

        String likeText;
        // The branch is chosen by the number of names, while the viewer check uses the id list.
        if (userNames.size() == 1) {
            // Only one like.
            if (userIds.contains(viewingAccountId)) {
                likeText = res.getString(R.string.room_like_row_you);
            } else {
                likeText = res.getString(R.string.room_like_row_one_person, userNames.get(0));
            }
        } else if (userNames.size() == 2) {
            // Two likes.
            if (userIds.contains(viewingAccountId)) {
                likeText = res.getString(R.string.room_like_you_and_one_other,
                        getOtherLikerName(likeInfo, viewingAccountId));
            } else {
                likeText =
                        res.getString(R.string.room_like_row_two_people, userNames.get(0), userNames.get(1));
            }
        } else {
            // Three or more likes.
            int others = userNames.size() - 2;
            // Two names are spelled out and the rest are counted, so five likers give others = 3.
            // When the viewer is among them, only one other name is shown but the count stays at
            // size minus two, as in "you, A and 3 others".
            if (userIds.contains(viewingAccountId)) {
                likeText = res.getQuantityString(
                        R.plurals.room_like_you_and_many_others, others,
                        getOtherLikerName(likeInfo, viewingAccountId), others);
            } else {
                likeText = res.getQuantityString(
                        R.plurals.room_like_row_many_people, others, userNames.get(0), userNames.get(1),
                        others);
            }
        }
        return likeText;
    }

    public static String getOtherLikerId(DbxLikeInfo likeInfo, String viewingAccountId) {
        String otherLikerId;
        ArrayList<String> userIds = likeInfo.getLikeAccountIds();
        Preconditions.checkFalse(userIds.isEmpty(), "Must have some likers.");

        // If the viewer is first, the next id is the other liker, so [me, A, B] gives A; otherwise
        // the first id is returned, so [A, me] gives A. A list that starts with the viewer needs
        // at least two ids.
        if (userIds.get(0).equals(viewingAccountId)) {
            otherLikerId = userIds.get(1);
            Preconditions.checkFalse(viewingAccountId.equals(otherLikerId));
        } else {
            otherLikerId = userIds.get(0);
        }
        return otherLikerId;
    }

    public static String getOtherLikerName(DbxLikeInfo likeInfo, String viewingAccountId) {
        String otherLikerName;
        ArrayList<String> userIds = likeInfo.getLikeAccountIds();
        Preconditions.checkFalse(userIds.isEmpty(), "Must have some likers.");

        if (userIds.get(0).equals(viewingAccountId)) {
            Preconditions.checkFalse(viewingAccountId.equals(userIds.get(1)));
            // Returns the name at the same index as the chosen id.
            otherLikerName = (String) likeInfo.getLikeNames().get(1);
        } else {
            otherLikerName = (String) likeInfo.getLikeNames().get(0);
        }
        return otherLikerName;
    }
}

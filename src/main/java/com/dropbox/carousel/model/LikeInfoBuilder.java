/*
 * Mutable accumulator of one photo's likes. toLikeInfo copies both sets into new lists, whose
 * order follows HashSet iteration, and passes them along with ownPostLiked.
 */
package com.dropbox.carousel.model;

import com.dropbox.sync.android.DbxLikeInfo;

import java.util.ArrayList;
import java.util.HashSet;

public class LikeInfoBuilder {
    public boolean ownPostLiked = false;
    public HashSet<String> creatorFirstNames = new HashSet<String>();
    public HashSet<String> creatorAccountIds = new HashSet<String>();

    public DbxLikeInfo toLikeInfo() {
        return new DbxLikeInfo(
                ownPostLiked,
                new ArrayList<String>(creatorFirstNames),
                new ArrayList<String>(creatorAccountIds));
    }

}

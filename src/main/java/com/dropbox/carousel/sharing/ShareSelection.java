package com.dropbox.carousel.sharing;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.util.Pair;

import app.util.AppLinks;

import com.dropbox.sync.android.AuthException;
import com.dropbox.sync.android.CommonPhotoModelSnapshot;
import com.dropbox.sync.android.DbxException;
import com.dropbox.sync.android.DbxPhotoExistsOnServerOrLocal;
import com.dropbox.sync.android.DbxPhotoItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The photos a share sheet shares with other apps: the intents apps are offered (the files,
 * ACTION_SEND or ACTION_SEND_MULTIPLE; the link, text to the link targets), and which one a
 * picked app gets. Photo and video counts, and whether all are backed up, follow the latest
 * snapshot.
 */
class ShareSelection {
    static final String LINK_TYPE = "text/plain";

    private final ArrayList<Long> photoIds;
    private int photoCount;
    private int videoCount;
    /** Until a snapshot tells otherwise, the photos count as backed up. */
    private boolean fullyBackedUp = true;

    ShareSelection(ArrayList<Long> photoIds) {
        this.photoIds = photoIds;
        this.photoCount = photoIds.size();
        this.videoCount = 0;
    }

    /** Counts the selected photos and videos the snapshot holds. */
    void updateFromSnapshot(CommonPhotoModelSnapshot snapshot) {
        int photos = 0;
        int videos = 0;
        boolean backedUp = true;
        try {
            for (Long id : photoIds) {
                if (!snapshot.hasPhotoWithId(id)) {
                    continue;
                }
                DbxPhotoItem item = snapshot.getPhotoById(id);
                if (item.getExistsOnServerOrLocal() == DbxPhotoExistsOnServerOrLocal.LOCAL_ONLY) {
                    backedUp = false;
                }
                if (item.getIsVideo()) {
                    videos++;
                } else {
                    photos++;
                }
            }
        } catch (AuthException e) {
            return;
        } catch (DbxException e) {
            throw new RuntimeException(e);
        }
        photoCount = photos;
        videoCount = videos;
        fullyBackedUp = backedUp;
    }

    /** Whether every selected photo the snapshot holds is on the server (a link can show it). */
    boolean isFullyBackedUp() {
        return fullyBackedUp;
    }

    int getPhotoCount() {
        return photoCount;
    }

    int getVideoCount() {
        return videoCount;
    }

    private String mimeType() {
        if (videoCount == 0) {
            return "image/*";
        }
        return photoCount == 0 ? "video/*" : "*/*";
    }

    /** The files' intent, offered to every app that takes it (EXTRA_STREAM is added on export). */
    ArrayList<Intent> buildShareIntents() {
        Intent intent = new Intent(photoIds.size() == 1 ? Intent.ACTION_SEND
                : Intent.ACTION_SEND_MULTIPLE);
        intent.setType(mimeType());
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        ArrayList<Intent> intents = new ArrayList<Intent>();
        intents.add(intent);
        return intents;
    }

    /** The link's intent, aimed at each installed link target (EXTRA_TEXT is added later). */
    ArrayList<Intent> buildLinkIntents(Context context) {
        Intent send = new Intent(Intent.ACTION_SEND).setType(LINK_TYPE);
        ArrayList<Intent> intents = new ArrayList<Intent>();
        for (ResolveInfo info : context.getPackageManager().queryIntentActivities(send,
                PackageManager.MATCH_DEFAULT_ONLY)) {
            if (AppLinks.SEND_TEXT_TARGETS.contains(info.activityInfo.name)) {
                intents.add(new Intent(send).setClassName(info.activityInfo.packageName,
                        info.activityInfo.name));
            }
        }
        return intents;
    }

    /**
     * What the picked app gets: its files' intent when it takes one, else its link intent; null
     * when it takes neither.
     */
    Pair<ShareMode, Intent> buildShareIntent(List<Intent> intents) {
        Intent link = null;
        for (Intent intent : intents) {
            if (LINK_TYPE.equals(intent.getType())) {
                if (link == null) {
                    link = intent;
                }
            } else {
                return new Pair<ShareMode, Intent>(ShareMode.PHOTOS, new Intent(intent));
            }
        }
        return link == null ? null : new Pair<ShareMode, Intent>(ShareMode.LINK, new Intent(link));
    }
}

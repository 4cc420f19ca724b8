/*
 * Room lightbox bar that shows who liked a photo and offers a remove button. setup must run once
 * before bind. It records the current user's account id and prepares the avatar view with the
 * contact manager. It attaches OwnPostPrevClickListener to the avatar and names and
 * OwnPostNextClickListener to the remove button. bind fills the avatar and the like text from a
 * DbxLikeInfo through LikeTextFormatter.
 */
package com.dropbox.carousel.rooms;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dropbox.carousel.R;
import com.dropbox.carousel.widget.ContactPhotoView;
import com.dropbox.sync.android.AuthException;
import com.dropbox.sync.android.ContactManagerV2;
import com.dropbox.sync.android.DbxCollectionsManager;
import com.dropbox.sync.android.DbxException;
import com.dropbox.sync.android.DbxLikeInfo;

import java.util.ArrayList;

import app.carousel.interaction.AvatarBorderDrawer;
import app.carousel.interaction.ThumbnailBitmaps;
import app.util.Preconditions;

public class RoomLightboxOwnPostBottomBarView extends LinearLayout {
    /**
     * NEEDS_SETUP until setup runs, then SETUP_COMPLETE, or SETUP_FAILED if an AuthException
     * stopped it.
     */
    private LoadState setupState = LoadState.NEEDS_SETUP;

    private ContactPhotoView likerPhotoView;
    private TextView likerNamesView;
    private ImageView removeButton;

    private String currentUserId;

    public RoomLightboxOwnPostBottomBarView(Context context) {
        super(context);
    }

    public RoomLightboxOwnPostBottomBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoomLightboxOwnPostBottomBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        likerPhotoView = (ContactPhotoView) findViewById(R.id.room_lightbox_liker_contact_photo);
        likerNamesView = (TextView) findViewById(R.id.room_lightbox_liker_names);
        removeButton = (ImageView) findViewById(R.id.room_lightbox_remove_single_photo);
        Preconditions.checkNotNull(likerPhotoView, "Must have room_lightbox_liker_contact_photo");
        Preconditions.checkNotNull(likerNamesView, "Must have room_lightbox_liker_names");
    }

    public void setup(DbxCollectionsManager collectionsManager, OwnPostActionListener ownPostActionListener) {
        Preconditions.noOp();
        Preconditions.checkTrue(setupState == LoadState.NEEDS_SETUP, "Already setup");

        // Advanced before the contact lookup, so a second call fails the check above even after a
        // failed setup.
        setupState = LoadState.SETUP_COMPLETE;

        try {
            final ContactManagerV2 contactManager = collectionsManager.getClient().getContactManagerInstance();
            currentUserId = contactManager.getMeContact().getDbxAccountId();

            likerPhotoView.setup(contactManager,
                    AvatarBorderDrawer.getDarkInstance(getContext()),
                    ThumbnailBitmaps.sharedOptions());
        } catch (AuthException e) {
            // Returning here leaves all three views without click listeners, and bind will return
            // false.
            setupState = LoadState.SETUP_FAILED;
            return;

        } catch (DbxException e) {
            throw new RuntimeException(e);
        }

        // One listener instance serves both the avatar and the names, so a tap on either acts the
        // same.
        OwnPostPrevClickListener clickListener
                = new OwnPostPrevClickListener(this, ownPostActionListener);

        likerPhotoView.setOnClickListener(clickListener);
        likerNamesView.setOnClickListener(clickListener);

        removeButton.setOnClickListener(new OwnPostNextClickListener(this, ownPostActionListener));
    }

    /**
     * Returns false only when setup failed; a null like info still counts as bound, with both
     * liker views hidden.
     */
    public boolean bind(DbxLikeInfo likeInfo) {
        Preconditions.noOp();

        if (setupState == LoadState.SETUP_FAILED) {
            return false;
        }

        Preconditions.checkTrue(setupState == LoadState.SETUP_COMPLETE, "Must call setup() before calling");

        if (likeInfo == null) {
            likerPhotoView.setVisibility(View.GONE);
            likerNamesView.setVisibility(View.GONE);
        } else {
            likerNamesView.setVisibility(View.VISIBLE);

            // Example: likers [current user] hide the avatar; likers [current user, A] show the
            // avatar for the id getOtherLikerId returns.
            final ArrayList<String> likerIds = likeInfo.getLikeAccountIds();

            // If the only like is for the owner, we don't need to show a photo.
            if (likerIds.size() == 1 && likerIds.get(0).equals(currentUserId)) {
                likerPhotoView.setVisibility(View.GONE);
            } else {
                likerPhotoView.setVisibility(View.VISIBLE);
                likerPhotoView.bindAccount(
                        LikeTextFormatter.getOtherLikerId(likeInfo, currentUserId), R.drawable.avatar_placeholder);
            }

            // The names text is recomputed on every bind from the like info and the current user's
            // id.
            likerNamesView.setText(LikeTextFormatter.describeLikes(getContext(), likeInfo, currentUserId));
        }

        return true;
    }
}

/*
 * Room lightbox bar with a like toggle and a keep button. setup must run once before bind. It
 * records the current user's account id, wires the like button to OtherPostStarToggleListener, and
 * passes the id mappings and action listener to the keep button. bind colours the heart by whether
 * that user is among the likers, and shows the keep button only when a save state exists.
 */
package com.dropbox.carousel.rooms;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dropbox.carousel.R;
import com.dropbox.carousel.lightbox.LightboxKeepButton;
import com.dropbox.carousel.lightbox.PhotoItemActionListener;
import com.dropbox.sync.android.AuthException;
import com.dropbox.sync.android.ContactManagerV2;
import com.dropbox.sync.android.DbxCollectionsManager;
import com.dropbox.sync.android.DbxException;
import com.dropbox.sync.android.DbxLikeInfo;
import com.dropbox.sync.android.DbxPhotoItem;
import com.dropbox.sync.android.DbxPostItemSaveState;

import app.util.Preconditions;

public class RoomLightboxOtherPostBottomBarView extends LinearLayout {
    /**
     * Moves from NEEDS_SETUP to SETUP_COMPLETE, or to SETUP_FAILED when setup hits an
     * AuthException.
     */
    private SetupState setupState = SetupState.NEEDS_SETUP;

    private LightboxKeepButton keepButton;
    private ImageView likeButton;
    /**
     * Whether the current user was among the likers at the last successful bind; visible to this
     * package.
     */
    boolean liked;

    private String currentUserId;

    public RoomLightboxOtherPostBottomBarView(Context context) {
        super(context);
    }

    public RoomLightboxOtherPostBottomBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoomLightboxOtherPostBottomBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        likeButton = (ImageView) findViewById(R.id.room_lightbox_like_button);
        keepButton = (LightboxKeepButton) findViewById(R.id.room_lightbox_keep_button);
        Preconditions.checkNotNull(likeButton, "Must have room_lightbox_like_button");
        Preconditions.checkNotNull(keepButton, "Must have room_lightbox_keep_button");
    }

    public void setup(DbxCollectionsManager collectionsManager,
            BooleanCallback likeCallback, PhotoItemActionListener keepActionListener, IdMappings keepIdMappings) {
        Preconditions.noOp();
        Preconditions.checkTrue(setupState == SetupState.NEEDS_SETUP, "Already setup");

        // The state advances before the lookup, so a repeated call fails the check above even when
        // setup itself failed.
        setupState = SetupState.SETUP_COMPLETE;

        try {
            final ContactManagerV2 contactManager = collectionsManager.getClient().getContactManagerInstance();
            currentUserId = contactManager.getMeContact().getDbxAccountId();
        } catch (AuthException e) {
            setupState = SetupState.SETUP_FAILED;
            // After a failure no click listeners are attached, and every later bind returns false.
            return;

        } catch (DbxException e) {
            throw new RuntimeException(e);
        }

        likeButton.setOnClickListener(new OtherPostStarToggleListener(this, likeCallback));

        keepButton.setup(keepIdMappings);
        keepButton.setListener(keepActionListener);
    }

    public boolean bind(DbxLikeInfo likeInfo, DbxPostItemSaveState saveState, DbxPhotoItem potentialPhoto) {
        Preconditions.noOp();

        // Returns false and leaves the views untouched when there is neither like info nor save
        // state, or when setup failed.
        if ((likeInfo == null && saveState == null) || setupState == SetupState.SETUP_FAILED) {
            return false;
        }

        Preconditions.checkTrue(setupState == SetupState.SETUP_COMPLETE, "Must call setup() before calling");

        // A null like info counts as not liked, so a photo with only a save state shows the white
        // heart.
        liked = likeInfo != null && likeInfo.getLikeAccountIds().contains(currentUserId);

        if (liked) {
            likeButton.setImageResource(R.drawable.heart_outline_red);
            likeButton.setContentDescription(likeButton.getContext()
                    .getResources()
                    .getString(R.string.like_button_liked_content_description));
        } else {
            likeButton.setImageResource(R.drawable.heart_outline_white);
            likeButton.setContentDescription(likeButton.getContext()
                    .getResources()
                    .getString(R.string.like_button_unliked_content_description));
        }

        // The keep button's photo and save state are refreshed on each bind that has a save state.
        if (saveState == null) {
            keepButton.setVisibility(View.GONE);
        } else {
            keepButton.setVisibility(View.VISIBLE);
            keepButton.setPhoto(potentialPhoto);
            keepButton.setSaveState(saveState);
        }
        return true;
    }
}

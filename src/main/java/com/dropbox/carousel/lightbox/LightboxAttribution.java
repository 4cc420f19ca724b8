/*
 * Lightbox item that shows who last edited a photo, their avatar, and a subtitle: the shared
 * folder label or, failing that, a timestamp. setup must run after inflation has found the child
 * views and before the view is attached, since onAttachedToWindow reads the photo. It fades in and
 * out, stays 3000 ms, and swaps instantly with another attribution.
 */
package com.dropbox.carousel.lightbox;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import dalnoria.db1010500.animation.FadeAnimationController;
import dalnoria.db1010500.ui.AnimationController;
import dalnoria.db1010500.ui.AvatarImageLoader;
import dalnoria.db1010500.ui.ImageOptions;
import app.util.StringUtils;
import com.dropbox.carousel.R;
import com.dropbox.carousel.widget.ContactPhotoView;
import com.dropbox.sync.android.ContactManagerV2;
import com.dropbox.sync.android.DbxCarouselSharedFolderInfo;
import com.dropbox.sync.android.DbxCollectionsManager;
import com.dropbox.sync.android.DbxPhotoItem;
import com.dropbox.sync.android.DbxException;
import com.dropbox.sync.android.AuthException;

/**
 * An item that shows the photo attributee and photo timestamp.
 */
public class LightboxAttribution extends LinearLayout implements LightboxItem {
    private TextView nameView;
    private TextView subtitleView;
    private ContactPhotoView avatarView;
    private boolean isCurrentUser;
    private DbxPhotoItem photo;

    /**
     * Field initializers run after the superclass constructor, so getContext is available here;
     * both fades act on this whole view.
     */
    private AnimationController entryAnimation =
        new FadeAnimationController(getContext(), this, 0f, 1f);
    private AnimationController exitAnimation =
        new FadeAnimationController(getContext(), this, 1f, 0f);

    @SuppressWarnings("UnusedDeclaration")
    public LightboxAttribution(Context context) {
        super(context);
    }

    @SuppressWarnings("UnusedDeclaration")
    public LightboxAttribution(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressWarnings("UnusedDeclaration")
    public LightboxAttribution(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Example: a mount point of "/Trips/Paris" splits into ["", "Trips", "Paris"], and the label
     * uses "Paris". Returns null when there is no folder info or mount point.
     */
    private String getSharedFolderLabel(DbxCarouselSharedFolderInfo sharedFolderInfo) {
        String result = null;
        if (sharedFolderInfo != null && sharedFolderInfo.getMountPoint() != null) {
            String path = sharedFolderInfo.getMountPoint();
            String[] parts = path.split("/");

            result = getResources().getString(R.string.lightbox_shared_in, parts[parts.length - 1]);
        }
        return result;
    }

    /**
     * Returns null when the lookup throws AuthException. A DbxException is rethrown unchecked.
     */
    private String getTimestampText(DbxCollectionsManager collectionsManager) {
        String result = null;
        try {
            // Reads the photo field, so setup must set photo before calling this.
            result = collectionsManager.getCarouselClient().getLightboxTimestampStr(
                photo.getTimeTakenMs());
        } catch (AuthException e) {
            // Leave the timestamp empty.
        } catch (DbxException e) {
            throw new RuntimeException(e);
        }
        return result;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        avatarView = (ContactPhotoView) findViewById(R.id.attribution_avatar);
        nameView = (TextView) findViewById(R.id.attribution_name);
        subtitleView = (TextView) findViewById(R.id.attribution_subtitle);
    }

    public void setup(DbxCollectionsManager collectionsManager, ContactManagerV2 contactManagerV2,
        DbxPhotoItem photo, boolean isCurrentUser) {
        // isCurrentUser and photo are set before getAttributeeName runs, since it reads both.
        this.isCurrentUser = isCurrentUser;

        this.photo = photo;
        nameView.setText(getAttributeeName());

        avatarView.setup(contactManagerV2,
                AvatarImageLoader.getInstance(getContext()),
                ImageOptions.createDefault());

        // The shared folder label wins; the timestamp is only looked up when the label is null or
        // empty.
        String subtitleStr = getSharedFolderLabel(this.photo.getSharedFolderInfo());
        if (StringUtils.isEmpty(subtitleStr)) {
            subtitleStr = getTimestampText(collectionsManager);
        }

        if (StringUtils.isEmpty(subtitleStr)) {
            // With neither text, the subtitle row is taken out of the layout instead of showing
            // blank.
            subtitleView.setVisibility(GONE);
        } else {
            subtitleView.setVisibility(VISIBLE);
            subtitleView.setText(subtitleStr);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (isCurrentUser) {
            // The current user gets only the placeholder; for anyone else the photo is loaded by
            // the last editor's id, with the placeholder passed along.
            avatarView.setPlaceholder(R.drawable.avatar_placeholder);
        } else {
            avatarView.loadContactPhoto(photo.getLastEditedById(), R.drawable.avatar_placeholder);
        }
    }

    public String getAttributeeName() {
        if (isCurrentUser) {
            // The current user check comes first, so this works even when photo is null.
            return getResources().getString(R.string.you);
        } else if (photo != null && !StringUtils.isEmpty(photo.getLastEditedBy())) {
            return photo.getLastEditedBy();
        } else {
            // Empty when there is no photo or no editor name.
            return "";
        }
    }

    public long getPhotoId() {
        // -1 stands for no photo.
        return photo == null ? -1 : photo.getId();
    }

    public DbxPhotoItem getPhoto() {
        return photo;
    }

    @Override
    public AnimationController getEntryAnimationController() {
        return entryAnimation;
    }

    @Override
    public AnimationController getExitAnimationController() {
        return exitAnimation;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public long getShowDuration() {
        // Milliseconds; GlobalLightboxChrome schedules the slot's timeout with this delay.
        return 3000;
    }

    @Override
    public ChromeType getType() {
        return ChromeType.ATTRIBUTION;
    }

    @Override
    public boolean shouldReplace(LightboxItem other) {
        // False only for another attribution, so in GlobalLightboxChrome a new attribution
        // replaces the old one without a fade in.
        return other.getType() != ChromeType.ATTRIBUTION;
    }

    @Override
    public boolean shouldDismiss(LightboxItem other) {
        // Likewise, when a new attribution arrives, the old attribution's view is removed at once
        // rather than faded out.
        return other.getType() != ChromeType.ATTRIBUTION;
    }
}

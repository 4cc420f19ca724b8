/*
 * Shows a Dropbox account's avatar, or a placeholder resource when there is no usable photo. The
 * avatar is drawn into an off-screen bitmap and canvas sized from the view's layout width and
 * height. setup() must supply the contact manager, border drawer and decode options before
 * bindMeContact() or bindAccount() is called. Each bind, showPlaceholder(), detach and recycle()
 * first drops whatever listener the previous bind registered. applyPhoto() draws the avatar or
 * falls back to the placeholder, then tells the optional ToggleListener whether a photo was shown.
 */
package com.dropbox.carousel.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;

import app.carousel.interaction.AvatarBorderDrawer;
import app.carousel.interaction.ThumbnailBitmaps;
import app.util.Preconditions;
import app.util.StringUtils;
import com.dropbox.sync.android.AuthException;
import com.dropbox.sync.android.ContactManagerV2;
import com.dropbox.sync.android.DbxAccountPhoto;
import com.dropbox.sync.android.DbxContactPhotoListener;
import com.dropbox.sync.android.DbxContactV2;
import com.dropbox.sync.android.DbxException;
import com.dropbox.sync.android.DbxMeContactListener;

public class ContactPhotoView extends ImageView implements Recyclable {

    /**
     * Set by every bind and by showPlaceholder() before loading, so each fallback path shows the
     * most recently requested placeholder.
     */
    private int placeholderResId;

    /**
     * Non-null marks that accountPhotoListener must be unregistered; null and empty account ids
     * are both stored as null.
     */
    String accountPhotoId;
    /**
     * Tracks whether meContactListener must be unregistered before rebinding or detaching.
     */
    boolean meContactRegistered = false;

    private AvatarBorderDrawer photoConfig;
    private Canvas photoCanvas;
    private Bitmap photoBitmap;
    private BitmapFactory.Options decodeOptions;
    private ToggleListener callback;

    ContactManagerV2 contactManager;

    /**
     * A Handler created with no arguments is tied to the looper of the thread that constructs the
     * view.
     */
    final Handler handler = new Handler();
    /**
     * The same listener instance is passed to both register and unregister.
     */
    final DbxMeContactListener meContactListener = new ContactUpdateListener(this);

    private final DbxContactPhotoListener accountPhotoListener =
            new ContactPhotoListener(this);

    public ContactPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBitmap(context, attrs);
    }

    public ContactPhotoView(Context context, AttributeSet attrs, int style) {
        super(context, attrs, style);
        initBitmap(context, attrs);
    }

    /**
     * Allocates the bitmap and its canvas once; every applyPhoto() call draws into this same pair.
     */
    private void initBitmap(Context context, AttributeSet attrs) {
        // reuse the width and height attributes for our bitmap
        final TypedArray attributes = context.obtainStyledAttributes(attrs,
                new int[] { android.R.attr.layout_width, android.R.attr.layout_height });

        // Index 0 is layout_width and index 1 is layout_height, matching the order of the
        // attribute array above; -1 is returned if a value is absent.
        int width = attributes.getDimensionPixelSize(0, -1);
        int height = attributes.getDimensionPixelSize(1, -1);
        attributes.recycle();

        photoBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        photoCanvas = new Canvas(photoBitmap);
    }

    public void setup(ContactManagerV2 contactManager,
            AvatarBorderDrawer photoConfig, BitmapFactory.Options options) {
        setup(contactManager, photoConfig, options, null);
    }

    /**
     * The callback may be null, as the three-argument overload passes; applyPhoto() then skips the
     * notification.
     */
    public void setup(ContactManagerV2 contactManager,
            AvatarBorderDrawer photoConfig, BitmapFactory.Options options,
            ToggleListener callback) {
        this.contactManager = contactManager;
        this.photoConfig = photoConfig;
        this.decodeOptions = options;
        this.callback = callback;
    }

    /**
     * When the me contact or its account id is not available yet, a listener is registered to wait
     * for it. Otherwise the photo loads at once. An AuthException leaves the view unchanged, and
     * any other DbxException is rethrown unchecked.
     */
    public void bindMeContact(int placeholderResId) {
        Preconditions.checkNotNull(this.contactManager,
                "Must call setup() on ContactPhotoView before binding!");

        // Unregistering first stops listeners from an earlier bind from updating this view after
        // it is rebound.
        unregisterAllListeners();
        this.placeholderResId = placeholderResId;

        try {
            DbxContactV2 meContact = this.contactManager.getMeContact();
            if (meContact == null || StringUtils.isEmpty(meContact.getDbxAccountId())) {
                // Wait for the me contact to become available.
                this.contactManager.registerMeContactListener(meContactListener);
                // The flag is set only after registration returns, so a failed registration is
                // never unregistered later.
                meContactRegistered = true;
            } else {
                this.loadAccountPhoto(meContact.getDbxAccountId());
            }
        } catch (AuthException e) {
            // ignored
        } catch (DbxException e) {
            throw new RuntimeException(e);
        }
    }

    public void bindAccount(String dbxAccountId, int placeholderResId) {
        Preconditions.checkNotNull(this.contactManager,
                "Must call setup() on ContactPhotoView before binding!");

        unregisterAllListeners();
        this.placeholderResId = placeholderResId;
        this.loadAccountPhoto(dbxAccountId);
    }

    /**
     * Drops every listener before showing the placeholder, so none stays registered for this view.
     */
    public void showPlaceholder(int placeholderResId) {
        unregisterAllListeners();
        this.placeholderResId = placeholderResId;
        this.setImageResource(this.placeholderResId);
    }

    /**
     * For a null or empty id this shows the placeholder and registers nothing. Otherwise it
     * registers the photo listener and then fetches and applies the current photo.
     */
    void loadAccountPhoto(String dbxAccountId) {
        this.accountPhotoId = StringUtils.isEmpty(dbxAccountId) ? null : dbxAccountId;

        if (this.accountPhotoId != null) {
            try {
                this.contactManager.registerAccountPhotoListener(this.accountPhotoListener, false);

                final DbxAccountPhoto photo = this.contactManager.getAccountPhoto(dbxAccountId);
                this.applyPhoto(photo);
            } catch (AuthException e) {
                // accountPhotoId stays set here, so a later unregister call still runs.
                this.setImageResource(this.placeholderResId);
            } catch (DbxException e) {
                throw new RuntimeException(e);
            }
        } else {
            this.setImageResource(this.placeholderResId);
        }
    }

    /**
     * Does nothing when no account id is set. Clearing the id afterwards makes repeated calls
     * no-ops. A rethrown DbxException skips the clearing.
     */
    private void unregisterAccountListener() {
        if (this.accountPhotoId != null) {
            try {
                this.contactManager.unregisterAccountPhotoListener(this.accountPhotoListener);
            } catch (AuthException e) {
                // ignored
            }  catch (DbxException e) {
                throw new RuntimeException(e);
            }
            this.accountPhotoId = null;
        }
    }

    private void unregisterMeContactListener() {
        if (meContactRegistered) {
            try {
                this.contactManager.unregisterMeContactListener(this.meContactListener);
            } catch (AuthException e) {
                // ignored
            }  catch (DbxException e) {
                throw new RuntimeException(e);
            }
            this.meContactRegistered = false;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.unregisterAllListeners();
    }

    @Override
    public void recycle() {
        this.unregisterAllListeners();
    }

    private void unregisterAllListeners() {
        this.unregisterAccountListener();
        this.unregisterMeContactListener();
    }

    /**
     * A photo counts only if it is flagged as existing and has at least one byte of image data.
     * For example, exists=true with 0 bytes shows the placeholder and reports false to the
     * callback. The callback runs in both branches.
     */
    void applyPhoto(DbxAccountPhoto photo) {
        final boolean hasPhoto = photo.getPhotoExists() && photo.getImgData().length > 0;
        if (hasPhoto) {
            ThumbnailBitmaps.drawAvatar(this, photoCanvas, photoBitmap,
                    photo, photoConfig, decodeOptions);
        } else {
            this.setImageResource(this.placeholderResId);
        }
        if (callback != null) {
            callback.onToggle(hasPhoto);
        }
    }
}

/*
 * Shows an image badge tied to a user id, keeping a contact photo listener registered with the
 * contact manager while bound. setup() must run first; it stores the manager and hides the view.
 * bind() drops any earlier registration, then registers only when the id is non-empty. unbind(),
 * show() and window detach all release the registration, so the view holds at most one at a time.
 */
package com.dropbox.carousel.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;

import app.util.Preconditions;
import app.util.StringUtils;

import com.dropbox.sync.android.AuthException;
import com.dropbox.sync.android.ContactManagerV2;
import com.dropbox.sync.android.DbxContactPhotoListener;
import com.dropbox.sync.android.DbxException;

public class CarouselBadgeView extends ImageView implements Bindable {
    final Handler handler = new Handler();
    ContactManagerV2 contactManager;
    String userId;

    private boolean registered;
    /**
     * Created once per view so the same instance can be registered and later unregistered.
     */
    private final DbxContactPhotoListener photoListener = new BadgePhotoListener(this);

    public CarouselBadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CarouselBadgeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Must be called before bind().
     */
    public void setup(ContactManagerV2 contactManager) {
        this.contactManager = contactManager;
        setVisibility(GONE);
    }

    public final void show() {
        unregisterPhotoListener();
        setVisibility(VISIBLE);
    }

    public final void bind(String userId) {
        Preconditions.checkNotNull(contactManager, "Must call setup() on CarouselBadgeView before binding");

        // Must come before the userId assignment, because unregistering also clears userId.
        unregisterPhotoListener();
        // Null and empty ids are both stored as null, and the badge is then hidden.
        this.userId = StringUtils.isEmpty(userId) ? null : userId;
        if (this.userId != null) {
            try {
                contactManager.registerAccountPhotoListener(photoListener, true);
                // Set only after the call succeeds, so a failed registration is never
                // unregistered.
                registered = true;
            } catch (AuthException ex) {
                // Don't show the badge if the listener could not be registered
                setVisibility(GONE);
            } catch (DbxException ex) {
                throw new RuntimeException(ex);
            }
        } else {
            setVisibility(GONE);
        }
    }

    @Override
    public final void unbind() {
        unregisterPhotoListener();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        unregisterPhotoListener();
    }

    private void unregisterPhotoListener() {
        if (registered) {
            try {
                contactManager.unregisterAccountPhotoListener(photoListener);
                // Stays true if unregistering throws AuthException, so a later call tries again.
                registered = false;
            } catch (AuthException ex) {
                // ignored
            } catch (DbxException ex) {
                throw new RuntimeException(ex);
            }
        }

        userId = null;
    }
}

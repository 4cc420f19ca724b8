/*
 * Share cart tile holding a photo's image, a video overlay shown only for videos, and a
 * current-photo highlight made of a border drawable plus 1.08 scale. A tile marked as a potential
 * selection is fully transparent and refuses to become current. inflate calls bindViews to find
 * the child views, so a tile built any other way needs bindViews before setPhoto.
 */
package com.dropbox.carousel.lightbox;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dropbox.android_util.util.ViewUtil;
import com.dropbox.carousel.R;
import com.dropbox.sync.android.DbxPhotoItem;

public class ShareCartImageView extends FrameLayout {
    private ImageView imageView;
    private ImageView videoOverlay;
    private boolean potentialSelection;
    DbxPhotoItem photo;

    private boolean currentPhoto;

    /**
     * Inflates a ShareCartImageView instance with a fully "bound" child hierarchy (i.e. the
     * image views are populated).
     */
    public static ShareCartImageView inflate(final Context context, final ViewGroup parent) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is false, so the tile comes back unattached and the parent only supplies
        // layout parameters.
        final ShareCartImageView instance = (ShareCartImageView) inflater.inflate(
            R.layout.share_cart_image, parent, false);
        // The children are bound here rather than during inflation, so imageView and videoOverlay
        // stay null until this runs.
        instance.bindViews();
        return instance;
    }

    @SuppressWarnings("UnusedDeclaration")
    public ShareCartImageView(Context context) {
        super(context);
    }

    @SuppressWarnings("UnusedDeclaration")
    public ShareCartImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressWarnings("UnusedDeclaration")
    public ShareCartImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setPhoto(DbxPhotoItem photo) {
        this.photo = photo;
        // Needs bindViews first, or videoOverlay is null.
        videoOverlay.setVisibility(photo.getIsVideo() ? VISIBLE : GONE);
    }

    public void bindViews() {
        imageView = (ImageView) findViewById(R.id.share_image);
        videoOverlay = (ImageView) findViewById(R.id.share_video_overlay);
    }

    public DbxPhotoItem getPhoto() {
        return photo;
    }

    /**
     * Mark this view as being a potential selection. A potential selection is hidden and is
     * never marked as the current photo.
     */
    public void setIsPotentialSelection(boolean potentialSelection) {
        this.potentialSelection = potentialSelection;
        if (potentialSelection) {
            // A tile that becomes a potential selection drops any current highlight at once,
            // without animating.
            setIsCurrentPhoto(false /*current*/, false /*animated*/);
        }
        setAlpha(potentialSelection ? 0.0f : 1.0f);
    }

    public void setIsCurrentPhoto(boolean current, boolean animated) {
        // A potential selection ignores a request to become current, but clearing current still
        // goes through.
        if (potentialSelection && current) {
            return;
        }

        currentPhoto = current;
        if (current) {
            setBackgroundResource(R.drawable.share_cart_current_indicator_border);
            // Only scaleX is checked, since scaleX and scaleY always move together here; a tile
            // already at the target skips the scaling.
            if (getScaleX() != 1.08f) {
                if (animated) {
                    // A null interpolator gives linear scaling over 200 ms.
                    animate().scaleX(1.08f).scaleY(1.08f).setDuration(200).setInterpolator(null);
                } else {
                    // The running animation is cancelled so it cannot overwrite the scale set
                    // next.
                    animate().cancel();
                    setScaleX(1.08f);
                    setScaleY(1.08f);
                }
            }
        } else {
            ViewUtil.setBackground((View) this, (Drawable) null);
            if (getScaleX() != 1.0f) {
                if (animated) {
                    animate().scaleX(1.0f).scaleY(1.0f).setDuration(200).setInterpolator(null);
                } else {
                    animate().cancel();
                    setScaleX(1.0f);
                    setScaleY(1.0f);
                }
            }
        }
    }

    public boolean isCurrentPhoto() {
        return currentPhoto;
    }

    public void startSpringAnimation() {
        // Since we explicitly made some properties immediate, make sure these animations aren't
        // running whenever the spring starts.
        animate().cancel();

        // Start a spring toward its end value with an initial velocity.
        dalnoria.db1010500.x.f spring = dalnoria.db1010500.x.l.a().c();
        spring.a(new dalnoria.db1010500.x.j(500, 12));
        // The 300 is scaled by display density; for example, it becomes 600 on a density 2.0
        // screen.
        spring.c(300 * getContext().getResources().getDisplayMetrics().density);
        spring.a(new ShareCartSpringListener(this));
        spring.b(1);
    }

    public ImageView getImageView() {
        return imageView;
    }
}

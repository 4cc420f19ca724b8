/*
 * A frame layout that offers a keep action for one photo or video and exposes its keep, saving,
 * saved and view-in-timeline views to a SaveStateAnimator through the host getters. After
 * inflation, setup must supply the save-time mappings and setPhoto a photo before the save-time
 * getters and setters run, since they key into those mappings by the photo's id. setSaveState maps
 * the sync library's save state to the three-state SaveState and hands old and new to the
 * animator. Taps on the keep view and the view-in-timeline view reach the listener as kept and
 * unkept events.
 */
package com.dropbox.carousel.lightbox;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dropbox.carousel.R;
import com.dropbox.carousel.rooms.IdMappings;
import com.dropbox.carousel.widget.SaveButtonHost;
import com.dropbox.carousel.widget.SaveState;
import com.dropbox.carousel.widget.SaveStateAnimator;
import com.dropbox.sync.android.DbxPhotoItem;
import com.dropbox.sync.android.DbxPostItemSaveState;

/**
 * UI widget containing all "Keep", "Saving" and "Saved" UI.
 */
public class LightboxKeepButton extends FrameLayout implements SaveButtonHost
{
    /** Photo currently attached to this view */
    DbxPhotoItem photo;

    /** Last save state set by {@link #setSaveState} */
    private DbxPostItemSaveState saveState;

    /** Animates the views below between save states */
    private SaveStateAnimator animator;

    private View keepButton;
    private TextView keepText;
    private View savingView;
    private View savedView;
    private TextView savedText;
    private View viewInTimelineButton;

    /** Stores info about when photos are saved */
    private IdMappings saveTimes;

    /**
     * Must be set with setListener before any tap, because both click handlers call it without a
     * null check.
     */
    PhotoItemActionListener listener;

    private class KeepClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            listener.onPhotoKept(photo);
        }
    }

    /**
     * Attached to the view-in-timeline view, so tapping that view reports the photo as unkept.
     */
    private class UnkeepClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            listener.onPhotoUnkept(photo);
        }
    }

    public LightboxKeepButton(Context context) {
        super(context);
    }

    public LightboxKeepButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LightboxKeepButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        keepButton = findViewById(R.id.lightbox_keep_button);
        keepButton.setOnClickListener(new KeepClickListener());

        keepText = (TextView) findViewById(R.id.lightbox_keep_button_text);

        savingView = findViewById(R.id.lightbox_saving);

        savedView = findViewById(R.id.lightbox_saved);
        savedText = (TextView) findViewById(R.id.lightbox_saved_text);

        viewInTimelineButton = findViewById(R.id.lightbox_view_in_timeline);
        viewInTimelineButton.setOnClickListener(new UnkeepClickListener());

        // setSaveState uses this animator, so it can only be called after inflation has finished.
        animator = new SaveStateAnimator(this);
    }

    /**
     * Attach persistent objects used for saving actions.
     */
    public void setup(IdMappings saveTimes) {
        this.saveTimes = saveTimes;
    }

    /**
     * Attach a photo to be displayed. Nothing is reset if the same photo is set again.
     */
    public void setPhoto(DbxPhotoItem photo) {
        // Compares ids rather than objects, so a new item instance with the same id keeps the
        // current save state; the first call always takes this branch, and a null argument throws.
        if (this.photo == null || this.photo.getId() != photo.getId()) {
            // Photo has changed, so reset everything
            this.photo = photo;
            // Clearing this makes the next setSaveState animate from null rather than from the
            // previous photo's state.
            this.saveState = null;
            Context context = getContext();
            Resources r = context.getResources();

            if (this.photo.getIsVideo()) {
                // Quantity 1 picks the singular form, and the second 1 fills the count in the
                // format string.
                keepText.setText(r.getQuantityString(R.plurals.keep_videos, 1, 1));
            } else {
                keepText.setText(r.getQuantityString(R.plurals.keep_photos, 1, 1));
            }

            savedText.setText(r.getQuantityString(R.plurals.saved_to_dropbox, 1));
        }
    }

    public void setSaveState(DbxPostItemSaveState newSaveState) {

        // The previous state must be read before the field is overwritten; right after a photo
        // change it is null.
        animator.updateState(toButtonState(saveState), toButtonState(newSaveState));

        this.saveState = newSaveState;
    }

    private SaveState toButtonState(DbxPostItemSaveState state) {
        final SaveState newState;
        if (state == null) {
            newState = null;
        } else {
            switch (state) {
                case DONE:
                    newState = SaveState.DONE;
                    break;
                case STARTED:
                    newState = SaveState.STARTED;
                    break;
                case NOT_STARTED:
                // Quota blocks, failures and unknown states all show the same way as a save that
                // never began.
                case BLOCKED_BY_QUOTA:
                case FAILED:
                case UNKNOWN:
                    newState = SaveState.NOT_STARTED;
                    break;
                default:
                    // Reached only for an enum constant not listed above.
                    throw new RuntimeException("Invalid save state: " + state.name());
            }
        }

        return newState;
    }

    public void setListener(PhotoItemActionListener listener) {
        this.listener = listener;
    }

    /**
     * These functions allow LightboxKeepButton to host {@link SaveStateAnimator}.
     */

    @Override
    public View getKeepButton() {
        return keepButton;
    }

    @Override
    public View getSaving() {
        return savingView;
    }

    @Override
    public View getSaved() {
        return savedView;
    }

    @Override
    public View getViewInTimeline() {
        return viewInTimelineButton;
    }

    @Override
    public Long getSaveStartedTime() {
        // Start times live in the forward map and finish times in the reverse map, both keyed by
        // the current photo's id.
        return this.saveTimes.getForwardId(photo.getId());
    }

    @Override
    public void setSaveStartedTime(Long currentTime) {
        this.saveTimes.putForwardId(photo.getId(), currentTime);
    }

    @Override
    public Long getSaveFinishedTime() {
        return this.saveTimes.getReverseId(photo.getId());
    }

    @Override
    public void setSaveFinishedTime(Long now) {
        this.saveTimes.putReverseId(photo.getId(), now);
    }

}

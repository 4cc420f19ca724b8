/*
 * Post footer that shows the keep and saved labels for one room post and supplies its views to a
 * SaveStateAnimator. onFinishInflate finds the child views, wires the keep and view-in-timeline
 * clicks, and builds the animator, so it must run before bind. bind stores the post and an
 * IdMappings store, sets the labels from the post's photo and video counts, and passes the
 * previous and current save states from the snapshot to the animator. The animator reads and
 * writes the save start and finish times through the host methods, keyed by the post id.
 */
package com.dropbox.carousel.rooms;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dropbox.carousel.R;
import com.dropbox.carousel.model.ModelSnapshot;
import com.dropbox.carousel.model.PostEntry;
import com.dropbox.carousel.model.SaveProgress;
import com.dropbox.carousel.widget.SaveButtonHost;
import com.dropbox.carousel.widget.SaveState;
import com.dropbox.carousel.widget.SaveStateAnimator;

public class RoomPostKeepButton extends FrameLayout implements SaveButtonHost {

    private View keepButton;
    private TextView keepButtonText;
    private View savingView;
    private View savedView;
    private TextView savedText;
    private View viewInTimelineButton;
    private SaveStateAnimator saveStateController;
    /**
     * Read by the click listeners wired in onFinishInflate; it can be null until setListener is
     * called.
     */
    PostSelectionListener listener;
    PostEntry post;
    /**
     * Holds save timestamps per post id: the start time through the forward mapping and the finish
     * time through the reverse mapping. Set by bind, so the time accessors need bind to have run.
     */
    private IdMappings saveTimeStore;

    public RoomPostKeepButton(Context context) {
        super(context);
    }

    public RoomPostKeepButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoomPostKeepButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        keepButton = findViewById(R.id.post_keep);
        keepButton.setOnClickListener(new PostKeepClickListener(this));
        keepButtonText = (TextView) findViewById(R.id.post_keep_button_text);
        savingView = findViewById(R.id.post_saving);
        savedView = findViewById(R.id.post_saved);
        savedText = (TextView) findViewById(R.id.post_saved_text);
        viewInTimelineButton = findViewById(R.id.post_view_in_timeline);
        viewInTimelineButton.setOnClickListener(new PostUnkeepClickListener(this));

        // The animator is given this view as its host and uses the getters below to reach the
        // button views.
        saveStateController = new SaveStateAnimator(this);
    }

    public void setListener(PostSelectionListener listener) {
        this.listener = listener;
    }

    public void bind(PostEntry post, ModelSnapshot modelSnapshot, IdMappings saveTimeStore) {
        this.post = post;
        this.saveTimeStore = saveTimeStore;
        final int photosCount = this.post.getPhotoCount();
        final int videosCount = this.post.getVideoCount();
        final int count = this.post.getItemCount();
        final Resources res = getContext().getResources();

        String keepButtonTextValue;
        // The label follows the mix of items. For example, 2 photos and 1 video use
        // keep_photos_and_videos with the item count of 3, while 3 photos and no videos use
        // keep_photos with 3. A post with neither throws.
        if (photosCount > 0 && videosCount > 0) {
            keepButtonTextValue = res.getQuantityString(R.plurals.keep_photos_and_videos, count, count);
        } else if (photosCount > 0) {
            keepButtonTextValue = res.getQuantityString(R.plurals.keep_photos, photosCount, photosCount);
        } else if (videosCount > 0) {
            keepButtonTextValue = res.getQuantityString(R.plurals.keep_videos, videosCount, videosCount);
        } else {
            throw new RuntimeException("must have at least 1 photo or video");
        }

        keepButtonText.setText(keepButtonTextValue);
        // The saved label always uses the total item count, whatever the mix.
        savedText.setText(res.getQuantityString(R.plurals.saved_to_dropbox, count, count));

        // Both states are looked up by post id, previous then current; a post missing from a map
        // gives null, which stays null after conversion.
        SaveProgress globalState = (SaveProgress) modelSnapshot.previousPostSaveStates.get(this.post.postInfo.getId());
        SaveProgress localState = (SaveProgress) modelSnapshot.postSaveStates.get(this.post.postInfo.getId());
        saveStateController.updateState(toWidgetSaveState(globalState), toWidgetSaveState(localState));
    }

    /* Translates the model's save state into the widget's save state. */
    private SaveState toWidgetSaveState(SaveProgress saveProgress) {
        // A missing state maps to null rather than to NOT_STARTED.
        if (saveProgress == null) {
            return null;
        }
        switch (saveProgress) {
            case NOT_STARTED:
                return SaveState.NOT_STARTED;
            case STARTED:
                return SaveState.STARTED;
            case DONE:
                return SaveState.DONE;
            default:
                throw new RuntimeException("Invalid save state");
        }
    }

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
        // Reads the start time stored under this post's id; it is null when nothing has been
        // stored for the post.
        return saveTimeStore.getForwardName(post.postInfo.getId());
    }

    @Override
    public void setSaveStartedTime(Long timestamp) {
        saveTimeStore.putForwardName(post.postInfo.getId(), timestamp);
    }

    @Override
    public Long getSaveFinishedTime() {
        // Finish times use the reverse mapping under the same post id, kept apart from the start
        // time.
        return saveTimeStore.getReverseName(post.postInfo.getId());
    }

    @Override
    public void setSaveFinishedTime(Long timestamp) {
        saveTimeStore.putReverseName(post.postInfo.getId(), timestamp);
    }
}

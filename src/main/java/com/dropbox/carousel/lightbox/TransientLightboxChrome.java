package com.dropbox.carousel.lightbox;

import android.animation.Animator;
import app.carousel.interaction.BaseAnimator;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.dropbox.carousel.R;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.EnumSet;

import app.util.Preconditions;

/**
 * This class handles showing chrome in the Lightbox. Each position has at most one
 * active {@link LightboxItem}; further items for that position wait in a queue.
 *
 * For hiding, we only need to know the {@link LightboxItemType} to know which element
 * to hide.
 */
public class TransientLightboxChrome extends FrameLayout
{
    // a map from each chrome position to the queue of items waiting in that position.
    // the first item in the queue is shown next
    private EnumMap<ChromePosition, ArrayList<LightboxItem>> queues;
    /**
     * Holds the item shown at each position. A position with no entry here must have an empty
     * queue, and show and hide check this.
     */
    private EnumMap<ChromePosition, LightboxItem> active;

    /**
     * An active item at any of these positions makes the bottom background visible.
     */
    private final EnumSet<ChromePosition> bottomSlots = EnumSet.of(
            ChromePosition.BOTTOM_LEFT,
            ChromePosition.BOTTOM_CENTER,
            ChromePosition.BOTTOM_RIGHT
    );

    // background behind the bottom chrome
    private View bottomBackground;

    // the timeout handler used for fading out items.  the what arg in
    // each Message is the ordinal of a ChromePosition.
    private Handler timeoutHandler;


    //============================================================================
    //
    //                      === Chrome Item Primitives ===
    //
    //============================================================================

    public TransientLightboxChrome(Context context) {
        super(context);
        // Timeout messages use the position ordinal as what, so removeMessages(pos.ordinal())
        // cancels the timer of one position only.
        timeoutHandler = new Handler(new TransientChromeHandler(this));
        initQueues();
    }

    public TransientLightboxChrome(Context context, AttributeSet attrs) {
        super(context, attrs);
        timeoutHandler = new Handler(new TransientChromeHandler(this));
        initQueues();
    }

    public TransientLightboxChrome(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        timeoutHandler = new Handler(new TransientChromeHandler(this));
        initQueues();
    }

    private void initQueues() {
        // Every position gets a queue up front, so queues.get(pos) is never null.
        queues = new EnumMap(ChromePosition.class);
        for (ChromePosition pos: ChromePosition.values()) {
            queues.put(pos, new ArrayList<LightboxItem>());
        }

        active = new EnumMap(ChromePosition.class);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // updateBackgroundAlpha dereferences this view, so show, hide and reset must only run
        // after inflation has finished.
        bottomBackground = findViewById(R.id.lightbox_global_chrome_bottom_background);
        updateBackgroundAlpha(false);
    }

    /**
     * Show a {@link LightboxItem} at the specified position.
     *
     * If an item of the same type is active, it is replaced by the new item.
     * If an item of another type is active, the new item replaces a queued item of
     * its type, or is added to the end of the queue.
     */

    public void show(ChromePosition pos, LightboxItem item) {
        // A position with nothing active shows the item at once. Otherwise the same type replaces
        // the active item, and a different type goes into the queue.
        LightboxItem present = (LightboxItem) active.get(pos);

        ArrayList<LightboxItem> queue = queues.get(pos);

        if (present == null) {
            Preconditions.checkTrue(queues.get(pos).isEmpty());

            active.put(pos, item);
            showActive(pos, true);
            updateBackgroundAlpha(true);

        } else {
            if (present.getType() != item.getType()) {
                // the item type is different.  replace any queued entry
                // of this type
                for (int i = 0; i < queue.size(); i++) {
                    // The queue keeps at most one item per type. A newer item takes the older
                    // one's place and keeps its position in the queue. The active item does not
                    // change, so the background is not updated.
                    LightboxItem copy = queue.get(i);
                    if (copy.getType() == item.getType()) {
                        queue.remove(i);
                        queue.add(i, item);
                        return;
                    }
                }

                // was not found in queue: add item to the end
                queue.add(item);

            } else {
                // the item type is identical: the item in the active slot must be replaced

                if (present.matches(item)) {
                    // Releasing the active item removes it from active; the put below then
                    // installs the new item.
                    hideActive(pos, true);
                } else {
                    // With no outgoing animation, the old view is dropped at once. Its pending
                    // timeout is cancelled so it cannot fire against the new item.
                    timeoutHandler.removeMessages(pos.ordinal());
                    removeView(present.getView());
                }

                active.put(pos, item);

                // showActive adds the view, applies the show start state, runs the animation and
                // starts the timeout.
                if (item.isSameContent(present)) {
                    showActive(pos, true);
                    updateBackgroundAlpha(true);
                } else {
                    // Without an incoming animation, the view is added as it is. The timeout has
                    // to be started here because showActive is skipped. A timeout of -1 means the
                    // item stays until it is hidden.
                    addView(item.getView());

                    // set up timeout for the new item if it is timeout-based
                    if (item.getId() != -1) {
                        timeoutHandler.sendEmptyMessageDelayed(pos.ordinal(), item.getId());
                    }

                    updateBackgroundAlpha(false);
                }
            }
        }
    }

    /**
     * Hide the item of a {@link LightboxItemType} from this position, whether it is
     * active or queued.
     */

    public void hide(ChromePosition pos, LightboxItemType type) {
        // If the type is neither active nor queued at this position, nothing changes.
        LightboxItem active = (LightboxItem) this.active.get(pos);
        ArrayList<LightboxItem> queue = queues.get(pos);

        if (active == null) {
            // nothing to hide, verify that the queue is empty
            Preconditions.checkTrue(queue.isEmpty());

        } else if (active.getType() != type) {
            // might be queued: if so, remove it.
            for (int i = 0; i < queue.size(); i++) {
                LightboxItem qitem = queue.get(i);
                if (qitem.getType() == type) {
                    queue.remove(i);
                    updateBackgroundAlpha(true);
                    return;
                }
            }

        } else {
            // The next queued item takes the slot at once, while the old item's hide animation may
            // still be running.
            hideActive(pos, true);
            showNextQueued(pos);
            updateBackgroundAlpha(true);
        }
    }

    /**
     * Restarts all timeout timers for any timeout-based events.
     */

    public void rescheduleTimeouts() {
        for (ChromePosition pos: ChromePosition.values()) {
            LightboxItem item = (LightboxItem) active.get(pos);

            // Timers are cleared for every position, so each active item restarts from its full
            // timeout.
            timeoutHandler.removeMessages(pos.ordinal());

            if (item != null) {
                if (item.getId() != -1) {
                    timeoutHandler.sendEmptyMessageDelayed(pos.ordinal(), item.getId());
                }
            }
        }
    }

    /**
     * Items stay on screen; without a timer they remain until hidden or until rescheduleTimeouts
     * runs.
     */
    public void cancelTimeouts() {
        for (ChromePosition pos: ChromePosition.values()) {
            timeoutHandler.removeMessages(pos.ordinal());
        }
    }

    /**
     * Clear all state and views.
     */

    public void reset() {
        for (ChromePosition pos: ChromePosition.values()) {
            queues.get(pos).clear();
        }

        // removeAllViews also detaches the background, so it is added back and becomes the only
        // child.
        removeAllViews();
        addView(bottomBackground);

        active.clear();
        updateBackgroundAlpha(false);
    }

    /**
     * Promote the first queued item of the given type to the active slot, if the item
     * currently active is of a different type. Without a queued item of the type, nothing changes.
     */

    public void promoteQueued(ChromePosition pos, LightboxItemType type) {
        LightboxItem active = (LightboxItem) this.active.get(pos);
        ArrayList<LightboxItem> queue = queues.get(pos);

        if (active == null || active.getType() == type) {
            // nothing to promote: the type is either currently active or there's nothing to
            // promote it from
            return;
        }

        for (int i = 0; i < queue.size(); i++) {
            LightboxItem qitem = queue.get(i);
            if (qitem.getType() == type) {
                // The displaced active item is released, not returned to the queue.
                hideActive(pos, true);
                queue.remove(i);

                this.active.put(pos, qitem);
                showActive(pos, true);
                updateBackgroundAlpha(true);

                return;
            }
        }
    }


    //============================================================================
    //
    //                       === Internal Workings ===
    //
    //============================================================================


    /**
     * Pops the next queued item into the active position, and begins to display it.
     */

    final void showNextQueued(ChromePosition pos) {
        ArrayList<LightboxItem> queue = queues.get(pos);
        if (!queue.isEmpty()) {
            // The queue is first-in, first-out: the head becomes active.
            active.put(pos, queue.get(0));
            queue.remove(0);
            showActive(pos, true);
        }
    }

    /**
     * Start the animations for this piece of chrome
     */

    final void showActive(ChromePosition pos, boolean addIfDetached) {
        LightboxItem item = (LightboxItem) this.active.get(pos);
        if (item == null) {
            return;
        }

        View view = item.getView();

        // A view still attached from an earlier show is reused. Any other parent fails the state
        // check.
        if (view.getParent() == null && addIfDetached) {
            addView(view);
        } else {
            Preconditions.checkTrue(view.getParent() == this);
        }

        BaseAnimator primaryAction = item.getPrimaryAction();
        BaseAnimator secondaryAction = item.getSecondaryAction();

        Animator primaryAnimation = primaryAction.buildAnimator();
        Animator secondaryAnimation = secondaryAction.buildAnimator();

        // The start state is applied only from rest. A show that interrupts a running show or hide
        // therefore continues from the current visual state instead of jumping.
        if (!primaryAnimation.isRunning() && !secondaryAnimation.isRunning()) {
            // apply the start state only if neither animator is still active
            primaryAction.setUp();
        }

        // stop any already executing animations

        if (primaryAnimation.isRunning()) {
            primaryAnimation.cancel();
        }

        if (secondaryAnimation.isRunning()) {
            secondaryAnimation.cancel();
        }

        // start the show transition
        primaryAction.buildAnimator().start();

        // Any pending timer for this position is replaced, so the new item gets its full timeout.
        timeoutHandler.removeMessages(pos.ordinal());

        if (item.getId() != -1) {
            timeoutHandler.sendEmptyMessageDelayed(pos.ordinal(), item.getId());
        }
    }

    /**
     * Starts the hide transition of the currently active item at this position,
     * optionally removing it from the active slot.
     */

    private void hideActive(ChromePosition pos, boolean releaseOnDone) {
        LightboxItem item = (LightboxItem) this.active.get(pos);
        if (item == null) {
            return;
        }

        // clear the timeout before anything else
        timeoutHandler.removeMessages(pos.ordinal());

        // When released, the slot is freed immediately, not when the hide animation ends.
        if (releaseOnDone) {
            this.active.remove(pos);
        }

        BaseAnimator primaryAction = item.getPrimaryAction();
        BaseAnimator secondaryAction = item.getSecondaryAction();

        Animator primaryAnimation = primaryAction.buildAnimator();
        Animator secondaryAnimation = secondaryAction.buildAnimator();

        if (!primaryAnimation.isRunning() && !secondaryAnimation.isRunning()) {
            // apply the start state only if neither animator is still active
            secondaryAction.setUp();
        }

        // stop any already executing animations

        if (primaryAnimation.isRunning()) {
            primaryAnimation.cancel();
        }

        if (secondaryAnimation.isRunning()) {
            secondaryAnimation.cancel();
        }

        // start the hide transition
        secondaryAnimation.addListener(new TransientChromeAnimatorListener(this, releaseOnDone, item));
        // The listener added above receives the item and the release flag for when the hide
        // animator finishes.
        secondaryAnimation.start();
    }


    /** Updates the background alpha.  The background is fully opaque if any bottom
     * position has an active item, and fully transparent otherwise. */

    final void updateBackgroundAlpha(boolean animate) {
        // The background is opaque if any bottom position has an active item; queued items do not
        // count.
        boolean shouldShow = false;

        for (ChromePosition bottomSlot : bottomSlots) {
            if (active.containsKey(bottomSlot)) {
                shouldShow = true;
                break;
            }
        }

        // Any running fade is cancelled so that the target of the latest call wins.
        bottomBackground.animate().cancel();

        if (shouldShow) {
            if (animate) {
                bottomBackground.animate().alpha(1.0f);
            } else {
                bottomBackground.setAlpha(1.0f);
            }
        } else {
            if (animate) {
                bottomBackground.animate().alpha(0.0f);
            } else {
                bottomBackground.setAlpha(0.0f);
            }
        }
    }
}

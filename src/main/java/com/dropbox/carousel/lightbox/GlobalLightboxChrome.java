/*
 * Overlay container that manages lightbox chrome items per slot: each slot has at most one current
 * item, kept in currentItems, plus a queue of waiting items. showItem shows, queues or swaps an
 * item by comparing types. removeItemByType, promoteItemOfType and clearAll take items out, and
 * showNext moves the queue head up. A current item with a show duration schedules a handler
 * message keyed by the slot's ordinal, handled by ChromeTimeoutCallback. After changes, the top
 * and bottom backgrounds fade to opaque when any slot in their group has a current item, and to
 * transparent otherwise.
 */
package com.dropbox.carousel.lightbox;

import android.animation.Animator;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import dalnoria.db1010500.ui.AnimationController;
import app.util.Preconditions;
import com.dropbox.carousel.R;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.EnumSet;

public class GlobalLightboxChrome extends FrameLayout {
    /**
     * Waiting items per slot, in arrival order; initQueues gives every slot a list, so lookups
     * never return null. showItem only queues into a slot that has a current item, and both
     * showItem and removeItemByType assert an empty queue when the slot is empty.
     */
    private EnumMap<ChromeSlot, ArrayList<LightboxItem>> queues =
        new EnumMap<ChromeSlot, ArrayList<LightboxItem>>(ChromeSlot.class);
    /**
     * The item shown in each slot; a slot with no key counts as empty for the background logic.
     */
    private EnumMap<ChromeSlot, LightboxItem> currentItems =
        new EnumMap<ChromeSlot, LightboxItem>(ChromeSlot.class);

    private View topBackground;
    private View bottomBackground;

    // Slots that should be grouped together for the sake of animating the "background" views. If
    // any of these are occupied, the background will be shown.
    private final EnumSet<ChromeSlot> topSlots = EnumSet.of(ChromeSlot.TOP);
    private final EnumSet<ChromeSlot> bottomSlots =
        EnumSet.of(ChromeSlot.BOTTOM_LEFT, ChromeSlot.BOTTOM_CENTER, ChromeSlot.BOTTOM_RIGHT);

    // Messages are keyed by the slot's ordinal.
    private Handler timeoutHandler = new Handler(new ChromeTimeoutCallback(this));

    @SuppressWarnings("UnusedDeclaration")
    public GlobalLightboxChrome(Context context) {
        super(context);
        // Each constructor fills the queues, since every other method assumes a list exists for
        // every slot.
        initQueues();
    }

    @SuppressWarnings("UnusedDeclaration")
    public GlobalLightboxChrome(Context context, AttributeSet attrs) {
        super(context, attrs);
        initQueues();
    }

    @SuppressWarnings("UnusedDeclaration")
    public GlobalLightboxChrome(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initQueues();
    }

    private void initQueues() {
        for (ChromeSlot slot : ChromeSlot.values()) {
            queues.put(slot, new ArrayList<LightboxItem>());
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The backgrounds are looked up here, so updateChromeVisibility and clearAll must not run
        // before inflation finishes.
        topBackground = findViewById(R.id.lightbox_global_chrome_top_background);
        bottomBackground = findViewById(R.id.lightbox_global_chrome_bottom_background);

        // No slot is occupied yet, so both backgrounds jump to transparent without animating.
        updateChromeVisibility(false);
    }

    public void showItem(ChromeSlot slot, LightboxItem item) {
        LightboxItem currentItem = currentItems.get(slot);
        ArrayList<LightboxItem> queue = queues.get(slot);

        //
        // Possible states:
        //  1. Slot is empty => show immediately.
        //  2. Slot is occupied and contains items of different types => replace queued items of the
        //     same type if found, otherwise queue at the end.
        //  3. Slot is occupied and contains items of the same type => the new item becomes current:
        //      a. currentItem.shouldDismiss(item) => animate the current item out, otherwise
        //         remove its view immediately.
        //      b. item.shouldReplace(currentItem) => animate the new item in, otherwise add its
        //         view directly.
        //

        if (currentItem == null) {
            // Empty slot, show immediately.
            Preconditions.checkTrue(queues.get(slot).isEmpty());
            currentItems.put(slot, item);
            showCurrent(slot, true/*doAdd*/);
            updateChromeVisibility(true /*animated*/);
        } else if (currentItem.getType() != item.getType()) {
            // Slot occupied, but by a different item type - queue up the message and show it once the
            // current item hides.
            for (int i = 0; i < queue.size(); i++) {
                // Example: with queue [A of type X, B of type Y], a new item of type Y gives [A,
                // new]. The replacement keeps B's position, and the early return skips appending.
                if (queue.get(i).getType() == item.getType()) {
                    queue.remove(i);
                    queue.add(i, item);
                    return;
                }
            }
            // No queued item shares the type, so the item waits at the end; the current item is
            // unchanged, so there is no visibility update.
            queue.add(item);
        } else {
            // Attribution and undo items return false from both shouldDismiss and shouldReplace
            // for an item of their own type. Swapping one of those for another therefore removes
            // and adds the views with no fade.
            if (currentItem.shouldDismiss(item)) {
                hideCurrent(slot, true /*removeItem*/);
            } else {
                // The old item leaves without animation, so its pending timeout is cancelled here;
                // in the other branch, hideCurrent cancels it.
                timeoutHandler.removeMessages(slot.ordinal());
                removeView(currentItem.getView());
            }
            // Don't touch the queue, since we're not preempting the whole slot - only the current
            // item.
            currentItems.put(slot, item);
            if (item.shouldReplace(currentItem)) {
                showCurrent(slot, true /*doAdd*/);
                updateChromeVisibility(true /*animated*/);
            } else {
                addView(item.getView());

                // -1 marks an item with no timeout; any other value is the delay in milliseconds
                // before the slot's message fires.
                if (item.getShowDuration() != -1L) {
                    timeoutHandler.sendEmptyMessageDelayed(slot.ordinal(), item.getShowDuration());
                }

                // The new view appears at once, so the background follows without animating.
                updateChromeVisibility(false /*animated*/);
            }
        }
    }

    public void removeItemByType(ChromeSlot slot, ChromeType type) {
        LightboxItem currentItem = currentItems.get(slot);
        ArrayList<LightboxItem> queue = queues.get(slot);

        // An empty slot has nothing to remove; the assertion only checks the queue rule.
        if (currentItem == null) {
            Preconditions.checkTrue(queue.isEmpty());
        } else if (currentItem.getType() != type) {
            for (int i = 0; i < queue.size(); i++) {
                LightboxItem item = queue.get(i);
                // Only the first queued item of the type is removed, and the current item is
                // untouched.
                if (item.getType() == type) {
                    queue.remove(i);
                    updateChromeVisibility(true /*animated*/);
                    break;
                }
            }
        } else {
            // The current item fades out and is dropped from currentItems, and then the queue
            // head, if any, becomes current.
            hideCurrent(slot, true /*removeItem*/);
            showNext(slot);
            updateChromeVisibility(true /*animated*/);
        }
    }

    public void restartTimers() {
        for (ChromeSlot slot : ChromeSlot.values()) {
            LightboxItem item = currentItems.get(slot);
            // Clearing first means a restart always grants the full duration from now. For
            // example, a 3000 ms item gets 3000 ms again even if it had 500 ms left.
            timeoutHandler.removeMessages(slot.ordinal());
            if (item != null && item.getShowDuration() != -1L) {
                timeoutHandler.sendEmptyMessageDelayed(slot.ordinal(), item.getShowDuration());
            }
        }
    }

    public void cancelTimers() {
        for (ChromeSlot slot : ChromeSlot.values()) {
            // Items stay current and visible; only their timeouts are dropped, until restartTimers
            // or showCurrent schedules them again.
            timeoutHandler.removeMessages(slot.ordinal());
        }
    }

    public void removeAllOfType(ChromeType type) {
        for (ChromeSlot slot : ChromeSlot.values()) {
            // In a slot whose current item has another type, only a matching queued item is
            // removed.
            removeItemByType(slot, type);
        }
    }

    public void clearAll() {
        for (ChromeSlot slot : ChromeSlot.values()) {
            queues.get(slot).clear();
        }
        // removeAllViews also detaches the two background views, so they are added back; item
        // views leave without an exit animation.
        removeAllViews();
        addView(topBackground);
        addView(bottomBackground);
        currentItems.clear();
        updateChromeVisibility(false /*animated*/);
    }

    /**
     * Makes the queued item of this type current and hides the current item. Nothing happens if
     * the slot is empty, the current item already has this type or no queued item matches.
     */
    public void promoteItemOfType(ChromeSlot slot, ChromeType type) {
        LightboxItem currentItem = currentItems.get(slot);
        ArrayList<LightboxItem> queue = queues.get(slot);

        if (currentItem != null && currentItem.getType() != type) {
            for (int i = 0; i < queue.size(); i++) {
                LightboxItem item = queue.get(i);
                if (item.getType() == type) {
                    // The old item fades out and leaves currentItems before the promoted item
                    // takes its place, and it is not requeued.
                    hideCurrent(slot, true /*removeItem*/);
                    queue.remove(i);
                    currentItems.put(slot, item);
                    showCurrent(slot, true /*doAdd*/);
                    updateChromeVisibility(true /*animated*/);
                    break;
                }
            }
        }
    }

    private void showNext(ChromeSlot slot) {
        ArrayList<LightboxItem> items = queues.get(slot);
        if (!items.isEmpty()) {
            // The queue head comes first, so queued items show in arrival order, apart from
            // showItem's in-place replacement keeping the replaced item's position.
            currentItems.put(slot, items.get(0));
            items.remove(0);
            showCurrent(slot, true/*doAdd*/);
        }
    }

    private void showCurrent(ChromeSlot slot, boolean doAdd) {
        LightboxItem item = currentItems.get(slot);
        if (item != null) {
            View v = item.getView();
            // A view that already has a parent must have this container as its parent, so a view
            // is never added twice.
            if (v.getParent() == null && doAdd) {
                addView(v);
            } else {
                Preconditions.checkTrue(v.getParent() == this);
            }
            AnimationController entryAnimationController = item.getEntryAnimationController();
            AnimationController exitAnimationController = item.getExitAnimationController();
            Animator enterAnimator = entryAnimationController.getAnimator();
            Animator exitAnimator = exitAnimationController.getAnimator();
            // prepare is only called when neither animator is running, so an item interrupted
            // mid-animation is not prepared again before its entry restarts.
            if (!(enterAnimator.isRunning() || exitAnimator.isRunning())) {
                entryAnimationController.prepare();
            }
            if (enterAnimator.isRunning()) {
                enterAnimator.cancel();
            }
            if (exitAnimator.isRunning()) {
                exitAnimator.cancel();
            }
            entryAnimationController.getAnimator().start();

            // Showing restarts the slot's timeout from zero.
            timeoutHandler.removeMessages(slot.ordinal());
            if (item.getShowDuration() != -1L) {
                timeoutHandler.sendEmptyMessageDelayed(slot.ordinal(), item.getShowDuration());
            }
        }
    }

    private void hideCurrent(final ChromeSlot slot, boolean remove) {
        LightboxItem item = currentItems.get(slot);
        if (item != null) {
            timeoutHandler.removeMessages(slot.ordinal());

            // With remove false the item would stay current while its exit animation plays; every
            // caller in this class passes true.
            if (remove) {
                currentItems.remove(slot);
            }

            AnimationController entryAnimationController = item.getEntryAnimationController();
            AnimationController exitAnimationController = item.getExitAnimationController();
            Animator enterAnimator = entryAnimationController.getAnimator();
            Animator exitAnimator = exitAnimationController.getAnimator();
            if (!(enterAnimator.isRunning() || exitAnimator.isRunning())) {
                exitAnimationController.prepare();
            }
            if (enterAnimator.isRunning()) {
                enterAnimator.cancel();
            }
            if (exitAnimator.isRunning()) {
                exitAnimator.cancel();
            }


            // A new listener is added on every hide and is handed the remove flag and the item
            // being hidden.
            exitAnimator.addListener(new ExitAnimationListener(this, remove, item));
            exitAnimator.start();
        }
    }

    private void updateChromeVisibility(boolean animated) {
        boolean isAnyTopSlotOccupied = false;
        // topSlots holds only TOP, so this reduces to a check on that one slot.
        for (ChromeSlot slot : topSlots) {
            if (currentItems.containsKey(slot)) {
                isAnyTopSlotOccupied = true;
                break;
            }
        }
        // Cancelling the running fade lets the latest call set the target, so a quick show
        // followed by a hide ends transparent rather than opaque.
        topBackground.animate().cancel();
        if (isAnyTopSlotOccupied) {
            if (animated) {
                topBackground.animate().alpha(1);
            } else {
                topBackground.setAlpha(1);
            }
        } else {
            if (animated) {
                topBackground.animate().alpha(0);
            } else {
                topBackground.setAlpha(0);
            }
        }

        boolean isAnyBottomSlotOccupied = false;
        // Any one of the three bottom slots being current keeps the bottom background opaque.
        for (ChromeSlot slot : bottomSlots) {
            if (currentItems.containsKey(slot)) {
                isAnyBottomSlotOccupied = true;
                break;
            }
        }
        bottomBackground.animate().cancel();
        if (isAnyBottomSlotOccupied) {
            if (animated) {
                bottomBackground.animate().alpha(1);
            } else {
                bottomBackground.setAlpha(1);
            }
        } else {
            if (animated) {
                bottomBackground.animate().alpha(0);
            } else {
                bottomBackground.setAlpha(0);
            }
        }
    }
}

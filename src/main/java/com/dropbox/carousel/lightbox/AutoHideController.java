/*
 * Shows and hides a content view together with immersive mode, and can hide it automatically.
 * scheduleHide posts a single shared runnable on the handler with a 5000 ms delay, and that
 * runnable calls hide. Both show and hide first cancel any pending hide, and they notify listeners
 * only when the visibility really changes. hidePending records a requested hide even while
 * auto-hide is disabled, so turning auto-hide back on starts the timer again.
 */
package com.dropbox.carousel.lightbox;

import android.os.Handler;
import android.view.View;

import app.util.Preconditions;

import java.util.HashSet;
import java.util.Iterator;

/**
 * Utility that can be used to auto-hide a view with a handler.
 */
public class AutoHideController {
    private final View contentView;
    private final HashSet listeners = new HashSet();
    private final Handler handler;
    private final SystemUiHelper controls;
    /**
     * One runnable instance is reused so that removeCallbacks can find and drop the posted copy.
     */
    private final Runnable hideRunnable = new AutoHideRunnable(this);
    private boolean visible = true;
    /**
     * Set by scheduleHide and cleared by cancelHide, which show and hide both call first.
     */
    private boolean hidePending = false;
    private boolean autoHideEnabled = true;

    public AutoHideController(Handler handler, SystemUiHelper controls, View contentView) {
        this.handler = handler;
        this.controls = controls;
        this.contentView = contentView;
    }
    
    public void addListener(AutoHideListener l) {
        // Registering the same listener twice fails this precondition instead of being silently
        // ignored.
        Preconditions.checkFalse(listeners.contains(l), "Cannot double register listener.");
        listeners.add(l);
    }
    
    public void removeListener(AutoHideListener l) {
        Preconditions.checkTrue(listeners.contains(l), "Listener not previously registered.");
        listeners.remove(l);
    }
    
    public void show() {
        cancelHide();
        if (!visible) {
            visible = true;
            controls.exitImmersive();
            contentView.setVisibility(View.VISIBLE);
            notifyShown();
        }
    }
    
    public void hide() {
        cancelHide();
        if (visible) {
            visible = false;
            controls.enterImmersive();
            contentView.setVisibility(View.GONE);
            notifyHidden();
        }
    }

    public void scheduleHide() {
        // While a hide is pending, further calls do nothing, so repeated calls never push the 5000
        // ms deadline later; only cancelHide, show or hide clear it.
        if (visible && !hidePending) {
            hidePending = true;
            if (isAutoHideEnabled()) {
                handler.removeCallbacks(hideRunnable);
                handler.postDelayed(hideRunnable, 5000);
            }
        }
    }

    public void cancelHide() {
        hidePending = false;
        handler.removeCallbacks(hideRunnable);
    }

    public void toggle() {
        if (visible) {
            hide();
        } else {
            show();
        }
    }

    public boolean isVisible() {
        return visible;
    }
    
    public boolean isAutoHideEnabled() {
        return autoHideEnabled;
    }
    
    public void setAutoHideEnabled(boolean autoHideEnabled) {
        boolean autoHideEnabledOld = this.autoHideEnabled;
        this.autoHideEnabled = autoHideEnabled;
        // Only a real change acts. On enabling with a hide pending, the flag is cleared first so
        // that scheduleHide's guard passes and a full 5000 ms delay restarts. On disabling, the
        // posted runnable is removed but hidePending stays true.
        if (this.autoHideEnabled != autoHideEnabledOld) {
            if (this.autoHideEnabled) {
                if (visible && hidePending) {
                    // restart the pending hide timeout
                    hidePending = false;
                    scheduleHide();
                }
            } else {
                // auto hide has been disabled, remove any posted hide
                handler.removeCallbacks(hideRunnable);
            }
        }
    }
    
    private void notifyShown() {
        // Iterates over a copy so a listener may add or remove listeners from inside its callback.
        for (final Iterator it = new HashSet(listeners).iterator(); it.hasNext(); ) {
            final AutoHideListener l = (AutoHideListener)it.next();
            l.onShown(this);
        }
    }
    
    private void notifyHidden() {
        for (final Iterator it = new HashSet(listeners).iterator(); it.hasNext(); ) {
            final AutoHideListener l = (AutoHideListener)it.next();
            l.onHidden(this);
        }
    }
}

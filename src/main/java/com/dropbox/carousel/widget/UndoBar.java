/*
 * Shows one undo bar at a time over a parent ViewGroup, with a button that runs an undo action and
 * a six second timer that runs a timeout action instead. show first dismisses any current bar,
 * which runs that bar's timeout action, then builds and displays a new bar. Undo, timeout and
 * manual dismissal all end in hide, so each bar runs at most one of its actions.
 */
package com.dropbox.carousel.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.dropbox.carousel.R;

import app.util.ViewUtils;

/**
 * A one-button undo bar added to a ViewGroup that dismisses itself after a timeout.
 */
public class UndoBar {
    /**
     * Holds the most recent bar; it is left set after an undo or a timeout, and dismissCurrent
     * then skips it because dismissed is true.
     */
    private static UndoBar instance;

    /**
     * 6 * 1000 ms, which is six seconds.
     */
    private static final long TIMEOUT_DURATION = 6 * 1000;

    /**
     * Set by hide before it runs any action, so a later click or a timer firing afterwards does
     * nothing.
     */
    boolean dismissed = false;
    boolean attached = false;

    /**
     * Main-thread handler used only for this bar's timeout, so clearing all its callbacks in hide
     * affects nothing else.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final View.OnAttachStateChangeListener attachListener = new AttachStateListener(this);

    private final ViewGroup parent;
    final Runnable onUndo;
    final Runnable onTimeout;

    private final View barView;

    public static void show(ViewGroup parent, String message, String undoText, Runnable onUndo, Runnable onTimeout) {
        dismissCurrent();
        instance = new UndoBar(parent, message, undoText, onUndo, onTimeout);
        instance.display();
    }

    /** Manually dismiss the current bar, executing the onTimeout handler.  */
    public static void dismissCurrent() {
        if (instance != null && !instance.dismissed) {
            instance.hide(instance.onTimeout);
            instance = null;
        }
    }

    private UndoBar(ViewGroup parent, String message, String undoText, Runnable onUndo, Runnable onTimeout) {
        this.parent = parent;
        this.onUndo = onUndo;
        this.onTimeout = onTimeout;

        LayoutInflater inflater = (LayoutInflater) this.parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The style is forced into the theme of the inflater's context before inflating, so the
        // bar's views pick up its attributes.
        inflater.getContext().getTheme().applyStyle(R.style.UndoBarKitKatStyle, true);
        // The parent supplies layout parameters, but the view is not attached until display adds
        // it.
        barView = inflater.inflate(R.layout.undobar, this.parent, false);

        Button undoButton = (Button) barView.findViewById(R.id.undobar_button);
        undoButton.setText(undoText);
        undoButton.setOnClickListener(new UndoClickListener(this));

        TextView messageView = (TextView) barView.findViewById(R.id.undobar_message);
        messageView.setText(message);

        barView.addOnAttachStateChangeListener(attachListener);
    }

    /**
     * Adds the undo bar to the parent ViewGroup and starts the timeout.
     */
    private void display() {
        // The bar is sized to the full screen width and height.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewUtils.getScreenWidth(parent.getContext()),
                ViewUtils.getScreenHeight(parent.getContext()));
        parent.addView(barView, params);

        handler.postDelayed(new UndoTimeoutRunnable(this), TIMEOUT_DURATION);
    }

    /**
     * Dismisses the bar once: runs the given action, removes the View if attached and cancels the timeout.
     */
    final void hide(Runnable timeoutAction) {
        if (!dismissed) {
            dismissed = true;

            if (timeoutAction != null) {
                timeoutAction.run();
            }

            if (attached) {
                parent.removeView(barView);
            }
            // Needed after an undo or a manual dismissal, when the six second timer is still
            // queued.
            handler.removeCallbacksAndMessages(null);
        }
    }
}

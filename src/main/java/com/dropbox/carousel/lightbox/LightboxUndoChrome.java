/*
 * Lightbox item wrapping an undo button, with fade-in and fade-out controllers, a 3000 ms show
 * time and the UNDO type. Like the attribution item, it swaps instantly, with no fade, when
 * another undo item takes its place.
 */
package com.dropbox.carousel.lightbox;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import dalnoria.db1010500.animation.FadeAnimationController;
import dalnoria.db1010500.ui.AnimationController;
import com.dropbox.carousel.R;

public class LightboxUndoChrome extends FrameLayout implements LightboxItem {
    private View undoButton;
    private AnimationController entryAnimation;
    private AnimationController exitAnimation;

    @SuppressWarnings("UnusedDeclaration")
    public LightboxUndoChrome(Context context) {
        super(context);
        // Each constructor builds the fade controllers, so all three ways of creating the view
        // leave them non-null.
        initAnimations();
    }

    @SuppressWarnings("UnusedDeclaration")
    public LightboxUndoChrome(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAnimations();

    }

    @SuppressWarnings("UnusedDeclaration")
    public LightboxUndoChrome(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAnimations();
    }

    private void initAnimations() {
        entryAnimation = new FadeAnimationController(getContext(), this, 0f, 1f);
        exitAnimation = new FadeAnimationController(getContext(), this, 1f, 0f);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // getUndoButton returns null until inflation reaches this point.
        undoButton = findViewById(R.id.lightbox_undo_hide);
    }

    public View getUndoButton() {
        return undoButton;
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
        // Milliseconds before the slot's timeout message fires.
        return 3000;
    }

    @Override
    public ChromeType getType() {
        return ChromeType.UNDO;
    }

    @Override
    public boolean shouldReplace(LightboxItem other) {
        // False only against another undo item, which is then added without a fade in.
        return other.getType() != ChromeType.UNDO;
    }

    @Override
    public boolean shouldDismiss(LightboxItem other) {
        return other.getType() != ChromeType.UNDO;
    }
}

package com.dropbox.android_util.widget;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import app.util.Preconditions;

/**
 *
 * Place {@link SpinnerButton} in your layout instead of a {@link Button} and it
 * can toggle between the button's label and a spinner.
 *
 */
public class SpinnerButton extends FrameLayout {

    private Button button;
    private ProgressBar spinner;
    private CharSequence buttonText;
    private int buttonHeight;

    DisabledClickListener disabledClickListener;

    /**
     * Detects when the user taps on a button that is disabled.
     */
    private GestureDetector gestureDetector;

    public SpinnerButton(Context context) {
        super(context);
    }

    public SpinnerButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SpinnerButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The inflated layout must hold exactly a Button followed by a ProgressBar; any other
        // shape fails these checks.
        Preconditions.checkTrue(getChildCount() == 2);

        View child1 = getChildAt(0);
        Preconditions.checkTrue(child1 instanceof Button);
        button = (Button)child1;

        View child2 = getChildAt(1);
        Preconditions.checkTrue(child2 instanceof ProgressBar);
        spinner = (ProgressBar)child2;

        gestureDetector = new GestureDetector(getContext(), gestureListener);

        // The inflated label is saved so stopLoading can restore it after startLoading clears the
        // text.
        buttonText = button.getText();
        // Starts in the non-loading state with the spinner hidden.
        stopLoading();
    }

    @Override
    public void setOnClickListener(View.OnClickListener onClickListener) {
        // The listener goes to the inner button, not this layout, so it follows the button's
        // enabled and clickable state.
        button.setOnClickListener(onClickListener);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        button.setEnabled(enabled);
    }

    /**
     * We need to implement a custom gesture detector to detect clicks on disabled buttons.
     * In order to differentiate between clicks on enabled and disabled buttons, we need to
     * capture onTouchEvent, which button doesn't do if disabled.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        gestureDetector.onTouchEvent(ev);
        // The detector only observes; the super result decides interception, so events still reach
        // the children.
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Sets a listener to notify when a user clicks a disabled SpinnerButton.
     */
    public void setOnDisabledClickListener(DisabledClickListener listener) {
        disabledClickListener = listener;
    }

    /** Remove button's label text and show the Spinner. */
    public void startLoading() {
        // The height is captured while the label shows, so the button keeps it once the text is
        // cleared. A height of 0, before any layout, leaves the height alone.
        buttonHeight = button.getHeight();
        button.setClickable(false);
        showSpinner();
    }

    /** Hide button's text label and show the Spinner. */
    private void showSpinner() {
        button.setText(null);
        spinner.setVisibility(View.VISIBLE);
        if (buttonHeight != 0) {
            button.getLayoutParams().height = buttonHeight;
            button.requestLayout();
        }
    }

    /** Hide the Spinner and then show the button's label text. */
    public void stopLoading() {
        button.setClickable(true);
        button.setText(buttonText);
        spinner.setVisibility(View.INVISIBLE);
        ViewGroup.LayoutParams params = button.getLayoutParams();
        // wrap_content is restored only after a fixed height was applied. Resetting buttonHeight
        // to 0 makes a repeated call do nothing.
        if (buttonHeight > 0 && params.height > 0) {
            buttonHeight = 0;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            button.requestLayout();
        }
    }

    private boolean isSpinnerVisible() {
        return spinner.getVisibility() == View.VISIBLE;
    }

    /**
     * Stored so that stopLoading restores this text instead of the inflated label.
     */
    public void setText(CharSequence text) {
        buttonText = text;
        button.setText(text);
    }

    /**
     * Gesture listener fed from {@link #onInterceptTouchEvent}, so that taps are seen
     * whether the button is enabled or not.
     */
    private final GestureDetector.OnGestureListener gestureListener =
            new SpinnerGestureListener(this);

    @Override
    protected Parcelable onSaveInstanceState() {
        final Parcelable instanceState = super.onSaveInstanceState();

        Bundle bundle = new Bundle();
        // These keys must match the ones read in onRestoreInstanceState.
        bundle.putParcelable("super_state", instanceState);
        bundle.putBoolean("is_spinner_visible", isSpinnerVisible());
        bundle.putCharSequence("text", buttonText);
        bundle.putInt("height_with_text", buttonHeight);
        return bundle;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // The state must be the Bundle built by onSaveInstanceState, or the cast fails.
        final Bundle bundle = (Bundle) state;
        final Parcelable superState = bundle.getParcelable("super_state");

        super.onRestoreInstanceState(superState);
        buttonText = bundle.getCharSequence("text");
        // If the spinner was visible, this saved height is applied to the button.
        buttonHeight = bundle.getInt("height_with_text");

        final boolean spinnerVisible = bundle.getBoolean("is_spinner_visible");
        if (spinnerVisible) {
            button.setClickable(false);
            showSpinner();
        } else {
            stopLoading();
        }
    }
}

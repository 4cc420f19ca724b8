package com.dropbox.carousel.onboarding;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.util.ViewUtils;

import com.dropbox.carousel.R;

/**
 * A view for hints which need to be directed at particular views. Consists of
 * a bubble with an arrow, overlaid ontop of the target view.
 */
public class OnboardingHint extends FrameLayout {
    private static final String TAG = OnboardingHint.class.getName();
    /**
     * A tap on the hint root only counts once this long has passed since show().
     */
    static final long HINT_MIN_VISIBLE_TIME_MS = 2000;

    private View bubble;
    private ViewGroup bubbleContentContainer;
    private View target;

    private final View.OnClickListener targetClickListener = new HintTargetClickListener(this);
    private final View.OnClickListener bubbleClickListener = new HintBubbleClickListener(this);

    private GestureDetector gestureDetector;
    private final GestureDetector.SimpleOnGestureListener gestureListener = new HintGestureListener(this);

    OnboardingHintListener listener;
    /**
     * -1 means show() has not run; HintGestureListener ignores taps until it is set.
     */
    long shownAtMillis = -1;
    /**
     * Blocks all click and tap callbacks from dismiss() until the fade-out ends.
     */
    boolean isDismissing = false;

    public OnboardingHint(Context context) {
        super(context);
    }

    public OnboardingHint(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OnboardingHint(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // The layout must contain the content container and target ids, or the listener calls
        // below throw.
        bubble = findViewById(R.id.hint_bubble);

        bubbleContentContainer = (ViewGroup) findViewById(R.id.hint_bubble_content_container);
        bubbleContentContainer.setOnClickListener(bubbleClickListener);

        target = findViewById(R.id.hint_target);
        target.setOnClickListener(targetClickListener);

        setPadding(0, ViewUtils.getStatusBarHeight(getContext()), 0, 0);

        gestureDetector = new GestureDetector(getContext(), gestureListener);
    }

    /** Sets up the onboarding hint's bubble to include the given view, with the
     * caret properly positioned.
     *
     * @param caretStyle Caret style, either left or right.
     * @param targetHighlightFrame The frame for the hint's tappable target.
     * @param caretHighlightCoords Coordinates at which to draw the caret, in screen coords.
     * @param bubbleContent The desired bubble content. Will be added to the bubble's
     * content container.
     * @param listener Receives the hint's click events.
     */
    public void setup(
            CaretPosition caretStyle,
            Rect targetHighlightFrame,
            int[] caretHighlightCoords,
            View bubbleContent,
            OnboardingHintListener listener) {
        Drawable caretDrawable;
        // A null caretStyle throws here; the default branch rejects any enum value besides LEFT
        // and RIGHT.
        switch (caretStyle) {
            case RIGHT:
                caretDrawable = getContext().getResources().
                        getDrawable(R.drawable.grid_popover_right_caret);
                break;
            case LEFT:
                caretDrawable = getContext().getResources().
                        getDrawable(R.drawable.grid_popover_left_caret);
                break;
            default:
                throw new RuntimeException("Invalid position: " + caretStyle.name());
        }
        ViewUtils.setBackgroundKeepPadding(bubble, caretDrawable);

        // Set the target highlight frame.
        {
            // Margins count from inside the status bar padding set in onFinishInflate.
            FrameLayout.LayoutParams p = (FrameLayout.LayoutParams)target.getLayoutParams();
            p.width = targetHighlightFrame.width();
            p.height = targetHighlightFrame.height();
            p.topMargin = targetHighlightFrame.top;
            p.leftMargin = targetHighlightFrame.left;
            target.setLayoutParams(p);
        }

        // Position the bubble correctly.
        FrameLayout.LayoutParams bubbleLayoutParams =
                (FrameLayout.LayoutParams)bubble.getLayoutParams();
        int sideMargin = 0;
        switch (caretStyle) {
            case RIGHT:
                // Measured from the right edge: screen 1080, caret at 900 and right padding 20
                // give a margin of 160.
                sideMargin = ViewUtils.getScreenWidth(getContext()) -
                        caretHighlightCoords[0] - bubble.getPaddingRight();
                break;
            case LEFT:
                sideMargin = caretHighlightCoords[0] - bubble.getPaddingLeft();
                break;
            default:
                throw new RuntimeException("Invalid position: " + caretStyle.name());
        }
        // The same margin goes on both sides, so the bubble is inset equally from each edge.
        bubbleLayoutParams.leftMargin = sideMargin;
        bubbleLayoutParams.rightMargin = sideMargin;
        bubbleLayoutParams.topMargin = caretHighlightCoords[1];
        bubble.setLayoutParams(bubbleLayoutParams);

        // Add the content along.
        bubbleContentContainer.addView(bubbleContent);

        // Set the listener.
        this.listener = listener;
    }

    public ViewGroup getContentContainer() {
        return bubbleContentContainer;
    }

    /**
     * Records the time used for the minimum visible period; alpha starts at 0 so the hint fades
     * in.
     */
    public void show() {
        setAlpha(0);
        animate().alpha(1.0f);
        shownAtMillis = SystemClock.elapsedRealtime();
    }

    public void dismiss() {
        // Set before the fade starts so clicks during the fade are ignored; HintFadeOutListener
        // clears it.
        isDismissing = true;
        animate().alpha(0.0f).setListener(new HintFadeOutListener(this));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Always consumes the touch, so views under the hint get none; the detector only reports
        // taps to HintGestureListener.
        gestureDetector.onTouchEvent(event);
        return true;
    }

}

/*
 * Inflates an OnboardingHint into a bare Activity and sets it up with a left caret, a target
 * rectangle, a bubble position and a content view. It then checks the laid-out margins and that
 * taps reach the listener, and that after dismiss taps are dropped. The two counter fields record
 * the listener's callbacks for the assertions.
 */
package com.dropbox.carousel.onboarding;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dropbox.carousel.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The popover hint sits at its caret over its target; taps reach its listener until it goes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class OnboardingHintTest {
    private int targetTaps;
    private int bubbleTaps;

    @Test
    public void hintIsPlacedAtItsCaretAndIgnoresTapsWhileGoing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        OnboardingHint hint = (OnboardingHint) activity.getLayoutInflater()
                .inflate(R.layout.onboarding_hint, null, false);
        activity.setContentView(hint);
        TextView content = new TextView(activity);
        content.setText("Hidden photos are here");

        // Rect(10, 20, 60, 80) gives a target 50 wide and 60 tall at left 10 and top 20; the
        // array's 40 and 90 are the bubble's x and y.
        hint.setup(CaretPosition.LEFT, new Rect(10, 20, 60, 80), new int[] {40, 90}, content,
                new OnboardingHintListener() {
                    @Override public void onBubbleClicked() { bubbleTaps++; }
                    @Override public void onTargetClicked() { targetTaps++; }
                });
        hint.show();

        View target = hint.findViewById(R.id.hint_target);
        FrameLayout.LayoutParams targetParams = (FrameLayout.LayoutParams) target.getLayoutParams();
        assertEquals(50, targetParams.width);
        assertEquals(60, targetParams.height);
        assertEquals(20, targetParams.topMargin);
        assertEquals(10, targetParams.leftMargin);
        View bubble = hint.findViewById(R.id.hint_bubble);
        FrameLayout.LayoutParams bubbleParams = (FrameLayout.LayoutParams) bubble.getLayoutParams();
        // The bubble's left margin is 40 minus its own left padding, so the given x marks where
        // its padded content begins rather than its outer edge.
        assertEquals(40 - bubble.getPaddingLeft(), bubbleParams.leftMargin);
        assertEquals(90, bubbleParams.topMargin);
        assertEquals(content, hint.getContentContainer().getChildAt(0));

        // Before dismiss, one tap on the target and one on the content each reach the listener
        // exactly once.
        target.performClick();
        hint.getContentContainer().performClick();
        assertEquals(1, targetTaps);
        assertEquals(1, bubbleTaps);

        // After dismiss both counts stay at one, so neither tap is passed on.
        hint.dismiss();
        target.performClick();
        hint.getContentContainer().performClick();
        assertEquals(1, targetTaps);
        assertEquals(1, bubbleTaps);
        // Drains whatever the dismiss left queued on the main looper before the test ends.
        shadowOf(Looper.getMainLooper()).idle();
    }
}

/*
 * Starts an OnboardingFlow over a FrameLayout holding three plain views at tops 100, 200 and 300,
 * handed to the flow through WalkthroughViews. The test steps through the flow with the continue
 * button. After each tap, settle advances main-looper time so the step's animations end before its
 * text is read. The Runnable passed to startFlow counts finishes in the finished field. That count
 * must stay zero until the third continue and be one after it, when the step text is gone.
 */
package com.dropbox.carousel.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dropbox.carousel.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The timeline walkthrough shows its steps in order, each moved on by its continue button. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WalkthroughFlowTest {
    private int finished;

    /**
     * Advances the main looper's clock by four seconds and runs whatever falls due, so posted
     * animation work finishes without real waiting.
     */
    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
    }

    /**
     * Each target is 200 by 40 at the given top margin, so the three sit apart vertically in the
     * container.
     */
    private static View target(FrameLayout container, int top) {
        View view = new View(container.getContext());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(200, 40);
        params.topMargin = top;
        container.addView(view, params);
        return view;
    }

    private static String stepText(FrameLayout container) {
        View text = container.findViewById(R.id.onboarding_events_walkthrough_text);
        // A missing step fails with this message instead of a null cast error.
        assertNotNull("a walkthrough step is showing", text);
        return ((TextView) text).getText().toString();
    }

    private static void tapContinue(FrameLayout container) {
        View button = container.findViewById(R.id.onboarding_events_walkthrough_continue_button);
        // checkedPerformClick throws unless the button is shown and enabled, so a hidden or
        // disabled continue button fails the test rather than firing anyway.
        shadowOf(button).checkedPerformClick();
    }

    @Test
    public void headerThenCheckboxThenSpeedScrollerThenDone() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        final View header = target(container, 100);
        final View checkbox = target(container, 200);
        final View scroller = target(container, 300);

        OnboardingFlow.startFlow(activity, container, new WalkthroughViews() {
            @Override public View getHeaderView() { return header; }
            @Override public View getCheckboxView() { return checkbox; }
            @Override public View getSpeedScrollerView() { return scroller; }
        }, new Runnable() {
            @Override public void run() { finished++; }
        });
        settle();

        assertEquals(activity.getString(R.string.onboarding_events_walkthrough_event_header),
                stepText(container));
        // The arrow fades in to full opacity.
        ViewGroup arrows = (ViewGroup) container.findViewById(R.id.onboarding_events_walkthrough_animated_arrow_container);
        // The last child of the arrow container is checked, with a 0.001 tolerance for the float
        // alpha.
        assertEquals(1f, arrows.getChildAt(arrows.getChildCount() - 1).getAlpha(), 0.001f);
        tapContinue(container);
        settle();
        assertEquals(activity.getString(R.string.onboarding_events_walkthrough_event_checkbox),
                stepText(container));
        tapContinue(container);
        settle();
        assertEquals(activity.getString(R.string.onboarding_events_walkthrough_speed_scroller),
                stepText(container));
        assertEquals(0, finished);

        // The third continue ends the flow: the callback runs once and the step text view is
        // removed.
        tapContinue(container);
        settle();
        assertEquals(1, finished);
        assertFalse(container.findViewById(R.id.onboarding_events_walkthrough_text) != null);
    }
}

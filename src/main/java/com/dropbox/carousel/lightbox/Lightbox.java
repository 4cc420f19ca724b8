/*
 * The root frame for the lightbox. Once its xml children are inflated, it looks up the chrome
 * groups, three toolbars and pager by id and hands them out through getters. The top and
 * action-mode toolbars get status bar padding when immersive mode is supported. Start delays for
 * appearing and change-disappearing layout transitions are zeroed on three groups, and every touch
 * that reaches this view is consumed.
 */
package com.dropbox.carousel.lightbox;

import android.animation.LayoutTransition;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dropbox.carousel.R;

/**
 * Lightbox layout holding a pager and its chrome.
 */
public class Lightbox extends FrameLayout {

    private ViewGroup animationBaseView;
    private ViewGroup chromeContainer;
    private ViewGroup topChromeGroup;
    private CarouselToolbar topToolbar;
    private CarouselToolbar actionModeToolbar;
    private ViewGroup bottomChromeGroup;
    private TransientLightboxChrome transientChrome;
    private CarouselToolbar bottomToolbar;
    private ViewGroup pagerContainer;
    private LightboxPager pager;

    public Lightbox(Context context) {
        super(context);
    }

    public Lightbox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Lightbox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        animationBaseView =
                (ViewGroup)findViewById(R.id.lightbox_animation_base_view);
        chromeContainer =
                (ViewGroup)findViewById(R.id.chrome_container);
        topChromeGroup =
                (ViewGroup)findViewById(R.id.lightbox_top_chrome_group);
        topToolbar =
                (CarouselToolbar)findViewById(R.id.lightbox_top_toolbar);
        actionModeToolbar =
                (CarouselToolbar)findViewById(R.id.lightbox_action_mode_toolbar);
        if (SystemUiHelper.supportsImmersive()) {
            // Children finish inflating before their parent's onFinishInflate runs, so each
            // toolbar's inflated flag is already true here and the precondition in
            // addStatusBarPadding holds.
            topToolbar.addStatusBarPadding();
            actionModeToolbar.addStatusBarPadding();
        }
        bottomChromeGroup =
                (ViewGroup)findViewById(R.id.lightbox_bottom_chrome_group);
        transientChrome =
                (TransientLightboxChrome)findViewById(R.id.lightbox_chrome);
        bottomToolbar =
                (CarouselToolbar)findViewById(R.id.lightbox_bottom_toolbar);
        pagerContainer =
                (ViewGroup)findViewById(R.id.lightbox_pager_container);
        pager =
                (LightboxPager)findViewById(R.id.lightbox_pager);

        // Remove start delays from layout transition animations.
        animationBaseView.getLayoutTransition().setStartDelay(LayoutTransition.APPEARING, 0);
        // These calls need animationBaseView and both chrome groups to carry a LayoutTransition,
        // since getLayoutTransition returns null when none is set.
        animationBaseView.getLayoutTransition().setStartDelay(LayoutTransition.CHANGE_DISAPPEARING, 0);

        LayoutTransition topChromeTransition = topChromeGroup.getLayoutTransition();
        topChromeTransition.setStartDelay(LayoutTransition.APPEARING, 0);
        topChromeTransition.setStartDelay(LayoutTransition.CHANGE_DISAPPEARING, 0);

        // Only APPEARING and CHANGE_DISAPPEARING are changed; DISAPPEARING and CHANGE_APPEARING
        // keep their own start delays.
        LayoutTransition bottomChromeTransition = bottomChromeGroup.getLayoutTransition();
        bottomChromeTransition.setStartDelay(LayoutTransition.APPEARING, 0);
        bottomChromeTransition.setStartDelay(LayoutTransition.CHANGE_DISAPPEARING, 0);
    }

    /**
     * Makes the animation base view's background fully opaque.
     */
    public void setup() {
        // 255 is the top of the 0 to 255 drawable alpha range; the base view needs a background or
        // this call fails.
        animationBaseView.getBackground().setAlpha(255);
    }

    /**
     * Each getter returns the view found in onFinishInflate; the result is null before then, or if
     * its id is missing from the layout.
     */
    public ViewGroup getAnimationBaseView() {
        return animationBaseView;
    }

    public ViewGroup getChromeContainer() {
        return chromeContainer;
    }

    public ViewGroup getTopChromeGroup() {
        return topChromeGroup;
    }

    public CarouselToolbar getTopToolbar() {
        return topToolbar;
    }

    public CarouselToolbar getActionModeToolbar() {
        return actionModeToolbar;
    }

    public ViewGroup getBottomChromeGroup() {
        return bottomChromeGroup;
    }

    public TransientLightboxChrome getTransientChrome() {
        return transientChrome;
    }

    public CarouselToolbar getBottomToolbar() {
        return bottomToolbar;
    }

    public ViewGroup getPagerContainer() {
        return pagerContainer;
    }

    public LightboxPager getPager() {
        return pager;
    }

    /**
     * Children still get touches first; only events they leave unhandled arrive here and stop at
     * this view.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consume all touch events so they don't reach views underneath
        return true;
    }
}

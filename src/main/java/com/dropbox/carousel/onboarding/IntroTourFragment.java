/*
 * Runs a scripted intro tour on a mock phone layout. createView caches the views and gives the
 * picture scroller a FlingController gesture detector, onCreateAnimator fades the whole view in,
 * and startTour begins the SCROLLING_GRID step. showHintCircle positions and pulses a hint circle
 * for the current tourState and keeps that animation in activeAnimator. transitionToKeep and
 * playKeepAnimation cancel activeAnimator and then play their own sequences: sliding headers and
 * moving shared pictures, then flying a copy of the kept pictures into the final grid and
 * advancing the title. Many animators read view positions when they are built, so build order
 * matters.
 */
package com.dropbox.carousel.onboarding;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.support.v4.app.Fragment;
import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import dalnoria.shared.analytics.PlayKeepEvent;
import dalnoria.shared.analytics.TransitionToKeepEvent;
import dalnoria.shared.anim.TourAnimations;
import com.dropbox.carousel.auth.UserSession;

import app.carousel.interaction.FlingController;
import app.carousel.interaction.FlingListener;
import app.util.Preconditions;
import app.util.ViewUtils;
import com.dropbox.carousel.R;
import com.dropbox.carousel.base.BaseUserFragment;
import com.dropbox.carousel.base.CarouselBaseUserActivity;
import com.dropbox.carousel.widget.BackgroundAspectRatioLayout;
import com.dropbox.sync.android.DbxAccount;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class IntroTourFragment extends BaseUserFragment {
    /**
     * Selects the branch in showHintCircle, so it must be set before that method runs; a switch on
     * a null enum throws NullPointerException.
     */
    TourState tourState;
    View rootView;
    View tourEventHeader;
    TextView tourRoomTitle;
    BackgroundAspectRatioLayout phoneWrapper;
    CustomGestureScrollview scrollingPics;
    ViewGroup scrollingDates;

    private View keepPics;
    private TextView keepText;
    private View keepButton;
    private View sharePhotos;
    ImageView keepIcon;
    private View finalPics;
    View finishButton;
    View shareButton;
    View hintCircle;
    /**
     * The four header titles, in order. titleIndex points at the visible one, and each
     * buildNextTitleAnimator call advances it, so only three advances fit before get throws
     * IndexOutOfBoundsException.
     */
    private List titleViews = new ArrayList();
    private int titleIndex;
    private View bubble1;
    private View bubble2;
    private View bubble3;
    private View sharePhotosCopy;
    private View actionBarTitle;

    /**
     * Sync context handed to every analytics event here. It is null when the activity or its user
     * session was missing at pre-create time, and again after onFragmentDestroy.
     */
    DbxAccount tourContext;

    @Override
    public final void onPreCreate(Bundle savedInstanceState) {
        super.onPreCreate(savedInstanceState);

        // The cast assumes a CarouselBaseUserActivity host; a null activity leaves tourContext
        // null.
        CarouselBaseUserActivity activity = (CarouselBaseUserActivity) this.getActivity();
        if (activity != null) {
            UserSession session = activity.getAccount();
            if (session != null) {
                this.tourContext = activity.getSyncContext();
            }
        }
    }

    @Override
    public final void onFragmentDestroy() {
        super.onFragmentDestroy();
        // Any event logged after destroy carries a null context.
        this.tourContext = null;
    }

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.intro_tour_layout, container, false);

        phoneWrapper = (BackgroundAspectRatioLayout) rootView.findViewById(R.id.phone_wrapper);
        keepPics = rootView.findViewById(R.id.keep_pics);
        keepText = (TextView) rootView.findViewById(R.id.keep_text);
        keepButton = rootView.findViewById(R.id.keep_button);
        keepIcon = (ImageView) rootView.findViewById(R.id.keep_icon);
        finalPics = rootView.findViewById(R.id.final_pics);
        finishButton = rootView.findViewById(R.id.finish_button);
        tourEventHeader = rootView.findViewById(R.id.tour_event_header);
        tourRoomTitle = (TextView) rootView.findViewById(R.id.tour_room_title);
        actionBarTitle = rootView.findViewById(R.id.action_bar_title);
        shareButton = rootView.findViewById(R.id.share_button);
        sharePhotos = rootView.findViewById(R.id.share_images);
        sharePhotosCopy = rootView.findViewById(R.id.share_images_copy);
        scrollingPics = (CustomGestureScrollview) rootView.findViewById(R.id.scrolling_pics);
        scrollingDates = (ViewGroup) rootView.findViewById(R.id.scrolling_dates);
        bubble1 = rootView.findViewById(R.id.bubble1);
        bubble2 = rootView.findViewById(R.id.bubble2);
        bubble3 = rootView.findViewById(R.id.bubble3);
        hintCircle = rootView.findViewById(R.id.hint_circle);

        // Both scrollers start disabled; startTour later enables only scrollingPics.
        scrollingDates.setEnabled(false);
        scrollingPics.setEnabled(false);


        final int[] titleIds = {
                R.id.title_text1,
                R.id.title_text2,
                R.id.title_text3,
                R.id.title_text4
        };

        // Every id must exist in intro_tour_layout or setVisibility hits null. All titles start
        // hidden so that only the first is shown.
        for (int titleId : titleIds) {
            View titleView = rootView.findViewById(titleId);
            titleView.setVisibility(View.INVISIBLE);
            titleViews.add(titleView);
        }

        ((View)titleViews.get(0)).setVisibility(View.VISIBLE);
        titleIndex = 0;

        finishButton.setOnClickListener(finishClickListener);

        rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);

        // A 0-to-1, 500 ms animator is handed to FlingController and reports progress to
        // updateListener. scrollingPics receives that controller's gesture detector, whose
        // callback is gestureListener.
        ValueAnimator animator = ValueAnimator.ofFloat(0.0F, 1.0F);
        animator.setDuration(500L);
        animator.addUpdateListener(updateListener);

        FlingController tourScroller = new FlingController(getActivity(), Arrays.asList((Animator) animator), true);
        tourScroller.setCallback(gestureListener);
        scrollingPics.setGestureDetector(tourScroller.getGestureDetector());

        return rootView;
    }

    /**
     * getTextSize returns pixels while setTextSize(float) takes sp, so dividing by the one_sp
     * dimension converts back. For example, 32 px text with a 2 px one_sp and scale 1.5 becomes 24
     * sp, i.e. 48 px. Each call multiplies the current size, so repeated calls compound.
     */
    void setTitleTextScale(float scale) {
        List allText = new ArrayList();
        allText.add(keepText);
        allText.add((TextView)rootView.findViewById(R.id.action_bar_title));
        allText.add((TextView)rootView.findViewById(R.id.event_title1));
        allText.add((TextView)rootView.findViewById(R.id.event_title2));
        allText.add((TextView)rootView.findViewById(R.id.event_title3));
        allText.add((TextView)rootView.findViewById(R.id.event_title4));
        allText.add((TextView)rootView.findViewById(R.id.event_title5));
        allText.add((TextView)rootView.findViewById(R.id.event_title6));
        allText.add((TextView)rootView.findViewById(R.id.event_title7));
        allText.add((TextView)rootView.findViewById(R.id.event_title8));
        allText.add((TextView)rootView.findViewById(R.id.event_title9));
        allText.add((TextView)rootView.findViewById(R.id.event_title10));
        allText.add((TextView)rootView.findViewById(R.id.event_title11));
        allText.add((TextView)rootView.findViewById(R.id.event_title12));
        allText.add((TextView)rootView.findViewById(R.id.event_title13));
        allText.add((TextView)rootView.findViewById(R.id.event_title14));
        allText.add((TextView)rootView.findViewById(R.id.room_chat_text));
        allText.add((TextView)rootView.findViewById(R.id.tour_my_photos_text));
        allText.add(tourRoomTitle);

        ViewGroup datesWrapper = (ViewGroup) rootView.findViewById(R.id.dates_wrapper);
        // Every child of dates_wrapper is cast to TextView, so a child of any other type throws
        // ClassCastException.
        for (int i = 0; i < datesWrapper.getChildCount(); i++) {
            allText.add((TextView) datesWrapper.getChildAt(i));
        }

        for (TextView view : (List<TextView>) allText) {
            view.setTextSize(
                    view.getTextSize() * scale / getResources().getDimension(R.dimen.one_sp));
        }
    }

    void setShareButtonScale(float scale) {
        List shareButtons = new ArrayList();
        shareButtons.add((ImageView)rootView.findViewById(R.id.share_button1));
        shareButtons.add((ImageView)rootView.findViewById(R.id.share_button2));
        shareButtons.add((ImageView)rootView.findViewById(R.id.share_button3));
        shareButtons.add((ImageView)rootView.findViewById(R.id.share_button4));
        shareButtons.add((ImageView)rootView.findViewById(R.id.share_button5));
        shareButtons.add((ImageView)rootView.findViewById(R.id.share_button6));
        shareButtons.add((ImageView)rootView.findViewById(R.id.share_button7));
        shareButtons.add((ImageView)rootView.findViewById(R.id.share_button8));
        shareButtons.add((ImageView)rootView.findViewById(R.id.share_button9));
        shareButtons.add((ImageView)rootView.findViewById(R.id.share_button10));
        shareButtons.add((ImageView)rootView.findViewById(R.id.share_button11));
        shareButtons.add((ImageView)rootView.findViewById(R.id.share_button12));
        shareButtons.add((ImageView)rootView.findViewById(R.id.share_button13));
        for (ImageView view : (List<ImageView>) shareButtons) {
            view.setScaleX(scale);
            view.setScaleY(scale);
        }
    }

    /**
     * Right padding becomes half the width of scrollingDates minus half the scrollbar's content
     * width (width minus horizontal padding). For example, dates 400 px wide and a 100 px
     * scrollbar with 10 px padding each side give 200 - 80/2 = 160. It reads widths, so it needs a
     * finished layout.
     */
    final void centerTodayScrollbar() {
        View todayScrollbar = rootView.findViewById(R.id.scrollbar_today);
        int bitmapWidth = todayScrollbar.getWidth();
        int rightPadding = scrollingDates.getWidth() / 2
                - (bitmapWidth - todayScrollbar.getPaddingLeft() - todayScrollbar.getPaddingRight()) / 2;
        todayScrollbar.setPadding(todayScrollbar.getPaddingLeft(), todayScrollbar.getPaddingTop(), rightPadding, todayScrollbar.getPaddingBottom());
    }

    /**
     * Positions the circle for the current state and sets its click handling. After showDelay it
     * fades the circle in over 300 ms, then plays that state's motion. The set is stored in
     * activeAnimator so that later steps can cancel it. Any state other than the three handled
     * here fails.
     */
    final void showHintCircle() {
        hintCircle.setScaleX(animationScale);
        hintCircle.setScaleY(animationScale);

        final View container = (View)hintCircle.getParent();
        float buttonCenterX = 0.0F;
        float buttonCenterY = 0.0F;
        int showDelay = 1200;
        View.OnClickListener clickListener;
        float finalScale = 1.0F;
        boolean clickable = false;
        Animator pulseAnimator;
        Animator fadeInAnimator;


        switch (tourState) {
            case SCROLLING_GRID:
                final Point scrollbarPosition = ViewUtils.getPointInGroup((ViewGroup) container, scrollingDates);
                // The circle starts just above the dates bar, centred horizontally, and is given
                // half the phone wrapper's height as its slide target.
                buttonCenterY = scrollbarPosition.y - hintCircle.getHeight();
                buttonCenterX = container.getWidth() / 2 - hintCircle.getWidth() / 2;
                float scrollBarYMid = phoneWrapper.getHeight() / 2;

                pulseAnimator = TourAnimations.slideY(hintCircle, buttonCenterY, scrollBarYMid);
                pulseAnimator.addListener(new ScrollStartListener(this));

                clickListener = null;
                finalScale = 1.0F;
                showDelay = 1200;
                break;
            case SHARE:
                final Point pointBasedOnCircleSize = ViewUtils.getPointInGroup((ViewGroup) container, shareButton);
                buttonCenterX = pointBasedOnCircleSize.x
                        + (shareButton.getWidth() / 2)
                        - (hintCircle.getWidth() / 2);
                // Centres the circle vertically on the event header at the top of scrollingPics.
                buttonCenterY = ViewUtils.getPointInGroup((ViewGroup) container, scrollingPics).y
                        + tourEventHeader.getHeight() / 2
                        - hintCircle.getHeight() / 2;

                clickListener = shareClickListener;
                // finalScale first holds the pulse target (1.3 × animationScale) and is then reset
                // to 1. The circle therefore starts at animationScale and pulse is given 1.3 times
                // that; with animationScale 1 these are 1.0 and 1.3.
                finalScale = 1.3F * animationScale;
                pulseAnimator = TourAnimations.pulse(hintCircle, finalScale, 900, null);
                showDelay = 700;
                clickable = true;
                finalScale = 1.0F;
                break;
            case KEEP:
                final Point point = ViewUtils.getPointInGroup((ViewGroup) container, keepButton);
                buttonCenterX = point.x
                        + (keepButton.getWidth() / 2)
                        - (hintCircle.getWidth() / 2);

                buttonCenterY = point.y
                        + (keepButton.getHeight() / 2)
                        - (hintCircle.getHeight() / 2);


                // Pulse is given 1.3 × 1.5 × animationScale, while the start scale becomes 1.5 ×
                // animationScale; with animationScale 1, the circle starts at 1.5 and pulse
                // receives 1.95.
                final float baseScale = 1.3F * animationScale;
                finalScale = baseScale * 1.5F;
                clickListener = keepClickListener;
                pulseAnimator = TourAnimations.pulse(hintCircle, finalScale, 900, null);
                showDelay = 1200;
                clickable = true;
                finalScale = 1.5F;
                break;
            default:
                throw Preconditions.fail("unsupported tour state");
        }

        if (clickListener != null) {
            hintCircle.setOnClickListener(clickListener);
        }

        // Only SHARE and KEEP make the circle tappable; in SCROLLING_GRID no listener is set and
        // clicks are ignored.
        hintCircle.setClickable(clickable);
        hintCircle.setLongClickable(clickable);

        hintCircle.setScaleX(animationScale * finalScale);
        hintCircle.setScaleY(animationScale * finalScale);
        hintCircle.setY(buttonCenterY);
        hintCircle.setX(buttonCenterX);
        // Starts transparent; the fade in the set below brings alpha to 1 after showDelay.
        hintCircle.setAlpha(0.0F);
        hintCircle.setVisibility(View.VISIBLE);

        AnimatorSet localAnimatorSet = new AnimatorSet();
        localAnimatorSet.setStartDelay(showDelay);
        fadeInAnimator = TourAnimations.fade(hintCircle, 0.0F, 1.0F, 300);
        localAnimatorSet.playSequentially(fadeInAnimator, pulseAnimator);
        activeAnimator = localAnimatorSet;
        activeAnimator.start();
    }

    /**
     * Ignores the transition arguments and always returns a 2500 ms fade-in of the root view with
     * FadeInListener attached.
     */
    public Animator onCreateAnimator(int transit, boolean enter, int nextAnim) {
        Animator localAnimator = TourAnimations.fade(rootView,
                0.0F, 1.0F, 2500);
        localAnimator.addListener(new FadeInListener(this));
        return localAnimator;
    }

    /**
     * Multiplier applied to every hint circle scale in showHintCircle.
     */
    float animationScale;
    /**
     * transitionToKeep and playKeepAnimation cancel this, so showHintCircle must have run first or
     * cancel hits null.
     */
    Animator activeAnimator;
    private View.OnClickListener shareClickListener = new ShareClickListener(this);
    private FlingListener gestureListener = new ScrollStateListener(this);
    final Animator.AnimatorListener scrollAnimatorListener = new ScrollAnimatorListener(this);
    private final AnimatorListenerAdapter animatorListenerAdapter =  new KeepAnimationListener(this);
    private View.OnClickListener keepClickListener = new KeepClickListener(this);

    /**
     * The state is set first because showHintCircle switches on it; scrolling and the touch
     * listener are enabled only after the hint is placed.
     */
    final void startTour() {
        tourState = TourState.SCROLLING_GRID;
        showHintCircle();
        scrollingPics.setEnabled(true);
        scrollingPics.setOnTouchListener(new ScrollTouchListener(this));
    }

    private View.OnClickListener finishClickListener = new FinishClickListener(this);
    ValueAnimator.AnimatorUpdateListener updateListener = new UpdateListener(this);

    static Fragment newInstance() {
        return new IntroTourFragment();
    }

    ViewTreeObserver.OnGlobalLayoutListener layoutListener = new LayoutListener(this);


    /**
     * Hides the shared pictures behind a copy placed at the same spot below the event header, and
     * zooms the copy to 1.4. It then shrinks the copy to the width of share_images_sizing_copy
     * while moving it just below tour_my_photos_text. After 1200 ms, bubbles 2 and 3 rise from
     * below the root view, the third 200 ms later and one bubble height lower.
     */
    private void playShareAnimation() {
        sharePhotosCopy.setY(scrollingPics.getY() + tourEventHeader.getHeight());
        sharePhotosCopy.setVisibility(View.VISIBLE);
        sharePhotos.setVisibility(View.GONE);

        Animator zoomSharePhotosAnimator =
                TourAnimations.scale(sharePhotosCopy, 1.4F, 500, null);
        bubble1.setVisibility(View.VISIBLE);
        Animator bubble2Animator = animateViewPosition(bubble2, bubble2.getX(), getPhoneHeight(), 500, new OvershootInterpolator(0.7F));
        Animator bubble3Animator = animateViewPosition(bubble3, bubble3.getX(), getPhoneHeight() + bubble2.getHeight(), 500, new OvershootInterpolator(0.7F));
        // Ratio of widths: for example, a 300 px sizing copy and a 600 px copy give 0.5. The float
        // cast avoids integer division.
        float scaleToSharePhotoSize = (float)rootView.findViewById(R.id.share_images_sizing_copy).getWidth() / sharePhotosCopy.getWidth();
        ObjectAnimator zoomSharePhotos = TourAnimations.scale(sharePhotosCopy, scaleToSharePhotoSize, 500, null);
        // The pivot is set before the set starts, so every scale of the copy grows from its
        // top-left corner, and the translate target marks where that corner lands.
        sharePhotosCopy.setPivotX(0.0F);
        sharePhotosCopy.setPivotY(0.0F);
        View photosInRoom = rootView.findViewById(R.id.tour_my_photos_text);
        Point destination = ViewUtils.getPointInGroup((ViewGroup) rootView.findViewById(R.id.room_container), photosInRoom);
        // Adding the text height aims just below the text rather than at its top.
        destination.y += photosInRoom.getHeight();
        Animator sharePhotosAnimator = TourAnimations.translate(sharePhotosCopy, destination.x, destination.y, 500, null);
        AnimatorSet shareExperienceAnimator = new AnimatorSet();
        shareExperienceAnimator.playTogether(sharePhotosAnimator, zoomSharePhotos);
        AnimatorSet localAnimatorSet2 = new AnimatorSet();
        AnimatorSet localAnimatorSet = new AnimatorSet();
        bubble3Animator.setStartDelay(200L);
        localAnimatorSet.playTogether(bubble2Animator, bubble3Animator);
        localAnimatorSet.setStartDelay(1200L);
        localAnimatorSet2.playSequentially(zoomSharePhotosAnimator, shareExperienceAnimator, localAnimatorSet);
        localAnimatorSet2.addListener(new ShareAnimationListener(this));
        localAnimatorSet2.start();
    }

    /**
     * The state moves to KEEP first, and the running hint animation is cancelled before the circle
     * is hidden so that it stops driving the circle. The headers then slide off while the share
     * animation plays.
     */
    final void transitionToKeep() {
        new TransitionToKeepEvent(this.tourContext).log();
        tourState = TourState.KEEP;
        activeAnimator.cancel();
        hintCircle.setVisibility(View.INVISIBLE);
        hideTourHeaders();
        playShareAnimation();
    }

    /**
     * Moves each of the five views down by the root view's height in 200 ms. Separate play() calls
     * with no ordering start all of them together, and the targets are read when built.
     */
    private Animator buildFadeOutAnimator() {
        AnimatorSet animatorSet = new AnimatorSet();
        final List<View> items = Arrays.asList(keepText, bubble1, bubble2, bubble3, sharePhotosCopy);
        for (View view : items) {
            animatorSet.play(TourAnimations.translate(view, view.getX(), view.getY() + rootView.getHeight(), 200, null));
        }
        return animatorSet;
    }

    Animator.AnimatorListener animatorListener = new TitleAnimatorListener(this);

    /**
     * Building this already increments titleIndex and moves and shows the new title, not when it
     * plays. The current title goes to x = -rootWidth, while the new one, shifted right by its own
     * width, moves left by the root width. With x 0 and both widths 1080, it goes from 1080 back
     * to 0.
     */
    final Animator buildNextTitleAnimator() {
        AnimatorSet animatorSet = new AnimatorSet();
        View currentTitle = (View) titleViews.get(titleIndex);
        View newTitle = (View) titleViews.get(++titleIndex);
        newTitle.setX(newTitle.getX() + newTitle.getWidth());
        newTitle.setVisibility(View.VISIBLE);

        Animator eventTitleSlideIn = TourAnimations.translate(currentTitle,
                -rootView.getWidth(), newTitle.getY(), 500, null);

        Animator eventTitleSlideOut = buildTitleSlideOut(newTitle);
        animatorSet.playTogether(eventTitleSlideOut, eventTitleSlideIn);

        return animatorSet;
    }

    /**
     * The target is the current x minus the root width, read at build time; y is kept.
     */
    private Animator buildTitleSlideOut(View header) {
        return TourAnimations.translate(header,
                header.getX() - rootView.getWidth(), header.getY(), 500, null);
    }

    /**
     * The event header, action bar title, room title and dates wrapper all slide left by one root
     * width together, over 500 ms.
     */
    private void hideTourHeaders() {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                buildTitleSlideOut(tourEventHeader),
                buildTitleSlideOut(actionBarTitle),
                buildTitleSlideOut(tourRoomTitle),
                buildTitleSlideOut(rootView.findViewById(R.id.dates_view_wrapper)));

        animatorSet.start();
    }

    final void playKeepAnimation() {
        new PlayKeepEvent(this.tourContext).log();
        // Zoom a copy of the keep pictures into the final pictures grid
        float scale = 3.0F;
        // getWidth() / 3 is integer division before the float conversion, so 901 px gives a 300 px
        // column, and finalScale is three columns, 900 px.
        float columnWidth = finalPics.getWidth() / 3;
        float finalScale = scale * columnWidth;
        activeAnimator.cancel();
        View keepCopy = rootView.findViewById(R.id.keep_pics_copy);

        Point point = ViewUtils.getPointInGroup((ViewGroup) rootView.findViewById(R.id.room_container), keepPics);
        keepCopy.setX(point.x);
        keepCopy.setY(point.y);
        keepCopy.setPivotX(0);
        keepCopy.setPivotY(0);
        // Placed over keepPics and scaled to its width with a top-left pivot, so the copy looks
        // exactly like the original it replaces.
        float keepCopyScale = (float) keepPics.getWidth() / keepCopy.getWidth();
        keepCopy.setScaleX(keepCopyScale);
        keepCopy.setScaleY(keepCopyScale);
        keepCopy.setVisibility(View.VISIBLE);
        keepPics.setVisibility(View.INVISIBLE);

        // Scale factor that makes the copy three columns wide; for example, a 450 px copy with
        // finalScale 900 gives 2.
        Animator keepIconScale = TourAnimations.scale(keepCopy, finalScale / keepCopy.getWidth(), 500, null);
        // keepCopy.getY() is read after setY, so the copy slides only to the left edge and keeps
        // its height on screen.
        Animator keepIconFlyIn = TourAnimations.translate(keepCopy, 0.0f, keepCopy.getY(), 500, null);


        AnimatorSet entryAnimators = new AnimatorSet();
        entryAnimators.playTogether(keepIconScale, keepIconFlyIn);

        AnimatorSet iconFlyInAnimations = new AnimatorSet();
        float finalIconSize = columnWidth * 2.0F;
        float finalXScale = finalIconSize / keepCopy.getWidth();
        ObjectAnimator scaleDown = TourAnimations.scale(keepCopy, finalXScale, 500, null);
        // Holds the scaled height, not a scale. With 300 px columns, the icon is 600 px; a 450 px
        // wide, 300 px tall copy gives finalXScale 1.333 and a height of 400. moveToButton thus
        // puts the copy's bottom-right on the bottom-right of finalPics, at x = finalPics.x + 300.
        float finalYScale = finalXScale * keepCopy.getHeight();
        Animator moveToButton = TourAnimations.translate(keepCopy,
                finalPics.getX() + finalPics.getWidth() - finalIconSize,
                finalPics.getY() + finalPics.getHeight() - finalYScale,
                500, null);
        // Through animateViewPosition, finalPics jumps below the root view and rises back to its
        // current place.
        Animator finalPicsFlyOut = animateViewPosition(finalPics, finalPics.getX(), getPhoneHeight(), 500, null);

        AnimatorSet iconFlyIn = new AnimatorSet();
        iconFlyIn.playTogether(scaleDown, moveToButton);
        // Plays last, after a 700 ms delay, but has already advanced titleIndex and placed the
        // next title off to the right.
        Animator titleTransition = buildNextTitleAnimator();
        titleTransition.setStartDelay(700L);
        // Order: the five views fall away, the copy grows to full width, finalPics rises, the copy
        // shrinks into the corner, and the title changes. KeepAnimationListener observes the whole
        // set.
        iconFlyInAnimations.playSequentially(buildFadeOutAnimator(), entryAnimators, finalPicsFlyOut, iconFlyIn, titleTransition);
        iconFlyInAnimations.addListener(animatorListenerAdapter);
        iconFlyInAnimations.start();
    }

    /**
     * Root view height, used as a start position just below the visible content.
     */
    private float getPhoneHeight() {
        return rootView.getHeight();
    }

    /**
     * Makes a view arrive at its current place. A zero-length translate jumps it to (x, y) and
     * notifies ViewAnimationListener, then it moves over duration back to the position read when
     * this method was called. A bubble at y 300 given y 1920 drops to 1920 and rises to 300.
     */
    private static Animator animateViewPosition(View view, float x, float y, int duration, TimeInterpolator interpolator) {
        Animator setStartPosition = TourAnimations.translate(view, x, y, 0, null);
        setStartPosition.addListener(new ViewAnimationListener(view));
        Animator animateToEnd = TourAnimations.translate(view, view.getX(), view.getY(), duration, interpolator);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playSequentially(setStartPosition, animateToEnd);
        return animatorSet;
    }
}

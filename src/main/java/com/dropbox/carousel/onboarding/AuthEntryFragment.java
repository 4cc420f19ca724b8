/*
 * Base for the auth entry screens. onCreateView inflates the shared tour layout and reveals only
 * the wrapper named by getWrapperId. It lets the subclass wire its buttons through bindContent
 * with the attached SharedAuthBaseActivity. It then registers a GlobalLayoutListener together with
 * a pulse animator built for the tour hint. layoutPhoneAndGrid scales and places the phone and
 * photo grid from contentBottom, screenWidth and availableHeight, and buildPhotoAnimations derives
 * each photo's unscramble target from the scales it set, so it must run afterwards. The photo
 * animations live only as long as the view, while the play fraction is kept in the arguments.
 */
package com.dropbox.carousel.onboarding;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Fragment;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;

import dalnoria.db1080000.playback.PlaybackProgress;

import com.dropbox.android_util.auth.ui.SharedAuthBaseActivity;
import com.dropbox.android_util.util.AnimationBatch;
import com.dropbox.android_util.util.ViewAnimators;
import com.dropbox.carousel.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment that can be a UI entry point for the auth process.  Subclasses bind the buttons and
 * text of their own wrapper in the shared tour layout.
 */
public abstract class AuthEntryFragment extends Fragment {

    /**
     * Argument key under which onDestroyView saves the play fraction; createArguments seeds it
     * with 0.
     */
    private static final String EXTRA_PLAY_FRACTION = "play_fraction";
    /**
     * Non-null only between onAttach and onDetach; onCreateView hands it to bindContent.
     */
    private SharedAuthBaseActivity authActivity;
    View phoneView;
    FrameLayout photoGrid;
    View swipeUpView;
    View tourHintView;

    /**
     * Package-visible layout inputs read by showPhotoGrid, layoutPhoneAndGrid and
     * buildPhotoAnimations; this class never assigns them, so they stay 0 until set from outside
     * it.
     */
    float contentBottom;
    float screenWidth;
    float availableHeight;

    /**
     * Filled by buildPhotoAnimations in photo1 to photo6 order and emptied in onDestroyView,
     * because its entries belong to the view hierarchy being destroyed.
     */
    private List<AnimatingImageView> photoAnimations = new ArrayList<AnimatingImageView>();
    /**
     * Written by layoutPhoneAndGrid and reused by buildPhotoAnimations, so it is 1 until the first
     * layout.
     */
    private float photoScale = 1.f;
    PlaybackProgress playbackProgress;

    /**
     * Rotation passed to unscramble for photo1 through photo6 in order, alternating in sign.
     */
    private final int[] photoRotations = {10, -10, 10, -10, 10, -10};

    /**
     * Fresh arguments with the play fraction at 0; each subclass newInstance adds its own extras
     * to this bundle.
     */
    protected static Bundle createArguments() {
        Bundle args = new Bundle();
        args.putFloat(EXTRA_PLAY_FRACTION, 0);
        return args;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails at attach time so bindContent never receives an activity of the wrong type.
        if (!(activity instanceof SharedAuthBaseActivity)) {
            throw new IllegalStateException("Activity " + activity + " must be a "
                    + SharedAuthBaseActivity.class);
        }
        authActivity = (SharedAuthBaseActivity) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        authActivity = null;
    }

    @Override
    public void onDestroyView() {
        if (playbackProgress != null) {
            // The arguments bundle outlives the view, so a later view of this fragment can read
            // the fraction back.
            getArguments().putFloat(EXTRA_PLAY_FRACTION, playbackProgress.getPlayFraction());
        }
        photoAnimations.clear();
        super.onDestroyView();
    }

    private void showPhotoGrid() {
        swipeUpView.setVisibility(View.VISIBLE);

        // Puts the grid's top 60% of its height above contentBottom: a 500-tall grid with
        // contentBottom 1200 starts at y 900.
        float startY = contentBottom - (0.6f * photoGrid.getHeight());
        photoGrid.setY(startY);
        photoGrid.setVisibility(View.VISIBLE);
    }

    private void playPhotoAnimations() {
        for (AnimatingImageView animating : photoAnimations) {
            animating.applyEndState();
        }
    }

    final void layoutPhoneAndGrid() {
        Resources r = getResources();
        float phoneYOffset = r.getDimension(R.dimen.phone_top_margin);
        // Fills the height below the top margin, capped at 1.3: with availableHeight 1000, a
        // margin of 100 and a 600-tall phone, 900 / 600 = 1.5 is capped to 1.3.
        photoScale = Math.min(1.3f, (availableHeight - phoneYOffset) / phoneView.getHeight());
        phoneView.setPivotY(0);
        phoneView.setPivotX(phoneView.getWidth()/2);
        phoneView.setScaleX(photoScale);
        phoneView.setScaleY(photoScale);

        float scaledPhoneHeight = photoScale * phoneView.getHeight();
        // Continuing the example, the scaled height is 780 and centring gives (1000 - 780) / 2 =
        // 110, which beats the margin of 100; a taller phone falls back to the margin.
        float centeredPhoneY = (availableHeight - scaledPhoneHeight) / 2;
        phoneView.setY(Math.max(centeredPhoneY, phoneYOffset));

        // Three photos per row span the phone's inner width.
        photoGrid.setPivotY(0);
        photoGrid.setPivotX(photoGrid.getWidth() / 2);
        float desiredWidth =
                r.getDimension(R.dimen.phone_inner_width) * photoScale / 3;
        // Makes half of photo1's scaled width equal one column: an inner width of 300 at scale 1
        // gives a column of 100, so a 400-wide photo1 gets 100 / 200 = 0.5.
        float scale = desiredWidth / (photoGrid.findViewById(R.id.photo1).getWidth() / 2f);
        for (int i = 0; i < photoGrid.getChildCount(); i++) {
            photoGrid.getChildAt(i).setScaleX(scale);
            photoGrid.getChildAt(i).setScaleY(scale);
        }

        // Centres three columns on the screen: a 720-wide screen with 100-wide columns gives x =
        // 360 - 150 = 210.
        float photoGridX = screenWidth / 2 - (desiredWidth * 1.5f);
        // Depends on the phone's final y, so it must follow phoneView.setY.
        float photoGridY = phoneView.getY() +
                r.getDimension(R.dimen.phone_top_padding) * photoScale;
        photoGrid.setX(photoGridX);
        photoGrid.setY(photoGridY);
    }

    final void buildPhotoAnimations() {
        // Clearing first keeps repeated calls from adding each photo twice.
        photoAnimations.clear();

        AnimatingImageView photo1 = (AnimatingImageView) photoGrid.findViewById(R.id.photo1);
        // Reads the child scale written by layoutPhoneAndGrid, so it is meaningful only after that
        // method has run.
        float textStartX = photo1.getWidth() * photo1.getScaleX() / 2;
        float imageWidth = photo1.getWidth() * photoScale / 2;
        float contentTopY = swipeUpView.getY() + swipeUpView.getHeight() +
                getResources().getDimension(R.dimen.photo_top_margin) * photoScale;
        float phoneTopY = contentBottom - 4.f / 3 * imageWidth;
        // The lower of the two tops wins and is made relative to the grid. With imageWidth 300 the
        // phone-based top is contentBottom - 400, and lowerRowY lies 200 below yOffset.
        float yOffset = Math.max(contentTopY, phoneTopY) - photoGrid.getY();
        float lowerRowY = yOffset + 2.f / 3 * imageWidth;

        // photo1's y argument is imageWidth / 6 larger than the yOffset used by photo2 and photo3.
        photoAnimations.add(photo1.unscramble(photoScale, photoRotations[0], 0, yOffset + imageWidth / 6,
                0, 0, textStartX));

        AnimatingImageView photo2 = (AnimatingImageView) photoGrid.findViewById(R.id.photo2);
        // Only photo2 and photo6 pass a non-zero argument after the rotation: -2/3 of imageWidth
        // here, and imageWidth / 4 for photo6.
        photoAnimations.add(
                photo2.unscramble(photoScale, photoRotations[1], -2.f / 3 * imageWidth, yOffset,
                        0, 2, textStartX));

        AnimatingImageView photo3 = (AnimatingImageView) photoGrid.findViewById(R.id.photo3);
        photoAnimations.add(photo3.unscramble(photoScale, photoRotations[2], 0, yOffset, 1,
                2, textStartX));

        AnimatingImageView photo4 = (AnimatingImageView) photoGrid.findViewById(R.id.photo4);
        photoAnimations.add(photo4.unscramble(photoScale, photoRotations[3], 0, lowerRowY, 2,
                0, textStartX));

        AnimatingImageView photo5 = (AnimatingImageView) photoGrid.findViewById(R.id.photo5);
        photoAnimations.add(photo5.unscramble(photoScale, photoRotations[4], 0, lowerRowY, 2,
                1, textStartX));

        AnimatingImageView photo6 = (AnimatingImageView) photoGrid.findViewById(R.id.photo6);
        photoAnimations.add(
                photo6.unscramble(photoScale, photoRotations[5], imageWidth / 4f, lowerRowY,
                        2, 2,
                        textStartX));
    }

    /**
     * Collects the photos' unscramble animators, an animator for the photo grid and one moving
     * each given view up by {@link #contentBottom}.
     */
    private List<Animator> createAnimators(List<View> acceleratedViews,
            List<View> linearViews) {
        AnimationBatch batch = new AnimationBatch();

        batch.begin();
        final List<Animator> animations = new ArrayList<Animator>();
        final ObjectAnimator gridAnimator = ViewAnimators.scaleTo(photoGrid, 1,
                1000, null);

        // The result holds the photo animators first, then the grid, then the accelerated views,
        // then the linear ones.
        for (AnimatingImageView view : photoAnimations) {
            animations.add(view.getUnscrambleAnimator());
        }

        animations.add(gridAnimator);

        for (View view : acceleratedViews) {
            // The target comes from the view's position when the animator is built: a view at y
            // 1500 with contentBottom 1200 ends at 300.
            Animator animator = ViewAnimators.translateTo(view, view.getX(), view.getY() - contentBottom,
                    1000, new AccelerateInterpolator());
            animations.add(animator);
        }

        for (View view : linearViews) {
            Animator animator = ViewAnimators.translateTo(view, view.getX(), view.getY() - contentBottom,
                    1000, null);
            animations.add(animator);
        }

        batch.end();
        return animations;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The layout holds the wrappers of all entry screens; ours is made visible below.
        View content = inflater.inflate(R.layout.pre_login_tour, container, false);

        photoGrid = (FrameLayout) content.findViewById(R.id.photo_grid);
        photoGrid.setClipChildren(false);
        phoneView = content.findViewById(R.id.phone);

        swipeUpView = content.findViewById(R.id.swipe_up);
        tourHintView = content.findViewById(R.id.tour_hint);

        final float pulseDistance = getResources().getDimension(R.dimen.pulse_distance);
        // Built and given its listeners here but not started in this method; it is passed on to
        // the GlobalLayoutListener.
        final ValueAnimator pulseAnimator =
                ViewAnimators.pulse(tourHintView, tourHintView.getY(), pulseDistance);
        pulseAnimator.addListener(new HintAnimatorListener(this));
        pulseAnimator.addUpdateListener(new HintUpdateListener(this));

        ViewGroup wrapper = (ViewGroup) content.findViewById(R.id.wrapper);
        wrapper.setClipChildren(false);
        View suffix = wrapper.findViewById(getWrapperId());
        suffix.setVisibility(View.VISIBLE);
        // Relies on onAttach having set authActivity, and runs after the wrapper is shown.
        bindContent(content, authActivity);

        photoGrid.getViewTreeObserver().addOnGlobalLayoutListener(
                new GlobalLayoutListener(this, content, suffix, wrapper, pulseAnimator));
        showPhotoGrid();
        return content;
    }

    protected abstract int getWrapperId();

    protected abstract void bindContent(View content, SharedAuthBaseActivity authActivity);
}

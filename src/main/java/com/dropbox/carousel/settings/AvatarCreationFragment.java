/*
 * Lets the user pick an account photo, either from the camera preview or from the gallery picker,
 * crop it under a circle mask, and upload it. onCreateUserView wires the views to separate
 * listener classes, which call back into this fragment. showCroppedImage switches from the camera
 * to the crop view. uploadAvatar then cuts the square under the circle, encodes it as base64 JPEG
 * and passes it to the contact manager. The select and crop view groups slide sideways together by
 * the root view's width, and the spinner freezes cropping and disables the buttons. hasCamera,
 * read once per view creation, gates every camera call.
 */
package com.dropbox.carousel.settings;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import com.dropbox.android_util.util.CameraUtils;
import com.dropbox.android_util.util.DebugLog;
import com.dropbox.android_util.util.MediaStoreUtils;
import com.dropbox.android_util.util.ViewAnimators;
import com.dropbox.carousel.R;
import com.dropbox.carousel.base.BaseUserFragment;
import com.dropbox.carousel.base.CarouselBaseUserActivity;
import com.dropbox.carousel.camera.CameraView;
import com.dropbox.carousel.events.EventsActivity;
import com.dropbox.carousel.widget.CircleMask;
import com.dropbox.carousel.widget.CropScaleType;
import com.dropbox.carousel.widget.TouchImageView;
import com.dropbox.sync.android.ContactManagerV2;
import com.dropbox.sync.android.SyncException;
import com.dropbox.sync.android.ShutdownException;
import carousel.shared.analytics.AnalyticsLogger;
import carousel.shared.sync.SyncTaskStarter;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Fragment for displaying the avatar creation screen.
 */
public class AvatarCreationFragment extends BaseUserFragment {
    CameraView cameraView;
    private TouchImageView cropImageView;
    private CircleMask circleMask;
    private Button confirmButton;
    private ImageButton choosePicButton;

    View rootView;
    boolean started;
    /**
     * Set once in onCreateUserView; when false, preview calls and the instant offscreen shift are
     * skipped, and finishIfNoCamera closes the activity.
     */
    boolean hasCamera;
    /**
     * Set to true by moveViewsOffscreen and back to false by resetToCamera, even when no views
     * were actually moved.
     */
    boolean slidOut = false;

    private ContactManagerV2 contactManager;

    private View spinner;

    /**
     * Raw lists that are cast to List<View> wherever they are iterated; the views of the selection
     * screen and the crop screen always move together.
     */
    List selectViews;
    List cropViews;
    /**
     * Only these four views are toggled by the spinner; choosePicButton is an ImageButton, so it
     * cannot be in this Button list and stays enabled.
     */
    private List buttons;


    /**
     * Set by showCroppedImage; uploadAvatar writes the shown bitmap to the gallery first and then
     * clears the flag, so each shown image is saved at most once.
     */
    private boolean pendingSave = false;

    /**
     * Records a placeholder request that arrives before the view exists; onCreateUserView acts on
     * it.
     */
    private boolean showPlaceholderOnCreate = false;

    public static AvatarCreationFragment newInstance() {
        AvatarCreationFragment fragment = new AvatarCreationFragment();
        return fragment;
    }

    @Override
    public View onCreateUserView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        final float circleMaskSidePadding = getResources().getDimension(R.dimen.circle_mask_side_padding);
        final float circleMaskVerticalPadding = getResources().getDimension(R.dimen.circle_mask_vertical_padding);
        // The cast requires the host to be a CarouselBaseUserActivity; otherwise view creation
        // throws ClassCastException.
        contactManager = ((CarouselBaseUserActivity) getActivity()).getUserContext().getContactManager();

        started = false;

        View view = inflater.inflate(R.layout.avatar_setting_frag, container, false /* no attach */);
        rootView = view;

        hasCamera = CameraUtils.hasCamera();

        cameraView = (CameraView) view.findViewById(R.id.camera_view);

        Button cancel = (Button) view.findViewById(R.id.cancel);
        cancel.setOnClickListener(new CancelClickListener(this));

        circleMask = (CircleMask) view.findViewById(R.id.mask);
        choosePicButton = (ImageButton) view.findViewById(R.id.choose_pic);
        choosePicButton.setOnClickListener(new ChooseClickListener(this));

        // Must come after choosePicButton is assigned, because setChooserImage reads its layout
        // params.
        if (showPlaceholderOnCreate) {
            setChooserImage(loadPlaceholderBitmap());
        }

        Button capture = (Button) view.findViewById(R.id.capture_button);
        capture.setOnClickListener(new CaptureClickListener(this));

        Button back = (Button) view.findViewById(R.id.back);
        back.setOnClickListener(new BackClickListener(this));

        cropImageView = (TouchImageView) view.findViewById(R.id.crop_image);
        cropImageView.setVisibility(View.GONE);

        spinner = view.findViewById(R.id.spinner);

        confirmButton = (Button) view.findViewById(R.id.confirm);
        confirmButton.setOnClickListener(new ConfirmClickListener(this));

        selectViews = Arrays.asList(cancel, capture, choosePicButton, view.findViewById(R.id.title_select));
        cropViews = Arrays.asList(back, view.findViewById(R.id.title_crop), confirmButton);
        buttons = Arrays.asList(back, capture, cancel, confirmButton);

        // These view lists are handed, together with the mask paddings, to a listener that runs on
        // every global layout pass of the root view.
        List<View> toResetZ = Arrays.asList(view.findViewById(R.id.title_select), view.findViewById(R.id.title_crop));
        List<View> toResetH = Arrays.asList(cancel, capture, choosePicButton, back, cancel, confirmButton);

        rootView.getViewTreeObserver().addOnGlobalLayoutListener(
                new CropLayoutListener(this,
                        circleMaskSidePadding,
                        circleMaskVerticalPadding,
                        toResetH,
                        toResetZ));

        // no camera available, so go straight to photo picker
        if (!hasCamera) {
            // This only starts the picker if an activity is attached; the result goes to the
            // activity, not to this fragment.
            launchPhotoPicker();
        }

        return view;
    }

    /**
     * Saves the photo from the camera to the gallery.
     */
    private void saveBitmapToGallery() {
        TouchImageView cropImageView = this.cropImageView;
        // The cast holds only if the crop view's drawable is a BitmapDrawable, as set by
        // showCroppedImage through setImageBitmap.
        Bitmap photoTaken = ((BitmapDrawable)cropImageView.getDrawable()).getBitmap();
        Calendar c = Calendar.getInstance();
        Date date = c.getTime();
        // The name is IMG_, eight date digits, an underscore and six 24-hour time digits,
        // formatted in the default locale; the same instant, in milliseconds, is also passed as
        // the time taken.
        SimpleDateFormat format = new SimpleDateFormat("'IMG_'yyyyMMdd'_'HHmmss");
        String time = format.format(date);
        MediaStoreUtils.insertImage(getActivity().getContentResolver(), photoTaken, time, null, date.getTime());
    }

    /**
     *  Crops the image to the circle mask and sets it as the account photo.
     */
    final void uploadAvatar() {
        if (pendingSave) {
            saveBitmapToGallery();
            pendingSave = false;
        }
        // Draw the crop view into a bitmap the size of the mask.
        Bitmap fullScreenshot = Bitmap.createBitmap(circleMask.getWidth(), circleMask.getHeight(), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(fullScreenshot);
        cropImageView.draw(canvas);

        // This is the side of the square, twice the circle radius, truncated; for example, a
        // radius of 150.7 gives a side of 301. The crop starts at the truncated circle X and Y,
        // and createBitmap throws IllegalArgumentException if the square runs past the bitmap.
        int radius = (int)(2 * circleMask.getCircleRadius());
        Bitmap croppedBitmap = Bitmap.createBitmap(fullScreenshot,
                (int)circleMask.getCircleX(),
                (int)circleMask.getCircleY(),
                radius, radius);
        // Convert it to base64
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        croppedBitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
        byte[] imageBytes = baos.toByteArray();
        // JPEG quality 80; NO_WRAP yields a single line of base64 with no line breaks.
        String encodedImage = Base64.encodeToString(imageBytes, Base64.NO_WRAP);

        CarouselBaseUserActivity baseUserActivity = (CarouselBaseUserActivity) getActivity();

        // The sync task starts before the photo is set, and a null sync manager is passed when no
        // activity is attached.
        new SyncTaskStarter(baseUserActivity == null ? null : baseUserActivity.getUserContext().getSyncManager()).start();

        // The activity finishes only after setAccountPhoto returns. An ShutdownException leaves the screen open
        // with no photo set. An SyncException is rethrown unchecked.
        try {
            contactManager.setAccountPhoto(encodedImage);
            AnalyticsLogger.logEvent("avatar", "photo set");

            // Done
            baseUserActivity.finish();
        } catch (ShutdownException pe) {
        } catch (SyncException se) {
            throw new RuntimeException(se);
        }
    }

    private void resetToCamera() {
        // Returns the screen to camera mode; animateOutViews calls this before sliding the views
        // right.
        slidOut = false;
        cropImageView.setVisibility(View.GONE);
        if (hasCamera) {
            cameraView.startPreview();
            cameraView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Launches the "Choose from gallery" selection UI.
     */
    final void launchPhotoPicker() {
        Activity a = getActivity();
        if (a != null) {
            Intent photoPickerIntent = EventsActivity.createPickerIntent(getActivity());
            // Request code 0 is used, so the host activity's onActivityResult must handle the
            // returned image.
            a.startActivityForResult(photoPickerIntent, 0);
        }
    }

    /**
     * Slides every select and crop view right by the root width over 500 ms, all at once, and
     * reports completion through endListener.
     */
    private void animateOutViews(Animator.AnimatorListener endListener) {
        resetToCamera();
        AnimatorSet toBack = new AnimatorSet();
        List<Animator> animators = new ArrayList<Animator>();
        for (View v : (List<View>) selectViews) {
            animators.add(createMoveRightAnimator(v));
        }
        for (View v : (List<View>) cropViews) {
            animators.add(createMoveRightAnimator(v));
        }
        toBack.addListener(endListener);
        toBack.playTogether(animators);
        toBack.start();
    }


    /**
     * Returns an unstarted set that moves every select and crop view left by the root width;
     * targets are computed from positions at build time, so build it only after layout.
     */
    final Animator createSlideInAnimation() {
        AnimatorSet back = new AnimatorSet();
        List<Animator> animators = new ArrayList<Animator>();
        for (View v : (List<View>) selectViews) {
            animators.add(createMoveLeftAnimator(v));
        }
        for (View v : (List<View>) cropViews) {
            animators.add(createMoveLeftAnimator(v));
        }
        back.playTogether(animators);
        return back;
    }

    /**
     * Enters crop mode by hiding the preview when a camera exists and showing the bitmap with the
     * given scale type; pendingSave decides whether uploadAvatar also saves the image to the
     * gallery.
     */
    void showCroppedImage(Bitmap bitmap, CropScaleType type, boolean pendingSave) {
        if (hasCamera) {
            cameraView.setVisibility(View.GONE);
        }
        cropImageView.setImageBitmap(bitmap);
        cropImageView.setCenterScaleType(type);
        cropImageView.setVisibility(View.VISIBLE);

        this.pendingSave = pendingSave;
    }

    /**
     * Shows a placeholder in the image chooser.
     */
    public void showChooserPlaceholder() {
        // choosePicButton might not be initialized if we're showing up for
        // the first time; just stash our request and show the placeholder if
        // choosePicButton is not set
        if (choosePicButton == null) {
            showPlaceholderOnCreate = true; // show placeholder when the view is created
        } else if (choosePicButton.getVisibility() != View.VISIBLE) {
            // The placeholder is applied only while the button is hidden, so a picture the chooser
            // already shows is not replaced.
            setChooserImage(loadPlaceholderBitmap());
        }
    }

    /**
     * Loads the placeholder image to be used for the picture chooser.
     */
    private Bitmap loadPlaceholderBitmap() {
        return BitmapFactory.decodeResource(getResources(), R.drawable.avatar_choose_placeholder);
    }

    /**
     * Sets the chooser's image, scaling it appropriately from a provided source Bitmap.
     */
    public void setChooserImage(Bitmap bitmap) {
        // Our button is a square, so rescale to make the bitmap a square as well.
        ViewGroup.LayoutParams params = choosePicButton.getLayoutParams();
        DebugLog.assertTrue(params.height == params.width, "Expected square chooser image!");
        // extractThumbnail center-crops and scales; for example, a 400x300 source fitted to a
        // 100x100 button keeps the central 300x300 area.
        Bitmap rescaled = ThumbnailUtils.extractThumbnail(bitmap, params.width, params.height);

        choosePicButton.setVisibility(View.VISIBLE);
        choosePicButton.setImageBitmap(rescaled);
    }

    final void moveViewsOffscreen() {
        slidOut = true;
        if (hasCamera) {
            for (View v : (List<View>) selectViews) {
                // This is an instant jump with no animation; for example, with a root width of
                // 1080, a view at x=40 moves to x=-1040.
                v.setX(v.getX() - rootView.getWidth());
            }
            for (View v : (List<View>) cropViews) {
                v.setX(v.getX() - rootView.getWidth());
            }
        }
    }

    /**
     * Hides the controls offscreen, shows a black image in the crop view, stops the preview and
     * shows the spinner; hideSpinner later undoes only the spinner part, not the offscreen shift.
     */
    public void restartCapture() {
        moveViewsOffscreen();
        cropImageView.setImageResource(R.drawable.black);
        if (hasCamera) {
            cameraView.stopPreview();
        }
        showSpinner();
    }

    final void showUploading() {
        confirmButton.setText(R.string.uploading);
        showSpinner();
    }

    /**
     * With no camera there is no screen to fall back to, so the host activity is closed.
     */
    public void finishIfNoCamera() {
        if (!hasCamera) {
            // Game over - we can't do anything.
            getActivity().finish();
        }
    }

    /**
     * Makes the crop view visible and frozen, so touch cropping is locked while work is pending;
     * hideSpinner unfreezes it but does not hide it.
     */
    private void showSpinner() {
        spinner.setVisibility(View.VISIBLE);
        cropImageView.setVisibility(View.VISIBLE);
        cropImageView.setFrozen(true);
        disableButtons();
    }

    public void hideSpinner() {
        spinner.setVisibility(View.GONE);
        cropImageView.setFrozen(false);
        enableButtons();
    }

    final void disableButtons() {
        for (Button b : (List<Button>) buttons) {
            b.setEnabled(false);
        }
    }

    final void enableButtons() {
        for (Button b : (List<Button>) buttons) {
            b.setEnabled(true);
        }
    }


    private Animator createMoveLeftAnimator(View view) {
        // The y position stays the same; only x changes, over 500 ms.
        return ViewAnimators.createMoveAnimator(view,
                view.getX() - rootView.getWidth(), view.getY(), 500, null);
    }

    private Animator createMoveRightAnimator(View view) {
        return ViewAnimators.createMoveAnimator(view,
                view.getX() + rootView.getWidth(), view.getY(), 500, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (hasCamera) {
            cameraView.startPreview();
        }
    }

    @Override
    public void onPause() {
        if (hasCamera) {
            // The preview is stopped before super.onPause, mirroring onResume, which starts it
            // after super.onResume.
            cameraView.stopPreview();
        }
        super.onPause();
    }

}

/*
 * Runs the account-photo picker in two modes that share one screen: a select mode that shows a
 * camera viewfinder or a chooser, and a crop mode that shows the picture behind a circle mask. The
 * picture arrives either from the camera through CameraCaptureCallback or from a picker activity
 * started by pickPhoto. Transitions slide the select and crop view groups horizontally by one root
 * width, and the package's listener classes read and write this fragment's package-visible fields.
 * Positions depend on measured sizes, so CropLayoutListener places views after the first layout.
 * Confirm renders the masked circle to a JPEG, sends it as the account photo, and finishes the
 * activity.
 */
package com.dropbox.carousel.settings;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.app.Activity;
import android.content.res.Resources;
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
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageButton;

import dalnoria.db1150200.analytics.AvatarPickerSaveEvent;
import dalnoria.db1150200.crashreport.DebugLog;
import app.util.Animations;
import app.util.Preconditions;
import app.util.DeviceFeatures;
import app.util.MediaStoreWriter;

import com.dropbox.carousel.R;
import com.dropbox.carousel.base.BaseUserFragment;
import com.dropbox.carousel.base.CarouselBaseUserActivity;
import com.dropbox.carousel.camera.CameraView;
import com.dropbox.carousel.events.EventsActivity;
import com.dropbox.carousel.widget.CircleMask;
import com.dropbox.carousel.widget.ScaleType;
import com.dropbox.carousel.widget.TouchImageView;
import com.dropbox.sync.android.AuthException;
import com.dropbox.sync.android.ContactManagerV2;
import com.dropbox.sync.android.DbxException;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Lets the user take or choose a picture and crop it into a round account photo.
 */
public class AvatarSettingFragment extends BaseUserFragment {

    /**
     * Shows the captured or chosen picture behind the circle mask; uploadAvatar draws this view
     * into a bitmap to produce the avatar.
     */
    private TouchImageView cropImageView;
    /**
     * Stays null until ShowCameraRunnable inflates cameraViewStub, so the fragment's own uses
     * check for null first.
     */
    CameraView cameraView;
    ViewStub cameraViewStub;
    Button captureButton;
    View rootView;
    /**
     * The select and crop groups always move together by one root width, so the crop views sit one
     * width to the right of their layout position while select mode shows.
     */
    List selectViews;
    List cropViews;

    /**
     * Cleared on every createView so that CropLayoutListener positions the views of the newly
     * inflated hierarchy.
     */
    boolean layoutPositioned;
    /**
     * Decided on each createView; when it is false, the select views are hidden and the photo
     * picker opens at once.
     */
    boolean cameraEnabled;

    private ContactManagerV2 contactManager;
    private ImageButton chooseButton;
    private Button confirmButton;
    /**
     * These are disabled together during slides, captures and uploads so the user can't start a
     * second transition; chooseButton is an ImageButton and is not in this list.
     */
    private List actionButtons;
    private CircleMask circleMask;

    private View spinner;
    /**
     * Not reset in createView, so when the view is recreated while cropping, CropLayoutListener
     * shifts the views back into crop position.
     */
    boolean cropShown = false;
    /**
     * True only for camera pictures (CameraCaptureCallback passes true); uploadAvatar then also
     * saves the full crop image to the media store once.
     */
    private boolean pendingSave = false;
    /**
     * Records a showPlaceholder call that arrived before chooseButton existed, so createView can
     * apply it later.
     */
    private boolean placeholderPending = false;

    public static AvatarSettingFragment newInstance() {
        AvatarSettingFragment frag = new AvatarSettingFragment();
        return frag;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Resources res = getResources();
        // These paddings limit the size of the crop circle; CropLayoutListener uses them to work
        // out the height of the control bands above and below it.
        final float horizontalPadding = res.getDimension(R.dimen.circle_mask_side_padding);
        final float verticalPadding = res.getDimension(R.dimen.circle_mask_vertical_padding);
        // The cast requires the host to be a CarouselBaseUserActivity; any other host throws a
        // ClassCastException here.
        contactManager = ((CarouselBaseUserActivity) getActivity()).getAccount().getContactManager();

        layoutPositioned = false;

        rootView = inflater.inflate(R.layout.avatar_setting_frag, container, false);

        // Determine whether we need to show the camera viewfinder or not.
        cameraEnabled = DeviceFeatures.hasCamera();
        cameraViewStub = (ViewStub) rootView.findViewById(R.id.camera_view_stub);

        Button cancelButton = (Button) rootView.findViewById(R.id.cancel);
        cancelButton.setOnClickListener(new CancelClickListener(this));

        circleMask = (CircleMask) rootView.findViewById(R.id.mask);

        chooseButton = (ImageButton) rootView.findViewById(R.id.choose_pic);
        chooseButton.setOnClickListener(new ChooseClickListener(this));
        // Applied only after chooseButton is assigned, because setChosenPicture reads its layout
        // params.
        if (placeholderPending) {
            setChosenPicture(loadPlaceholder());
        }

        captureButton = (Button) rootView.findViewById(R.id.capture_button);
        captureButton.setOnClickListener(new CaptureClickListener(this));

        Button backButton = (Button) rootView.findViewById(R.id.back);
        backButton.setOnClickListener(new BackClickListener(this));

        cropImageView = (TouchImageView) rootView.findViewById(R.id.crop_image);
        cropImageView.setVisibility(View.GONE);

        spinner = rootView.findViewById(R.id.spinner);

        confirmButton = (Button) rootView.findViewById(R.id.confirm);
        confirmButton.setOnClickListener(new ConfirmClickListener(this));

        selectViews = Arrays.asList(new View[] {
                cancelButton,
                captureButton,
                chooseButton,
                rootView.findViewById(R.id.title_select)
        });
        cropViews = Arrays.asList(new View[] {
                backButton,
                rootView.findViewById(R.id.title_crop),
                confirmButton
        });
        // The captureButton only becomes usable after ShowCameraRunnable enables it, and
        // enableButtons turns every button in this list back on.
        actionButtons = Arrays.asList(new Button[] {
                backButton,
                captureButton,
                cancelButton,
                confirmButton
        });

        List titleViews = Arrays.asList(new View[] {
                rootView.findViewById(R.id.title_select),
                rootView.findViewById(R.id.title_crop)
        });

        // The select and crop buttons share one vertical band because they sit a full width apart
        // horizontally.
        List allViews = Arrays.asList(new View[] {
                cancelButton, captureButton, chooseButton,
                backButton, cancelButton, confirmButton
        });

        // Listen for layout changes to set view palcement.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(
            new CropLayoutListener(this, horizontalPadding, verticalPadding, allViews, titleViews)
        );

        // In this case the select screen has nothing to offer, so the picker is opened
        // immediately.
        if (!cameraEnabled) {
            pickPhoto();
        }

        return rootView;
    }

    /**
     * The camera is not inflated here; ShowCameraRunnable does it later through runWhenResumed and
     * also enables the capture button.
     */
    public void ensureCameraView() {
        runWhenResumed(new ShowCameraRunnable(this));
    }

    // Saves the picture shown in the crop view to the media store.
    private void saveCroppedImage() {
        // The cast requires a BitmapDrawable, which setImageBitmap in showBitmap provides.
        final Bitmap bitmap = ((BitmapDrawable) cropImageView.getDrawable()).getBitmap();
        final Date date = Calendar.getInstance().getTime();
        // The name is IMG_ followed by the local date and time as yyyyMMdd_HHmmss, and the same
        // Date supplies the timestamp passed to insertImage.
        final String name = new SimpleDateFormat("'IMG_'yyyyMMdd'_'HHmmss").format(date);

        MediaStoreWriter.insertImage(getActivity().getContentResolver(),
                bitmap, name, null, date.getTime());
    }

    /**
     * This runs synchronously on the caller's thread, which here is the click handler, so the
     * photo is set before the method returns.
     */
    final void uploadAvatar() {
        if (pendingSave) {
            saveCroppedImage();
            pendingSave = false;
        }
        // The crop view is rendered at the mask's own width and height, so the mask's circle
        // coordinates address pixels in this bitmap directly; RGB_565 stores no alpha.
        final Bitmap bitmap = Bitmap.createBitmap(
                circleMask.getWidth(), circleMask.getHeight(), Bitmap.Config.RGB_565);
        final Canvas canvas = new Canvas(bitmap);
        cropImageView.draw(canvas);
        // This cuts out the square that bounds the circle, using getCircleX and getCircleY as its
        // top-left corner; for example, a radius of 150.5 gives a size of (int) 301.0 = 301
        // pixels.
        int size = (int) (2 * circleMask.getCircleRadius());
        Bitmap thumbnail = Bitmap.createBitmap(bitmap,
                (int) circleMask.getCircleX(), (int) circleMask.getCircleY(),
                size, size);
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The image is compressed as JPEG at quality 80 and then Base64-encoded without line
        // breaks, because setAccountPhoto takes the photo as a string.
        thumbnail.compress(Bitmap.CompressFormat.JPEG, 80, bytes);
        final String photoData = Base64.encodeToString(
                bytes.toByteArray(), Base64.NO_WRAP);
        // If the fragment is detached, activity is null; the event is then submitted with a null
        // context and finish is skipped.
        final CarouselBaseUserActivity activity = (CarouselBaseUserActivity) getActivity();
        AvatarPickerSaveEvent avatarPickerSaveEvent = new AvatarPickerSaveEvent();
        avatarPickerSaveEvent.currentTimestamp();
        // On an AuthException the method returns without timing, logging or finishing; any other
        // DbxException is rethrown unchecked.
        try {
            contactManager.setAccountPhoto(photoData);
        } catch (AuthException e) {
            return;
        } catch (DbxException e) {
            throw new RuntimeException(e);
        }
        avatarPickerSaveEvent.stopTiming().submit((activity == null) ? null : getSyncContext());
        DebugLog.trace("avatar", "photo set");
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * Returns to select mode and resumes the camera that was released when capture or cropping
     * started.
     */
    private void hideCrop() {
        cropShown = false;
        cropImageView.setVisibility(View.GONE);
        if (cameraEnabled && cameraView != null) {
            cameraView.onResume();
            cameraView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Because it goes through Activity.startActivityForResult, the result is delivered to the
     * activity rather than to this fragment.
     */
    final void pickPhoto() {
        final Activity activity = getActivity();
        if (activity != null) {
            activity.startActivityForResult(EventsActivity.createIntent(getActivity()), 0);
        }
    }

    /**
     * This is the back transition: both groups move right by one root width, which undoes
     * createSlideAnimator, and the caller's listener runs when all the moves end.
     */
    void slideOut(Animator.AnimatorListener listener) {
        hideCrop();
        final AnimatorSet aSet = new AnimatorSet();
        final List<Animator> animations = new ArrayList<Animator>();
        for (View view : (List<View>) selectViews) {
            animations.add(animateToRight(view));
        }
        for (View view : (List<View>) cropViews) {
            animations.add(animateToRight(view));
        }
        aSet.addListener(listener);
        aSet.playTogether(animations);
        aSet.start();
    }

    /**
     * The animator is returned unstarted so that the caller can attach its end listener before
     * calling start.
     */
    final Animator createSlideAnimator() {
        // Segue into cropping view.
        final AnimatorSet aSet = new AnimatorSet();
        final List<Animator> animations = new ArrayList<Animator>();
        for (View view : (List<View>) selectViews) {
            animations.add(animateToLeft(view));
        }
        for (View view : (List<View>) cropViews) {
            animations.add(animateToLeft(view));
        }
        aSet.playTogether(animations);
        return aSet;
    }

    void showBitmap(Bitmap bitmap, ScaleType scaleType, boolean pendingSave) {
        if (cameraEnabled && cameraView != null) {
            cameraView.setVisibility(View.GONE);
        }
        cropImageView.setImageBitmap(bitmap);
        cropImageView.setCenterScaleType(scaleType);
        cropImageView.setVisibility(View.VISIBLE);
        // Overwrites the field, so a picked picture (false) cancels a save that a previous capture
        // left pending.
        this.pendingSave = pendingSave;
    }

    /**
     * Must be called on a thread that may touch views, because it can change chooseButton.
     */
    public void showPlaceholder() {
        if (chooseButton == null) {
            // View hasn't been created yet, save and deal during createView
            placeholderPending = true;
            return;
        }

        // A visible chooser means that a real picture was already set, so the placeholder must not
        // replace it.
        if (chooseButton.getVisibility() == View.VISIBLE) {
            // our current picture has been updated, abort
            return;
        }

        setChosenPicture(loadPlaceholder());
    }

    private Bitmap loadPlaceholder() {
        return BitmapFactory.decodeResource(getResources(), R.drawable.avatar_choose_placeholder);
    }

    /**
     * Requires createView to have run and the chooser to be square; extractThumbnail scales and
     * center-crops the bitmap to exactly the chooser's size.
     */
    public void setChosenPicture(Bitmap bitmap) {
        final ViewGroup.LayoutParams params = chooseButton.getLayoutParams();
        Preconditions.checkTrue(params.height == params.width, "Expected square chooser image!");
        bitmap = ThumbnailUtils.extractThumbnail(bitmap, params.width, params.height);

        chooseButton.setVisibility(View.VISIBLE);
        chooseButton.setImageBitmap(bitmap);
    }

    /**
     * Moves the views without animation, for use when crop mode has to appear at once; without a
     * camera the crop views were never moved right, so nothing moves.
     */
    final void shiftViewsOffscreen() {
        cropShown = true;
        if (cameraEnabled) {
            for (View view : (List<View>) selectViews) {
                view.setX(view.getX() - rootView.getWidth());
            }
            for (View view : (List<View>) cropViews) {
                view.setX(view.getX() - rootView.getWidth());
            }
        }
    }

    /**
     * Enters crop mode before a picture is available: the crop view shows a black image, the
     * camera is released and the spinner stays up until hideSpinner is called.
     */
    public void startCropping() {
        shiftViewsOffscreen();
        cropImageView.setImageResource(R.drawable.black);
        if (cameraEnabled && cameraView != null) {
            cameraView.release();
        }
        showSpinner();
    }

    final void showUploading() {
        confirmButton.setText(R.string.uploading);
        showSpinner();
    }

    public void finishIfNoCamera() {
        if (!cameraEnabled) {
            getActivity().finish();
        }
    }

    /**
     * Freezes the crop image and disables the buttons; hideSpinner undoes each step except making
     * the crop view visible.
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
        for (Button button : (List<Button>) actionButtons) {
            button.setEnabled(false);
        }
    }

    final void enableButtons() {
        for (Button button : (List<Button>) actionButtons) {
            button.setEnabled(true);
        }
    }

    /**
     * The target is the current X minus the root width, read when the animator is built, with Y
     * unchanged; 500 is passed as the duration argument.
     */
    private Animator animateToLeft(View view) {
        return Animations.positionAnimator(view, view.getX() - rootView.getWidth(), view.getY(),
                500, null);
    }

    private Animator animateToRight(View view) {
        return Animations.positionAnimator(view, view.getX() + rootView.getWidth(), view.getY(),
                500, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (cameraEnabled && cameraView != null) {
            cameraView.onResume();
        }
    }

    @Override
    public void onPause() {
        // The camera is released before super.onPause so that it isn't held while the fragment is
        // paused; onResume reopens it.
        if (cameraEnabled && cameraView != null) {
            cameraView.release();
        }
        super.onPause();
    }
}

/*
 * Receives the captured image data after CaptureClickListener starts a capture. It decodes the
 * data, passes it through cameraView.correctBitmap and shows it in the crop view with a
 * media-store save pending. It then releases the camera and slides to crop mode, and
 * CaptureAnimationListener re-enables the buttons when the slide ends. If the camera is
 * unavailable, the buttons are re-enabled at once.
 */
package com.dropbox.carousel.settings;

import android.animation.Animator;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.view.View;

import dalnoria.db1150200.analytics.AvatarPickerTakePhotoEvent;
import app.carousel.interaction.ThumbnailBitmaps;

import com.dropbox.carousel.base.CarouselBaseUserActivity;
import com.dropbox.carousel.camera.PictureListener;
import com.dropbox.carousel.widget.ScaleType;

class CameraCaptureCallback implements PictureListener {
    final CaptureClickListener captureListener;

    CameraCaptureCallback(CaptureClickListener captureListener) {
        this.captureListener = captureListener;
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        final CarouselBaseUserActivity activity =
                (CarouselBaseUserActivity) captureListener.fragment.getActivity();
        // A detached fragment makes the analytics callback null, but the event is still submitted.
        new AvatarPickerTakePhotoEvent().submit((activity == null) ? null :
                activity.getAccount().getCallback());
        final BitmapFactory.Options options = new BitmapFactory.Options();
        Bitmap bitmap = ThumbnailBitmaps.decodeScaled(data, options);
        bitmap = captureListener.fragment.cameraView.correctBitmap(bitmap);
        captureListener.fragment.showBitmap(bitmap, ScaleType.CENTER_CROP, true);
        captureListener.fragment.cameraView.setVisibility(View.GONE);
        // The camera is released before the slide; hideCrop resumes it if the user goes back.
        captureListener.fragment.cameraView.release();
        // The listener is attached before start so that the end of the animation is not missed.
        final Animator slide = captureListener.fragment.createSlideAnimator();
        slide.addListener(new CaptureAnimationListener(this));
        slide.start();
    }

    @Override
    public void onCameraUnavailable() {
        captureListener.fragment.enableButtons();
    }
}

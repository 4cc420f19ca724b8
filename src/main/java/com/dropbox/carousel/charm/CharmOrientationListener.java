/*
 * Turns raw orientation sensor readings into rotation of the charm's container, and moves the
 * charm when the display rotation changes. Each reading is inverted and compared with the last
 * snapped angle, and small turns are ignored. The angle is then snapped to a multiple of 90 and
 * taken relative to the display rotation. The lastAngle and initialized fields carry state between
 * readings. handleRotation updates charmView.initialRotation, which later readings compare
 * against.
 */
package com.dropbox.carousel.charm;

import android.content.Context;
import android.graphics.Point;
import android.util.Pair;
import android.view.OrientationEventListener;

import app.util.MathUtils;
import app.util.Preconditions;

class CharmOrientationListener extends OrientationEventListener {
    final CharmView charmView;
    private int lastAngle;
    private boolean initialized = false;

    public CharmOrientationListener(CharmView charmView, Context ctx) {
        super(ctx);
        this.charmView = charmView;
    }

    @Override
    public void onOrientationChanged(int angleReported) {
        Preconditions.noOp();
        if (angleReported == ORIENTATION_UNKNOWN) {
            return;
        }
        // Sensor orientations are opposite direction to rotation direction
        int angle = 359 - angleReported;
        int newRotation = charmView.windowManager.getDefaultDisplay().getRotation();
        boolean rotationChanged = false;
        if (charmView.initialRotation != newRotation) {
            handleRotation(newRotation);
            rotationChanged = true;
        }

        // lastAngle holds the previous snapped angle, so delta measures the turn since the last
        // rotation that was applied.
        long delta = RotationUtils.minAngleDelta(lastAngle, angle);
        // Don't rotate views for small turns
        if (!rotationChanged && initialized && delta <= 55) {
            return;
        }

        int degrees = RotationUtils.rotationToDegrees(newRotation);
        // Find nearest 90,180,270,0 and round back to 90 increment
        int snapDegrees = (((angle + 45) % 360) / 90) * 90;

        int rotation = RotationUtils.angleDelta(snapDegrees, degrees);
        // Animate the shortest way round, unless the display rotation changed or this is the first reading
        if (!rotationChanged && initialized) {
            int curRotation = (int)charmView.container.getRotation();
            // floorMod puts dt in 0..359, and values over 180 become negative, so the turn is
            // never more than 180 degrees either way. Example: current 270 and rotation 0 give
            // floorMod(-270, 360) = 90, so newRot is 360. The stored rotation can grow past 360.
            int dt = MathUtils.floorMod((rotation - curRotation), 360);
            dt = dt > 180 ? dt - 360 : dt;
            int newRot = curRotation + dt;
            charmView.container.animate().rotation(newRot);
        } else {
            // Setting the rotation directly and cancelling any running animation jumps to the new
            // angle, so an animation already in flight cannot keep moving the container.
            charmView.container.setRotation(rotation);
            charmView.container.animate().cancel();
        }
        lastAngle = snapDegrees;
        initialized = true;
    }

    /**
     * Maps the charm's start point from the old display rotation to the new one within the screen
     * bounds. When the animator is attached, it also maps the current position and the animator's
     * offset. initialRotation is assigned before moveClamped or animateTo is called, so both see
     * the new value.
     */
    final void handleRotation(int newRotation) {
        Pair<Float, Float> rotated =
                RotationUtils.rotatePointWithBounds(charmView.startX, charmView.startY,
                        charmView.initialRotation, newRotation, charmView.getScreenSize());
        float rotatedStartX = rotated.first;
        float rotatedStartY = rotated.second;
        if (charmView.animator.isAttached()) {
            Pair<Float, Float> posRotated = RotationUtils.rotatePointWithBounds(charmView.posX,
                    charmView.posY, charmView.initialRotation, newRotation, charmView.getScreenSize());
            // Translate the underlying window view to the correct new location
            charmView.updateLayoutPosition(posRotated.first, posRotated.second);
            Pair<Float, Float> rotation = RotationUtils.rotateDelta(charmView.animator.getX(),
                    charmView.animator.getY(), charmView.initialRotation, newRotation);
            charmView.initialRotation = newRotation;
            charmView.moveClamped(new Point((int) rotatedStartX, (int) rotatedStartY),
                    rotation.first, rotation.second, false);
        } else {
            charmView.initialRotation = newRotation;
            charmView.animateTo(rotatedStartX, rotatedStartY, false);
            charmView.updateLayoutPosition(rotatedStartX, rotatedStartY);
        }
    }
}

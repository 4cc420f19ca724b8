package start;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the app as a user on a phone would: starts the launcher activity, follows the
 * activities the app starts, types into views and taps them, answers "Allow" when the app asks
 * for a permission, and reads the screen. The
 * application itself is created by Robolectric from the manifest (CarouselApplication) before
 * the test runs; run under {@link PhoneRunner}.
 */
public final class Phone {
    /** How long the app may take to settle after a start or a tap (its loaders run on threads). */
    private static final long SETTLE_MILLIS = 20_000;
    private static final long POLL_MILLIS = 100;
    /** The screen counts as settled once it stayed the same this many polls in a row. */
    private static final int STEADY_POLLS = 10;

    private final List<ActivityController<? extends Activity>> started = new ArrayList<>();
    private final List<ShadowActivity.PermissionsRequest> answered = new ArrayList<>();
    /** The activity resumed in front, and those stopped underneath. */
    private ActivityController<? extends Activity> resumed;
    private final List<ActivityController<? extends Activity>> stopped = new ArrayList<>();
    /** The activities started for a result, with the intent that started them. */
    private final java.util.Map<ActivityController<? extends Activity>, Intent> resultFor = new java.util.HashMap<>();

    /** The image files placed in the device's camera roll (DCIM/Camera). */
    public static List<File> placeInCameraRoll(List<File> images) throws IOException {
        File camera = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        if (!camera.isDirectory() && !camera.mkdirs()) {
            throw new IOException("cannot create " + camera);
        }
        List<File> placed = new ArrayList<>();
        for (File image : images) {
            File copy = new File(camera, image.getName());
            Files.copy(image.toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
            placed.add(copy);
        }
        device.MediaStoreProvider.install();
        return placed;
    }

    /** Taps the app's icon: the manifest's launcher activity starts. Returns the screen reached. */
    public Activity launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (launcher == null) {
            throw new IllegalStateException("the manifest names no launcher activity");
        }
        launcher.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        start(launcher);
        return settle();
    }

    /** The activity in front. */
    public Activity screen() {
        for (int i = started.size() - 1; i >= 0; i--) {
            Activity activity = started.get(i).get();
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                return activity;
            }
        }
        return null;
    }

    /** The view of the screen with this resource id name (e.g. "email"), or null. */
    public View view(String idName) {
        Activity activity = screen();
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        return id == 0 ? null : activity.findViewById(id);
    }

    public void type(String idName, String text) {
        EditText field = (EditText) require(idName);
        field.requestFocus();
        field.setText(text);
        settle();
    }

    /** A user's tap: a finger down and up on the view (a disabled view ignores it). */
    public Activity tap(String idName) {
        View view = require(idName);
        long now = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        view.dispatchTouchEvent(down);
        view.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
        return settle();
    }

    /** On the sign-in screen's first page (no account on the phone), taps "Sign in" for the form. */
    public Activity openSignInForm() {
        if (view("email") == null && view("sign_in") != null) {
            tap("sign_in");
        }
        return screen();
    }

    /** Ticks the sign-in form's storage box (the app then asks for the permission), if shown. */
    public Activity allowStorage() {
        View box = view("storage_permission_request_checkbox");
        if (box != null && box.getVisibility() == View.VISIBLE && !((CompoundButton) box).isChecked()) {
            tap("storage_permission_request_checkbox");
        }
        return screen();
    }

    /** The texts shown on the screen, in layout order (an empty field shows its hint). */
    public List<String> texts() {
        List<String> texts = new ArrayList<>();
        Activity activity = screen();
        if (activity != null) {
            collect(activity.getWindow().getDecorView(), texts);
        }
        return texts;
    }

    /** The screen as the start prints it: the activity, then each text shown. */
    public String describe() {
        Activity activity = screen();
        StringBuilder out = new StringBuilder("screen: ")
                .append(activity == null ? "(none)" : activity.getClass().getName()).append('\n');
        for (String text : texts()) {
            out.append("  ").append(text.replace('\n', ' ')).append('\n');
        }
        return out.toString();
    }

    /**
     * Lets time pass as on the phone (the main thread runs what is due, the app's background
     * threads run) until the screen has not changed for a second, starting each activity the app
     * asked for. Returns the activity in front.
     */
    public Activity settle() {
        long end = System.currentTimeMillis() + SETTLE_MILLIS;
        String before = null;
        int unchanged = 0;
        while (System.currentTimeMillis() < end && unchanged < STEADY_POLLS) {
            ShadowLooper.idleMainLooper(POLL_MILLIS, TimeUnit.MILLISECONDS);
            if (PhoneDevice.crash() != null) {
                throw new IllegalStateException("the app crashed", PhoneDevice.crash());
            }
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            Activity front = screen();
            if (next == null && front != null) {
                next = shadowOf(front).getNextStartedActivity();
            }
            if (next != null) {
                boolean wantsResult = requestCodeOf(next) >= 0 && next.getComponent() != null;
                start(next);
                if (wantsResult) {
                    resultFor.put(resumed, next);
                }
                before = null;
                continue;
            }
            if (front != null && allowPermissions(front)) {
                before = null;
                continue;
            }
            if (returnToScreenUnderneath()) {
                before = null;
                continue;
            }
            String now = describe();
            unchanged = now.equals(before) ? unchanged + 1 : 0;
            before = now;
            try {
                Thread.sleep(POLL_MILLIS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        return screen();
    }

    /** The request code the app started this activity with (-1: no result wanted). */
    private int requestCodeOf(Intent intent) {
        if (started.isEmpty()) {
            return -1;
        }
        ShadowActivity any = shadowOf(started.get(started.size() - 1).get());
        for (ShadowActivity.IntentForResult forResult = any.getNextStartedActivityForResult(); forResult != null;
                forResult = any.getNextStartedActivityForResult()) {
            if (forResult.intent == intent) {
                return forResult.requestCode;
            }
        }
        return -1;
    }

    /** The user taps "Allow" on the permission dialog the app opened, if any. */
    private boolean allowPermissions(Activity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request == null || answered.contains(request)) {
            return false;
        }
        answered.add(request);
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        return true;
    }

    private void start(Intent intent) {
        if (intent.getComponent() == null) {
            intent.setComponent(intent.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager()));
        }
        if (intent.getComponent() == null) {
            return;
        }
        // As on the phone: the activity in front pauses, the new one comes up, then the old one stops.
        ActivityController<? extends Activity> previous = resumed;
        if (previous != null) {
            previous.pause();
        }
        ActivityController<? extends Activity> controller;
        try {
            controller = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("the app started an activity it does not have: " + intent, e);
        }
        started.add(controller);
        controller.setup();
        resumed = controller;
        if (previous != null) {
            previous.stop();
            stopped.add(previous);
        }
    }

    /**
     * As the phone does once the activity in front finished: it stops and is destroyed, and the
     * activity underneath restarts, gets the result it asked for, and resumes. Returns whether an
     * activity came back.
     */
    private boolean returnToScreenUnderneath() {
        Activity front = screen();
        if (resumed == null || resumed.get() == front) {
            return false;
        }
        ActivityController<? extends Activity> finished = resumed;
        finished.pause();
        resumed = null;
        if (front != null) {
            for (ActivityController<? extends Activity> controller : started) {
                if (controller.get() == front) {
                    if (stopped.remove(controller)) {
                        controller.restart();
                    }
                    Intent request = resultFor.remove(finished);
                    if (request != null) {
                        shadowOf(front).receiveResult(request, shadowOf(finished.get()).getResultCode(),
                                shadowOf(finished.get()).getResultIntent());
                    }
                    controller.resume();
                    resumed = controller;
                }
            }
        }
        finished.stop().destroy();
        return true;
    }

    private View require(String idName) {
        View view = view(idName);
        if (view == null) {
            throw new IllegalStateException("no view '" + idName + "' on " + screen());
        }
        return view;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            CharSequence text = textView.getText();
            if (text.length() == 0 && textView.getHint() != null) {
                text = textView.getHint();
            }
            if (text.length() > 0) {
                texts.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}

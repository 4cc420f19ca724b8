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
    /** Activities the app asked for that are still to come up, first first. */
    private final List<Intent> pending = new ArrayList<>();
    /** The request code each intent the app started an activity with came with (-1: no result asked). */
    private final java.util.Map<Intent, Integer> requestCodes = new java.util.IdentityHashMap<>();
    /** Activities started for a result, with the intent the activity below started them with. */
    private final java.util.Map<Activity, Intent> callers = new java.util.HashMap<>();
    /** The other app whose request for a result starts the next activity (launchFrom). */
    private android.content.ComponentName otherApp;
    /** Activities stopped because another came to the front. */
    private final java.util.Set<Activity> stopped = new java.util.HashSet<>();

    /**
     * The image files placed in the device's camera roll (DCIM/Camera), each keeping its modified
     * time, and added to its media store as a camera adds them.
     */
    public static List<File> placeInCameraRoll(List<File> images) throws IOException {
        File camera = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        if (!camera.isDirectory() && !camera.mkdirs()) {
            throw new IOException("cannot create " + camera);
        }
        List<File> placed = new ArrayList<>();
        for (File image : images) {
            File copy = new File(camera, image.getName());
            Files.copy(image.toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING,
                    StandardCopyOption.COPY_ATTRIBUTES);
            placed.add(copy);
        }
        device.MediaStoreProvider.install();
        for (File copy : placed) {
            // The camera adds each file to the media store, whose observers hear of it.
            android.content.ContentValues row = new android.content.ContentValues();
            row.put(android.provider.MediaStore.MediaColumns.DATA, copy.getPath());
            RuntimeEnvironment.getApplication().getContentResolver().insert(
                    android.provider.MediaStore.Files.getContentUri("external"), row);
        }
        return placed;
    }

    /**
     * Places this many generated photos in the camera roll: photo i taken at taken[i] (the last time
     * given for those after it), now if no time is given.
     */
    public static List<File> placePhotos(int count, long... taken) throws IOException {
        List<File> images = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            File image = File.createTempFile("photo" + i, ".jpg");
            javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(64 + i, 48,
                    java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", image);
            if (taken.length > 0) {
                image.setLastModified(taken[Math.min(i, taken.length - 1)]);
            }
            images.add(image);
        }
        return placeInCameraRoll(images);
    }

    /**
     * Signs in as this email (password "secret") from the sign-in screen, started first if the
     * app is not: the form, the email and password typed, storage allowed, "Sign in" tapped.
     * Returns the screen reached.
     */
    public Activity signIn(String email) {
        return signIn(email, "secret");
    }

    /** The same with this password. */
    public Activity signIn(String email, String password) {
        if (screen() == null) {
            launch();
        }
        openSignInForm();
        type("email", email);
        type("password", password);
        allowStorage();
        Activity reached = tap("sign_in_button");
        // The sign-in runs on a thread while the button shows its spinner (it may outlast a settle).
        for (int wait = 0; wait < 20 && signingIn(); wait++) {
            reached = settle();
        }
        return reached;
    }

    /** The sign-in button shows its spinner (the sign-in is not answered yet). */
    private boolean signingIn() {
        View button = screen() == null ? null : view("sign_in_button");
        if (!(button instanceof ViewGroup) || !button.isShown()) {
            return false;
        }
        for (int i = 0; i < ((ViewGroup) button).getChildCount(); i++) {
            View child = ((ViewGroup) button).getChildAt(i);
            if (child instanceof android.widget.ProgressBar && child.getVisibility() == View.VISIBLE) {
                return true;
            }
        }
        return false;
    }

    /**
     * Taps the app's icon: the manifest's launcher activity starts, or the app's screen stopped
     * behind another app comes back to the front. Returns the screen reached.
     */
    public Activity launch() {
        for (ActivityController<? extends Activity> controller : started) {
            if (controller.get() == screen() && stopped.remove(controller.get())) {
                controller.restart().resume();
                return settle();
            }
        }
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
        field.setText("");
        // Typed text leaves the cursor after it (before the field's watchers hear of it).
        field.append(text);
        field.setSelection(field.length());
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
            returnToCallers();
            if (PhoneDevice.crash() != null) {
                throw new IllegalStateException("the app crashed", PhoneDevice.crash());
            }
            Activity front = screen();
            // Activities the app started together (a task stack) come up in the order it gave.
            for (Intent asked = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); asked != null;
                    asked = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) {
                requestCodes.put(asked, requestCode(front, asked));
                pending.add(0, asked);
            }
            Intent next = pending.isEmpty() ? null : pending.remove(0);
            if (next != null) {
                start(next);
                before = null;
                continue;
            }
            if (front != null && allowPermissions(front)) {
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

    private void start(Intent asked) {
        // The app's intent stays as it was asked (its result is handed back by it); the activity gets a copy.
        Intent intent = new Intent(asked);
        if (intent.getComponent() == null) {
            intent.setComponent(intent.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager()));
        }
        if (intent.getComponent() == null) {
            return;
        }
        // As on the phone: the activity in front pauses, the new one comes up, then the old one stops.
        Activity front = screen();
        ActivityController<? extends Activity> previous = null;
        for (ActivityController<? extends Activity> controller : started) {
            // A screen stopped behind another app is not paused again.
            previous = controller.get() == front && !stopped.contains(front) ? controller : previous;
        }
        // NEW_TASK|CLEAR_TASK (a notification's task stack): the task's screens finish, the new one is its root.
        boolean clearTask = (intent.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK))
                == (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        List<ActivityController<? extends Activity>> cleared = new ArrayList<>(clearTask ? started : List.of());
        for (ActivityController<? extends Activity> old : cleared) {
            org.robolectric.util.ReflectionHelpers.setField(old.get(), "mFinished", true);
        }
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
        // The request is handed on by the activity that started this one (it may be finishing).
        android.content.ComponentName caller = (intent.getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT) != 0
                && !started.isEmpty() ? started.get(started.size() - 1).get().getCallingActivity() : otherApp;
        otherApp = null;
        if (caller != null) {
            shadowOf(controller.get()).setCallingActivity(caller);
        }
        started.add(controller);
        if (clearTask) {
            // The screens asked for while the cleared ones were in front answer none of them.
            requestCodes.clear();
        }
        Integer requestCode = requestCodes.remove(asked);
        if (front != null && requestCode != null && requestCode >= 0) {
            callers.put(controller.get(), asked);
        }
        markRoots();
        controller.setup();
        if (previous != null) {
            previous.stop();
            stopped.add(previous.get());
        }
        for (ActivityController<? extends Activity> old : cleared) {
            if (!old.get().isDestroyed()) {
                old.destroy();
            }
        }
    }

    /** As on a phone, a screen is its task's root unless a screen that is not finishing lies below it. */
    private void markRoots() {
        boolean below = false;
        for (ActivityController<? extends Activity> controller : started) {
            shadowOf(controller.get()).setIsTaskRoot(!below);
            below |= !controller.get().isFinishing() && !controller.get().isDestroyed();
        }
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

    // photos: gestures on a given view, views found by id or type, menu items by id.

    /** The shown views of the screen with this resource id name, in layout order. */
    public List<View> views(String idName) {
        Activity activity = screen();
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        List<View> found = new ArrayList<>();
        collectViews(activity.getWindow().getDecorView(), v -> v.getId() == id, found);
        return found;
    }

    /** The shown views of the screen of this type, in layout order. */
    public <T extends View> List<T> views(Class<T> type) {
        List<View> found = new ArrayList<>();
        collectViews(screen().getWindow().getDecorView(), type::isInstance, found);
        List<T> typed = new ArrayList<>();
        for (View view : found) {
            typed.add(type.cast(view));
        }
        return typed;
    }

    /** A user's tap on this view. */
    public Activity tap(View view) {
        touch(view, 50, 0);
        return settle();
    }

    /** A finger held on this view past the long-press time, then lifted. */
    public Activity longPress(View view) {
        touch(view, android.view.ViewConfiguration.getLongPressTimeout() + 200, 0);
        return settle();
    }

    /**
     * A finger drawn quickly across this view by dx (negative: right to left, to the next page); the
     * screen is drawn while the view scrolls on (scrolling views move as they are drawn).
     */
    public Activity swipe(View view, float dx) {
        touch(view, 80, dx);
        return drawn();
    }

    /**
     * The screen drawn frame by frame for a second (views that scroll or slide, like pagers and
     * drawers, move as they are drawn), then settled.
     */
    public Activity drawn() {
        View root = screen().getWindow().getDecorView();
        android.graphics.Canvas canvas = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(
                Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), android.graphics.Bitmap.Config.ARGB_8888));
        for (int frame = 0; frame < 60; frame++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            root.draw(canvas);
        }
        return settle();
    }

    /** A tap on the shown row of a list that holds this text (the list takes the touch). */
    public Activity tapRow(String text) {
        List<View> found = new ArrayList<>();
        collectViews(screen().getWindow().getDecorView(),
                v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()), found);
        for (View view : found) {
            View row = view;
            while (row.getParent() instanceof View && !(row.getParent() instanceof android.widget.AdapterView)) {
                row = (View) row.getParent();
            }
            if (row.getParent() instanceof android.widget.AdapterView) {
                View list = (View) row.getParent();
                float x = row.getLeft() + row.getWidth() / 2f;
                float y = row.getTop() + row.getHeight() / 2f;
                long now = SystemClock.uptimeMillis();
                MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
                list.dispatchTouchEvent(down);
                down.recycle();
                ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
                MotionEvent up = MotionEvent.obtain(now, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0);
                list.dispatchTouchEvent(up);
                up.recycle();
                return settle();
            }
        }
        throw new IllegalStateException("no list row '" + text + "' on " + screen());
    }

    /**
     * Picks the item with this id name from the screen's menu bar (selection mode's, if shown):
     * its button if shown, else the entry of the bar's overflow list.
     */
    public Activity menu(String idName) {
        Activity activity = screen();
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        View item = id == 0 ? null : activity.findViewById(id);
        if (item != null && item.isShown()) {
            return tap(item);
        }
        for (android.support.v7.widget.ActionMenuView bar : views(android.support.v7.widget.ActionMenuView.class)) {
            android.view.MenuItem entry = bar.getMenu().findItem(id);
            if (entry != null && entry.isVisible() && entry.isEnabled()) {
                bar.getMenu().performIdentifierAction(id, 0);
                return settle();
            }
        }
        throw new IllegalStateException("no menu item '" + idName + "' on " + activity);
    }

    /** Opens the screen's search (the menu item that holds a search field), types the query, submits it. */
    public Activity search(String query) {
        if (views(android.widget.SearchView.class).isEmpty()) {
            for (android.support.v7.view.menu.ActionMenuItemView item
                    : views(android.support.v7.view.menu.ActionMenuItemView.class)) {
                if (item.getItemData().getActionView() instanceof android.widget.SearchView) {
                    tap(item);
                    break;
                }
            }
        }
        List<android.widget.SearchView> fields = views(android.widget.SearchView.class);
        if (fields.isEmpty()) {
            throw new IllegalStateException("no search on " + screen());
        }
        fields.get(0).setQuery(query, true);
        return settle();
    }

    /** Taps the button with this text on the dialog in front. */
    public Activity answer(String button) {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            throw new IllegalStateException("no dialog on " + screen());
        }
        List<View> found = new ArrayList<>();
        collectViews(dialog.getWindow().getDecorView(),
                v -> v instanceof TextView && v.isClickable() && button.contentEquals(((TextView) v).getText()), found);
        if (found.isEmpty()) {
            throw new IllegalStateException("no button '" + button + "' on the dialog");
        }
        return tap(found.get(0));
    }

    /**
     * Another app (caller) starts this app's activity for a result, e.g. a photo pick, in its own
     * task (no NEW_TASK, as apps send it); an activity the app hands the request on to
     * (FLAG_ACTIVITY_FORWARD_RESULT) answers it.
     */
    public Activity launchFrom(android.content.ComponentName caller, Intent intent) {
        otherApp = caller;
        start(intent);
        return settle();
    }

    /**
     * Presses Back: the key goes down and up in the front activity's window, as a phone sends it. A
     * screen that is not its task's root the phone then closes through the app's own finish().
     */
    public Activity back() {
        Activity front = screen();
        View window = front.getWindow().getDecorView();
        markRoots();
        long down = SystemClock.uptimeMillis();
        window.dispatchKeyEvent(new android.view.KeyEvent(down, down, android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK, 0));
        window.dispatchKeyEvent(new android.view.KeyEvent(down, SystemClock.uptimeMillis(), android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK, 0));
        // Robolectric's Back marks the screen finishing without the app's finish(); a phone posts that call.
        if (front.isFinishing() && !front.isTaskRoot()) {
            shadowOf(front).resetIsFinishing();
            new android.os.Handler(android.os.Looper.getMainLooper()).post(front::finishAfterTransition);
        }
        return settle();
    }

    private void touch(View view, long heldMillis, float dx) {
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        long start = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, x, y, 0);
        view.dispatchTouchEvent(down);
        down.recycle();
        int steps = dx == 0 ? 1 : 10;
        for (int i = 1; i <= steps; i++) {
            ShadowLooper.idleMainLooper(heldMillis / steps, TimeUnit.MILLISECONDS);
            MotionEvent move = MotionEvent.obtain(start, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                    x + dx * i / steps, y, 0);
            view.dispatchTouchEvent(move);
            move.recycle();
        }
        MotionEvent up = MotionEvent.obtain(start, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x + dx, y, 0);
        view.dispatchTouchEvent(up);
        up.recycle();
    }

    private static void collectViews(View view, java.util.function.Predicate<View> wanted, List<View> found) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (wanted.test(view)) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectViews(group.getChildAt(i), wanted, found);
            }
        }
    }

    /** The request code the app started this intent with, or -1. */
    private static int requestCode(Activity front, Intent next) {
        if (front == null) {
            return -1;
        }
        for (ShadowActivity.IntentForResult asked = shadowOf(front).getNextStartedActivityForResult(); asked != null;
                asked = shadowOf(front).getNextStartedActivityForResult()) {
            if (asked.intent == next) {
                return asked.requestCode;
            }
        }
        return -1;
    }

    /**
     * The activities in front finished: the one below comes back (restarted), receives the result
     * of the one above it if it asked for one, and resumes, as on a phone.
     */
    private void returnToCallers() {
        // Screens destroyed on an earlier pass are gone from the stack.
        started.removeIf(controller -> controller.get().isDestroyed());
        markRoots();
        for (int i = started.size() - 1; i > 0; i--) {
            Activity finished = started.get(i).get();
            if (!finished.isFinishing()) {
                return;
            }
            ActivityController<? extends Activity> below = started.get(i - 1);
            // A screen another app started sits in that app's task: it closes onto that app, not the screen below.
            boolean comesBack = finished.getCallingActivity() == null && stopped.remove(below.get())
                    && !below.get().isFinishing();
            if (!finished.isDestroyed()) {
                started.get(i).pause();
            }
            if (comesBack) {
                below.restart();
                Intent asked = callers.remove(finished);
                if (asked != null) {
                    shadowOf(below.get()).receiveResult(asked, shadowOf(finished).getResultCode(),
                            shadowOf(finished).getResultIntent());
                }
                below.resume();
            }
            if (!finished.isDestroyed()) {
                started.get(i).stop().destroy();
            }
        }
    }

    // rooms: taps where a view or a text shows on the screen, frames drawn.

    /** A user's tap where this view shows on the screen (the touch goes through the views above it, as lists take it). */
    public Activity tapOnScreen(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        View root = view.getRootView();
        long now = SystemClock.uptimeMillis();
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        root.dispatchTouchEvent(down);
        root.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
        return settle();
    }

    /**
     * Lets the screen draw its frames for a while, as the phone's display does: what animates
     * while drawn (a pager's smooth scroll to a tab) gets where it goes. Returns settle().
     */
    public Activity frames(long millis) {
        View root = screen().getWindow().getDecorView();
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(
                Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), android.graphics.Bitmap.Config.ARGB_8888);
        android.graphics.Canvas canvas = new android.graphics.Canvas(bitmap);
        for (long passed = 0; passed < millis; passed += 16) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            root.draw(canvas);
        }
        return settle();
    }

    /** A user's tap on the (first) view showing this text where the screen shows it. */
    public Activity tapText(String text) {
        View shown = find(screen().getWindow().getDecorView(), text);
        if (shown == null) {
            throw new IllegalStateException("no '" + text + "' on " + describe());
        }
        return tapOnScreen(shown);
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())
                && view.getGlobalVisibleRect(new android.graphics.Rect())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Picks the entry with this text from the list of the dialog in front. */
    public Activity choose(String entry) {
        android.app.AlertDialog dialog = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.widget.ListView list = dialog == null ? null : dialog.getListView();
        for (int i = 0; list != null && i < list.getCount(); i++) {
            // An entry shown over its subtitle (a settings list) is picked by its first line.
            if (entry.contentEquals(list.getAdapter().getItem(i).toString().trim().split("\n")[0])) {
                list.performItemClick(list.getChildAt(i - list.getFirstVisiblePosition()), i, list.getItemIdAtPosition(i));
                return settle();
            }
        }
        throw new IllegalStateException("no entry '" + entry + "' on the dialog");
    }
}

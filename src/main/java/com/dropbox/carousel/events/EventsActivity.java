/*
 * Hosts an events fragment for choosing photos, configured entirely by intent extras that the
 * static factory methods set and onCreateWithUser reads back. On a fresh start it locks the screen
 * to portrait, builds the fragment from those extras and adds it under a tag; after recreation it
 * restores the saved orientation and finds the fragment by that tag instead. On both paths it
 * gives the fragment a callbacks object holding this activity. Results go back to a caller through
 * createResultIntent or createSinglePhotoIntent, and package-private methods start a share, log
 * picker results and show a dialog about videos.
 */
package com.dropbox.carousel.events;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.widget.Toast;

import dalnoria.db1150200.analytics.CoreShareEvent;
import dalnoria.db1150200.analytics.OobPickEvent;
import dalnoria.db1150200.analytics.ShareMethod;
import app.util.Preconditions;
import app.util.CompatUtils;

import com.dropbox.carousel.R;
import com.dropbox.carousel.base.CarouselBaseUserActivity;
import com.dropbox.carousel.model.SelectionModel;
import com.dropbox.carousel.sharing.ExportDirectoryException;
import com.dropbox.carousel.sharing.ShareInProgressException;
import com.dropbox.carousel.sharing.ShareUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

public class EventsActivity extends CarouselBaseUserActivity {

    /**
     * A no-argument Handler binds to the looper of the thread creating the activity; it is handed
     * to the export task in share.
     */
    private final Handler handler = new Handler();
    /**
     * Created once per activity instance and attached to the fragment on every onCreateWithUser,
     * including after recreation.
     */
    private final EventsCallbacks selectionListener = new EventsFragmentListener(this);

    private EventsFragment fragment;

    /**
     * Get the intent to start an instance of this Activity.
     */
    public static Intent createIntent(Context context) {
        // Single-select mode locked in selection, with a Done action, a single-select title, and
        // both the action menu and the verify-email prompt hidden.
        Intent intent = new Intent(context, EventsActivity.class);
        intent.putExtra("EXTRA_LOCK_IN_SELECTION_MODE", true);
        intent.putExtra("EXTRA_EVENTS_SHARE_ACTION_MENU_TYPE", ShareActionMenuType.DONE);
        intent.putExtra("EXTRA_SELECTION_TITLE_RES_ID", R.string.single_select_title);
        intent.putExtra("EXTRA_HIDE_VERIFY_EMAIL_IN_SELECT", true);
        intent.putExtra("EXTRA_HIDE_ACTION_MENU_IN_SELECT", true);
        intent.putExtra("EXTRA_SINGLE_SELECT_MODE", true);
        return intent;
    }

    /**
     * With selectMultiple false this sets the same extras as createIntent plus external pick mode;
     * with it true the title extra is left out, so onCreateWithUser reads 0, and the action menu
     * stays visible.
     */
    public static Intent createPickerIntent(Context context, boolean selectMultiple) {
        Intent intent = new Intent(context, EventsActivity.class);
        intent.putExtra("EXTRA_LOCK_IN_SELECTION_MODE", true);
        intent.putExtra("EXTRA_EVENTS_SHARE_ACTION_MENU_TYPE", ShareActionMenuType.DONE);
        if (!selectMultiple) {
            intent.putExtra("EXTRA_SELECTION_TITLE_RES_ID", R.string.single_select_title);
        }
        intent.putExtra("EXTRA_HIDE_VERIFY_EMAIL_IN_SELECT", true);
        intent.putExtra("EXTRA_HIDE_ACTION_MENU_IN_SELECT", !selectMultiple);
        intent.putExtra("EXTRA_SINGLE_SELECT_MODE", !selectMultiple);
        intent.putExtra("EXTRA_EXTERNAL_PICK_MODE", true);
        return intent;
    }

    /**
     * Single-select and external pick mode are left unset, so onCreateWithUser reads false for
     * both and 0 for the title id.
     */
    public static Intent createIntentWithSelection(Context context, ArrayList<Long> initiallySelectedIds) {
        Intent intent = new Intent(context, EventsActivity.class);
        intent.putExtra("EXTRA_LOCK_IN_SELECTION_MODE", true);
        intent.putExtra("EXTRA_INITIALLY_SELECTED_PHOTO_IDS", initiallySelectedIds);
        intent.putExtra("EXTRA_EVENTS_SHARE_ACTION_MENU_TYPE", ShareActionMenuType.DONE);
        return intent;
    }

    /**
     * Result payload for a multi-item pick: the selected ids plus separate photo and video counts
     * taken from the model.
     */
    public static Intent createResultIntent(SelectionModel model) {
        Intent intent = new Intent();
        intent.putExtra("EXTRA_SELECTED_PHOTO_IDS", model.selectedIds());
        intent.putExtra("EXTRA_NUM_SELECTED_IMAGES", model.selectedPhotoCount());
        intent.putExtra("EXTRA_NUM_SELECTED_VIDEOS", model.selectedVideoCount());

        return intent;
    }

    /**
     * Creates a result intent carrying a single selected photo id.
     */
    public static Intent createSinglePhotoIntent(long photoId) {
        Intent intent = new Intent();
        intent.putExtra("EXTRA_SINGLE_PHOTO_ID", photoId);
        return intent;
    }

    @Override
    protected void onCreateWithUser(Bundle savedInstanceState) {
        CompatUtils.beginTraceSection("EventsActivity onCreate");
        try {
            super.onCreateWithUser(savedInstanceState);

            setContentView(R.layout.frag_container);

            // A null bundle means a fresh start; otherwise the fragment manager has already
            // restored the fragment, and adding another would put two in the container.
            if (savedInstanceState == null) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

                Serializable photoIdListSerializable = getIntent().getSerializableExtra(
                        "EXTRA_INITIALLY_SELECTED_PHOTO_IDS");

                ArrayList<Long> initiallySelectedPhotoIds = null;
                if (photoIdListSerializable != null) {
                    // The extra may arrive as any Collection, and copying it into an ArrayList
                    // gives the fragment the list type it takes; the cast is unchecked, so element
                    // types are not verified here.
                    Preconditions.checkTrue(photoIdListSerializable instanceof Collection<?>);
                    initiallySelectedPhotoIds = new ArrayList<Long>((Collection<Long>)photoIdListSerializable);
                }

                ShareActionMenuType shareActionMenuType = (ShareActionMenuType)getIntent().getSerializableExtra("EXTRA_EVENTS_SHARE_ACTION_MENU_TYPE");
                // An intent without a menu type falls back to SHARE.
                if (shareActionMenuType == null) {
                    shareActionMenuType = ShareActionMenuType.SHARE;
                }

                fragment = EventsFragment.newInstance(
                        getIntent().getBooleanExtra("EXTRA_LOCK_IN_SELECTION_MODE", false),
                        initiallySelectedPhotoIds,
                        getIntent().getBooleanExtra("EXTRA_SINGLE_SELECT_MODE", false),
                        getIntent().getBooleanExtra("EXTRA_EXTERNAL_PICK_MODE", false),
                        getIntent().getIntExtra("EXTRA_SELECTION_TITLE_RES_ID", 0),
                        shareActionMenuType,
                        getIntent().getBooleanExtra("EXTRA_HIDE_ACTION_MENU_IN_SELECT", false),
                        getIntent().getBooleanExtra("EXTRA_HIDE_VERIFY_EMAIL_IN_SELECT", false));

                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.add(R.id.frag_container, fragment, "EVENTS_FRAG_TAG");
                ft.commit();
            } else {
                // Restores the orientation saved in onSaveInstanceState, which is portrait unless
                // something changed it after the fresh start.
                setRequestedOrientation(savedInstanceState.getInt("SIS_ORIENTATION"));

                fragment = (EventsFragment) getSupportFragmentManager().findFragmentByTag(
                        "EVENTS_FRAG_TAG");
            }

            // Runs on both paths, so a fragment found by tag after recreation is given this
            // instance's listener.
            fragment.setCallbacks(selectionListener);
        } finally {
            CompatUtils.endTraceSection();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("SIS_ORIENTATION", getRequestedOrientation());
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 0 with RESULT_OK clears the fragment's selection; every other result
        // is ignored.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            fragment.clearSelection();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back is checked on key release and offered to the fragment first; default back handling
        // runs only when the fragment returns false.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            if (fragment.handleBackPressed()) {
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    final void share(final ArrayList<Long> photoIds) {
        // The indeterminate dialog is passed to ShareCallback and is dismissed here only when the
        // export fails to start.
        final ProgressDialog progress = ProgressDialog.show(this,
                "",
                getString(R.string.preparing_photos),
                true // indeterminate
        );

        final int numPhotos = photoIds.size();
        String caroAccountId = getAccount().getCallback().getUserId();
        try {
            ShareUtils.startExportTask(
                    this,
                    handler,
                    caroAccountId,
                    photoIds,
                    getCollectionsManager(),
                    new ShareCallback(this, progress, numPhotos));
        } catch (ShareInProgressException ex) {
            progress.dismiss();
            Toast.makeText(this, R.string.share_in_progress_error, Toast.LENGTH_SHORT)
                    .show();
            // Either start failure dismisses the dialog, shows a short toast and closes the
            // activity.
            finish();
        } catch (ExportDirectoryException ex) {
            progress.dismiss();
            Toast.makeText(this, R.string.share_download_dir_creation_error,
                    Toast.LENGTH_SHORT)
                    .show();
            finish();
        }

        // Neither catch block returns, so this share event is submitted even after a failed start
        // has called finish.
        new CoreShareEvent().setNumPhotos(photoIds.size()).setMethod(ShareMethod.OTHER).submit(getSyncContext());
    }

    /**
     * Requires a calling activity, which exists only when started for a result. Preconditions fails
     * otherwise. Videos are always logged as 0.
     */
    final void logPickerSelection(int count, boolean pickCompleted) {
        ComponentName compName = getCallingActivity();
        Preconditions.checkNotNull(compName, "Cannot have a picker without a calling Activity.");
        new OobPickEvent()
                .withNumPhotos(count)
                .withNumVideos(0)
                .withPickCompleted(pickCompleted)
                .withPackageName(compName.getPackageName())
                .withClassName(compName.getClassName())
                .withAction(getIntent().getAction())
                .submit(getSyncContext());
    }

    final void showCannotSelectVideosDialog() {
        // A null listener on the OK button means a press only dismisses the dialog.
        new AlertDialog.Builder(this)
                .setTitle(R.string.cannot_select_videos_title)
                .setMessage(R.string.cannot_select_videos_body)
                .setPositiveButton(R.string.ok, null)
                .show();
    }
}

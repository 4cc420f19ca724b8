/*
 * Drives a screen that frees device space by showing the mass-delete manager's current state. Each
 * updateUi call reads that state, hides every sub-view and then shows at most one: finding, main
 * prompt, permission instructions, deleting with permission, success or unavailable. A listener
 * registered in onResume and removed in onPause posts each manager state change to the handler,
 * which calls updateUi again. When an SD card needs access, the fragment opens the document tree
 * picker and checks the returned URI against the volume; on a match it persists the grant and asks
 * the manager to recheck permissions. The prompt flag, the volume and the instruction page survive
 * recreation through the saved-state bundle. Analytics events record the shown views, the picker
 * results and each back press.
 */
package com.dropbox.carousel.mass_delete;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import dalnoria.db1150200.analytics.AskPermissionLaunchSafEvent;
import dalnoria.db1150200.analytics.AskPermissionSafResultEvent;
import dalnoria.db1150200.analytics.EntryPoint;
import dalnoria.db1150200.analytics.MassDeleteEventType;
import dalnoria.db1150200.analytics.MassDeleteGoBackEvent;
import dalnoria.db1150200.analytics.MassDeleteMainViewEvent;
import dalnoria.db1150200.analytics.MassDeleteShowUnavailableEvent;
import dalnoria.db1150200.analytics.MassDeleteState;
import dalnoria.db1150200.analytics.MassDeleteUnavailableReason;
import dalnoria.db1150200.analytics.PermissionDialogType;
import dalnoria.db1150200.analytics.SafFolderChoice;
import dalnoria.db1150200.analytics.ShowAskPermissionInstructionsEvent;
import dalnoria.db1150200.analytics.ShowSuccessViewEvent;
import app.util.DisplayFormat;
import app.util.MessageDialogFragment;
import app.util.Preconditions;
import app.util.SdkVersion;

import com.dropbox.android_util.widget.SpinnerButton;
import com.dropbox.carousel.R;
import com.dropbox.carousel.base.BaseUserFragment;
import com.dropbox.carousel.sharing.ShareUtils;
import com.dropbox.carousel.sharing.SharingApp;
import com.dropbox.sync.android.DbxCollectionsManager;
import com.dropbox.sync.android.DbxDeletePhotoPermission;
import com.dropbox.sync.android.DbxDeletePhotoPermissionType;
import com.dropbox.sync.android.DbxDeletePhotosResult;
import com.dropbox.sync.android.DbxMassDeleteAvailability;
import com.dropbox.sync.android.DbxMassDeleteInfo;
import com.dropbox.sync.android.DbxMassDeleteListener;
import com.dropbox.sync.android.DbxMassDeleteState;
import com.dropbox.sync.android.DbxMassDeleteStatus;
import com.dropbox.sync.android.cameraupload.StorageVolume;
import com.dropbox.sync.android.DbxException;
import com.dropbox.sync.android.AuthException;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;

/**
 * Screen for deleting local photos and videos to free up device space.
 */
public class MassDeleteFragment extends BaseUserFragment {

    /**
     * Read from the arguments in onPreCreate and attached as the source of every analytics event
     * that carries one.
     */
    EntryPoint launchSource;
    /**
     * Set in onPreCreate; almost every manager call goes through its carousel client, so later
     * callbacks assume it is non-null.
     */
    DbxCollectionsManager collectionsManager;

    /**
     * Shown only when some candidates are not in Dropbox; while it is shown, its checked state
     * decides whether the delete button is enabled.
     */
    private CheckBox deletePhotosNotInDropboxCheckBox;
    /**
     * Shows either a spinner while a deletion runs or a label with the reclaimable size.
     */
    SpinnerButton deleteButton;
    private View learnMoreButton;
    private Button successDoneButton;
    private View shareView;
    private View tweetButton;
    /**
     * Package-visible so that NextPageClickListener and PermissionPageChangeListener can read its
     * adapter and move between pages.
     */
    ViewPager askPermissionPager;
    private CirclePageIndicator askPermissionIndicator;

    /**
     * These views and successView are the alternative screens: hideAllViews hides them, each show
     * method reveals one, and handleBackPressed works out the current screen from which one is
     * visible.
     */
    private View findingView;
    private View mainView;
    private View askPermissionView;
    private View deleteWithPermissionsView;
    private View unavailableView;
    private TextView successSpaceFreedText;
    private TextView unavailableReasonText;
    private TextView unavailableReasonSubtitleText;

    /**
     * Bytes freed by earlier runs, read once in onPreCreate; it stays 0 when the read fails with
     * AuthException.
     */
    private long cumulativeSpaceSaved;
    /**
     * Go-back event that collects the counts of the last shown main view. It is submitted and
     * replaced on each back press, and it is null before onPreCreate, which makes
     * handleBackPressed return false.
     */
    private MassDeleteGoBackEvent analyticsEvent;

    /**
     * Created with the fragment, so it is bound to the looper of the thread that constructs the
     * fragment; state callbacks are posted here so that updateUi runs on that looper.
     */
    final Handler handler = new Handler();
    /**
     * One instance is kept so that onPause unregisters the same object that onResume registered.
     */
    private final DbxMassDeleteListener massDeleteListener = new MassDeleteStateListener(this);

    private static final String ARG_LAUNCH_SOURCE = "ARG_LAUNCH_SOURCE";

    /**
     * Request code for the document tree picker, matched in handleActivityResult.
     */
    private static final int FIND_VOLUME_REQUEST = 1;

    /**
     * Keys for the three fields below, written in onSaveInstanceState and restored in onPreCreate.
     */
    private static final String SIS_VOLUME_TO_ASK_PERMISSION_FOR = "SIS_VOLUME_TO_ASK_PERMISSION_FOR";
    private static final String SIS_HAVE_SHOWN_DELETE_PROMPT_BEFORE_ASKING_PERMISSION = "SIS_HAVE_SHOWN_DELETE_PROMPT_BEFORE_ASKING_PERMISSION";
    private static final String SIS_ASK_PERMISSION_SELECTED_INSTRUCTION_PAGE = "SIS_ASK_PERMISSION_SELECTED_INSTRUCTION_PAGE";
    /**
     * Set by showAskPermissionView from the first missing SD card permission. It provides the
     * picker title and is the volume that a returned URI is checked against; while it is null, a
     * picker result is ignored.
     */
    private StorageVolume volumeToAskPermissionFor = null;
    /**
     * While false, CAN_DELETE and NEED_PERMISSIONS both show the main prompt. While true,
     * CAN_DELETE starts the deletion at once and NEED_PERMISSIONS shows the instructions.
     * markDeletePromptShown sets it, and going back from the instructions clears it.
     */
    private boolean havePromptBeenShown = false;
    /**
     * Index of the visible instruction page. It is written by the pager listeners, applied to the
     * pager when the instructions are shown, and reset to 0 after an accepted URI or a back press.
     */
    int askPermissionInstructionPage = 0;
    private View successView;

    /**
     * Factory method
     */
    public static MassDeleteFragment newInstance(EntryPoint launchSource) {
        // The launch source goes into the arguments bundle so that onPreCreate can read it again
        // after the fragment is recreated.
        Bundle args = new Bundle();
        args.putSerializable(ARG_LAUNCH_SOURCE, launchSource);

        MassDeleteFragment fragment = new MassDeleteFragment();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Setup runs in this order: manager, saved bytes, go-back event, launch source, then restored
     * state.
     */
    @Override
    public void onPreCreate(Bundle savedInstanceState) {
        super.onPreCreate(savedInstanceState);

        collectionsManager = getCollectionsManager();
        try {
            // If this throws AuthException, cumulativeSpaceSaved stays 0. It must be read before
            // initAnalyticsEvent() below, which copies it into the go-back event.
            cumulativeSpaceSaved = collectionsManager.getCarouselClient().getCumulativeMassDeleteSpaceSavedBytes();
        } catch (AuthException e) {
        } catch (DbxException e) {
            // AuthException is swallowed, while any other DbxException is rethrown unchecked and
            // ends the screen; the same split wraps every manager call in this class.
            throw new RuntimeException(e);
        }

        // Analytics
        initAnalyticsEvent();
        // Assumes the arguments bundle set by newInstance; a fragment built any other way has no
        // arguments here.
        launchSource = (EntryPoint) getArguments().getSerializable(ARG_LAUNCH_SOURCE);

        // On first creation the defaults stay: no volume, prompt not shown, page 0.
        if (savedInstanceState != null) {
            volumeToAskPermissionFor = savedInstanceState.getParcelable(SIS_VOLUME_TO_ASK_PERMISSION_FOR);
            havePromptBeenShown = savedInstanceState.getBoolean(SIS_HAVE_SHOWN_DELETE_PROMPT_BEFORE_ASKING_PERMISSION);
            askPermissionInstructionPage = savedInstanceState.getInt(SIS_ASK_PERMISSION_SELECTED_INSTRUCTION_PAGE);
        }
    }

    /**
     * A fresh event is created each time, so the counts and view state of a submitted event never
     * carry over; only the cumulative saved bytes are seeded.
     */
    private void initAnalyticsEvent() {
        analyticsEvent = new MassDeleteGoBackEvent().setCumulativeSpaceSavedBytes(cumulativeSpaceSaved);
    }

    /**
     * Inflates the layout and caches its sub-views. All listeners except the done button are
     * attached later by the show methods, because they capture the current candidate info.
     */
    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.mass_delete_screen, container, false);

        findingView = root.findViewById(R.id.finding_view);

        mainView = root.findViewById(R.id.main_view);
        deletePhotosNotInDropboxCheckBox = (CheckBox) mainView.findViewById(R.id.main_delete_photos_not_in_dropbox);
        deleteButton = (SpinnerButton) mainView.findViewById(R.id.main_delete_button);
        learnMoreButton = root.findViewById(R.id.main_learn_more_button);

        successView = root.findViewById(R.id.success_view);
        successSpaceFreedText = (TextView) successView.findViewById(R.id.success_space_freed);
        successDoneButton = (Button) successView.findViewById(R.id.success_done_button);
        successDoneButton.setOnClickListener(new DoneClickListener(this));

        tweetButton = root.findViewById(R.id.tweet_button);
        shareView = root.findViewById(R.id.share_view);

        askPermissionView = root.findViewById(R.id.ask_permission_view);

        askPermissionPager = (ViewPager) root.findViewById(R.id.ask_permission_instructions_pager);
        askPermissionIndicator = (CirclePageIndicator) root.findViewById(R.id.ask_permission_instructions_indicator);

        deleteWithPermissionsView = root.findViewById(R.id.delete_with_permissions_view);
        unavailableView = root.findViewById(R.id.unavailable_view);
        unavailableReasonText = (TextView) unavailableView.findViewById(R.id.unavailable_reason);
        unavailableReasonSubtitleText = (TextView) unavailableView.findViewById(R.id.unavailable_reason_subtitle);

        return root;
    }

    /**
     * Only the picker request is handled. Any result other than RESULT_OK, such as backing out of
     * the picker, is logged as a cancelled selection.
     */
    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == FIND_VOLUME_REQUEST) {

            if (resultCode == Activity.RESULT_OK) {
                handleSelectedVolumeUri(data);
            } else {
                new AskPermissionSafResultEvent().setResult(SafFolderChoice.CANCELLED_SELECTION).submit(getSyncContext());
            }

        }
    }

    /**
     * Handles a folder returned by the picker. An accepted URI is persisted and triggers a
     * permission recheck; any other URI may raise the wrong-URI dialog and is logged with the kind
     * of wrong choice. Both branches end in updateUi.
     */
    @TargetApi(19)
    private void handleSelectedVolumeUri(Intent resultData) {
        Uri selectedUri = resultData.getData();
        DbxCollectionsManager collectionsManager = getCollectionsManager();
        StorageVolume selectedVolume = this.volumeToAskPermissionFor;

        // With no manager or no requested volume, nothing is done and the UI is not refreshed.
        if (collectionsManager != null && selectedVolume != null) {

            // Check whether the chosen URI is accepted for the requested volume
            if (collectionsManager.getDocumentTreeAccess().a(selectedVolume, selectedUri)) {

                // Make the permission persistent
                Activity activity = getActivity();
                if (activity != null) {
                    // Both read and write grants are persisted, so the access survives restarts of
                    // the app and of the device.
                    int persistFlags = Intent.FLAG_GRANT_READ_URI_PERMISSION |
                            Intent.FLAG_GRANT_WRITE_URI_PERMISSION;
                    activity.getContentResolver().takePersistableUriPermission(selectedUri, persistFlags);
                }

                // Call the mass delete manager to recheck permissions
                try {
                    // Asks the manager to recheck its permissions; the updateUi call at the end
                    // shows whatever state the manager reports after this.
                    this.collectionsManager.getCarouselClient().getMassDeleteManager().recheckPermissions();
                } catch (AuthException e) {
                } catch (DbxException e) {
                    throw new RuntimeException(e);
                }

                // Reset state of the pager
                askPermissionInstructionPage = 0;

            } else {
                // Wrong-URI path. If reading the state fails with AuthException, the method
                // returns before logging or refreshing.
                DbxMassDeleteState status = null;
                try {
                    status = this.collectionsManager.getCarouselClient().getMassDeleteManager().getMassDeleteState();
                } catch (AuthException e) {
                    return;
                } catch (DbxException e) {
                    throw new RuntimeException(e);
                }

                // Show the wrong URI dialog only while permissions are still needed
                if (status.getStatus() == DbxMassDeleteStatus.CANDIDATES_SEARCH_FINISHED) {
                    DbxMassDeleteInfo candidateInfo = status.getCandidateInfo();

                    if (candidateInfo.getStatus() == DbxMassDeleteAvailability.NEED_PERMISSIONS) {
                        WrongUriDialog ft = WrongUriDialog.newInstance(this, selectedVolume.getUserLabel());
                        ft.showTagged(getFragmentManager());
                    }
                }

                // Log which wrong folder was chosen
                com.dropbox.sync.android.cameraupload.TreeUriReason invalidUriReason =
                        com.dropbox.sync.android.cameraupload.DocumentTreeAccess.check(selectedVolume, selectedUri);
                // Only the three wrong-choice reasons are mapped; any other reason from check
                // throws, because this branch runs only for a URI that was not accepted.
                SafFolderChoice folderChoice;

                switch (invalidUriReason) {
                    case ROOT_OF_WRONG_DEVICE:
                        folderChoice = SafFolderChoice.CHOSE_ROOT_OF_WRONG_DEVICE;
                        break;
                    case SUBFOLDER_OF_WRONG_DEVICE:
                        folderChoice = SafFolderChoice.CHOSE_SUBFOLDER_OF_WRONG_DEVICE;
                        break;
                    case SUBFOLDER_OF_RIGHT_DEVICE:
                        folderChoice = SafFolderChoice.CHOSE_SUBFOLDER_OF_RIGHT_DEVICE;
                        break;
                    default:
                        throw new RuntimeException("Got unexpected incorrect URI reason when sending analytics for wrong URI. " + selectedUri + ", " + selectedVolume);
                }

                // Log an event to capture this scenario.
                new AskPermissionSafResultEvent().setResult(folderChoice).submit(getSyncContext());
            }

            // Refreshes the screen for both the accepted and the rejected case.
            updateUi();
        }
    }

    /**
     * Saves the three fields that onPreCreate restores; the volume goes in as a Parcelable.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putParcelable(SIS_VOLUME_TO_ASK_PERMISSION_FOR, volumeToAskPermissionFor);
        outState.putBoolean(SIS_HAVE_SHOWN_DELETE_PROMPT_BEFORE_ASKING_PERMISSION, havePromptBeenShown);
        outState.putInt(SIS_ASK_PERMISSION_SELECTED_INSTRUCTION_PAGE, askPermissionInstructionPage);
    }

    /**
     * The listener is registered before the immediate updateUi, so state changes made while paused
     * show up at once and later ones arrive through the handler.
     */
    @Override
    public void onResume() {
        super.onResume();
        registerMassDeleteListener();

        updateUi();
    }

    /**
     * Stops listening while paused; state changes made in the meantime are caught up by the
     * updateUi call in onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        unregisterMassDeleteListener();
    }

    /**
     * Resets the manager's mass-delete state when the fragment is destroyed; an AuthException here
     * is ignored.
     */
    @Override
    public void onFragmentDestroy() {
        super.onFragmentDestroy();

        try {
            collectionsManager.getCarouselClient().getMassDeleteManager().resetState();
        } catch (AuthException e) {
        } catch (DbxException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Registers the shared listener; on AuthException the screen gets no callbacks and refreshes
     * only through direct updateUi calls.
     */
    private void registerMassDeleteListener() {
        try {
            collectionsManager.getCarouselClient().getMassDeleteManager().registerListener(massDeleteListener);
        } catch (AuthException e) {
        } catch (DbxException e) {
            throw new RuntimeException(e);
        }
    }

    private void unregisterMassDeleteListener() {
        try {
            collectionsManager.getCarouselClient().getMassDeleteManager().unregisterListener(massDeleteListener);
        } catch (AuthException e) {
        } catch (DbxException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Central renderer, called from onResume, after a picker result, from markDeletePromptShown,
     * on back from the instructions and from StateChangedRunnable. If the state cannot be read
     * because of AuthException, it returns before hiding anything, so the previous screen stays as
     * it was.
     */
    final void updateUi() {
        // Skip updates while not attached to an activity
        if (getActivity() == null) return;

        DbxMassDeleteState status = null;
        try {
            status = collectionsManager.getCarouselClient().getMassDeleteManager().getMassDeleteState();
        } catch (AuthException e) {
            return;
        } catch (DbxException e) {
            throw new RuntimeException(e);
        }

        // Hide all views
        hideAllViews();

        switch (status.getStatus()) {
            // No view is shown in this state; the candidate search is started, and the next state
            // change renders the screen.
            case READY_TO_FIND_CANDIDATES:
                try {
                    collectionsManager.getCarouselClient().getMassDeleteManager().findCandidates();
                } catch (AuthException e) {
                } catch (DbxException e) {
                    throw new RuntimeException(e);
                }
                break;
            case FINDING_CANDIDATES:
                showFindingView();
                break;
            // A permission recheck uses the same progress view as the search.
            case RECHECKING_PERMISSIONS:
                showFindingView();
                break;
            case CANDIDATES_SEARCH_FINISHED:
                DbxMassDeleteInfo candidateInfo = status.getCandidateInfo();

                switch (candidateInfo.getStatus()) {
                    // Example: a user who has already seen the prompt and just granted SD card
                    // access comes back as CAN_DELETE with the flag set, so the deletion starts
                    // without the main view being shown again.
                    case CAN_DELETE:
                        if (havePromptBeenShown) {
                            // Start deletion without showing the main screen
                            try {
                                getCollectionsManager().getCarouselClient().getMassDeleteManager().startDeletion();
                            } catch (AuthException e) {
                            } catch (DbxException e) {
                                throw new RuntimeException(e);
                            }

                        } else {
                            // Show the first prompt with the checkbox unchecked
                            showMainViewWithDefault(candidateInfo, false);
                        }
                        break;
                    case NEED_PERMISSIONS:
                        // Example: on the first render NEED_PERMISSIONS shows the main prompt;
                        // once markDeletePromptShown sets the flag, the same state shows the
                        // instructions instead.
                        if (havePromptBeenShown) {
                            // Show ask permission view
                            showAskPermissionView(candidateInfo);
                        } else {
                            // Show the first prompt with the checkbox unchecked
                            showMainPromptFor(candidateInfo);
                        }
                        break;
                    // The five unavailable reasons share one view; showUnavailableView chooses the
                    // text for each reason.
                    case NO_ELIGIBLE_PHOTOS:
                    case ALREADY_OPTIMIZED:
                    case OFFLINE:
                    case LOCKOUT:
                    case NOT_READY:
                        showUnavailableView(candidateInfo);
                        break;
                    // Any availability value not handled above is treated as an error and throws.
                    default:
                        String errorMessage = "Invalid mass delete candidate status: " + candidateInfo.getStatus().name();
                        throw new RuntimeException(errorMessage);
                }
                break;
            case DELETING:
                // Show the deletion in progress, either in the permissions view or in the main view with the
                // checkbox checked
                candidateInfo = status.getCandidateInfo();
                // The progress appears where the deletion was started: the permissions path has
                // its own view, and the direct path reuses the main view with the checkbox checked
                // and a spinner.
                if (havePromptBeenShown) {
                    showDeletingWithPermissions(candidateInfo);
                } else {
                    showMainViewWithDefault(status.getCandidateInfo(), true);
                }
                break;
            case DELETED:
                showSuccessView(status.getDeletionResult());
                break;
            // The main view comes back unchecked, with its button bound to StartDeletionTask, and
            // the error dialog is shown over it. Only NETWORK and SERVER errors are expected; any
            // other error throws.
            case DELETE_FAILED:
                showMainViewWithDefault(status.getCandidateInfo(), false);

                switch (status.getDeletionResult().getError()) {
                    case NETWORK:
                    case SERVER:
                        showNetworkErrorDialog();
                        trackDeleteEvent(MassDeleteEventType.SHOW_DELETE_FAILED_DIALOG, status.getCandidateInfo());
                        break;
                    default:
                        throw new RuntimeException("Invalid mass delete error: " + status.getDeletionResult().getError().name());
                }
                break;
            default:
                throw new RuntimeException("Invalid mass delete state: " + status.getStatus().name());
        }
    }

    /**
     * Also resets the action bar title, because showAskPermissionView changes it.
     */
    private void hideAllViews() {
        findingView.setVisibility(View.GONE);
        mainView.setVisibility(View.GONE);
        askPermissionView.setVisibility(View.GONE);
        deleteWithPermissionsView.setVisibility(View.GONE);
        successView.setVisibility(View.GONE);
        unavailableView.setVisibility(View.GONE);

        ActionBar actionBar = getHostActivity().getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.mass_delete_title);
        }
    }

    private void showFindingView() {
        findingView.setVisibility(View.VISIBLE);
    }

    /**
     * Main prompt whose button runs ReclaimableBytesDialogTask instead of starting the deletion;
     * it is used for NEED_PERMISSIONS while the prompt flag is false.
     */
    private void showMainPromptFor(DbxMassDeleteInfo candidateInfo) {
        showMainView(candidateInfo, false, new ReclaimableBytesDialogTask(this, candidateInfo));
    }

    /**
     * Sets the prompt flag and re-renders: NEED_PERMISSIONS then shows the instructions, and
     * CAN_DELETE starts the deletion.
     */
    public void markDeletePromptShown() {
        havePromptBeenShown = true;
        updateUi();
    }

    /**
     * Reopens the folder picker and reports the wrong-URI dialog as the source.
     */
    public void showWrongUriDialog() {
        launchVolumePicker(PermissionDialogType.WRONG_URI_DIALOG);
    }

    /**
     * Main view whose button starts the deletion through StartDeletionTask.
     */
    private void showMainViewWithDefault(DbxMassDeleteInfo candidateInfo, boolean checked) {
        showMainView(candidateInfo, checked, new StartDeletionTask(this, candidateInfo));
    }

    /**
     * Fills the main view for one candidate set. Only CAN_DELETE or NEED_PERMISSIONS is accepted;
     * checked=true is passed only for the DELETING state. The listeners are bound again on each
     * call so they hold the current candidateInfo.
     */
    private void showMainView(DbxMassDeleteInfo candidateInfo, boolean checked, Runnable runnable) {
        Preconditions.checkTrue((candidateInfo.getStatus() == DbxMassDeleteAvailability.CAN_DELETE) ||
                (candidateInfo.getStatus() == DbxMassDeleteAvailability.NEED_PERMISSIONS));

        mainView.setVisibility(View.VISIBLE);

        // The checkbox is hidden when no candidate is missing from Dropbox.
        if (candidateInfo.getPhotosNotInDropbox().getLocalIds().isEmpty()) {
            deletePhotosNotInDropboxCheckBox.setVisibility(View.GONE);
        } else {
            deletePhotosNotInDropboxCheckBox.setVisibility(View.VISIBLE);
            int photosCount = candidateInfo.getPhotosNotInDropbox().getStats().getNumberOfPhotos();
            int videosCount = candidateInfo.getPhotosNotInDropbox().getStats().getNumberOfVideos();
            String text;

            // Picks the plural wording. Example: 3 photos and 2 videos use the combined string
            // with 5; 4 photos and 0 videos use the photo string with 4.
            if (photosCount > 0 && videosCount > 0) {
                int total = photosCount + videosCount;
                text = getResources().getQuantityString(R.plurals.mass_delete_photos_and_videos_not_in_dropbox, total, total);
            } else if (photosCount > 0) {
                text = getResources().getQuantityString(R.plurals.mass_delete_photos_not_in_dropbox, photosCount, photosCount);
            } else if (videosCount > 0) {
                text = getResources().getQuantityString(R.plurals.mass_delete_videos_not_in_dropbox, videosCount, videosCount);
            } else {
                // A non-empty list of local ids whose stats count no photos or videos throws.
                throw new RuntimeException("Should have at least some items to delete");
            }

            deletePhotosNotInDropboxCheckBox.setText(text);

            // The listener is attached before setChecked, so setChecked notifies it whenever it
            // changes the checked state.
            deletePhotosNotInDropboxCheckBox.setOnCheckedChangeListener(new CheckboxListener(this, candidateInfo));
            deletePhotosNotInDropboxCheckBox.setChecked(checked);
            // The button is enabled only when the checkbox is checked; a click on the disabled
            // button goes to NotInDropboxClickListener.
            deleteButton.setEnabled(checked);
        }

        // In the deleting state the button spins; otherwise it shows the total reclaimable bytes,
        // formatted for display.
        if (checked) {
            deleteButton.startLoading();
        } else {
            deleteButton.stopLoading();
            String spaceToBeAutoDeleted = formatBytes(candidateInfo.getTotalReclaimableBytes());
            deleteButton.setText(getResources().getString(R.string.mass_delete_button, spaceToBeAutoDeleted));
        }
        deleteButton.setOnClickListener(new RunnableClickListener(this, runnable));
        deleteButton.setOnDisabledClickListener(new NotInDropboxClickListener(this, candidateInfo));
        learnMoreButton.setOnClickListener(new LearnMoreClickListener(this, candidateInfo));

        // Analytics
        trackDeleteEvent(MassDeleteEventType.SHOW, candidateInfo);
        // The go-back event keeps the figures of the last main view shown, which are submitted on
        // the next back press.
        analyticsEvent.setNumPhotosInDropbox(candidateInfo.getPhotosInDropbox().getStats().getNumberOfPhotos());
        analyticsEvent.setNumVideosInDropbox(candidateInfo.getPhotosInDropbox().getStats().getNumberOfVideos());
        analyticsEvent.setNumPhotosNotInDropbox(candidateInfo.getPhotosNotInDropbox().getStats().getNumberOfPhotos());
        analyticsEvent.setNumVideosNotInDropbox(candidateInfo.getPhotosNotInDropbox().getStats().getNumberOfVideos());
        analyticsEvent.setDeviceReclaimableBytes(candidateInfo.getTotalReclaimableBytes());
        analyticsEvent.setDeviceMediaBytes(candidateInfo.getTotalMediaSpaceBytes());
        analyticsEvent.setDeviceFreeBytes(candidateInfo.getSpaceAvailableBytes());
        analyticsEvent.setDeviceTotalBytes(candidateInfo.getTotalSpaceBytes());
    }

    /**
     * Shows the progress view on the permissions path, with an HTML-formatted line naming the
     * space being freed.
     */
    private void showDeletingWithPermissions(DbxMassDeleteInfo candidateInfo) {
        deleteWithPermissionsView.setVisibility(View.VISIBLE);

        TextView text = (TextView) deleteWithPermissionsView.findViewById(
                R.id.mass_delete_delete_with_permissions_description);

        String spaceToBeAutoDeleted = formatBytes(candidateInfo.getTotalReclaimableBytes());
        text.setText(Html.fromHtml(getString(R.string.mass_delete_freeing_up_space, spaceToBeAutoDeleted)));
    }

    /**
     * Shows the bytes freed and offers a Twitter share in place of the done button when enough
     * space was freed and a matching share intent exists.
     */
    private void showSuccessView(DbxDeletePhotosResult resultInfo) {
        boolean showShareOption;

        String spaceFreed = formatBytes(resultInfo.getTotalSpaceBytes());
        successView.setVisibility(View.VISIBLE);

        successSpaceFreedText.setText(getResources().getString(R.string.mass_delete_space_just_freed, spaceFreed));
        successDoneButton.setVisibility(View.VISIBLE);
        shareView.setVisibility(View.GONE);

        // The threshold is 100,000,000 bytes. Example: 250,000,000 freed bytes offer the tweet if
        // a Twitter intent is found, while 50,000,000 freed bytes show only the done button.
        if (resultInfo.getTotalSpaceBytes() > (100 * 1000 * 1000)) {
            String tweetBody = getString(R.string.mass_delete_tweet, spaceFreed, getString(R.string.twitter_handle));
            Intent tweetIntent = ShareUtils.findAppShareIntent(getActivity(), SharingApp.TWITTER, tweetBody);

            // With no Twitter intent, the done button stays and no share option is reported.
            if (tweetIntent != null) {
                showShareOption = true;
                // In the case where there is a tweet, don't show generic share button
                successDoneButton.setVisibility(View.GONE);

                shareView.setVisibility(View.VISIBLE);
                tweetButton.setOnClickListener(new LaunchIntentClickListener(this, tweetIntent));
            } else {
                showShareOption = false;
            }
        } else {
            showShareOption = false;
        }

        // The event records whether the share option was offered.
        new ShowSuccessViewEvent().setSource(launchSource).setShowShareOption(showShareOption).submit(getSyncContext());
    }

    /**
     * Shows the SD card instructions. It requires API 21 and at least one missing permission, and
     * only the first permission is used; that permission must be an SD card UUID, which is
     * resolved to a StorageVolume here and remembered for the picker.
     */
    @TargetApi(21)
    private void showAskPermissionView(DbxMassDeleteInfo candidateInfo) {
        ArrayList<DbxDeletePhotoPermission> missingPermissions = candidateInfo.getAdditionalNeededPermissions();
        Preconditions.checkTrue(SdkVersion.isSdkAtLeast(21));
        Preconditions.checkTrue(missingPermissions.size() > 0);

        DbxDeletePhotoPermission permission = missingPermissions.get(0);

        Preconditions.checkTrue(permission.getType() == DbxDeletePhotoPermissionType.ANDROID_SD_CARD_UUID);
        String sdVolumeUuid = permission.getValue();

        FragmentActivity activity = getActivity();
        // Returns before choosing a volume when the fragment is detached.
        if (activity == null) {
            return;
        }

        volumeToAskPermissionFor = StorageVolume.findByUuid(activity, sdVolumeUuid);
        Preconditions.checkNotNull(volumeToAskPermissionFor);

        // Analytics
        String userLabel = volumeToAskPermissionFor.getUserLabel();
        // Only the length of the card label is logged, or -1 when the card has no label.
        new ShowAskPermissionInstructionsEvent().setSdCardLabelLength(userLabel != null ? userLabel.length() : -1).submit(getSyncContext());

        askPermissionView.setVisibility(View.VISIBLE);

        ActionBar actionBar = getHostActivity().getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.mass_delete_ask_permission_title);
        }

        // A new adapter is built on each render. The instruction-page listener opens the picker,
        // and the next-page listener advances the pager.
        InstructionPagerAdapter adapter = new InstructionPagerAdapter(
                volumeToAskPermissionFor, candidateInfo.getTotalReclaimableBytes(), getSyncContext(),
                new InstructionPageClickListener(this), new NextPageClickListener(this));

        askPermissionPager.setAdapter(adapter);
        // Setting the offscreen limit to the page count keeps every instruction page instantiated.
        askPermissionPager.setOffscreenPageLimit(adapter.getCount());

        int marginPx = getResources().getDimensionPixelSize(
                R.dimen.mass_delete_ask_permission_instruction_pager_margin);
        askPermissionPager.setPageMargin(marginPx);

        // Restores the saved page without animation, for example after a rotation or a return from
        // the picker.
        askPermissionPager.setCurrentItem(askPermissionInstructionPage, false);

        askPermissionIndicator.setViewPager(askPermissionPager);
        // Set on the indicator after setViewPager, because the indicator takes the pager's
        // page-change listener and forwards page changes to this one.
        askPermissionIndicator.setOnPageChangeListener(new PermissionPageChangeListener(this));
    }

    /**
     * Opens the system tree picker, limited to local storage and titled with the volume's label.
     * It needs volumeToAskPermissionFor to be set already, and the chosen folder comes back
     * through handleActivityResult.
     */
    @TargetApi(21)
    void launchVolumePicker(PermissionDialogType source) {
        if (getActivity() == null) return;

        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
        intent.putExtra(Intent.EXTRA_TITLE, volumeToAskPermissionFor.getUserLabel());
        intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);

        startActivityForResult(intent, FIND_VOLUME_REQUEST);

        // Analytics
        new AskPermissionLaunchSafEvent().setSource(source).submit(getSyncContext());
    }

    /**
     * Sets the reason text for each unavailable status; only NOT_READY also shows the subtitle.
     * Any other status throws.
     */
    private void showUnavailableView(DbxMassDeleteInfo candidateInfo) {
        MassDeleteUnavailableReason analyticsUnavailableReason = null;

        unavailableView.setVisibility(View.VISIBLE);
        unavailableReasonSubtitleText.setVisibility(View.GONE);

        switch (candidateInfo.getStatus()) {
            case NO_ELIGIBLE_PHOTOS:
                unavailableReasonText.setText(R.string.mass_delete_no_space_to_free);
                analyticsUnavailableReason = MassDeleteUnavailableReason.NO_ELIGIBLE_PHOTOS;
                break;

            case ALREADY_OPTIMIZED:
                unavailableReasonText.setText(R.string.mass_delete_no_need_to_free);
                analyticsUnavailableReason = MassDeleteUnavailableReason.ALREADY_OPTIMIZED;
                break;

            case OFFLINE:
                unavailableReasonText.setText(R.string.mass_delete_offline);
                analyticsUnavailableReason = MassDeleteUnavailableReason.OFFLINE;
                break;

            case LOCKOUT:
                unavailableReasonText.setText(R.string.mass_delete_lockout);
                analyticsUnavailableReason = MassDeleteUnavailableReason.LOCKOUT;
                break;

            case NOT_READY:
                unavailableReasonText.setText(R.string.mass_delete_waiting_long_term);

                unavailableReasonSubtitleText.setVisibility(View.VISIBLE);
                unavailableReasonSubtitleText.setText(R.string.mass_delete_come_back_later);
                analyticsUnavailableReason = MassDeleteUnavailableReason.NOT_READY;
                break;
            default:
                throw new RuntimeException("Unexpected mass delete state: " + candidateInfo.getStatus().name());
        }

        // Logs the matching unavailable reason together with the launch source.
        new MassDeleteShowUnavailableEvent().withReason(analyticsUnavailableReason).withSource(launchSource).submit(getSyncContext());
    }

    /**
     * Skipped while detached; the dialog is shown under a fixed tag.
     */
    private void showNetworkErrorDialog() {
        Activity activity = getActivity();
        if (activity == null) return;

        MessageDialogFragment fragment = MessageDialogFragment.newInstance(
                R.string.network_error_dialog_title, R.string.network_error_dialog_message, R.string.ok);
        fragment.show(getFragmentManager(), "MASS_DELETE_DELETE_FAILED_DIALOG_TAG");
    }

    private String formatBytes(long bytes) {
        return DisplayFormat.formatSize(getResources(), bytes, true);
    }

    /**
     * Sends a snapshot of the candidate counts and sizes. The checkbox counts as unchecked while
     * it is hidden.
     */
    void trackDeleteEvent(MassDeleteEventType type, DbxMassDeleteInfo candidateInfo) {
        new MassDeleteMainViewEvent().setEventType(type)
                .setNumPhotosInDropbox(candidateInfo.getPhotosInDropbox().getStats().getNumberOfPhotos())
                .setNumVideosInDropbox(candidateInfo.getPhotosInDropbox().getStats().getNumberOfVideos())
                .setNumPhotosNotInDropbox(candidateInfo.getPhotosNotInDropbox().getStats().getNumberOfPhotos())
                .setNumVideosNotInDropbox(candidateInfo.getPhotosNotInDropbox().getStats().getNumberOfVideos())
                .setDeviceReclaimableBytes(candidateInfo.getTotalReclaimableBytes())
                .setDeviceMediaBytes(candidateInfo.getTotalMediaSpaceBytes())
                .setDeviceFreeBytes(candidateInfo.getSpaceAvailableBytes())
                .setDeviceTotalBytes(candidateInfo.getTotalSpaceBytes())
                .setCumulativeSpaceSavedBytes(cumulativeSpaceSaved)
                .setIsCheckboxChecked((deletePhotosNotInDropboxCheckBox.getVisibility() == View.VISIBLE)
                        ? deletePhotosNotInDropboxCheckBox.isChecked() : false)
                .setSource(launchSource)
                .submit(getSyncContext());
    }

    /**
     * Returns true only when leaving the instructions, which it handles by going back to the main
     * prompt; in every other case the host handles the back press. It submits the go-back event
     * for the visible screen either way.
     */
    public boolean handleBackPressed() {
        if (analyticsEvent == null) {
            return false;
        }

        MassDeleteState viewState;

        boolean handledBackNavigation = false;
        // hideAllViews leaves at most one view visible. When none is visible, as in
        // READY_TO_FIND_CANDIDATES, the view is reported as UNAVAILABLE.
        if (findingView.getVisibility() == View.VISIBLE) {
            viewState = MassDeleteState.FINDING;
        } else if(mainView.getVisibility() == View.VISIBLE) {
            viewState = MassDeleteState.MAIN;
        } else if(successView.getVisibility() == View.VISIBLE) {
            viewState = MassDeleteState.SUCCESS;
        } else if (askPermissionView.getVisibility() == View.VISIBLE) {
            // Clearing the flag makes NEED_PERMISSIONS render the main prompt again, starting from
            // the first instruction page next time.
            viewState = MassDeleteState.ASK_PERMISSION;

            // Reset instruction states and show the previous view
            havePromptBeenShown = false;
            askPermissionInstructionPage = 0;
            updateUi();
            handledBackNavigation = true;

        } else if (deleteWithPermissionsView.getVisibility() == View.VISIBLE) {
            viewState = MassDeleteState.DELETE_AFTER_PERMISSION;
        } else {
            viewState = MassDeleteState.UNAVAILABLE;
        }

        // In the instructions case this runs after updateUi has drawn the main view again, so the
        // checkbox reading comes from that view.
        analyticsEvent.setCurrentView(viewState)
                .setIsCheckboxChecked((deletePhotosNotInDropboxCheckBox.getVisibility() == View.VISIBLE)
                        ? deletePhotosNotInDropboxCheckBox.isChecked() : false)
                .setSource(launchSource).submit(getSyncContext());

        // Starts a new go-back event for the screen that follows.
        initAnalyticsEvent();

        return handledBackNavigation;
    }
}

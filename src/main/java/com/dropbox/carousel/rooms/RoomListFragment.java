/*
 * Shows the user's rooms in a list backed by RoomListAdapter, with an empty view holding a
 * photo-selection button and an email verification panel. onCreateUserView builds the views and
 * adapter from the hosting activity's UserSession. onResume starts the loader and registers the
 * account listener, and onPause removes it, so the listener is attached only while the fragment is
 * resumed. updateEmptyState decides whether the verification panel shows, using the session,
 * adapter and container that onCreateUserView sets up.
 */
package com.dropbox.carousel.rooms;

import android.app.LoaderManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import carouselapp.lib.session.UserSession;

import com.dropbox.carousel.R;
import com.dropbox.carousel.base.BaseUserUtilityFragment;
import com.dropbox.carousel.base.CarouselBaseUserActivity;
import com.dropbox.carousel.sharing.VerifyEmailView;
import com.dropbox.carousel.widget.CarouselListView;
import com.dropbox.sync.android.AccountInfoHelper;
import com.dropbox.sync.android.AccountSessionListener;

/**
 * Rendering for the room list view.
 */
public class RoomListFragment extends BaseUserUtilityFragment {

    private CarouselListView roomList;

    /**
     * Set in onCreateUserView; updateEmptyState reads its item count.
     */
    RoomListAdapter roomListAdapter;

    private View emptyContainer;

    /**
     * Taken from the hosting activity in onCreateUserView, so that activity must be a
     * CarouselBaseUserActivity; onResume, onPause and updateEmptyState all use it.
     */
    UserSession sessionComponent;

    RoomListListener adapterListener;

    /**
     * One instance per fragment, so the listener added in onResume is the same object removed in
     * onPause.
     */
    private final AccountSessionListener
            roomsChangedListener = new RoomListSessionListener(this);

    private final LoaderManager.LoaderCallbacks loaderCallbacks =
            new RoomListLoaderCallbacks(this);

    public static RoomListFragment newInstance() {
        return new RoomListFragment();
    }

    @Override
    protected View onCreateUserView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.room_list_screen, container, false);
        sessionComponent = ((CarouselBaseUserActivity)getActivity()).getUserSession();
        roomList = (CarouselListView) contentView.findViewById(R.id.room_list);
        roomList.setOnItemClickListener(new RoomListItemClickListener(this));

        RoomListAdapter adapter = new RoomListAdapter(getActivity(),
                sessionComponent.getSyncManager(),
                sessionComponent.getContactManager());
        roomListAdapter = adapter;

        roomList.setAdapter(adapter);

        View listEmptyView = contentView.findViewById(R.id.room_list_empty);
        roomList.setEmptyView(listEmptyView);

        listEmptyView.findViewById(R.id.slideover_select_photos_button)
                .setOnClickListener(new SelectPhotosClickListener(this));

        // The panel whose visibility updateEmptyState switches.
        emptyContainer = contentView.findViewById(R.id.room_list_email_verification_container);
        VerifyEmailView vev = (VerifyEmailView)contentView.findViewById(R.id.room_list_email_verification);
        vev.setup(sessionComponent.getSyncManager(), true);

        // fallback string if we don't have account info
        String lookup = (sessionComponent.getAccountSession().getAccountInfo() == null)
                ? "test_to_verify@example.com"
                : AccountInfoHelper.getEmail(sessionComponent.getAccountSession().getAccountInfo());
        vev.getEmailToVerify().setText(lookup);

        return contentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Id 0 with initLoader reuses an existing loader on later resumes instead of restarting
        // it.
        getLoaderManager().initLoader(0, null /* bundle */, loaderCallbacks);
        sessionComponent.getAccountSession().addListener(roomsChangedListener);
        // Re-run on every resume because verification or the room count may have changed while
        // paused.
        updateEmptyState();
    }

    @Override
    public void onPause() {
        super.onPause();
        sessionComponent.getAccountSession().removeListener(roomsChangedListener);
    }

    /** Shows the email verification view while unverified and there are no rooms. */
    final void updateEmptyState() {
        // Skips the update when the fragment is not attached to an activity.
        if (getActivity() != null) {
            // Example: verified with no rooms hides the panel, and unverified with three rooms
            // hides it too. Only unverified with zero rooms shows it.
            if (AccountInfoHelper.isEmailVerified(sessionComponent.getAccountSession().getAccountInfo())
                    || roomListAdapter.getCount() > 0) {
                emptyContainer.setVisibility(View.GONE);
            } else {
                emptyContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setAdapterListener(RoomListListener adapterListener) {
        this.adapterListener = adapterListener;
    }
}

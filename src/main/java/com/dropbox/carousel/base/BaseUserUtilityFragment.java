package com.dropbox.carousel.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dropbox.android_util.activity.base.BaseFragment;
import com.dropbox.android_util.activity.base.ActivityResultListener;
import app.util.Preconditions;
import com.dropbox.carousel.auth.AuthHelper;
import com.dropbox.sync.android.DbxAccount;


/**
 * Utility base fragment that runs its subclass hooks only while a user session
 * is set on the activity, and provides some user session helpers.
 */
public class BaseUserUtilityFragment extends BaseFragment implements ActivityResultListener {
    /**
     * Set once in onCreate. It gates onUserDestroy so it pairs with onUserCreate.
     */
    private boolean userReadyAtCreate = false;
    /**
     * Set only when onCreateUserView ran. It gates onUserViewDestroyed.
     */
    private boolean userReadyAtView = false;

    /**
     * This is final, and subclasses use onUserCreate. Every later cast relies on this assert.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Preconditions.checkTrue(getActivity() instanceof CarouselBaseUserActivity);

        // If there is a valid user session when creating this fragment
        // instance, we flag it as a "user ready view" and run the subclass
        // setup code.
        userReadyAtCreate = (((CarouselBaseUserActivity) getActivity()).getAccount() != null);

        if (userReadyAtCreate) {
            onUserCreate(savedInstanceState);
        }
    }

    /** Subclass override point, called during onCreate() if there is a valid user session. */
    protected void onUserCreate(Bundle savedInstanceState) {}

    /**
     * Unlike BaseUserFragment, this does not call super.onCreateView. It returns null when there
     * is no session.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater,
                                   ViewGroup container,
                                   Bundle savedInstanceState) {
        View userView = null;

        // If this fragment is user ready, then proceeed to run the subclass
        // view creation routine.
        if (((CarouselBaseUserActivity) getActivity()).getAccount() != null) {
            userReadyAtView = true;
            userView = onCreateUserView(inflater, container, savedInstanceState);
        }
        return userView;
    }

    /** Subclass override point, called during onCreateView() if there is a valid user session. */
    protected View onCreateUserView(LayoutInflater inflater,
                                    ViewGroup container,
                                    Bundle savedInstanceState) {
        return null;
    }

    /**
     * Uses the session at this moment, not the flags, so the hooks can run independently of each
     * other.
     */
    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Run the subclass activity-creation routine iff there's a valid
        // user session associated with this fragment.
        if (((CarouselBaseUserActivity) getActivity()).getAccount() != null) {
            onUserActivityCreated(savedInstanceState);
        }
    }

    /** Subclass override point, called during onActivityCreated() if there is a valid user session. */
    protected void onUserActivityCreated(Bundle savedInstanceState) {}

    @Override
    public final void onDestroyView() {
        super.onDestroyView();

        // Run the user-ready view cleanup routine iff the view was created on the fragment while
        // ready.
        if (userReadyAtView) {
            Preconditions.checkTrue(((CarouselBaseUserActivity) getActivity()).getAccount() != null);
            userReadyAtView = false;
            onUserViewDestroyed();
        }
    }

    /** Subclass override point, called during onDestroyView() if the view was created with a valid user session. */
    protected void onUserViewDestroyed() {}

    /**
     * Runs onUserDestroy only if onUserCreate ran, whatever the session is now.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();

        // Run the user-ready destroy routine iff the fragment ctor was user ready.  Note that
        // this ensures symmetry between onUserCreate() and onUserDestroy() but does not imply
        // that there will always be a valid user session available.
        if (userReadyAtCreate) {
            onUserDestroy();
        }
    }

    /** Subclass override point, called during onDestroy() if the fragment was created with a valid user session. */
    protected void onUserDestroy() {}

    @Override
    public void onStart() {
        super.onStart();
        Preconditions.checkTrue(((CarouselBaseUserActivity) getActivity()).getAccount() != null);
    }

    @Override
    public void onResume() {
        super.onResume();
        Preconditions.checkTrue(((CarouselBaseUserActivity) getActivity()).getAccount() != null);
    }

    /**
     * Uses the default sync manager when the fragment is detached.
     */
    public DbxAccount getSyncManager() {
        return getActivity() != null ? ((CarouselBaseUserActivity) getActivity()).getSyncContext()
                : AuthHelper.getCurrentUserAccount();
    }
}

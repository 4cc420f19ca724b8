/*
 * Shows a screen saying this app must be updated, with the app's own label filled into the
 * message, and a button that asks the hosting activity to open the app's market page. onAttach
 * requires the host to be a SharedAuthBaseActivity and keeps it in the package-visible activity
 * field, which onDetach clears. UpdateThisAppClickListener reads that field on each click and does
 * nothing once it is null.
 */
package com.dropbox.android_util.auth.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.layout.LayoutIds;
import app.layout.StringIds;
import app.layout.ViewIds;

import com.dropbox.android_util.auth.AccountUtils;

public class AppNeedsUpdateFragment extends Fragment {

    SharedAuthBaseActivity activity;

    public static AppNeedsUpdateFragment newInstance() {
        return new AppNeedsUpdateFragment();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (!(activity instanceof SharedAuthBaseActivity)) {
            throw new IllegalStateException("Activity " + activity
                + " must be a " + SharedAuthBaseActivity.class);
        }
        this.activity = (SharedAuthBaseActivity) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with a null root, so the returned view is not attached to the container here.
        View view = inflater.inflate(
            LayoutIds.fragment_this_app_needs_update,
            null);

        // The label is read from the host activity and is the only format argument of the update
        // string.
        String appName = AccountUtils.getAppLabel(getActivity());
        String updateText = getString(
            StringIds.this_app_needs_update,
            appName);

        ((TextView) view.findViewById(ViewIds.this_app_update_text))
            .setText(updateText);

        View updateButton = view.findViewById(ViewIds.update_this_app);
        updateButton.setOnClickListener(new UpdateThisAppClickListener(this));

        return view;
    }
}

/*
 * Fragment that shows a shared account's email, an explanation naming the core app, and two
 * buttons whose click listeners receive this fragment. The account travels in the arguments
 * Bundle, written by newInstance and read back in onCreateView. The host activity is type-checked
 * and held from attach until detach.
 */
package com.dropbox.android_util.auth.ui;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import dalnoria.db1080000.R;

import com.dropbox.android_util.auth.AppPackageFinder;
import com.dropbox.android_util.auth.SystemAccountManagerWrapper.SharedAccount;

public class DfbUnpairedFragment extends Fragment {

    /**
     * Non-null only between onAttach and onDetach; cleared on detach so the fragment no longer
     * holds the activity.
     */
    SharedAuthBaseActivity authActivity;

    public static DfbUnpairedFragment newInstance(SharedAccount account) {
        DfbUnpairedFragment fragment = new DfbUnpairedFragment();
        Bundle args = new Bundle();
        // This key must match the one read in onCreateView; a fragment built without this factory
        // has no arguments, and onCreateView would then throw a NullPointerException.
        args.putParcelable("account", account);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Any host that is not a SharedAuthBaseActivity fails at attach time with an
        // IllegalStateException.
        if (!(activity instanceof SharedAuthBaseActivity)) {
            throw new IllegalStateException("Activity " + activity + " must be a " +
                    SharedAuthBaseActivity.class);
        }
        this.authActivity = (SharedAuthBaseActivity) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.authActivity = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_dfb_unpaired, null);
        SharedAccount account = getArguments().getParcelable("account");
        ((TextView) v.findViewById(R.id.dfb_email)).setText(account.email);

        // The core app's name, looked up through the host activity, is the format argument for the
        // explanation string resource.
        String text = getString(R.string.personal_dropbox_explanation,
                AppPackageFinder.getCoreAppName(getActivity()));
        ((TextView) v.findViewById(R.id.personal_dropbox_explanation)).setText(text);

        v.findViewById(R.id.learn_more_button).setOnClickListener(new DfbLearnMoreClickListener(this));
        v.findViewById(R.id.not_you_dfb_button).setOnClickListener(new NotYouDfbClickListener(this));

        return v;
    }
}

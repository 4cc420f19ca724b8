/*
 * Shows a screen for a user who is over quota, with a "get space" link and a verify-email button
 * that appears only while the email is unverified. The flag travels from newInstance through the
 * fragment arguments into onCreateForUser, which must run before onCreateViewForUser reads it.
 */
package com.dropbox.carousel.payments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.dropbox.carousel.R;
import com.dropbox.carousel.base.BaseUserFragment;

public class PaymentsOverQuotaFragment extends BaseUserFragment {

    private static String ARG_IS_EMAIL_VERIFIED_KEY = "ARG_IS_EMAIL_VERIFIED";

    private boolean emailVerified;

    /**
     * Storing the flag in the arguments bundle lets the framework restore it when it recreates the
     * fragment.
     */
    public static PaymentsOverQuotaFragment newInstance(boolean isEmailVerified) {
        PaymentsOverQuotaFragment f = new PaymentsOverQuotaFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_IS_EMAIL_VERIFIED_KEY, isEmailVerified);
        f.setArguments(args);
        return f;
    }

    @Override
    public final void onCreateForUser(Bundle savedInstanceState) {
        super.onCreateForUser(savedInstanceState);
        // This depends on the arguments set by newInstance; a fragment built any other way has no
        // bundle here.
        emailVerified = getArguments().getBoolean(ARG_IS_EMAIL_VERIFIED_KEY);
    }

    @Override
    public final View onCreateViewForUser(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().getActionBar().setTitle(R.string.payments_over_quota_title);
        View v = inflater.inflate(R.layout.payments_over_quota, container, false);

        Button verifyEmailButton = (Button) v.findViewById(R.id.payments_over_quota_verify_email);
        if (!emailVerified) {
            verifyEmailButton.setVisibility(View.VISIBLE);
            verifyEmailButton.setOnClickListener(new VerifyEmailClickListener(this));
        } else {
            // GONE rather than INVISIBLE, so the hidden button takes no layout space.
            verifyEmailButton.setVisibility(View.GONE);
        }

        TextView tv = (TextView) v.findViewById(R.id.payments_over_quota_get_space);
        tv.setOnClickListener(new GetSpaceClickListener(this));

        return v;
    }
}

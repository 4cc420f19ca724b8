/*
 * A fragment that inflates the lockout layout and implements the lockout listener callbacks
 * without acting on them.
 */
package com.dropbox.android_util.auth.ui;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import dalnoria.db1150200.R;
import com.dropbox.android_util.auth.SystemAccountManagerWrapper;

public class LockoutFragment extends Fragment implements LockoutListener
{
    public static LockoutFragment newInstance(SystemAccountManagerWrapper.SharedAccount sharedAccount, boolean canSwitchAccts) {
        return new LockoutFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflating with a null parent returns the layout's root unattached, and the fragment
        // framework then adds it to the container.
        return inflater.inflate(R.layout.fragment_lockout, null);
    }

    @Override
    public void onLockoutShown()
    {
    }

    @Override
    public void onLockoutHidden()
    {
    }
}

/*
 * Tour page that offers to continue with an existing shared account. newInstance stores the
 * account in the arguments. bindContent labels the continue button from that account, wires the
 * continue and "not you" buttons, and creates a storage permission controller tied to a checkbox.
 * The continue button is enabled only while that controller reports the permission as granted:
 * ContinueButtonUpdater calls updateContinueButton on each permission change, and onResume
 * refreshes the controller. The ProgressView methods show loading on the same button.
 */
package com.dropbox.carousel.onboarding;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;

import app.util.Preconditions;
import com.dropbox.android_util.auth.AccountType;
import com.dropbox.android_util.auth.SystemAccountManagerWrapper;
import com.dropbox.android_util.auth.ui.PermissionStateCallback;
import com.dropbox.android_util.auth.ui.ProgressView;
import com.dropbox.android_util.auth.ui.SharedAuthBaseActivity;
import com.dropbox.android_util.auth.ui.StoragePermissionController;
import com.dropbox.android_util.widget.SpinnerButton;
import com.dropbox.carousel.R;

public class ContinueAsFragment extends TourFragment implements ProgressView {
    private SpinnerButton continueButton;

    private StoragePermissionController permissionController;

    /**
     * The callback is built with the field, so it already exists when bindContent hands it to the
     * permission controller.
     */
    private final PermissionStateCallback permissionCallback = new ContinueButtonUpdater(
            ContinueAsFragment.this);

    public static Fragment newInstance(final SystemAccountManagerWrapper.SharedAccount account) {
        // TourFragment.createArguments supplies the base bundle, and the account is added under
        // the key that bindContent and ContinueAsClickListener read back.
        Bundle args = TourFragment.createArguments();

        args.putParcelable("ARG_ACCOUNT", account);

        Fragment fragment = new ContinueAsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Needs bindContent to have run first, since both continueButton and permissionController are
     * assigned there.
     */
    final void updateContinueButton() {
        continueButton.setEnabled(permissionController.isPermissionGranted());
    }

    @Override
    protected void bindContent(View contentView, final SharedAuthBaseActivity activity) {
        Bundle args = getArguments();
        final SystemAccountManagerWrapper.SharedAccount account = args
                .getParcelable("ARG_ACCOUNT");

        // Label order: display name first, then for DFB accounts the paired account's email,
        // otherwise the email.
        String email;
        if (!TextUtils.isEmpty(account.displayName)) {
            email = account.displayName;
        } else if (account.accountType == AccountType.DFB) {
            // For a DFB account without a display name, missing sibling info fails here rather
            // than producing a label with no email.
            Preconditions.checkNotNull(account.siblingInfo, "expected paired account");
            email = account.siblingInfo.email;
        } else {
            email = account.email;
        }

        continueButton = (SpinnerButton)contentView.findViewById(R.id.continue_as_button);
        continueButton.setText(getString(R.string.continue_as_format, email));
        continueButton.setOnClickListener(new ContinueAsClickListener(this, activity));

        contentView.findViewById(R.id.not_you_button).setOnClickListener(
                new NotYouClickListener(this, activity));

        final CheckBox permissionCheckbox = (CheckBox) contentView
                .findViewById(R.id.storage_permission_request_checkbox);

        permissionController = new StoragePermissionController(
                this, permissionCallback, permissionCheckbox, 0);

        // Sets the initial enabled state now instead of waiting for the first permission callback.
        updateContinueButton();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The result is forwarded to the controller so it can update the checkbox and, through the
        // callback, the button.
        permissionController.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on resume picks up a permission change that happened while the fragment was
        // paused.
        permissionController.refresh();
    }

    @Override
    protected int getSwipeTargetId() {
        return R.id.continue_as_wrapper;
    }

    @Override
    public void showProgress() {
        // showProgress and hideProgress need bindContent to have set continueButton.
        continueButton.startLoading();
    }

    @Override
    public void hideProgress() {
        continueButton.stopLoading();
    }
}

package com.dropbox.carousel.rooms;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.FragmentActivity;

import app.carousel.interaction.SearchIndexSync;
import app.util.Preconditions;

import com.dropbox.carousel.auth.UserSession;

class PermissionGrantRunnable implements Runnable {
    final AddMembersFragment fragment;
    final int requestCode;
    final String[] permissions;
    final int[] grantResults;

    PermissionGrantRunnable(AddMembersFragment fragment, int requestCode, String[] permissions, int[] grantResults) {
        this.fragment = fragment;
        this.requestCode = requestCode;
        this.permissions = permissions;
        this.grantResults = grantResults;
    }

    @Override
    public void run() {
        // Only one request shape is accepted: code 0 with exactly one permission, READ_CONTACTS.
        // Anything else fails a precondition, except an interrupted request's empty arrays, which
        // are ignored.
        Preconditions.checkTrue(requestCode == 0);
        if (permissions.length == 0 || grantResults.length == 0) {
            return;
        }
        Preconditions.checkTrue(permissions.length == 1 && grantResults.length == 1);
        Preconditions.checkTrue(permissions[0].equals(Manifest.permission.READ_CONTACTS));
        final FragmentActivity activity = fragment.getActivity();
        final UserSession session = fragment.getAccount();
        // Contact sync starts only when the permission was granted and both activity and session
        // are still available; a denial does nothing.
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                activity != null && session != null) {
            // Start syncing contacts now that the permission is granted.
            Context applicationContext = activity.getApplicationContext();
            SearchIndexSync.start(applicationContext, session.getSearchManager(), applicationContext.getContentResolver(), 0L);
        }
    }
}

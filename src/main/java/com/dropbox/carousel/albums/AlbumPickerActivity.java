/*
 * Lets the user pick an existing album or name a new one, and packs the choice into a result
 * Intent. createIntent passes in the caller's title resource and a pass-through Bundle the picker
 * never reads. The picker shows an AlbumListFragment under an action mode. The result helpers copy
 * that Bundle from the launching Intent into the result, and deliverResult reads the stored
 * AlbumPickerResultType back and lets it hand the result and Bundle to the callback.
 */
package com.dropbox.carousel.albums;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import android.support.v7.view.ActionMode;
import app.util.Preconditions;

import com.dropbox.carousel.R;
import com.dropbox.carousel.base.CarouselBaseUserActivity;

public class AlbumPickerActivity extends CarouselBaseUserActivity {

    /**
     * -1 marks no title; onCreateWithUser requires a non-negative value from the intent.
     */
    int pickerTitle = -1;

    private static final String ALBUM_LIST_FRAGMENT_TAG = "ALBUM_LIST_FRAGMENT_TAG";

    private static final String ARG_PICKER_TITLE = "ARG_PICKER_TITLE";

    private static final String RESULT_TYPE = "RESULT_TYPE";
    static final String RESULT_EXISTING_ALBUM_LUID = "RESULT_EXISTING_ALBUM_LUID";
    static final String RESULT_NEW_ALBUM_NAME = "RESULT_NEW_ALBUM_NAME";
    private static final String RESULT_PASS_THROUGH_ARGS = "RESULT_PASS_THROUGH_ARGS";

    public static Intent createIntent(Context context, int titleRes, Bundle passThroughArgs) {
        final Intent intent = new Intent(context, AlbumPickerActivity.class);
        intent.putExtra(ARG_PICKER_TITLE, titleRes);
        putPassThroughArgs(intent, passThroughArgs);
        return intent;
    }

    @Override
    protected void onCreateWithUser(Bundle savedInstanceState) {
        super.onCreateWithUser(savedInstanceState);
        final Intent intent = getIntent();
        pickerTitle = intent.getIntExtra(ARG_PICKER_TITLE, -1);
        // A launch without ARG_PICKER_TITLE reads the default -1 and fails here.
        Preconditions.checkTrue(pickerTitle >= 0);

        setContentView(R.layout.frag_container);

        // The action mode starts before the fragment is attached; its callback is the
        // resultListener field.
        startSupportActionMode(resultListener);

        final AlbumListFragment fragment;
        if (savedInstanceState == null) {
            final FragmentManager mgr = getSupportFragmentManager();
            final FragmentTransaction txn = mgr.beginTransaction();
            fragment = AlbumListFragment.newAlbumsInstance();
            txn.add(R.id.frag_container, fragment, ALBUM_LIST_FRAGMENT_TAG);
            txn.commit();
        } else {
            fragment = (AlbumListFragment)
                    getSupportFragmentManager().findFragmentByTag(ALBUM_LIST_FRAGMENT_TAG);
        }
        // The listener is set on both paths, on the fragment just created or on the one found
        // again by tag.
        fragment.setChangeListener(new AlbumPickerListener(this));
    }

    private final ActionMode.Callback resultListener = new AlbumPickerActionModeCallback(this);

    /**
     * passThroughIntent is expected to carry RESULT_PASS_THROUGH_ARGS; that Bundle, possibly null,
     * is copied unchanged into the result.
     */
    static Intent resultForExistingAlbum(long albumLuid, Intent passThroughIntent) {
        final Intent result = new Intent();
        result.putExtra(RESULT_TYPE, AlbumPickerResultType.EXISTING_ALBUM);
        result.putExtra(RESULT_EXISTING_ALBUM_LUID, albumLuid);
        putPassThroughArgs(result, getPassThroughArgs(passThroughIntent));
        return result;
    }

    static Intent resultForNewAlbum(String albumName, Intent passThroughIntent) {
        final Intent result = new Intent();
        result.putExtra(RESULT_TYPE, AlbumPickerResultType.NEW_ALBUM);
        result.putExtra(RESULT_NEW_ALBUM_NAME, albumName);
        putPassThroughArgs(result, getPassThroughArgs(passThroughIntent));
        return result;
    }

    private static Bundle getPassThroughArgs(Intent intent) {
        return intent.getBundleExtra(RESULT_PASS_THROUGH_ARGS);
    }

    private static void putPassThroughArgs(Intent intent, Bundle args) {
        intent.putExtra(RESULT_PASS_THROUGH_ARGS, args);
    }

    public static void deliverResult(Intent result, AlbumPickerResultCallback callback) {
        final AlbumPickerResultType type = (AlbumPickerResultType) result.getSerializableExtra(RESULT_TYPE);
        // The type stored by the resultFor methods decides how the result is delivered; an Intent
        // without RESULT_TYPE yields a null type and throws here.
        type.deliver(result, callback, getPassThroughArgs(result));
    }
}

package com.dropbox.carousel.sharing;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Toast;

import app.util.ClipboardUtils;

import com.dropbox.carousel.R;
import com.dropbox.carousel.base.CarouselBaseUserActivity;

/**
 * Shows a fragment built from the link text in the launching intent's EXTRA_TEXT, and copies that
 * same text to the clipboard on request before closing.
 */
public class SharedAlbumCopyLinkActivity extends CarouselBaseUserActivity {
    @Override
    protected void onCreateWithUser(Bundle savedInstanceState) {
        super.onCreateWithUser(savedInstanceState);
        setContentView(R.layout.frag_container);

        getSupportActionBar().setTitle(R.string.link_to_shared_album_title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The fragment is added only on first creation; after recreation the FragmentManager
        // restores it, so adding it again would stack a second copy.
        if (savedInstanceState == null) {
            final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

            ft.add(R.id.frag_container, SharedAlbumCopyLinkFragment.newInstance(
                    getIntent().getStringExtra(Intent.EXTRA_TEXT)), "COPY_LINK_FRAG_TAG");
            ft.commit();
        }
    }

    public void copyLink(View view) {
        // Reads the link from the intent again rather than from the fragment, then shows a toast
        // and finishes.
        ClipboardUtils.copyToClipboard(this, getIntent().getStringExtra(Intent.EXTRA_TEXT));
        Toast.makeText(this, R.string.copy_link_clipboard, Toast.LENGTH_LONG).show();
        finish();
    }
}

/*
 * Shows the folder exclusion explanation screen with up navigation, and each time onCreateWithUser
 * runs it records in the onboarding parameter store that the user has seen it. The body text is
 * parsed as HTML from a string resource, and the help link gets a click listener that holds this
 * activity.
 */
package com.dropbox.carousel.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.dropbox.carousel.R;
import com.dropbox.carousel.base.CarouselBaseUserActivity;
import com.dropbox.sync.android.AuthException;
import com.dropbox.sync.android.DbxException;

public class FolderExclusionActivity extends CarouselBaseUserActivity {
    /**
     * Returns a plain explicit intent with no extras or flags.
     */
    public static Intent maybeLock(Context context) {
        Intent intent = new Intent(context, FolderExclusionActivity.class);
        return intent;
    }

    @Override
    protected void onCreateWithUser(Bundle savedInstanceState) {
        super.onCreateWithUser(savedInstanceState);
        setContentView(R.layout.activity_folder_exclusion);

        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.settings_folder_exclusion);

        try {
            // Written on every create, including recreation. An auth failure skips the write
            // silently, while other sync errors are rethrown as unchecked exceptions.
            getCollectionsManager().getClient().getParameterStore("caro_android_onboarding")
                    .setParameterBool("caro_android_onboarding_user_has_seen_folder_exclusion", true);
        } catch (AuthException e) {
            // Auth errors from sync are ignored here.
        } catch (DbxException e) {
            throw new RuntimeException(e);
        }

        TextView body = (TextView) findViewById(R.id.folder_exclusion_body);
        body.setText(Html.fromHtml(
                getResources().getString(R.string.settings_folder_exclusion_screen_body)));

        View faqLink = findViewById(R.id.folder_exclusion_link);
        faqLink.setOnClickListener(new FolderExclusionHelpClickListener(this));
    }

}

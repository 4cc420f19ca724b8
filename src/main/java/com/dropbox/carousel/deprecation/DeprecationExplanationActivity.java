/*
 * Shows a screen with a title and explanation text taken from intent extras, offers a learn-more
 * button, and records in a parameter store that the screen was seen. Callers build the launch
 * intent with createIntent, whose extra keys must match the ones onCreateWithUser reads back.
 */
package com.dropbox.carousel.deprecation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.dropbox.carousel.R;
import com.dropbox.carousel.base.CarouselBaseUserActivity;
import com.dropbox.sync.android.DbxException;
import com.dropbox.sync.android.AuthException;

public class DeprecationExplanationActivity extends CarouselBaseUserActivity {

    /**
     * The two extra keys written here are read by onCreateWithUser, so both places must change
     * together.
     */
    public static Intent createIntent(Context context, String title, String explanation) {
        Intent intent = new Intent(context, DeprecationExplanationActivity.class);
        intent.putExtra("EXTRA_TITLE", title);
        intent.putExtra("EXTRA_BODY", explanation);

        return intent;
    }

    @Override
    protected void onCreateWithUser(final Bundle savedInstanceState) {
       super.onCreateWithUser(savedInstanceState);

       setContentView(R.layout.deprecation_explanation_screen);
       // getExtras() is dereferenced directly, so the activity expects to be started with an
       // intent from createIntent; the title is kept to pass on to the learn-more listener.
       String title = getIntent().getExtras().getString("EXTRA_TITLE");
       getSupportActionBar().setTitle(title);
       getSupportActionBar().setDisplayHomeAsUpEnabled(true);

       TextView explanation = (TextView)findViewById(R.id.deprecation_explanation);
       explanation.setText(getIntent().getExtras().getString("EXTRA_BODY"));

       findViewById(R.id.deprecation_learn_more).setOnClickListener(new DeprecationLearnMoreListener(
               this, title));

       try {
           // Remember that the deprecation screen has been shown.
           getCollectionsManager().getCarouselClient().getParameterStore("caro_deprecation_ns")
                   .setParameterBool("caro_seen_deprecation_modal", true);
       } catch (AuthException e) {
       } catch (DbxException e) {
           // Only a DbxException is printed; an AuthException is ignored, and either failure
           // leaves the flag unwritten while the screen still shows.
           e.printStackTrace();
       }
   }

}

/*
 * Screen that shows the text from FeedbackHelper.getExtraInfo in a single text view, with up
 * navigation enabled.
 */
package com.dropbox.carousel.debug;

import android.os.Bundle;
import android.widget.TextView;

import com.dropbox.carousel.R;
import com.dropbox.carousel.base.CarouselBaseActivity;
import com.dropbox.carousel.feedback.FeedbackHelper;

public class ShowStateDumpActivity extends CarouselBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setContentView(R.layout.debug_show_state_dump);
        // The text is read once in onCreate, so it shows the state from when the screen opened.
        String contents = FeedbackHelper.getExtraInfo();
        TextView contentTV = (TextView)findViewById(R.id.debug_show_state_dump_contents);
        contentTV.setText(contents);
    }
}

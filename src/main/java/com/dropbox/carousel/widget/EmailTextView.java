/*
 * An autocomplete email field that offers a suggested correction when it loses focus, without
 * changing what was typed. The trimmed text is parsed. If a suggestion results, it fades into
 * suggestionView as HTML with a click listener. Otherwise the suggestion is hidden.
 */
package com.dropbox.carousel.widget;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import app.carousel.interaction.EmailAddress;
import app.carousel.interaction.EmailProviderParser;
import com.dropbox.carousel.R;

/**
 * Implements an email specific text view.
 *
 */
public class EmailTextView extends AutoCompleteTextView implements View.OnFocusChangeListener,
        AdapterView.OnItemClickListener {

    /**
     * Assigned from outside this class; while it is null, focus changes do nothing.
     */
    TextView suggestionView;

    public EmailTextView(Context context) {
        super(context);
    }

    public EmailTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmailTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus && suggestionView != null) {
            // Show a potential suggestion for the entered address, but don't correct the input.
            final EmailAddress addr = EmailProviderParser.parse(getText().toString().trim());
            if (addr != null) {
                final String suggestion = getContext()
                        .getString(R.string.email_domain_suggestion, addr.localPart, addr.domain);

                // Fades from alpha 0 to 1 over 500 ms; fill-after keeps the view fully opaque when
                // the fade ends.
                final AlphaAnimation animation = new AlphaAnimation(0, 1);
                animation.setDuration(500);
                animation.setFillAfter(true);
                suggestionView.startAnimation(animation);
                suggestionView.setText(Html.fromHtml(suggestion));
                suggestionView.setVisibility(View.VISIBLE);
                suggestionView.setOnClickListener(new ClearTextClickListener(this, addr));
            } else {
                // The animation is cleared so its fill-after alpha no longer applies before the
                // view is hidden.
                suggestionView.clearAnimation();
                suggestionView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // Nothing to do.
    }
}

package com.dropbox.android_util.widget;

import android.view.View;

import app.util.EmailAddress;

/**
 * Sets the {@link com.dropbox.android_util.widget.EmailTextView}'s text to the suggested {@link EmailAddress}
 * upon receiving a click.
 */
class EmailSuggestionClickListener implements View.OnClickListener {
	final EmailTextView emailView;
	final EmailAddress suggestion;

	EmailSuggestionClickListener(EmailTextView emailView, EmailAddress suggestion) {
		this.emailView = emailView;
		this.suggestion = suggestion;
	}

	public void onClick(View v) {
		// Puts in the parsed address, then clears and hides the suggestion until focus is lost
		// again.
		emailView.setText(suggestion.address);
		emailView.suggestionView.setText("");
		emailView.suggestionView.setVisibility(View.GONE);
	}
}

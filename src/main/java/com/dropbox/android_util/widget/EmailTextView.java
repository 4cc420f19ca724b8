/*
 * Autocompletes an email field from the device's account emails and, when focus leaves, offers a
 * tappable suggestion. Nothing happens until attach supplies the suggestion TextView and installs
 * the adapter and listeners. On each blur the typed text is parsed. A parsed address fades in a
 * suggestion line whose click writes that address back, and a failed parse hides the line.
 */
package com.dropbox.android_util.widget;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import app.layout.StringIds;
import app.util.EmailAddress;
import app.util.EmailAddresses;

import java.util.List;

/**
 * Extends the {@link AutoCompleteTextView} to use a list of email addresses as the
 * autocomplete suggestions and to suggest a corrected address when focus is lost.
 */
public class EmailTextView extends AutoCompleteTextView implements View.OnFocusChangeListener, AdapterView.OnItemClickListener {
	TextView suggestionView;
	private String domain;

	public EmailTextView(Context context) {
		super(context);
	}

	public EmailTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public EmailTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	/**
	 * Must be called before focus changes do anything, because onFocusChange returns early while
	 * suggestionView is null.
	 */
	public void attach(TextView suggestionView, String domain) {
		this.suggestionView = suggestionView;
		this.domain = domain;
		// Use the email addresses as autocomplete suggestions
		List accountEmails = EmailAddresses.getAccountEmails(getContext());
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_dropdown_item_1line, accountEmails);
		setAdapter(adapter);
		setOnFocusChangeListener(this);
		setOnItemClickListener(this);
	}

	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus || suggestionView == null) {
			// Don't do anything if having focus or no suggestionView
			return;
		}
		
		String email = getText().toString().trim();
		// A null result means the text did not parse as an address, and the else branch then hides
		// the suggestion.
		EmailAddress emailAddress = EmailAddresses.parseEmail(email);
		if (emailAddress != null) {
			String suggestionEmail = getContext().getString(StringIds.email_domain_suggestion, emailAddress.localPart, emailAddress.domain);
			
			// Fades from alpha 0 to 1 over 500 ms, and fill-after holds the view at full opacity
			// once the animation ends.
			AlphaAnimation anim = new AlphaAnimation(0, 1);
			
			anim.setDuration(500);
			anim.setFillAfter(true);
			suggestionView.startAnimation(anim);			
			
			suggestionView.setText(Html.fromHtml(suggestionEmail));
			suggestionView.setVisibility(View.VISIBLE);
			// A fresh listener is installed on every blur, so a click always applies the address
			// parsed most recently.
			suggestionView.setOnClickListener(new EmailSuggestionClickListener(this, emailAddress));
		} else {
			// Clearing the animation drops any held fill-after alpha before the view is hidden.
			suggestionView.clearAnimation();
			suggestionView.setVisibility(View.GONE);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}
}

/*
 * On click, puts the model's address into the email text view, then clears and hides that view's
 * suggestion view so no old suggestion remains shown.
 */
package com.dropbox.carousel.widget;

import android.view.View;
import app.carousel.interaction.EmailAddress;

class ClearTextClickListener implements View.OnClickListener {
    final EmailTextView textView;
    final EmailAddress model;

    ClearTextClickListener(EmailTextView view, EmailAddress model) {
      this.textView = view;
      this.model = model;
    }

    @Override
    public void onClick(View v) {
      textView.setText(model.address);
      textView.suggestionView.setText("");
      textView.suggestionView.setVisibility(View.GONE);
    }
  }

/*
 * Runnable that replaces a text view's text and then makes the view visible.
 */
package com.dropbox.carousel.onboarding;

import android.view.View;
import android.widget.TextView;

class TextRevealer implements Runnable {

    final OnboardingCallbacks callbacks;
    final TextView textView;
    final String newText;

    TextRevealer(OnboardingCallbacks callbacks, TextView textView, String newText) {
        this.callbacks = callbacks;
        this.textView = textView;
        this.newText = newText;
    }

    @Override
    public void run() {
        // The text is set before the visibility change, so the view never appears showing its
        // previous content.
        textView.setText(newText);
        textView.setVisibility(View.VISIBLE);
    }
}

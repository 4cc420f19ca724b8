/*
 * Opens an in-app web page for getting more space when the over-quota view is tapped, using the
 * title and URL string resources.
 */
package com.dropbox.carousel.payments;

import android.view.View;

import com.dropbox.carousel.R;
import com.dropbox.carousel.webview.WebViewActivity;

class OverQuotaClickListener implements View.OnClickListener {
	final OverQuotaFragment fragment;

	OverQuotaClickListener(OverQuotaFragment fragment) {
		this.fragment = fragment;
	}

	public void onClick(View v) {
		// Taps that arrive while the fragment is detached are ignored.
		if (fragment.getActivity() != null) {
			fragment.startActivity(WebViewActivity.createIntentWithResId(fragment.getActivity(),
					R.string.payments_over_quota_get_space_title, R.string.url_over_quota));
		}
	}
}

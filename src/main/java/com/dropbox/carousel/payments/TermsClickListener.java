/*
 * Records a pricing-terms tap event against the fragment's sync context, then opens the pricing
 * terms page in the in-app web view.
 */
package com.dropbox.carousel.payments;

import android.view.View;

import dalnoria.db1150200.analytics.PaymentsPricingTermsTappedEvent;

import com.dropbox.carousel.R;
import com.dropbox.carousel.webview.WebViewActivity;

class TermsClickListener implements View.OnClickListener {
	final OverQuotaFragment fragment;

	TermsClickListener(OverQuotaFragment fragment) {
		this.fragment = fragment;
	}

	public void onClick(View v) {
		// The analytics event is submitted before the web view is launched.
		new PaymentsPricingTermsTappedEvent().submit(fragment.getSyncContext());
		fragment.startActivity(WebViewActivity.createIntentWithResId(fragment.getActivity(),
				R.string.terms_of_service_title, R.string.url_pricing_terms));
	}
}

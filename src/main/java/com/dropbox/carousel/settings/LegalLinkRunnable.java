/*
 * A single legal and privacy option. When run, it logs which tab was tapped to the fragment's
 * session, then opens a web view with the stored title and the second stored resource.
 */
package com.dropbox.carousel.settings;

import dalnoria.db1150200.analytics.LegalAndPrivacyTab;
import dalnoria.db1150200.analytics.SettingsLegalAndPrivacyTabTapEvent;

class LegalLinkRunnable implements Runnable{

  final LegalAndPrivacyTab source;
  final SettingsFragment fragment;
  final int optionsRes;
  final int titleRes;

  LegalLinkRunnable(final SettingsFragment fragment,
      final LegalAndPrivacyTab source,
      final int titleRes,
      final int optionsRes){
    this.fragment = fragment;
    this.source = source;
    this.titleRes = titleRes;
    this.optionsRes = optionsRes;
  }


  @Override
  public void run() {
    // The tap event is submitted before openWebView, so it is logged even if opening the page
    // fails.
    new SettingsLegalAndPrivacyTabTapEvent().setTabType(source).submit(fragment.getSession());
    fragment.openWebView(titleRes, optionsRes);
  }
}

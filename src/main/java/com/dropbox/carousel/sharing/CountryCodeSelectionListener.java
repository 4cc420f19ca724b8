package com.dropbox.carousel.sharing;

import com.dropbox.sync.android.DbxException;

class CountryCodeSelectionListener implements CountrySelectedListener {
  final TokenAddressListener parent;

  CountryCodeSelectionListener(TokenAddressListener parent) {
    this.parent = parent;
  }

  @Override
  public void onCountrySelected(String countryCode) {
    try {
      parent.host.collectionsManager.getCarouselClient().getDbxLibphonenumberInstance().setDefaultCountryCode(countryCode);
    }
    catch(DbxException e) {
    }

    // Recipients and the contact search are refreshed even when setting the default country
    // code threw.
    parent.host.refresh();
  }
}

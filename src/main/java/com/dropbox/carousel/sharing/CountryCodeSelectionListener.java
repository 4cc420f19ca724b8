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
      parent.host.session.getClient().getDbxLibphonenumberInstance().setDefaultCountryCode(countryCode);
    }
    catch(DbxException e) {
    }

    // Contacts, recipients and suggestions are refreshed even when setting the default country
    // code threw.
    parent.host.contactLoader.reload();
    parent.host.updateRecipients();
    parent.host.suggestions.refresh();
  }
}

/*
 * When the host reports an address that has no default region, asks the user once per address to
 * pick a country code. The prompt's positive button opens a CountryCodeDialog. That dialog's
 * selection listener sets the default country code and refreshes the host, while cancel only
 * closes the prompt.
 */
package com.dropbox.carousel.sharing;

import android.app.AlertDialog;
import android.text.util.Rfc822Token;
import android.text.util.Rfc822Tokenizer;

import com.dropbox.carousel.R;
import com.dropbox.carousel.widget.DefaultRegionListener;

import java.util.HashSet;
import java.util.Set;

class TokenAddressListener implements DefaultRegionListener {
  final RecipientController host;
  /**
   * Addresses already prompted for. Entries are never removed, so each address is prompted for at
   * most once while this listener lives.
   */
  Set pendingAddresses;

  TokenAddressListener(RecipientController host) {
    this.host = host;
    this.pendingAddresses = new HashSet();
  }

  @Override
  public void onDefaultRegionMissing(String addressText) {
    Rfc822Token addressToken;
    Rfc822Token[] tokens = Rfc822Tokenizer.tokenize(addressText);
    // Text holding zero addresses or several addresses gives no token, so no prompt is shown.
    if(tokens.length == 1) {
      addressToken = tokens[0];
    }
    else {
      addressToken = null;
    }

    // Prompt only once per address
    if(addressToken != null && !pendingAddresses.contains(addressToken.getAddress())) {
      pendingAddresses.add(addressToken.getAddress());
      CountryCodeDialog countryCodeDialog = new CountryCodeDialog(host.context, new 
          CountryCodeSelectionListener(this));
      new AlertDialog.Builder(host.context).setTitle(R.string.country_code_selector_prompt_title)
          .setMessage(R.string.country_code_selector_prompt_body).setNegativeButton(
          R.string.cancel, null).setPositiveButton(R.string.country_code_selector_prompt_set_code,
          new PromptButtonClickListener(this, countryCodeDialog)).show();
    }
  }
}

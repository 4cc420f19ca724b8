/*
 * Handles the fast app switch intent: it returns the main activity to its first page, records in
 * the onboarding parameter store that the user was fast-switched, and shows a popup once when the
 * experiment variant is "show".
 */
package com.dropbox.carousel;

import android.content.Intent;

import com.dropbox.carousel.widget.FastAppSwitchPopupContainer;
import com.dropbox.sync.android.AuthException;
import com.dropbox.sync.android.DbxException;
import com.dropbox.sync.android.Gandalf;
import com.dropbox.sync.android.ParameterStore;

final class FastAppSwitchIntentHandler extends ExtrasIntentAction {
  FastAppSwitchIntentHandler(String ... extras) {
    super(extras);
  }

  @Override
  public void perform(final Intent intent, final MainActivity activity) {
    activity.resetToFirstPage();
    try {
      ParameterStore paramStore = activity.getCollectionsManager().getCollections().
          getParameterStore("caro_android_onboarding");
      // This flag is set on every fast switch, whether or not the popup appears.
      paramStore.setParameterBool("user_has_been_fast_switched", true);
      Gandalf gandalf = activity.getAccount().getGandalf();
      // The seen flag is checked first, so the variant lookup is skipped after the popup has
      // shown; setting the flag before inflating limits it to one showing.
      if (!paramStore.getParameterBool("user_has_seen_fast_switch_popup") &&
          gandalf.getVariant("mobile-carousel-fast-app-switch-toast").equals("show")) {
        paramStore.setParameterBool("user_has_seen_fast_switch_popup", true);
        FastAppSwitchPopupContainer.inflatePopup(activity.getContentRoot());
      }
    } catch (AuthException e) {
    } catch (DbxException e) {
      // An auth failure skips the rest silently; any other sync error becomes unchecked.
      throw new RuntimeException(e);
    }
  }
}

/*
 * Dialog click handler that runs the runnable whose position matches the tapped item.
 */
package com.dropbox.carousel.settings;

import android.content.DialogInterface;

import java.util.List;

class RunnableListDialogClickListener implements DialogInterface.OnClickListener {


  final SettingsFragment fragment;
  final List<Runnable> items;

  RunnableListDialogClickListener(SettingsFragment fragment, List<Runnable> items) {
    this.fragment = fragment;
    this.items = items;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // which is the tapped item's index, so items must follow the dialog's item order. An index
    // past the end makes get throw IndexOutOfBoundsException.
    final Runnable dispatchTarget = items.get(which);
    dispatchTarget.run();
  }
}

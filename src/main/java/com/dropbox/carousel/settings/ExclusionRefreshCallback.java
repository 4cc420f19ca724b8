/*
 * When folder exclusion changes, this sets the folder exclusion preference's new-content indicator
 * from the fragment's loader.
 */
package com.dropbox.carousel.settings;

import app.util.Preconditions;

import com.dropbox.carousel.settings.widget.CarouselFolderExclusionPreference;

class ExclusionRefreshCallback implements FolderExclusionListener {

  final SettingsFragment fragment;

  ExclusionRefreshCallback(SettingsFragment fragment){
    this.fragment = fragment;
  }

  @Override
  public void onFolderExclusionChanged() {
    // The fragment's folder exclusion loader must be set before this callback can fire.
    Preconditions.checkNotNull(fragment.folderExclusionLoader);
    final CarouselFolderExclusionPreference preference =
        (CarouselFolderExclusionPreference)fragment.findPreference(
            fragment.folderExclusionKey);
    // The preference may be absent from the screen, and in that case nothing is updated.
    if (preference != null) {
      preference.setNewContentIndicator(fragment.folderExclusionLoader.isFolderExclusionNeeded());
    }
  }
}

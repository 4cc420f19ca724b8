package com.dropbox.carousel.folder_inclusion;

import android.widget.CompoundButton;

/**
 * Told when a folder's backup checkbox is toggled. Returns true when it handled the change itself
 * (the checkbox state was reset), so the row shows no added/removed hint.
 */
interface CheckChangeListener {
    boolean onCheckChanged(CompoundButton checkbox, String path, boolean isChecked);
}

package com.dropbox.carousel.settings.widget;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

/**
 * Hands a chosen row to ListPreference's own choice listener, then closes the dialog. That
 * listener only asks DialogPreference to close the dialog DialogPreference showed itself, and
 * CarouselListPreference shows its own.
 */
class CarouselListChoiceListener implements AdapterView.OnItemClickListener {
    final AdapterView.OnItemClickListener choice;
    final Dialog dialog;

    CarouselListChoiceListener(AdapterView.OnItemClickListener choice, Dialog dialog) {
        this.choice = choice;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        choice.onItemClick(parent, view, position, id);
        dialog.dismiss();
    }
}

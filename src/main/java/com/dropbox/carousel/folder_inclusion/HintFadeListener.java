/*
 * Attached to the hint's fade-out animator. When its onCompleted callback runs, the label is set
 * GONE so it takes no layout space until the next toggle shows it again.
 */
package com.dropbox.carousel.folder_inclusion;

import android.animation.Animator;
import android.view.View;
import android.widget.TextView;

import dalnoria.db1150200.animation.AnimatorAdapter;

class HintFadeListener extends AnimatorAdapter {
    final FolderCheckboxListener parent;
    final TextView label;

    HintFadeListener(FolderCheckboxListener parent,
                     TextView label) {
        this.parent = parent;
        this.label = label;
    }

    @Override
    public void onCompleted(Animator animator) {
        label.setVisibility(View.GONE);
    }
}

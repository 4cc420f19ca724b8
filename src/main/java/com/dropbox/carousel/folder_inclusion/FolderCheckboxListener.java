/*
 * Handles a folder row's checkbox toggle. The adapter's check listener may consume the change;
 * otherwise the row's item records the new state, and a hint slides in, lingers and fades out.
 * Each row keeps its running hint animation on its view holder so that a new toggle can cancel the
 * old one.
 */
package com.dropbox.carousel.folder_inclusion;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.dropbox.carousel.R;

/**
 * Handle the user selection of checkbox.
 */
class FolderCheckboxListener implements CompoundButton.OnCheckedChangeListener {

    final FolderInclusionAdapter adapter;

    FolderCheckboxListener(FolderInclusionAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The tag is the row's FolderViewHolder, set by the adapter while binding, and its item's
        // path is the id handed to the check listener.
        FolderViewHolder viewHolder = (FolderViewHolder) buttonView.getTag();
        String id = viewHolder.item.getPath();
        TextView hint = viewHolder.hint;
        boolean consumed = false;
        if (adapter.checkListener != null) {
            // A true return consumes the toggle, which skips both the item update and the hint.
            if (adapter.checkListener.onCheckChanged(buttonView, id, isChecked)) {
                consumed = true;
            }
        }
        if (!consumed) {
            viewHolder.item.setChecked(isChecked);
            // show the hint
            if (isChecked) {
                hint.setText(R.string.folder_inclusion_folder_added);
            } else {
                hint.setText(R.string.folder_inclusion_folder_removed);
            }
            float dx = adapter.context.getResources().getDimensionPixelOffset(R.dimen.folder_inclusion_hint_translation_x);
            // Cancelling the previous set keeps a quick second toggle from running two animations
            // on the same hint.
            if (viewHolder.animator != null) {
                viewHolder.animator.cancel();
            }

            hint.setVisibility(View.VISIBLE);
            // Starts after the bounce ends plus a further 2000 ms; alpha goes from 1 to 0, and
            // HintFadeListener then hides the label.
            ObjectAnimator fadeOutAnimator = ObjectAnimator.ofFloat(hint, View.ALPHA, 1.0f, 0.0f);
            fadeOutAnimator.setStartDelay(2000);
            fadeOutAnimator.addListener(new HintFadeListener(this, hint));

            AnimatorSet bouncer = new AnimatorSet();
            bouncer.play(ObjectAnimator.ofPropertyValuesHolder(
                    hint,
                    PropertyValuesHolder.ofFloat(View.ALPHA, 0.0f, 1.0f),
                    PropertyValuesHolder.ofFloat(View.TRANSLATION_X, dx, 0.0f)))
                    .before(fadeOutAnimator);
            viewHolder.animator = bouncer;
            bouncer.start();
        }
    }
}

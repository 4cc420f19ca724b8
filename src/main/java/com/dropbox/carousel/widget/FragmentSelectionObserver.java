/*
 * Ties the selection helper to its fragment's lifecycle. On resume it subscribes the helper's
 * selection listener and reconciles the action mode with the model's state. On pause it
 * unsubscribes.
 */
package com.dropbox.carousel.widget;

import android.support.v7.app.AppCompatActivity;

import dalnoria.db1150200.lifecycle.DiscoveryLifecycle;

class FragmentSelectionObserver extends DiscoveryLifecycle
{

    final SelectionFragmentHelper owner;

    FragmentSelectionObserver(SelectionFragmentHelper owner)
    {
        this.owner = owner;
    }

    @Override
    public void onResume()
    {
        AppCompatActivity activity = (AppCompatActivity)owner.fragment.getActivity();
        owner.selectionModel.addListener(owner.selectionListener);
        // The model may have changed while paused with no listener attached, so a missing action
        // mode is started, or a leftover one is finished when selection mode has ended.
        if (owner.selectionModel.isInSelectionMode())
        {
            if (owner.actionMode == null && activity != null)
                owner.actionMode = activity.startSupportActionMode(owner.actionModeCallback);
        } else
        {
            if (owner.actionMode != null) owner.actionMode.finish();
        }
    }

    @Override
    public void onPause()
    {
        owner.selectionModel.removeListener(owner.selectionListener);
    }
}

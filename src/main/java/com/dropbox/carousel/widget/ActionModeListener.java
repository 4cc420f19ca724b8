/*
 * Keeps the helper's support action mode in step with the selection model. Entering selection mode
 * starts the action mode through the shared callback. A change invalidates it, so
 * onPrepareActionMode re-enables or disables the menu items. Clearing finishes it. After each
 * event, updateSelectionState refreshes the spinner or title; it returns early until
 * onCreateActionMode has built those views.
 */
package com.dropbox.carousel.widget;

import android.support.v7.app.AppCompatActivity;

import com.dropbox.carousel.model.SelectionListener;

class ActionModeListener implements SelectionListener
{
    final SelectionFragmentHelper owner;

    ActionModeListener(SelectionFragmentHelper owner)
    {
        this.owner = owner;
    }

    @Override
    public void onSelectionModeEntered()
    {
        AppCompatActivity activity = (AppCompatActivity)owner.fragment.getActivity();
        // With no activity attached, no action mode is started here; FragmentSelectionObserver
        // starts one on the next resume if selection mode is still on.
        if (activity != null)
            owner.actionMode = activity.startSupportActionMode(owner.actionModeCallback);
        owner.actionModeCallback.updateSelectionState();
    }

    @Override
    public void onSelectionChanged()
    {
        if (owner.actionMode != null)
            owner.actionMode.invalidate();
        owner.actionModeCallback.updateSelectionState();
    }

    @Override
    public void onSelectionCleared()
    {
        if (owner.actionMode != null)
        {
            owner.actionMode.finish();
        }
        owner.actionModeCallback.updateSelectionState();
    }
}

/*
 * Runs the action mode shown while photos are selected. Creating the mode inflates the share menu
 * unless the fragment's arguments ask to hide it, and it records which items exist. Creation and
 * every prepare call then refresh the items' enabled state and the title from the selection count.
 * Menu clicks go to the fragment's share, delete, add-to-album or hide handlers. Destroying the
 * mode can ask the fragment to confirm cancelling the selection. The fragment's arguments are read
 * throughout, so they must be set.
 */
package com.dropbox.carousel.events;

import dalnoria.db1150200.analytics.ViewLocation;
import android.content.res.Resources;
import android.support.v7.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import app.util.Preconditions;

import com.dropbox.carousel.R;

import java.util.Locale;

class SelectionModeCallback implements ActionMode.Callback {
    SelectionModeCallback(EventsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        // With ARG_HIDE_ACTION_MENU_IN_SELECT true, no items are inflated, and the flags set below
        // keep updateMenuState from touching them.
        if (!fragment.getArguments().getBoolean("ARG_HIDE_ACTION_MENU_IN_SELECT",
              false)) {
            fragment.mShareActionMenuType.inflate(fragment.getActivity().getMenuInflater(), menu);

            shareItem = menu.findItem(R.id.event_grid_share);
            // When the fragment is locked in selection mode, the share title is upper-cased using
            // the default locale.
            if (fragment.getArguments().getBoolean("ARG_LOCK_IN_SELECTION_MODE", false)) {
                shareItem.setTitle(shareItem.getTitle().toString().toUpperCase(Locale.getDefault()));
            }
            Preconditions.checkNotNull(shareItem, "Primary action cannot be null.");
            hasPrimaryAction = true;

            hideItem = menu.findItem(R.id.event_grid_hide);
            deleteItem = menu.findItem(R.id.event_grid_delete);
            addToAlbumItem = menu.findItem(R.id.event_grid_add_to_album);
            // The three secondary items must be all present or all absent; a mix fails the
            // precondition.
            if (hideItem == null && deleteItem == null && addToAlbumItem == null) {
                hasSecondaryActions = false;
            } else if (!(hideItem == null || deleteItem == null || addToAlbumItem == null)) {
                hasSecondaryActions = true;
            } else {
                Preconditions.fail("Cannot have one secondary action and not the the other.");
            }
        } else {
            // Just want the title to come up
            hasPrimaryAction = false;
            hasSecondaryActions = false;
        }

        updateMenuState(mode);
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        updateMenuState(mode);
        return true;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        return onMenuItemSelected(item.getItemId());
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // The cancel confirmation is asked only for the mode the fragment currently tracks, and
        // only while selection is still on; the reference is cleared in every case.
        if (fragment.mOverlaySessionSubscription != null && fragment.mOverlaySessionSubscription.equals(mode) &&
            fragment.mSelectionModel.isInSelectionMode()) {
            fragment.confirmCancelSelection(fragment.mSelectionModel);
        }
        fragment.mOverlaySessionSubscription = null;
    }

    private void updateMenuState(ActionMode mode) {
        boolean enableMenu;
        // Items are enabled only while at least one photo is selected.
        if (fragment.mSelectionModel.selectedCount() > 0) {
            enableMenu = true;
        }
        else {
            enableMenu = false;
        }
        if (hasPrimaryAction) {
            shareItem.setEnabled(enableMenu);
        }
        if (hasSecondaryActions) {
            hideItem.setEnabled(enableMenu);
            deleteItem.setEnabled(enableMenu);
            addToAlbumItem.setEnabled(enableMenu);
        }
        final int numSelected = fragment.mSelectionModel.selectedCount();
        // A nonzero ARG_SELECT_MODE_TITLE resource replaces the count title; 0 means no override.
        int titleId = fragment.getArguments().getInt("ARG_SELECT_MODE_TITLE", 0);
        Resources r = fragment.getActivity().getResources();
        String title;
        if (titleId != 0) {
            title = r.getString(titleId);
        } else if (numSelected == 0) {
            title = r.getString(R.string.share_mode_title);
        } else {
            // For 3 selected photos, the plural resource is chosen by quantity 3 and also gets 3
            // as its format argument.
            title = fragment.getActivity().getResources().getQuantityString(
                    R.plurals.selection_mode_title_some_selected, numSelected, numSelected);
        }
        mode.setTitle(title);
    }

    private boolean onMenuItemSelected(int id) {
        switch (id) {
        case R.id.event_grid_share:
            fragment.notifySelectionAction(fragment.mSelectionModel, ViewLocation.EVENTS);
            break;
        case R.id.event_grid_delete:
            fragment.showDeleteConfirmDialog(fragment.mSelectionModel);
            break;
        case R.id.event_grid_add_to_album:
            fragment.addSelectionToAlbum(fragment.mSelectionModel, ViewLocation.EVENTS);
            break;
        case R.id.event_grid_hide:
            fragment.hideSelection(fragment.mSelectionModel);
            break;
        default:
            // Any id other than the four handled items throws.
            throw new RuntimeException("Unexpected menu id");
        }
        return true;
    }

    private MenuItem shareItem;
    private MenuItem hideItem;
    private MenuItem deleteItem;
    private MenuItem addToAlbumItem;
    /**
     * hasPrimaryAction guards shareItem and hasSecondaryActions guards the other three items,
     * since those fields stay null when no menu is inflated.
     */
    private boolean hasPrimaryAction;
    private boolean hasSecondaryActions;
    final EventsFragment fragment;
}

package com.dropbox.carousel.widget;

import android.support.v4.app.Fragment;

import com.dropbox.carousel.model.SelectionListener;
import com.dropbox.carousel.model.SelectionModel;

import dalnoria.db1150200.lifecycle.DiscoveryLifecycle;
import dalnoria.db1150200.lifecycle.ListenerRegistry;

import java.util.List;

/**
 * Manages CAB creation within a Fragment.
 *
 * Create a SelectionMenuAction for each menu item and call {@link #attach} with the menu
 * resource id, the SelectionModel, and the list of actions.
 *
 * Requires the Fragment to be a ListenerRegistry.
 */
public final class SelectionFragmentHelper
{
    /**
     * The helper registers with the fragment under the ActionModeCallback class name as its tag.
     */
    private static final String tag = ActionModeCallback.class.getName();

    private final DiscoveryLifecycle selectionObserver = new FragmentSelectionObserver(this);
    final SelectionListener selectionListener = new ActionModeListener(this);
    final ActionModeCallback actionModeCallback;
    final Fragment fragment;
    final SelectionModel selectionModel;
    android.support.v7.view.ActionMode actionMode;

    /**
     * Instantiate and attach to {@code fragment}.
     */
    public static void attach(Fragment fragment, SelectionModel selectionModel, int menuId,
                              List<SelectionMenuAction> menuActions)
    {
        // The instance is not returned. It stays reachable only through the observer registered
        // with the fragment.
        new SelectionFragmentHelper(fragment, selectionModel, menuId, menuActions);
    }

    /**
     * Instantiates ActionModeCallback and registers the lifecycle observer with the fragment.
     */
    private SelectionFragmentHelper(Fragment fragment, SelectionModel selectionModel, int menuId,
                                    List<SelectionMenuAction> menuActions)
    {
        this.fragment = fragment;
        this.selectionModel = selectionModel;
        // fragment and selectionModel must be assigned first, because ActionModeCallback's
        // constructor reads both and needs the fragment attached to an activity.
        this.actionModeCallback = new ActionModeCallback(this, menuId, menuActions);
        // Throws ClassCastException if the fragment does not implement ListenerRegistry.
        ListenerRegistry registry = (ListenerRegistry)fragment;
        registry.addListener(tag, selectionObserver);
    }
}

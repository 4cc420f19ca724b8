package com.dropbox.carousel.widget;

import android.app.Activity;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import app.util.Preconditions;

import com.dropbox.carousel.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Callbacks for the selection action mode: builds the menu and the select-all spinner, enables
 * items by selection count, and dispatches clicks to the registered actions.
 */
class ActionModeCallback implements ActionMode.Callback
{
    private final LinkedHashMap<Integer, SelectionMenuAction> menuActions;
    private final SelectionSpinnerAdapter spinnerAdapter;
    final SelectionFragmentHelper owner;
    private final int menuResId;

    private List<MenuItem> selectedItems;

    // Spinner offering select all / deselect all
    private DismissibleSpinner selectAllSpinner;
    // View for showing a dumb title.
    private TextView tooManyToSelectView;

    public ActionModeCallback(SelectionFragmentHelper owner, int menuResId,
                              List<SelectionMenuAction> actions)
    {
        this.owner = owner;
        menuActions = new LinkedHashMap<Integer, SelectionMenuAction>();
        this.menuResId = menuResId;

        // A duplicate action id fails the precondition. The map keeps registration order, which is
        // also the order of selectedItems.
        for (SelectionMenuAction action : actions)
        {
            Preconditions.checkFalse(menuActions.containsKey(action.getId()),
                    "Should not have multiple menu actions with the same id");
            menuActions.put(action.getId(), action);
        }

        // The ActionBar's context is used for the Spinner, which will be displayed
        // as a part of the action bar.
        ActionBar actionBar = Preconditions.checkNotNull(((AppCompatActivity)
                Preconditions.checkNotNull(owner.fragment.getActivity())).getSupportActionBar());

        // Construction fails unless the fragment has an activity with an action bar.
        spinnerAdapter = new SelectionSpinnerAdapter(actionBar.getThemedContext(), owner.selectionModel);
    }

    @Override
    public boolean onCreateActionMode(ActionMode actionMode, Menu menu)
    {
        Activity activity = Preconditions.checkNotNull(owner.fragment.getActivity());
        activity.getMenuInflater().inflate(menuResId, menu);

        // Collect the menu items of the registered actions.
        selectedItems = new ArrayList<MenuItem>();
        for (SelectionMenuAction menuAction : menuActions.values())
        {
            // Every registered action's id must exist in the inflated menu, because
            // onPrepareActionMode calls setEnabled on each collected item.
            MenuItem item = menu.findItem(menuAction.getId());
            selectedItems.add(item);
        }

        // Add Select All/Deselect All buttons
        View spinnerHolder = activity.getLayoutInflater().inflate(R.layout.action_mode_spinner,
                                                                          null);
        selectAllSpinner = (DismissibleSpinner) spinnerHolder.findViewById(R.id.action_mode_spinner);
        selectAllSpinner.setAdapter(spinnerAdapter);
        spinnerAdapter.setListener(new SelectAllSpinnerListener(owner.selectionModel, selectAllSpinner));
        tooManyToSelectView = (TextView) spinnerHolder.findViewById(R.id.too_many_items_to_select_title);
        // Each new action mode gets a fresh spinner and title view. updateSelectionState does
        // nothing until this has run.
        actionMode.setCustomView(spinnerHolder);
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode actionMode, Menu menu)
    {
        // Actions are enabled only while at least one item is selected.
        boolean enable = owner.selectionModel.selectedCount() > 0;
        for (MenuItem item : Preconditions.checkNotNull(selectedItems))
            item.setEnabled(enable);
        return true;
    }

    @Override
    public boolean onActionItemClicked(ActionMode actionMode, MenuItem item)
    {
        int id = item.getItemId();
        SelectionMenuAction menuAction = menuActions.get(id);
        // A click on an id with no registered action fails here.
        Preconditions.checkNotNull(menuAction, "Got unexpected menu id: " + id);

        menuAction.execute(owner.selectionModel);
        return true;
    }

    // Leaves selection mode when the current action mode ends while still selecting.
    @Override
    public void onDestroyActionMode(ActionMode actionMode)
    {
        if (actionMode.equals(owner.actionMode) && owner.selectionModel.isInSelectionMode())
            owner.selectionModel.exitSelectionMode();
        // actionMode is cleared even when another mode ended, so a later resume can start a fresh
        // one.
        owner.actionMode = null;
    }

    /**
     * Updates the spinner menu depending on selection state, or the title when we're
     * actually over our selection limit.
     */
    final void updateSelectionState()
    {
        // Both views are set together in onCreateActionMode, so having exactly one of them set
        // fails the checks below.
        if (selectAllSpinner == null && tooManyToSelectView == null)
        {
            // Spinner is not yet initialized;
            return;
        }

        Preconditions.checkNotNull(selectAllSpinner, "selectAllSpinner cannot be null if " +
                "tooManyToSelect isn't null.");
        Preconditions.checkNotNull(tooManyToSelectView, "tooManyToSelect cannot be null if "
                + "selectAllSpinner isn't null.");

        // The spinner is only offered for up to 500 items.
        if (owner.selectionModel.totalCount() <= 500)
        {
            // At exactly 500 items the spinner still shows. From 501 on, the title replaces it.
            selectAllSpinner.setVisibility(View.VISIBLE);
            tooManyToSelectView.setVisibility(View.GONE);
            spinnerAdapter.notifyDataSetChanged();
        } else
        {
            tooManyToSelectView.setVisibility(View.VISIBLE);
            selectAllSpinner.setVisibility(View.GONE);

            int selectedItems = owner.selectionModel.selectedCount();
            // Zero selected uses its own string. Otherwise the plural form is chosen and filled in
            // with the count.
            String title = selectedItems == 0 ?
                owner.fragment.getString(R.string.selection_mode_title_none_selected) :
                    owner.fragment.getResources().getQuantityString(
                            R.plurals.selection_mode_title_some_selected,
                            selectedItems, selectedItems);
            tooManyToSelectView.setText(title);
        }
    }
}

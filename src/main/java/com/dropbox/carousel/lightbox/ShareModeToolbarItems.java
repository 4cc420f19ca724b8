/*
 * Toolbar action entry for share mode, backed by a SelectionModel. It shows a cancel icon that
 * exits selection mode and a title that reflects how many items are selected. It has no subtitle,
 * and its items are enabled only while at least one item is selected.
 */
package com.dropbox.carousel.lightbox;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import com.dropbox.carousel.R;
import com.dropbox.carousel.model.SelectionModel;

import java.util.List;

/**
 * Toolbar items that correspond to the container view
 * in share mode.
 */
public class ShareModeToolbarItems extends AbstractToolbarItems
        implements ToolbarActionItem {

    private final Context context;
    private final SelectionModel selection;

    public ShareModeToolbarItems(List items, SelectionModel newSelection, Context newContext) {
        super(items);
        selection = newSelection;
        context = newContext;
    }

    @Override
    public int getIconResId() {
        return R.drawable.cancel_action_bar;
    }

    @Override
    public String getTitle() {
        String signInTitle;
        Resources resources = context.getResources();
        // With nothing selected, the plain share-mode title is used. Otherwise the count both
        // picks the plural form and fills the format argument; for example, 3 selected picks the
        // plural form and inserts 3.
        if (selection.selectedCount() == 0) {
            signInTitle = resources.getString(R.string.share_mode_title);
        } else {
            signInTitle = resources.getQuantityString(R.plurals.selection_mode_title_some_selected,
                    selection.selectedCount(), selection.selectedCount());
        }
        return signInTitle;
    }

    @Override
    public String getSubtitle() {
        return null;
    }

    @Override
    public void performAction(View view) {
        selection.exitSelectionMode();
    }

    @Override
    public boolean isEnabled() {
        return selection.selectedCount() > 0;
    }

}

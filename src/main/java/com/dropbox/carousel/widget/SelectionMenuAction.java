/*
 * Base for a selection menu command. The id must match a menu item id, because ActionModeCallback
 * looks actions up by the clicked item's id and passes the selection model to execute.
 */
package com.dropbox.carousel.widget;

import com.dropbox.carousel.model.SelectionModel;

/**
 * Attaches menu items to an actual impl.
 */
public abstract class SelectionMenuAction
{
    private final int id;

    protected SelectionMenuAction(int id)
    {
        this.id = id;
    }

    public final int getId()
    {
        return id;
    }

    public abstract void execute(SelectionModel selectionModel);
}

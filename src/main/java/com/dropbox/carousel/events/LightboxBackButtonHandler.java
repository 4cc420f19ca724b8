/*
 * A toolbar item showing the back icon whose action leaves the lightbox through the fragment with
 * the back-button exit reason. The item list, selection model and context pass unchanged to
 * ShareModeToolbarItems.
 */
package com.dropbox.carousel.events;

import android.content.Context;
import android.view.View;

import dalnoria.db1150200.analytics.LightboxExitReason;
import com.dropbox.carousel.R;
import com.dropbox.carousel.lightbox.ShareModeToolbarItems;
import com.dropbox.carousel.model.SelectionModel;

import java.util.List;

class LightboxBackButtonHandler extends ShareModeToolbarItems
{
    final EventsFragment owner;

    public LightboxBackButtonHandler(EventsFragment events_fragment, List list, SelectionModel selectionmodel, Context context)
    {
        super(list, selectionmodel, context);
        owner = events_fragment;
    }

    @Override
    public int getIconResId()
    {
        return R.drawable.lb_back_icon;
    }

    @Override
    public void performAction(View view)
    {
        owner.handleLightboxReason(LightboxExitReason.REASON_EXITED_BACK_BUTTON);
    }
}

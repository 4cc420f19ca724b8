/*
 * Registers a model listener that keeps the page's photo-count line current, and removes it when
 * the root view leaves the window. The constructor registers first. If the account is not linked,
 * it returns before hooking detach or drawing text. Other sync errors are rethrown unchecked.
 * updateText reads the latest event count, and for a positive count it posts a TextRevealer with
 * the pluralised text to the text view.
 */
package com.dropbox.carousel.onboarding;

import android.view.View;
import android.widget.TextView;

import com.dropbox.carousel.R;
import com.dropbox.sync.android.AuthException;
import com.dropbox.sync.android.DbxException;
import com.dropbox.sync.android.ModelListener;

/**
 * The first page's line on the photos already in the account. It follows the model while the
 * page is on screen and shows the count once there is one.
 */
class OnboardingCallbacks implements PageTextOwner, View.OnAttachStateChangeListener {
    private final Runnable listenerRemover;

    OnboardingCallbacks(View root, OnboardingPageFragment page) {
        TextView textView = (TextView) root.findViewById(R.id.tour_my_photos_text);
        ModelListener listener = new PageTextUpdateListener(this, page, textView);
        listenerRemover = new ModelListenerRemover(this, page, listener);
        try {
            page.getCollectionsManager().getModels().registerModelListener(listener);
        } catch (AuthException e) {
            // Not linked: the line stays hidden.
            return;
        } catch (DbxException e) {
            throw new RuntimeException(e);
        }
        root.addOnAttachStateChangeListener(this);
        // Draws the current count at once instead of waiting for the first model change.
        updateText(page, textView);
    }

    @Override
    public void updateText(OnboardingPageFragment page, TextView textView) {
        int count;
        try {
            count = page.getCollectionsManager().getModels().getLatestEventSnapshot().getCount();
        } catch (AuthException e) {
            return;
        } catch (DbxException e) {
            throw new RuntimeException(e);
        }
        // A count of zero leaves the line as it was.
        if (count > 0) {
            textView.post(new TextRevealer(this, textView, textView.getResources()
                    .getQuantityString(R.plurals.onboarding_photos_found, count, count)));
        }
    }

    @Override
    public void onViewAttachedToWindow(View v) {
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        // Unhooked first, so a later detach cannot run the remover a second time.
        v.removeOnAttachStateChangeListener(this);
        listenerRemover.run();
    }
}

package com.dropbox.carousel.settings.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.ListPreference;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.util.Preconditions;
import app.util.ViewUtils;

import com.dropbox.carousel.R;

/**
 * List preference whose dialog can show each entry as a bold title over a subtitle, inside a
 * custom dialog layout.
 */
public final class CarouselListPreference extends ListPreference {

    /**
     * The raw entry list passed in by the client; may be null.
     */
    CharSequence[] baseEntries;

    /**
     * The raw description strings passed in by the client; may be null.
     * <p>
     * There must be one entry in this array for each entry in {@link #baseEntries}.
     */
    private CharSequence[] subtitles;

    /**
     * The actual entry list posted to ListView.  If {@link #baseEntries} is non-null,
     * then this contains that plus additional formatting.
     */
    private CharSequence[] displayEntries;

    // Lets the dismiss listener set entries without going through this class's setEntries override.
    static void setListEntries(CarouselListPreference preference, CharSequence[] entries) {
        preference.superSetEntries(entries);
    }

    public CarouselListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        captureEntries();
    }

    public CarouselListPreference(Context context) {
        super(context);
        captureEntries();
    }

    /**
     * Picks up entries set from XML attributes, which do not pass through the setEntries override.
     */
    private void captureEntries() {
        // capture any entries already set on the preference.
        baseEntries = getEntries();
    }

    @Override
    public void setEntries(CharSequence[] entries) {
        super.setEntries(entries);
        baseEntries = entries;
        if (subtitles != null && (entries == null || entries.length != subtitles.length)) {
            subtitles = null;
        }
        rebuildDisplayEntries();
    }

    /**
     * Entries must be set first: a null entry array throws, and lengths must match.
     */
    public void setSubtitles(CharSequence[] subtitles) {
        Preconditions.checkTrue(getEntries().length == subtitles.length,
                "There must be the same number of entries as there are subtitles");
        this.subtitles = subtitles;
        rebuildDisplayEntries();
    }

    /**
     * Result is null without entries, the raw entries without subtitles, and formatted entries
     * otherwise.
     */
    private void rebuildDisplayEntries() {
        if (baseEntries == null) {
            displayEntries = null;
        } else if (subtitles == null) {
            displayEntries = baseEntries;
        } else {
            Preconditions.checkTrue(getEntries().length == subtitles.length,
                    "There must be the same number of entries as there are subtitles");
            // transform the base entry strings into bold headers, and add an empty line between.
            displayEntries = new CharSequence[baseEntries.length];
            for (int i = 0; i < baseEntries.length; i++) {
                // Entries and subtitles are parsed as HTML, so markup characters in them are read
                // as tags. Example: "Wi-Fi" with "Only on Wi-Fi" becomes a bold line then the
                // subtitle, with blank lines around.
                displayEntries[i] =
                    Html.fromHtml("<br/><b>" + baseEntries[i] + "</b><br/>" + subtitles[i] + "<br/>");
            }
        }
    }

    @Override
    protected View onCreateView(ViewGroup parent) {
        View preferenceView = super.onCreateView(parent);
        final Resources res = getContext().getResources();

        PreferenceViews.applyHorizontalPadding(res, preferenceView);
        PreferenceViews.allowMultiLineTitle(preferenceView);
        return preferenceView;
    }

    /**
     * Replicates ListPreference's dialog presentation logic, but replaces the default layout
     * for ListPreference's dialog with a custom one.
     */
    @SuppressWarnings("deprecation") // replicates Preferences API
    @Override
    protected void showDialog(Bundle state) {
        // The superclass's entries hold the formatted text while the dialog is up; the dismiss
        // listener is attached below to restore them.
        Context context = getContext();

        // ensure formatted entries captures the most up-to-date state
        rebuildDisplayEntries();

        if (displayEntries != null) {
            super.setEntries(displayEntries);
        }
        View dialogBodyView =
            LayoutInflater.from(context).inflate(R.layout.carousel_list_preference_dialog_body, null);
        TextView messageView = (TextView) dialogBodyView.findViewById(
                R.id.carousel_list_preference_dialog_message);
        View messageContainer = (View) dialogBodyView.findViewById(
                R.id.carousel_list_preference_dialog_message_container);
        FrameLayout listViewContainer = (FrameLayout) dialogBodyView.findViewById(
                R.id.carousel_list_preference_dialog_list_view_container);
        CharSequence dialogMessage = getDialogMessage();
        if (dialogMessage == null) {
            messageContainer.setVisibility(View.GONE);
        } else {
            messageContainer.setVisibility(View.VISIBLE);
            messageView.setText(dialogMessage);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context)
            .setTitle(getDialogTitle())
            .setIcon(getDialogIcon())
            .setView(dialogBodyView)
            .setPositiveButton(getPositiveButtonText(), this)
            .setNegativeButton(getNegativeButtonText(), this);

        // ListPreference fills the builder with its single-choice list from the current entries,
        // which are the formatted ones set above.
        onPrepareDialogBuilder(builder);

        AlertDialog dialog = builder.create();
        // Restores a saved dialog, such as a scroll position, when the preference is re-showing
        // after recreation.
        if (state != null) {
            dialog.onRestoreInstanceState(state);
        }
        dialog.setOnDismissListener(new CarouselListPreferenceDismissListener(this));
        dialog.show();

        //
        // Replace the list view in the layout above with the list view that comes with
        // the ListPreference.  This will be a fully formed list view; for instance,
        // it already has attached its own adapter.
        //
        ListView listView = dialog.getListView();
        // Runs after show() so the dialog has built its list. The list's enclosing view and then
        // the list are detached, since a view with a parent cannot be added elsewhere.
        ViewUtils.removeFromParent((View) listView.getParent());
        ViewUtils.removeFromParent(listView);
        listViewContainer.addView(listView);
        listView.setOnItemClickListener(
                new CarouselListChoiceListener(listView.getOnItemClickListener(), dialog));
    }

    private void superSetEntries(CharSequence[] entries) {
        super.setEntries(entries);
    }
}

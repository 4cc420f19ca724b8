/*
 * Shows a dialog grid of share targets built from intents passed in the fragment arguments.
 * onCreate resolves the implicit intents, plus the explicit intents to promote, through the
 * package manager into a ShareIntentAdapter and decides whether the "show all" button is needed.
 * onCreateView then binds that adapter to the grid and wires the click listeners, so it depends on
 * state that onCreate prepares. The fragment removes itself from its fragment manager whenever it
 * pauses.
 */
package com.dropbox.carousel.sharing;

import android.app.FragmentManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;

import com.dropbox.android_util.activity.base.BaseDialogFragment;
import com.dropbox.android_util.util.ShareDefaults;
import com.dropbox.carousel.R;

import java.util.ArrayList;

public class SharePickerDialogFragment extends BaseDialogFragment {
    public static final String TAG = SharePickerDialogFragment.class.getName();

    ShareIntentAdapter adapter;
    /**
     * Starts as null and onCreateView dereferences it, so a provider must be assigned before the
     * view is created.
     */
    PickerTitleProvider titleProvider = null;
    /**
     * Set in onCreate when the resolved target count is small; onCreateView then hides the button.
     */
    boolean showAllHidden = false;

    IntentFinder intentFinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().setTitle(titleProvider.getTitle(getActivity().getResources()));

        View v = inflater.inflate(R.layout.share_picker, container);
        GridView listView = (GridView) v.findViewById(R.id.share_picker_intent_list);
        listView.setAdapter(adapter);
        Button showAll = (Button) v.findViewById(R.id.share_picker_show_all);
        showAll.setOnClickListener(new ShowAllClickListener(this, showAll));

        if (showAllHidden)
            showAll.setVisibility(View.GONE);

        listView.setOnItemClickListener(new IntentItemClickListener(this));

        return v;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.intentFinder = new IntentFinder(this);

        // Both lists come from the arguments bundle under these exact keys, so whoever builds the
        // arguments must use the same strings.
        ArrayList<Intent> implicitIntents = getArguments().getParcelableArrayList("ARG_IMPLICIT_INTENTS_TO_RESOLVE");
        ArrayList<Intent> explicitIntents = getArguments().getParcelableArrayList("ARG_EXPLICIT_INTENTS_TO_PROMOTE");

        PackageManager pm = getActivity().getPackageManager();
        IntentResolveCallback callback = new IntentResolveCallback(this, pm);
        // With 6 resolved targets the check below hides the button and makes the adapter show
        // everything. With 7, the button stays and the adapter keeps its default.
        adapter = new ShareIntentAdapter(pm, implicitIntents, explicitIntents, ShareDefaults.DEFAULTS, callback);

        // Few enough targets to show all of them without the "show all" button
        if (adapter.getResolvedCount() <= 6)
            showAllHidden = true;

        if (showAllHidden)
            adapter.setShowAll(true);
    }

    @Override
    public void onPause() {
        super.onPause();

        FragmentManager fragMan = getFragmentManager();
        // getFragmentManager can return null once the fragment is detached. Removing on pause
        // means the picker never survives the user leaving the screen.
        if (null != fragMan)
            fragMan.beginTransaction().remove(this).commit();
    }


}

/*
 * Shows a grid of apps that can receive a share, built from implicit intents to resolve and
 * explicit intents to promote, sorted by how often each component was used. onPreCreate creates
 * the frequency tracker first, then the comparator that reads it, then the adapter. Lists passed
 * to setShareLists may arrive before or after that, and are buffered in pendingLists until the
 * adapter exists. A tap goes through ShareItemClickListener, which raises the tracker count and
 * passes the target's intents to shareListener.
 */
package com.dropbox.carousel.sharing;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.dropbox.carousel.R;
import com.dropbox.carousel.base.BaseUserFragment;

import app.util.AppLinks;

import java.util.ArrayList;
import java.util.List;

public class OutOfBandShareFragment extends BaseUserFragment {
    /**
     * Also used as the log tag by ShareFrequencyTracker.
     */
    public static final String TAG = OutOfBandShareFragment.class.getName();

    private static final String ARG_IMPLICIT_INTENTS_TO_RESOLVE = "ARG_IMPLICIT_INTENTS_TO_RESOLVE";
    private static final String ARG_EXPLICIT_INTENTS_TO_PROMOTE = "ARG_EXPLICIT_INTENTS_TO_PROMOTE";
    /**
     * These three fields are package-visible because the comparator and the click listener read
     * them through their fragment reference.
     */
    ShareIntentAdapter adapter;
    ShareFrequencyTracker frequencyTracker;
    ShareResultListener shareListener;
    /**
     * Holds the most recent lists given before the adapter existed; a later call replaces an
     * earlier pair.
     */
    private Pair<List, List> pendingLists;

    /**
     * Both intent lists are stored as parcelable arguments so that onPreCreate can rebuild the
     * adapter after recreation.
     */
    public static OutOfBandShareFragment newInstance(
        ArrayList<Intent> implicitIntents,
        ArrayList<Intent> interestingIntents
    ) {
        Bundle args = new Bundle();
        args.putParcelableArrayList(ARG_IMPLICIT_INTENTS_TO_RESOLVE, implicitIntents);
        args.putParcelableArrayList(ARG_EXPLICIT_INTENTS_TO_PROMOTE, interestingIntents);

        OutOfBandShareFragment fragment = new OutOfBandShareFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onPreCreate(Bundle savedInstanceState) {
        super.onPreCreate(savedInstanceState);
        ArrayList<Intent> implicitIntents = getArguments().getParcelableArrayList(
                ARG_IMPLICIT_INTENTS_TO_RESOLVE);
        ArrayList<Intent> explicitIntents = getArguments().getParcelableArrayList(ARG_EXPLICIT_INTENTS_TO_PROMOTE);

        // Must come before the comparator, which reads fragment.frequencyTracker on every
        // comparison. The tracker's constructor also casts getActivity() to
        // CarouselBaseUserActivity and fetches the stored counts.
        frequencyTracker = new ShareFrequencyTracker(this);

        PackageManager packageManager = getActivity().getPackageManager();

        ComponentUsageComparator comparator = new ComponentUsageComparator(this, packageManager);
        // The adapter receives AppLinks.SEND_TEXT_TARGETS as its SendTarget, together with the
        // usage comparator.
        adapter = new ShareIntentAdapter(
                packageManager, implicitIntents, explicitIntents, AppLinks.SEND_TEXT_TARGETS, comparator);

        // populate the adapter with intents that arrived before onPreCreate()
        if (pendingLists != null) {
            adapter.setLists(pendingLists.first, pendingLists.second);
        }
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.out_of_band_share_screen, container, false);
        GridView grid = (GridView) view.findViewById(R.id.intent_grid);

        grid.setAdapter(adapter);
        // The click listener acts only while this fragment is resumed.
        grid.setOnItemClickListener(new ShareItemClickListener(this));

        return view;
    }

    public void setShareLists(List implicitIntents, List promotedIntents) {
        // This may be called before onPreCreate(), which is where the adapter is created.
        // Save the lists in the meantime.
        if (adapter != null) {
            // The adapter already exists, so the lists go straight to it.
            adapter.setLists(implicitIntents, promotedIntents);
        } else {
            pendingLists = new Pair<List, List>(implicitIntents, promotedIntents);
        }
    }

    public void setShareListener(ShareResultListener listener) {
        // May be left null; taps are then still counted but nothing is notified.
        shareListener = listener;
    }
}

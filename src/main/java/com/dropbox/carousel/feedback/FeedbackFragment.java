/*
 * Shows the feedback form for one FeedbackType, lets the user write a message and keep or drop the
 * screenshot held by FeedbackHelper, and starts the send. The type comes from the fragment
 * arguments, and the screenshot choice survives recreation through the saved state. createView
 * must run before the menu and the submit handler, since both use the views it looks up. Pressing
 * submit restarts loader 0, whose callbacks read this fragment's fields to build the request and
 * later update the same progress, error and message views.
 */
package com.dropbox.carousel.feedback;

import android.support.v7.app.ActionBarActivity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dropbox.carousel.R;
import com.dropbox.carousel.base.BaseUserFragment;

public class FeedbackFragment extends BaseUserFragment {
    private static final String TAG = FeedbackFragment.class.getName();

    /**
     * These fields are package-visible because the loader callbacks, the text watcher and the
     * remove listener read and write them directly.
     */
    FeedbackType feedbackType;
    boolean includeScreenshot;
    Bitmap screenshot;
    LinearLayout screenshotContainer;
    ImageView screenshotView;
    EditText messageField;
    View progressView;
    TextView errorView;
    String extraInfo;

    private LoaderManager.LoaderCallbacks loaderCallbacks = new FeedbackLoaderCallbacks(this);

    /**
     * The type is stored by its enum name so that onPreCreate can turn it back with valueOf; a
     * string that is not a constant name would throw there.
     */
    public static FeedbackFragment newInstance(FeedbackType feedbackType) {
        Bundle args = new Bundle();
        args.putString("ARG_FEEDBACK_TYPE", feedbackType.name());

        FeedbackFragment frag = new FeedbackFragment();
        frag.setArguments(args);
        return frag;
    }

    @Override
    public void onPreCreate(Bundle savedInstanceState) {
        super.onPreCreate(savedInstanceState);
        setHasOptionsMenu(true);
        feedbackType = FeedbackType.valueOf(getArguments().getString("ARG_FEEDBACK_TYPE"));

        // A fresh screen starts with the screenshot included, while a recreated one keeps the
        // user's earlier choice, so a removed screenshot stays removed.
        if (savedInstanceState == null) {
            includeScreenshot = true;
        } else {
            includeScreenshot = savedInstanceState.getBoolean("SIS_KEY_INCLUDE_SCREENSHOT");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("SIS_KEY_INCLUDE_SCREENSHOT", includeScreenshot);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.send_feedback_screen, container, false);

        // Set the action bar stuff and the header description
        int headerRes = 0;
        int descRes;
        // Each type picks its action bar title and its description text; a FeedbackType constant
        // without a case here reaches the default branch and throws.
        switch (feedbackType) {
            case FEEDBACK_LIKE:
                headerRes = R.string.send_feedback_like;
                descRes = R.string.send_feedback_like_desc;
                break;
            case FEEDBACK_DISLIKE:
                headerRes = R.string.send_feedback_dislike;
                descRes = R.string.send_feedback_dislike_desc;
                break;
            case FEEDBACK_BUG:
                headerRes = R.string.send_feedback_bug;
                descRes = R.string.send_feedback_bug_desc;
                break;
            case FEEDBACK_HELP:
                headerRes = R.string.send_feedback_help;
                descRes = R.string.send_feedback_help_desc;
                break;
            default:
                throw new IllegalStateException("Invalid feedback type " + feedbackType.name());
        }

        ((ActionBarActivity) getActivity()).getSupportActionBar().setTitle(headerRes);
        TextView desc = (TextView) view.findViewById(R.id.send_feedback_desc);
        desc.setText(descRes);

        screenshotContainer = (LinearLayout) view.findViewById(R.id.send_feedback_screenshot_container);
        screenshotView = (ImageView) view.findViewById(R.id.send_feedback_screenshot);

        // The screenshot is hidden when the user already removed it or when none was captured. In
        // the second case includeScreenshot is forced to false, so the loader never tries to
        // compress a null bitmap.
        screenshot = FeedbackHelper.getScreenshot();
        if (!includeScreenshot || screenshot == null) {
            screenshotContainer.setVisibility(View.GONE);
            includeScreenshot = false;
        } else {
            screenshotView.setImageBitmap(screenshot);
        }

        ImageView removeButton = (ImageView) view.findViewById(R.id.send_feedback_remove_screenshot);
        removeButton.setOnClickListener(new ScreenshotRemoveListener(this));

        messageField = (EditText) view.findViewById(R.id.send_feedback_message);
        messageField.addTextChangedListener(new MessageWatcher(this));

        progressView = view.findViewById(R.id.send_feedback_progress);
        errorView = (TextView) view.findViewById(R.id.send_feedback_error);

        // extra info is sent along with the feedback as debug info
        extraInfo = FeedbackHelper.getExtraInfo();
        if (extraInfo != null) {
        }

        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Submit is enabled only when the trimmed message is non-empty, so "   " gives length 0
        // and a disabled item. Before createView runs, messageField is null and the item is also
        // disabled. This method runs again after every edit, because MessageWatcher invalidates
        // the menu.
        boolean enabled = messageField != null && messageField.getText().toString().trim().length() > 0;
        MenuItem submit = menu.add(0, 0, 0, getString(R.string.send_feedback_submit))
                .setIcon(R.drawable.icon_send)
                .setEnabled(enabled);
        // An alpha of 128 out of 255 draws the disabled icon at about half opacity.
        submit.getIcon().setAlpha(enabled ? 255 : 128);
        submit.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Id 0 is the submit item that onCreateOptionsMenu adds.
        if (item.getItemId() == 0) {
            // The form is locked while sending: the progress view is shown, any old error is
            // hidden, the message stops taking focus and the item is disabled. The callbacks undo
            // this on failure.
            progressView.setVisibility(View.VISIBLE);
            errorView.setVisibility(View.INVISIBLE);
            messageField.setFocusable(false);
            item.setEnabled(false);
            // restartLoader drops any earlier loader with id 0 and builds a new one, so each press
            // sends the current message and the current screenshot choice.
            getLoaderManager().restartLoader(0, null, loaderCallbacks);

            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }
}

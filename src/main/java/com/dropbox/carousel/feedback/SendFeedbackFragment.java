/*
 * Shows a feedback form whose title and description depend on a FeedbackType, with an optional
 * screenshot and a message field, and submits by restarting a loader. newInstance packs the type's
 * enum name into the arguments. onUserCreate decodes it and restores the include-screenshot
 * choice, which onCreateUserView needs when it binds the views. The send item is enabled only for
 * a non-blank message; selecting it shows progress, hides the error, locks the input and starts
 * loader 0 through FeedbackLoaderCallbacks. includeScreenshot is written to saved state so the
 * choice outlives recreation.
 */
package com.dropbox.carousel.feedback;

import android.app.LoaderManager;
import android.graphics.Bitmap;
import android.os.Bundle;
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

public class SendFeedbackFragment extends BaseUserFragment {
    @SuppressWarnings("unused")
    private static final String TAG = SendFeedbackFragment.class.getName();

    FeedbackType feedbackType;
    boolean includeScreenshot;
    Bitmap screenshot;
    LinearLayout screenshotContainer;
    ImageView screenshotView;
    EditText messageEdit;
    View progressView;
    TextView errorView;

    private LoaderManager.LoaderCallbacks loaderCallbacks;

    {
        // Created in an instance initializer, so every instance, including one the system
        // recreates, has callbacks before any lifecycle method runs.
        loaderCallbacks = new FeedbackLoaderCallbacks(this);
    }

    public static SendFeedbackFragment newInstance(FeedbackType feedbackType,
                                                   String debugStateDump) {
        Bundle args = new Bundle();
        // Stored as the enum's name so that onUserCreate can rebuild it with valueOf; a null
        // feedbackType throws here.
        args.putString("ARG_FEEDBACK_TYPE", feedbackType.name());
        // The dump is optional, and a null value is left out of the arguments.
        if (debugStateDump != null) {
            args.putString("ARG_DEBUG_STATE_DUMP", debugStateDump);
        }
        SendFeedbackFragment fragment = new SendFeedbackFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onUserCreate(Bundle savedInstanceState) {
        super.onUserCreate(savedInstanceState);

        setHasOptionsMenu(true);

        Bundle args = getArguments();
        feedbackType = FeedbackType.valueOf(args.getString("ARG_FEEDBACK_TYPE"));

        // A new screen includes the screenshot by default, and a recreated one keeps the user's
        // last choice.
        if (savedInstanceState == null) {
            includeScreenshot = true;
        } else {
            includeScreenshot = savedInstanceState.getBoolean("SIS_KEY_INCLUDE_SCREENSHOT");
        }
    }

    @Override
    public View onCreateUserView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {
        final View v = inflater.inflate(R.layout.send_feedback_screen, container, false);

        // Set text based on feedback type.
        int titleResId, descResId;
        switch (feedbackType) {
            case FEEDBACK_LIKE:
                titleResId = R.string.send_feedback_like;
                descResId = R.string.send_feedback_like_desc;
                break;
            case FEEDBACK_DISLIKE:
                titleResId = R.string.send_feedback_dislike;
                descResId = R.string.send_feedback_dislike_desc;
                break;
            case FEEDBACK_BUG:
                titleResId = R.string.send_feedback_bug;
                descResId = R.string.send_feedback_bug_desc;
                break;
            case FEEDBACK_HELP:
                titleResId = R.string.send_feedback_help;
                descResId = R.string.send_feedback_help_desc;
                break;
            // Reached only by a FeedbackType constant not listed above.
            default:
                throw new IllegalStateException("Invalid feedback type " + feedbackType.name());
        }
        getActivity().getActionBar().setTitle(titleResId);

        TextView desc = (TextView) v.findViewById(R.id.send_feedback_desc);
        desc.setText(descResId);

        // Show screenshot container if we have a screenshot and user opted to include it.
        // Populate screenshot view from screenshot in holder.
        screenshotContainer = (LinearLayout)v.findViewById(R.id.send_feedback_screenshot_container);
        screenshotView = (ImageView) v.findViewById(R.id.send_feedback_screenshot);
        screenshot = ScreenshotHolder.getScreenshot();
        // Clearing the flag when no screenshot is held keeps the saved state in line with what is
        // shown.
        if (!includeScreenshot || screenshot == null) {
            screenshotContainer.setVisibility(View.GONE);
            includeScreenshot = false;
        } else {
            screenshotView.setImageBitmap(screenshot);
        }

        // Set up "remove screenshot" button.
        ImageView removeButton = (ImageView) v.findViewById(R.id.send_feedback_remove_screenshot);
        removeButton.setOnClickListener(new RemoveScreenshotClickListener(this));

        // Set up message edit field.
        messageEdit = (EditText) v.findViewById(R.id.send_feedback_message);
        messageEdit.addTextChangedListener(new MessageTextWatcher(this));

        // Set up progress and error views.
        progressView = v.findViewById(R.id.send_feedback_progress);
        errorView = (TextView) v.findViewById(R.id.send_feedback_error);

        return v;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("SIS_KEY_INCLUDE_SCREENSHOT", includeScreenshot);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Blank input counts as empty: a message of only spaces trims to length 0 and leaves the
        // item disabled, and messageEdit is null before the view exists.
        boolean enabled = (messageEdit != null &&
                messageEdit.getText().toString().trim().length() > 0);

        MenuItem menuItem = menu.add(0, 0, 0, getString(R.string.send_feedback_submit));
        menuItem.setIcon(R.drawable.icon_send);
        menuItem.setEnabled(enabled);
        // 255 is full opacity, and a disabled item is drawn at 128, about half.
        menuItem.getIcon().setAlpha(enabled ? 255 : 128);
        menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Id 0 matches the submit item that onCreateOptionsMenu adds with group, id and order 0.
        if (item.getItemId() == 0) {
            progressView.setVisibility(View.VISIBLE);
            errorView.setVisibility(View.INVISIBLE);

            // Disable messageEdit and don't allow another submission while loading/sending.
            messageEdit.setFocusable(false);
            item.setEnabled(false);

            // restartLoader discards any earlier loader with id 0, so each submission starts a new
            // load instead of reusing old results.
            getLoaderManager().restartLoader(0, null, loaderCallbacks);
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }
}

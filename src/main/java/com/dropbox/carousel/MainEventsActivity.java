package com.dropbox.carousel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dropbox.carousel.events.EventsActivity;

import java.util.ArrayList;

/**
 * The main events screen. Keeps track of its running instance so that it can be
 * finished from elsewhere.
 */
public class MainEventsActivity extends EventsActivity
{

// Constants:

    /** The extra listing a photo to scroll to. */
    public static final String EXTRA_PHOTO_ID_TO_SCROLL_TO =
        "EXTRA_PHOTO_ID_TO_SCROLL_TO";
    /** The extra listing the photos in the weekly highlights. */
    public static final String EXTRA_WEEKLY_HIGHLIGHTS_PHOTO_SERVER_IDS =
            "EXTRA_WEEKLY_HIGHLIGHTS_PHOTO_SERVER_IDS";

// Static fields:

    private static Activity activity;

// Static methods:

    public static Intent createIntent(Context context)
    {
        return new Intent(context, MainEventsActivity.class);
    }

    public static Intent createNewTaskIntent(Context context)
    {
        Intent intent = new Intent(context, MainEventsActivity.class);
        // NEW_TASK lets this intent start from a non-activity context, such as a service or
        // receiver.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    public static Intent createScrollToPhotoIntent(Context context,
            long scrollToPhotoId)
    {
        Intent intent = new Intent(context, MainEventsActivity.class);
        // Stored as a long extra, so read it back with getLongExtra under the same key.
        intent.putExtra(EXTRA_PHOTO_ID_TO_SCROLL_TO, scrollToPhotoId);
        return intent;
    }

    public static Intent createWeeklyHighlightsIntent(Context context, 
    		ArrayList weeklyHighlightsPhotoIds)
    {
        Intent intent = new Intent(context, MainEventsActivity.class);
        // The raw ArrayList goes in as a Serializable extra, so readers must fetch it as a
        // Serializable under this key.
        intent.putExtra(EXTRA_WEEKLY_HIGHLIGHTS_PHOTO_SERVER_IDS,
                weeklyHighlightsPhotoIds);
        return intent;
    }

// Lifecycle:

    @Override
    protected void onCreateWithUser(Bundle savedInstanceState)
    {
        super.onCreateWithUser(savedInstanceState);
        // Remember the running instance so finishActivity can close it. A newer instance
        // overwrites the older reference.
        activity = this;
    }

    @Override
    protected void onDestroyWithUser() {
        super.onDestroyWithUser();
        // Dropping the reference on destroy keeps the static field from holding a destroyed
        // activity.
        activity = null;
    }
    
    /**
     * Does nothing when no instance is currently created for the user.
     */
    public static void finishActivity(){
        if (activity != null) {
            activity.finish();
        }
    }
}

package app.metrics;

import com.dropbox.sync.android.c;
import com.dropbox.sync.android.cb;
import com.dropbox.sync.android.e;

/**
 * Analytics event for activity lifecycle changes.
 */
public class ActivityEvent extends c {

    /**
     * The full event name is "android_app_general.activity_event".
     */
    private static final String TABLE = "activity_event";

    private static final String CLASS_NAME = "class_simple_name";
    private static final String INSTANCE_ID = "instance_id";
    private static final String EVENT = "event_type";
    /**
     * The column keys match those of DialogFragmentEvent and FragmentEvent.
     */
    private static final String COUNT = "started_count";

    public ActivityEvent withSimpleClassName( final String className ) {
        this.a( CLASS_NAME, className );
        return this;
    }

    public ActivityEvent withInstanceId( final String instanceId ) {
        this.a( INSTANCE_ID, instanceId );
        return this;
    }

    public ActivityEvent withEventType( final String event ) {
        this.a( EVENT, event );
        return this;
    }

    public ActivityEvent withStartedCount( final int count ) {
        // Written as a decimal string, so a count of 3 is stored as "3".
        this.a( COUNT, Integer.toString( count ) );
        return this;
    }

    @Override
    public void a( final cb account ) {
        // Both overloads set the same "event" value before delegating, so the name does not depend
        // on which overload is called.
        this.a("event", "android_app_general." + TABLE);
        super.a( account );
    }

    @Override
    public void a(cb account, e provider) {
        this.a("event", "android_app_general." + TABLE);
        super.a(account, provider);
    }
}

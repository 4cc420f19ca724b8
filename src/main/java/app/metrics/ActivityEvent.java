/*
 * Collects the columns of one activity lifecycle record and sends it: each with* setter stores one
 * string under a fixed key and returns this for chaining, and both submit paths first add the
 * event name.
 */
package app.metrics;

import com.dropbox.sync.android.LedgerEvent;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.LedgerProvider;

/**
 * Analytics event for activity lifecycle changes.
 */
public class ActivityEvent extends LedgerEvent {

    private static final String TABLE = "activity_event";

    private static final String CLASS_NAME = "class_simple_name";
    private static final String INSTANCE_ID = "instance_id";
    private static final String EVENT = "event_type";
    private static final String COUNT = "started_count";

    public ActivityEvent withSimpleClassName( final String className ) {
        this.put( CLASS_NAME, className );
        return this;
    }

    public ActivityEvent withInstanceId( final String instanceId ) {
        this.put( INSTANCE_ID, instanceId );
        return this;
    }

    public ActivityEvent withEventType( final String event ) {
        this.put( EVENT, event );
        return this;
    }

    public ActivityEvent withStartedCount( final int count ) {
        // Stored as a decimal string, so a count of 3 becomes "3".
        this.put( COUNT, Integer.toString( count ) );
        return this;
    }

    @Override
    public void submit( final DbxAccount account ) {
        // Produces android_app_general.activity_event; both overrides set it, so neither submit
        // path sends the record without its name.
        this.put("event", "android_app_general." + TABLE);
        super.submit( account );
    }

    @Override
    public void submitTo(DbxAccount account, LedgerProvider provider) {
        this.put("event", "android_app_general." + TABLE);
        super.submitTo(account, provider);
    }
}

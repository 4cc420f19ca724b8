/*
 * Collects the columns of one fragment lifecycle record, namely class name, instance id and event
 * type, each stored as a string under a fixed key by a chainable setter. Both submit paths add the
 * event name android_app_general.fragment_event before delegating.
 */
package app.metrics;

import com.dropbox.sync.android.LedgerEvent;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.LedgerProvider;

/**
 * Analytics event for fragment lifecycle changes.
 */
public class FragmentEvent extends LedgerEvent {

    private static final String TABLE = "fragment_event";

    private static final String CLASS_NAME = "class_simple_name";
    private static final String INSTANCE_ID = "instance_id";
    private static final String EVENT = "event_type";

    public FragmentEvent withSimpleClassName( final String className ) {
        this.put( CLASS_NAME, className );
        return this;
    }

    public FragmentEvent withInstanceId( final String instanceId ) {
        this.put( INSTANCE_ID, instanceId );
        return this;
    }

    public FragmentEvent withEventType( final String event ) {
        this.put( EVENT, event );
        return this;
    }

    /**
     * Overriding both submit paths keeps the name present whether or not a LedgerProvider is
     * passed.
     */
    @Override
    public void submit( final DbxAccount account ) {
        this.put("event", "android_app_general." + TABLE);
        super.submit( account );
    }

    @Override
    public void submitTo(DbxAccount account, LedgerProvider provider) {
        this.put("event", "android_app_general." + TABLE);
        super.submitTo(account, provider);
    }
}

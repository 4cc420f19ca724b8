package app.metrics;

import com.dropbox.sync.android.c;
import com.dropbox.sync.android.cb;
import com.dropbox.sync.android.e;

/**
 * Analytics event for dialog fragment lifecycle changes.
 */
public class DialogFragmentEvent extends c {

    /**
     * The full event name is "android_app_general.dialog_fragment_event".
     */
    private static final String TABLE = "dialog_fragment_event";

    private static final String CLASS_NAME = "class_simple_name";
    private static final String INSTANCE_ID = "instance_id";
    private static final String EVENT = "event_type";

    /**
     * Each with* method returns this, so calls can be chained.
     */
    public DialogFragmentEvent withSimpleClassName( final String className ) {
        this.a( CLASS_NAME, className );
        return this;
    }

    public DialogFragmentEvent withInstanceId( final String instanceId ) {
        this.a( INSTANCE_ID, instanceId );
        return this;
    }

    public DialogFragmentEvent withEventType( final String event ) {
        this.a( EVENT, event );
        return this;
    }

    @Override
    public void a( final cb account ) {
        // Both overloads set the same "event" value before delegating to the superclass.
        this.a("event", "android_app_general." + TABLE);
        super.a( account );
    }

    @Override
    public void a(cb account, e provider) {
        this.a("event", "android_app_general." + TABLE);
        super.a(account, provider);
    }
}

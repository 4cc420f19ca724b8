package dalnoria.db1150200.lifecycle;

import android.os.Bundle;
import android.os.Parcel;

import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.Map;

// Forwards the lifecycle callbacks of an activity or fragment to listeners registered under unique
// tags. A listener added late is replayed the callbacks already received, and each listener's
// saved state is kept in its own sub-bundle of the instance state.
public class LifecycleHelper {

	/**
	 * Each set runs from one state to DESTROYED, so it depends on the declaration order of
	 * LifecycleState. A listener added in state S is replayed each callback whose set contains S.
	 * NONE is in none of the sets, so nothing is replayed.
	 */
	private static final EnumSet createdStates = EnumSet.range( LifecycleState.CREATED, LifecycleState.DESTROYED );
	private static final EnumSet startedStates = EnumSet.range( LifecycleState.STARTED, LifecycleState.DESTROYED );
	private static final EnumSet resumedStates = EnumSet.range( LifecycleState.RESUMED, LifecycleState.DESTROYED );
	private static final EnumSet pausedStates = EnumSet.range( LifecycleState.PAUSED, LifecycleState.DESTROYED );
	private static final EnumSet stoppedStates = EnumSet.range( LifecycleState.STOPPED, LifecycleState.DESTROYED );
	private static final EnumSet destroyedStates = EnumSet.of( LifecycleState.DESTROYED );

	// initialize state to something different from any state
	// since we do not make assumptions about which callbacks (if any) will be passed to this object
	private LifecycleState state = LifecycleState.NONE;
	/**
	 * Copy of the bundle passed to onCreate, kept so that listeners added later still get their
	 * saved state. Null when there was none.
	 */
	private Bundle savedState = null;
	private boolean hasSavedState = false;
	
	/**
	 * A linked map, so callbacks reach listeners in registration order. Both tags and listeners
	 * are unique.
	 */
	private final LinkedHashMap<String, LifecycleListener> listeners = new LinkedHashMap<>();

// onActivity* events received from the activity or fragment
	
	public void onCreate( Bundle savedInstanceState ) {
		this.state = LifecycleState.CREATED;

		if( savedInstanceState != null ) {
			// keep a copy of the bundle by passing it through a Parcel
			Parcel parcel = Parcel.obtain();
			parcel.writeBundle( savedInstanceState );
			parcel.setDataPosition(0);
			this.savedState = parcel.readBundle();
			parcel.recycle();
		} else {
			this.savedState = null;
		}
		// Listeners already registered read their sub-bundle straight from savedInstanceState.
		// Only listeners added later read the kept copy.
		for( Map.Entry<String, LifecycleListener> entry : copyListeners().entrySet() ) {
			entry.getValue().onCreate( LifecycleHelper.this.restoreListenerState( entry.getKey(), savedInstanceState ) );
		}
	}
	
	public void onStart() {
		this.state = LifecycleState.STARTED;
		for( LifecycleListener listener : copyListeners().values() ) {
			listener.onStart();
		}
	}
	
	public void onResume() {
		this.state = LifecycleState.RESUMED;
		for( LifecycleListener listener : copyListeners().values() ) {
			listener.onResume();
		}
	}
	
	public void onPause() {
		this.state = LifecycleState.PAUSED;
		for( LifecycleListener listener : copyListeners().values() ) {
			listener.onPause();
		}
	}
	
	public void onStop() {
		this.state = LifecycleState.STOPPED;
		for( LifecycleListener listener : copyListeners().values() ) {
			listener.onStop();
		}
	}
	
	public void onDestroy() {
		this.state = LifecycleState.DESTROYED;
		for( LifecycleListener listener : copyListeners().values() ) {
			listener.onDestroy();
		}
	}

	public void onSaveInstanceState( Bundle state ) {
		this.hasSavedState = true;
		// Each listener writes into a fresh bundle stored under its own prefixed key, so listeners
		// cannot overwrite each other's entries.
		for( Map.Entry<String, LifecycleListener> entry : copyListeners().entrySet() ) {
			Bundle listenerState = new Bundle();
			entry.getValue().onSaveInstanceState( listenerState );
			state.putBundle( LifecycleHelper.this.getBundleKey(entry.getKey()), listenerState );
		}
	}
	
	public void addListener( String tag, LifecycleListener listener ) {
		this.registerListener( tag, listener );
		// replay the callbacks that were already received
		if( createdStates.contains(this.state) ) {
			// For example, a listener added while PAUSED gets onCreate, onStart, onResume and
			// onPause, in that order.
			listener.onCreate( this.restoreListenerState( tag, savedState ) );
		}
		if( startedStates.contains(this.state) ) {
			listener.onStart();
		}
		if( resumedStates.contains(this.state) ) {
			listener.onResume();
		}
		if( pausedStates.contains(this.state) ) {
			listener.onPause();
		}
		if( stoppedStates.contains(this.state) ) {
			listener.onStop();
		}
		if( destroyedStates.contains(this.state) ) {
			listener.onDestroy();
		}
	}
	
	/**
	 * Adds the listener without replaying any callbacks. addListener calls this first, so a
	 * duplicate tag or listener throws before any replay.
	 */
	public void registerListener( String tag, LifecycleListener listener ) {
		if( this.listeners.containsKey( tag ) ) {
			throw new IllegalStateException( "Listener already registered with tag: " + tag );
		}
		// containsValue compares with equals, so an equal listener under another tag is also
		// refused.
		if( this.listeners.containsValue( listener ) ) {
			throw new IllegalStateException( "Listener already registered: " + listener );
		}
		this.listeners.put( tag, listener );
	}
	
	/**
	 * Throws on an unknown tag, so removing the same tag twice fails.
	 */
	public void removeListener( String tag ) {
		if( !this.listeners.containsKey( tag ) ) {
			throw new IllegalStateException( "No listener registered with tag: " + tag );
		} else {
			this.listeners.remove( tag );
		}
	}

	// key of a listener's sub-bundle in the saved instance state
	public String getBundleKey( String tag ) {
		return "LIFECYCLE_HELPER_BUNDLE_KEY_PREFIX_" + tag;
	}
	
	/**
	 * Callbacks loop over this snapshot, so a listener may add or remove listeners during a
	 * callback without a ConcurrentModificationException. A listener removed partway through still
	 * gets the current callback.
	 */
	private LinkedHashMap<String, LifecycleListener> copyListeners() {
		return new LinkedHashMap<>( this.listeners );
	}

    private Bundle restoreListenerState(String tag, Bundle savedInstanceState) {
    	final Bundle listenerState;
    	if( savedInstanceState == null ) {
    		listenerState = null;
    	} else {
    		// Sub-bundles are read with this class's loader, so Parcelable values saved by
    		// listeners can be unparcelled. Returns null when there is no saved state or no entry
    		// for the tag.
    		savedInstanceState.setClassLoader( this.getClass().getClassLoader() );
    		listenerState = savedInstanceState.getBundle( getBundleKey(tag) );
    	}
    	return listenerState;
    }
}

package dalnoria.db1150200.lifecycle;

// Registers and unregisters lifecycle listeners by tag.
public interface ListenerRegistry {
	/**
	 * Registers a listener under a unique tag.
	 * 
	 * @param tag the unique tag
	 * @param listener the listener
	 */
	public void addListener( String tag, LifecycleListener listener );
	/**
	 * Unregisters the listener with the given tag.
	 * 
	 * @param tag the unique tag
	 */
	public void removeListener( String tag );
}

package dalnoria.db1150200.lifecycle;

import android.os.Bundle;

// Receives the lifecycle callbacks forwarded by LifecycleHelper.
public interface LifecycleListener {
	/**
	 * Called on onCreate with the state this listener saved in onSaveInstanceState, or null.
	 */
	public void onCreate( Bundle state );
	/**
	 * Called on each invocation of onStart.
	 */
	public void onStart();
	/**
	 * Called on each invocation of onResume.
	 */
	public void onResume();
	/**
	 * Called on each invocation of onPause.
	 */
	public void onPause();
	/**
	 * Called on each invocation of onStop.
	 */
	public void onStop();
	/**
	 * Called on onDestroy.
	 */
	public void onDestroy();
	/**
	 * Called on each invocation of onSaveInstanceState. Use this to store any state that needs to be
	 * read back from onCreate.
	 */
	public void onSaveInstanceState( Bundle state );
}

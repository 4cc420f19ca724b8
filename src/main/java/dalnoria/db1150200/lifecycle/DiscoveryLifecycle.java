package dalnoria.db1150200.lifecycle;

import android.os.Bundle;

// A LifecycleListener that ignores every callback; subclasses override the ones they need.
public abstract class DiscoveryLifecycle implements LifecycleListener {
	@Override
	public void onCreate( Bundle state ) {
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onResume() {
	}

	@Override
	public void onPause() {
	}

	@Override
	public void onStop() {
	}

	@Override
	public void onDestroy() {
	}

	@Override
	public void onSaveInstanceState( Bundle state ) {
	}
}

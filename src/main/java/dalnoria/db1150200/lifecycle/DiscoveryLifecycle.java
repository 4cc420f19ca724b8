package dalnoria.db1150200.lifecycle;

import android.os.Bundle;

// A LifecycleListener whose callbacks do nothing unless overridden. Subclasses that only need to
// run while their owner is started override start and stop, which onStart and onStop call.
public abstract class DiscoveryLifecycle implements LifecycleListener {

	@Override
	public void onCreate( Bundle state ) {
	}

	@Override
	public void onStart() {
		start();
	}

	@Override
	public void onResume() {
	}

	@Override
	public void onPause() {
	}

	@Override
	public void onStop() {
		stop();
	}

	@Override
	public void onDestroy() {
	}

	@Override
	public void onSaveInstanceState( Bundle state ) {
	}

	public void start() {
	}

	public void stop() {
	}
}

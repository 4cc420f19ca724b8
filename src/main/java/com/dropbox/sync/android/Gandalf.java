package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

@JniGen
public abstract class Gandalf {
	/**
	 * Variants are matched as exact strings. Note the differing case: CONTROL is upper case and
	 * not_in_experiment lower case.
	 */
	@JniGen
	public static final String CONTROL_VARIANT = "CONTROL";

	@JniGen
	public static final String NOT_IN_EXPERIMENT_VARIANT = "not_in_experiment";

	public abstract boolean getGandalfFromServer();

	public abstract boolean getGandalfFromServerNoAuth();

	public abstract boolean hasUser();

	public abstract String getVariant(String featureName);

	/**
	 * The proxy passes matchGlobalVariant to native code unchanged.
	 */
	public abstract String getConstantVariant(
			String featureName, boolean matchGlobalVariant);

	public abstract void registerGandalfListener(GandalfListener l);

	public abstract void unregisterGandalfListener(GandalfListener l);

	public abstract void registerGandalfLogListener(GandalfLogListener l);

	public abstract void unregisterGandalfLogListener(GandalfLogListener l);

	public abstract void shutdown();
}

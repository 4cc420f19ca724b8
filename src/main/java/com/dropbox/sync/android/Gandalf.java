/*
 * Abstract API for feature variants: server fetches with and without auth, a user check, variant
 * lookup by feature name, and update and exposure-log listeners.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

@JniGen
public abstract class Gandalf {
	/**
	 * Fixed variant names; variants come back as String, so compare results with equals against
	 * these values, not with ==.
	 */
	@JniGen
	public static final String CONTROL_VARIANT = "CONTROL";

	@JniGen
	public static final String NOT_IN_EXPERIMENT_VARIANT = "not_in_experiment";

	public abstract boolean getGandalfFromServer() throws DbxException;

	public abstract boolean getGandalfFromServerNoAuth() throws DbxException;

	public abstract boolean hasUser();

	public abstract String getVariant(String featureName) throws DbxException;

	public abstract String getConstantVariant(
			String featureName, boolean matchGlobalVariant) throws DbxException;

	public abstract void registerGandalfListener(GandalfListener l) throws DbxException;

	public abstract void unregisterGandalfListener(GandalfListener l) throws DbxException;

	public abstract void registerGandalfLogListener(GandalfLogListener l);

	public abstract void unregisterGandalfLogListener(GandalfLogListener l);

	public abstract void shutdown();
}

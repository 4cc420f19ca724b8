/*
 * Names the four combinations of being bound to and started on the sync service; fromFlags maps a
 * flag pair back, so fromFlags(s.isBound(), s.isStarted()) returns s for each constant.
 */
package com.dropbox.sync.android;

public enum ActivityState
{
	FOREGROUND(true, true),
	BACKGROUND(true, false),
	CAROUSEL_ACTIVE(false, true),
	IDLE(false, false);

	private final boolean bound;
	private final boolean started;
	
	private ActivityState(boolean bound, boolean started)
	{
		this.bound = bound;
		this.started = started;
	}
   
	public boolean isBound()
	{
		return bound;
	}
   
	public boolean isStarted()
	{
		return started;
	}
   
	public static ActivityState fromFlags(boolean bound, boolean started)
	{
		
		return bound ? (started ? FOREGROUND : BACKGROUND)
				             : (started ? CAROUSEL_ACTIVE : IDLE);
	}
}

/*
 * One-way switch for native library loading: disableLoading works only once and only before the
 * first beginLoad, otherwise throwing, and beginLoad records that loading began and returns
 * whether it is allowed.
 */
package com.dropbox.sync.android;

class LibraryLoadGuard
{
	private static boolean loadStarted = false;
	private static boolean disabled = false;
	
	static synchronized boolean beginLoad()
	{
		loadStarted = true;
		return !disabled;
	}
	
	public static synchronized void disableLoading()
	{
		if (loadStarted)
		{
			throw new StateException("Too late to disable library loading - ");
		}
		if (disabled)
		{
			throw new StateException("Already disabled");
		}
		
		disabled = true;
	}
}

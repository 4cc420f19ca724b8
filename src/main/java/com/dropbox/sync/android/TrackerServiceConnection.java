/*
 * ServiceConnection that ServiceActivityTracker hands to bindService; it keeps a back reference to
 * the tracker, and its connect and disconnect callbacks do nothing.
 */
package com.dropbox.sync.android;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class TrackerServiceConnection implements ServiceConnection
{
	final ServiceActivityTracker tracker;

	
	TrackerServiceConnection(ServiceActivityTracker t)
	{
		tracker = t;
	}
	
	@Override
	public void onServiceConnected(ComponentName name, IBinder binder) 
	{
	}
	@Override
	public void onServiceDisconnected(ComponentName name)
	{
	}
}

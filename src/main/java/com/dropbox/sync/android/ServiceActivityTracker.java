/*
 * Keeps the app's link to DbxSyncService in step with an ActivityState: moving between states
 * binds or unbinds the service and sends start requests carrying +1 or -1. setState changes state
 * under the object's lock, handling binding first and starting second, each compared against the
 * previous state. Bind and start are each tried three times; each failed try submits a failure
 * event and logs context plus a dump of package and running-service info, and a later success
 * submits a success-after-failure event. When all tries fail, fail logs and throws.
 */
package com.dropbox.sync.android;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ServiceInfo;

import app.sync.events.FailureToBindEvent;
import app.sync.events.FailureToStartEvent;
import app.sync.events.SuccessBindingAfterFailureEvent;
import app.sync.events.SuccessStartingAfterFailureEvent;

import java.util.Arrays;
import java.util.List;

class ServiceActivityTracker
{
	/**
	 * One connection object serves both bindService and unbindService, since Android unbinds by
	 * the same ServiceConnection that was bound.
	 */
	private final TrackerServiceConnection connection = new TrackerServiceConnection(this);
   
	/**
	 * Starts IDLE, neither bound nor started; within this class only setState writes it.
	 */
	protected ActivityState state = ActivityState.IDLE;
	protected final Context context;
	
	ServiceActivityTracker(Context context)
	{
		this.context = context;
	}
	
	@Override
	protected void finalize() throws Throwable
	{
		// Reports and throws a StateException if the tracker is collected while still bound or
		// started.
		if (ActivityState.IDLE != state)
		{
			throw CoreLogger.getInstance().logAndRethrow(DbxSyncService.TAG, new StateException("ActivityTracker destroyed when still active."));
		}
		super.finalize();
	}
	
	/**
	 * Returns the first components dot-separated parts of packageName rejoined with dots, or null
	 * if there are fewer; for "com.example.app" and 2 it returns "com.example".
	 */
	private static String packagePrefix(String packageName, int components)
	{
		SyncAssert.assertTrue(packageName != null);
		String[] parts = packageName.split("\\.");
		if (parts.length < components)
		{
			return null;
		}
		else
		{
			return LogSanitizer.join(Arrays.copyOfRange(parts, 0, components), ".");
		}
	}
	
	/**
	 * Diagnostic dump written as warnings: the package's registered activities and services, then
	 * running services whose package starts with the first two components of this package name.
	 */
	private static void dumpPackageInfo(final Context context)
	{
		CoreLogger.getInstance().logWarning(DbxSyncService.TAG, "Dumping package info and running service info.");
    	
    	final String packageName = context.getPackageName();
        try
        {
        	final PackageInfo pkgInfo;
			pkgInfo = AndroidEnv.getPackageInfo(context);
            if (null != pkgInfo.activities)
            {
            	CoreLogger.getInstance().logWarning(DbxSyncService.TAG, "Registered activities:");
            	for (ActivityInfo activityInfo : pkgInfo.activities)
            	{
                	CoreLogger.getInstance().logWarning(DbxSyncService.TAG, "\t" + activityInfo.name);
            	}
            }
            else
            {
            	CoreLogger.getInstance().logWarning(DbxSyncService.TAG, "No registered activities.");
            }
            if (null != pkgInfo.services)
            {
            	CoreLogger.getInstance().logWarning(DbxSyncService.TAG, "Registered services:");
            	for (ServiceInfo serviceInfo : pkgInfo.services)
            	{
                	CoreLogger.getInstance().logWarning(DbxSyncService.TAG, "\t" + serviceInfo.name);
            	}
            }
            else
            {
            	CoreLogger.getInstance().logWarning(DbxSyncService.TAG, "No registered services.");
            }
        }
        catch (AccountInfoException e)
        {
        	CoreLogger.getInstance().logWarning(DbxSyncService.TAG, "Can't get package info for " + packageName + ", message: [" + e.getMessage() + "]");
        	CoreLogger.getInstance().logWarningWithThrowable(DbxSyncService.TAG, "Error stack:", e);
        	if (null != e.getCause())
        	{
        		CoreLogger.getInstance().logWarningWithThrowable(DbxSyncService.TAG, "Cause stack:", e.getCause());
        	}
        }
    	
        String prefix = packagePrefix(context.getPackageName(), 2);
        CoreLogger.getInstance().logWarning(DbxSyncService.TAG, "Running services:");
        ActivityManager am = (ActivityManager) context.getSystemService(android.content.Context.ACTIVITY_SERVICE);
        if (null == am)
        {
        	CoreLogger.getInstance().logWarning(DbxSyncService.TAG, "Activity Manager is NULL.");
        }
        else
        {
            // Integer.MAX_VALUE asks for every running service without a cap.
            List<ActivityManager.RunningServiceInfo> list = am.getRunningServices(Integer.MAX_VALUE);
            if (list == null)
            {
            	CoreLogger.getInstance().logWarning(DbxSyncService.TAG, "List of running services is NULL.");
            }
            else
            {
	            for (ActivityManager.RunningServiceInfo si : list)
	            {
	            	String pkg = si.service.getPackageName();
	            	if (pkg.startsWith(prefix))
	            	{
	            		CoreLogger.getInstance().logWarning(DbxSyncService.TAG, "\t" + si.service.getClassName());
	            	}
	            }
            }
        }
        
        CoreLogger.getInstance().logWarning(DbxSyncService.TAG, "Finished dumping package info.");
	}
   
	public final synchronized void setState(ActivityState nextState)
	{
		// Setting the current state again does nothing, so no extra bind or start request is sent.
		if (nextState != state)
		{
			// Example: IDLE to FOREGROUND binds then sends start(+1); BACKGROUND to
			// CAROUSEL_ACTIVE unbinds then sends start(+1); FOREGROUND to BACKGROUND only sends
			// start(-1).
			ActivityState afterBind = nextState;
			if (nextState.isBound() && !state.isBound())
			{
				CoreLogger.getInstance().logDebug(DbxSyncService.TAG, "ActivityTracker: Binding");
				if (! bindService())
				{
					afterBind = fail("All attempts to bind to the DbxSyncService failed. Did you remember to include it in the application manifest?", false, nextState.isStarted());
				}
			}
			else if (!nextState.isBound() && state.isBound())
			{
				CoreLogger.getInstance().logDebug(DbxSyncService.TAG, "ActivityTracker: Unbinding");
				context.unbindService(connection);
			}
   
			// The start step compares afterBind rather than nextState, so a state returned by fail
			// would decide which start request goes out.
			ActivityState afterStart = afterBind;
			if (afterBind.isStarted() && !state.isStarted())
			{
				CoreLogger.getInstance().logDebug(DbxSyncService.TAG, "ActivityTracker: Start(+1)");
				if (!startService(1))
				{
					afterStart = fail("All attempts to start(+1) the DbxSyncService failedDid you remember to include it in the application manifest?",
									  afterBind.isBound(), false);
				}
			}
			else if (!afterBind.isStarted() && state.isStarted())
			{
				CoreLogger.getInstance().logDebug(DbxSyncService.TAG, "ActivityTracker: Start(-1)");
				if (!startService(-1))
				{
					afterStart = fail("All attempts to start(-1) the DbxSyncService failed", afterBind.isBound(), true);
				}
			}
   
			// Reached only when both steps finish without an exception from fail.
			state = afterStart;
		}
	}

	/**
	 * Tries bindService up to three times with BIND_AUTO_CREATE and returns true on the first
	 * success. Example: failing on attempt 0 and binding on attempt 1 submits a FailureToBindEvent
	 * with attempt 0 and a SuccessBindingAfterFailureEvent with attempt 1.
	 */
	private boolean bindService()
	{
		boolean success = false;
		final Intent intent = DbxSyncService.newIntent(context);
        
		for (int attemptIndex = 0; attemptIndex < 3; ++attemptIndex)
		{
			if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE))
			{
	   			new FailureToBindEvent().setAttempt(attemptIndex).submit(null); 
		  			
				CoreLogger.getInstance().logWarning(DbxSyncService.TAG, "Unable to bind to DbxSyncService.");
				CoreLogger.getInstance().logWarning(DbxSyncService.TAG, "Context class name: " + context.getClass().getName());
				CoreLogger.getInstance().logWarning(DbxSyncService.TAG, "Context == app context: " + Boolean.toString(context == context.getApplicationContext()));
				ServiceActivityTracker.dumpPackageInfo(context);
			}
			else
			{
				if (attemptIndex > 0)
				{
		   			new SuccessBindingAfterFailureEvent().setAttempt(attemptIndex).submit(null); 
				}
				success = true;
				break;
			}
		}
		
		return success;
	}
   
	/**
	 * Same three-try pattern as bindService; Context.startService returning null counts as a
	 * failed try, and the increment goes into the intent and onto each event.
	 */
	private boolean startService(int increment)
	{
		boolean success = false;
		final Intent intent = DbxSyncService.newStartIntent(context, increment);
      
		for (int attemptIndex = 0; attemptIndex < 3; ++attemptIndex)
		{
			if (null == context.startService(intent))
			{
	   			new FailureToStartEvent().setAttempt(attemptIndex).setStartCount(increment).submit(null); 
			  		
				CoreLogger.getInstance().logWarning(DbxSyncService.TAG, "Unable to start(" + increment + ") DbxSyncService.");
				CoreLogger.getInstance().logWarning(DbxSyncService.TAG, "Context class name: " + context.getClass().getName());
				CoreLogger.getInstance().logWarning(DbxSyncService.TAG, "Context == app context: " + Boolean.toString(context == context.getApplicationContext()));
				ServiceActivityTracker.dumpPackageInfo(context);
			}
			else
			{
				if (attemptIndex > 0)
				{
		   			new SuccessStartingAfterFailureEvent().setAttempt(attemptIndex).setStartCount(increment).submit(null); 
				}
				success = true;
				break;
			}
		}
		
		return success;
	}
   
	/**
	 * Logs the message with a new CacheException and throws it; callers pass the bound and started
	 * flags they would continue with, and a subclass can override this to return such a state.
	 */
	protected ActivityState fail(String message, boolean bound, boolean started)
	{
		CacheException e = new CacheException(message);
		CoreLogger.getInstance().logErrorWithThrowable(DbxSyncService.TAG, message, e);
		throw e;
	}
   
}

/*
 * Creates pending intents whose request code is taken from the uptime clock, so intents created at
 * different milliseconds get different codes.
 */
package app.util;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.TaskStackBuilder;

public class PendingIntents
{
	public static PendingIntent getServicePendingIntent(Context context, Intent intent)
	{
		// Casting the long milliseconds to int keeps only the low 32 bits, so two calls in the
		// same millisecond share a code.
		return PendingIntent.getService(context, /*request code*/(int) SystemClock.elapsedRealtime(), intent, /*flags*/0);
	}
	
	public static PendingIntent getBroadcastPendingIntent(Context context, Intent intent)
	{
		return PendingIntent.getBroadcast(context, /*request code*/(int) SystemClock.elapsedRealtime(), intent, /*flags*/0);
	}
	
	public static PendingIntent getStackPendingIntent(TaskStackBuilder builder)
	{
		return builder.getPendingIntent(/*request code*/(int) SystemClock.elapsedRealtime(),
				                        /*flags*/PendingIntent.FLAG_UPDATE_CURRENT);
	}
}

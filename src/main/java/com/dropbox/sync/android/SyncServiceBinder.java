/*
 * Binder that gives a client bound to it direct access to the DbxSyncService instance.
 */
package com.dropbox.sync.android;

import android.os.Binder;

class SyncServiceBinder extends Binder
{
	final DbxSyncService service;
	
	SyncServiceBinder(DbxSyncService s)
	{
		service = s;
	}
}

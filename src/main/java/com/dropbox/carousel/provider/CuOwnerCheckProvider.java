/*
 * Content provider that answers one query, for callers signed with the same certificate as this
 * app, reporting whether the linked account is valid as a single integer. Every entry point first
 * blocks until application initialization finishes; insert, update, delete and getType do nothing
 * else. notifySettingsChanged lets other code tell observers and broadcast receivers that the
 * answer may have changed.
 */
package com.dropbox.carousel.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Binder;
import android.util.Pair;

import com.dropbox.android_util.auth.AccountCheckResult;
import com.dropbox.carousel.CarouselApplication;
import com.dropbox.carousel.auth.AuthHelper;

public class CuOwnerCheckProvider extends ContentProvider {

	/**
	 * Compares the signature of the binder caller's uid with this process's uid; only an exact
	 * SIGNATURE_MATCH counts.
	 */
	private boolean isOwnerSignature() {
		return getContext().getPackageManager().checkSignatures(
				Binder.getCallingUid(), android.os.Process.myUid()) ==
				PackageManager.SIGNATURE_MATCH;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		CarouselApplication.awaitInitialization();
		return 0;
	}

	@Override
	public String getType(Uri uri) {
		CarouselApplication.awaitInitialization();
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		CarouselApplication.awaitInitialization();
		return null;
	}

	@Override
	public boolean onCreate() {
		return isOwnerSignature();
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		CarouselApplication.awaitInitialization();
		
		// Callers that fail the signature check get a null cursor rather than an empty one.
		MatrixCursor result = null;
		
		if (isOwnerSignature()) {
			// True if the account check reports a valid account
			Pair pair = AuthHelper.getSession().getLinkedUserState();
			// The comparison is made from the constant's side, so a null first element counts as
			// not valid.
			boolean valid = AccountCheckResult.VALID_ACCOUNT.equals(pair.first);
			 
			result = new MatrixCursor(new String[] {"is_camera_uploading"});
			// The cursor has one row and one column: 1 when the account is valid, otherwise 0.
			result.addRow(new Object[] {valid ? 1 : 0});
		}
		
		return result;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		CarouselApplication.awaitInitialization();
		return 0;
	}
	
	/**
	 * Sends a content change notification for the URI built here and a settings-changed broadcast;
	 * no stored data is updated.
	 */
	public static void notifySettingsChanged(Context context) {
		context.getContentResolver().notifyChange(
				Uri.parse("content://com.dropbox.carousel.CuOwnerCheckProvider"), null);
		context.sendBroadcast(new Intent("com.dropbox.android.receiver.intent.SETTINGS_CHANGED"));
	}

}

package com.dropbox.carousel.receiving;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import dalnoria.db1150200.analytics.ReferralInstallEvent;
import dalnoria.db1150200.analytics.XpromoEmailReferralInstallEvent;

import com.dropbox.sync.android.DbxAccount;

import org.json.JSONException;
import org.json.JSONObject;

public class InstallInfoReceiver extends BroadcastReceiver {
	/**
	 * lock guards inviteTokenKey, which onReceive writes and the static getters read from other
	 * threads.
	 */
	private static final Object lock = new Object();
	/**
	 * Held only in memory, so it is lost when the process dies. It stays null until a referrer
	 * carrying invite_token_key arrives.
	 */
	private static String inviteTokenKey = null;
	
	public static boolean hasInviteToken() {
		synchronized (lock) {
			return inviteTokenKey != null;
		}
	}

	public static String getInviteToken() {
		synchronized (lock) {
			return inviteTokenKey;
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The referrer extra carries a JSON object
		String expandedQueryString = intent.getStringExtra("referrer");
		JSONObject queryMap;
		try {
			// Text that is not a JSON object ends here, with nothing recorded.
			queryMap = new JSONObject(expandedQueryString);
		} catch (JSONException e) {
			return; // not formatted as expected; bail out early
		}

		// Each key is handled on its own, so a bad value for one does not stop the others.
		if (queryMap.has("invite_token_key")) {
			synchronized (lock) {
				try {
					// A later referrer replaces an earlier token.
					inviteTokenKey = queryMap.getString("invite_token_key");
				} catch (JSONException e) {
					// ignore -- JSON is malformed in some unknown way
				}
			}
		}
		if (queryMap.has("source")) {
			try {
				new ReferralInstallEvent()
						.setInstallSource(queryMap.getString("source"))
						.submit((DbxAccount) null);
			} catch (JSONException e) {
				// ignore -- JSON is malformed in some unknown way
			}
		}
		if (queryMap.has("xpromo_email_id")) {
			try {
				new XpromoEmailReferralInstallEvent()
						.setXpromoEmailId(queryMap.getString("xpromo_email_id"))
						.submit((DbxAccount) null);
			} catch (JSONException e) {
				// ignore -- JSON is malformed in some unknown way
			}
		}
	}

}

package com.dropbox.carousel.receiving;

import app.util.Preconditions;

import com.dropbox.sync.android.DbxClaimShareTokenResult;
import com.dropbox.sync.android.DbxCollectionsManager;
import com.dropbox.sync.android.DbxException;
import com.dropbox.sync.android.ServerException;
import com.dropbox.sync.android.AuthException;

// Manager that claims and keeps track of the result of claiming a share token.
public class ShareTokenManager {
	/**
	 * tokenLock guards claimedToken and resultLock guards claimResult. getClaimResult takes
	 * tokenLock then resultLock, and no path takes them in the reverse order.
	 */
	private final DbxCollectionsManager collectionsManager;
	private String claimedToken = null;
	private DbxClaimShareTokenResult claimResult;
	private final Object tokenLock = new Object();
	private String pendingLink = null;
	private final Object resultLock = new Object();

	public ShareTokenManager(DbxCollectionsManager collectionsManager) {
		this.collectionsManager = collectionsManager;
	}

	// Claims a share token on a background thread.
	public void claimShareTokenAsync(final String token, boolean force) {
		Preconditions.noOp();
		new ClaimShareThread(this, token, force).start();
	}

	public void resolveInterceptedLink(String link, boolean force) {
		Preconditions.noOp();
		// Set before resolving, so getClaimedTokenForLink already matches this link while the
		// resolve runs.
		synchronized (tokenLock) {
			claimedToken = null;
			synchronized (resultLock) {
				claimResult = null;
			}
			pendingLink = link;
		}
		InterceptedLinkUtils.resolveAsync(link, new LinkClaimCallback(this, force));
	}

	final void claimShareToken2(String token, boolean force) {
		Preconditions.noOpQuiet();
		synchronized (tokenLock) {
			// The token is recorded before the blocking claim call starts.
			claimedToken = token;
			synchronized (resultLock) {
				claimResult = null;
			}
		}

		DbxClaimShareTokenResult res;
		try {
			res = collectionsManager.getCarouselClient().claimShareToken(token, force);
		} catch (ServerException ignoreEx) {
			// When an ServerException or AuthException is thrown, claimResult stays null. A DbxException is rethrown
			// unchecked on the claiming thread.
			return;
		} catch (AuthException ignoreEx) {
			return;
		} catch (DbxException unexpectedEx) {
			throw new RuntimeException(unexpectedEx);
		}
		synchronized (resultLock) {
			claimResult = res;
		}
	}

	// Returns the claim result if the given token is the one last claimed.
	// The result may still be null while the claim is in progress.
	public DbxClaimShareTokenResult getClaimResult(String token) {
		synchronized (tokenLock) {
			// token must not be null.
			if (token.equals(claimedToken)) {
				synchronized (resultLock) {
					return claimResult;
				}
			} else {
				return null;
			}
		}
	}

	// Returns the token claimed for the given link, if it is the last
	// resolved link.
	public String getClaimedTokenForLink(String link) {
		// link must not be null. Any link other than the last one passed to resolveInterceptedLink
		// gets null.
		if (link.equals(pendingLink)) {
			synchronized (tokenLock) {
				return claimedToken;
			}
		} else {
			return null;
		}
	}

	public DbxClaimShareTokenResult getClaimResultForLink(String link) {
		if (link.equals(pendingLink)) {
			synchronized (resultLock) {
				return claimResult;
			}
		} else {
			return null;
		}
	}
}

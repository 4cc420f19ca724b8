/*
 * Background thread that requests a shortened URL once without following redirects and parses the
 * Location target. It reports to the listener through onLinkIntercepted for a recognized link, and
 * through onDismiss for an unrecognized link, a non-redirect status or an I/O or URL error.
 */
package com.dropbox.carousel.receiving;

import android.net.Uri;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/* package */ final class LinkResolverThread extends Thread {
	final String url;
	final ReceivingListener listener;

	/* package */ LinkResolverThread(String url, ReceivingListener listener) {
		super();
		this.url = url;
		this.listener = listener;
	}

	public void run() {
		HttpURLConnection cxn = null;
		try {
			final URL resolvedUrl = new URL(url);
			cxn = (HttpURLConnection)resolvedUrl.openConnection();

			// We want to know the actual redirected location of the URL
			cxn.setInstanceFollowRedirects(false);
			cxn.connect();
			int responseCode = cxn.getResponseCode();
			// Only 301 and 302 count as redirects; any other status, including 200, 303 and 307,
			// leads to onDismiss.
			if (responseCode == HttpURLConnection.HTTP_MOVED_PERM
				|| responseCode == HttpURLConnection.HTTP_MOVED_TEMP) {
				// Try to parse the redirected URL to something we recognize
				String location = cxn.getHeaderField("Location");
				InterceptedLinkUtils$InterceptedLinkInfo linkInfo = InterceptedLinkUtils.parseInterceptedLink(Uri.parse(location));
				if (linkInfo == null) {
					listener.onDismiss();
				} else {
					listener.onLinkIntercepted(linkInfo);
				}
			} else {
				listener.onDismiss();
			}
		} catch (MalformedURLException e) {
			listener.onDismiss();
		} catch (IOException e) {
			listener.onDismiss();
		} finally {
			// The connection is released on every path, failures included, once a connection
			// object exists.
			if (cxn != null) {
				cxn.disconnect();
			}
		}
	}
}

/*
 * Turns link URIs into InterceptedLinkInfo values by matching the scheme, host, path segments and
 * query parameters against a fixed set of shapes, and returns null for anything else. resolveAsync
 * handles shortened links: it starts a LinkResolverThread, which reads the redirect target, passes
 * it back through parseInterceptedLink and then calls the listener.
 */
package com.dropbox.carousel.receiving;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;

// Utils for resolving intercepted links into something we understand.
// No UI elements here.
public final class InterceptedLinkUtils {
	/**
	 * Returns a parsed representation of the given URI.
	 * Will return null if the URI is not recognized.
	 */
	public static InterceptedLinkUtils$InterceptedLinkInfo parseInterceptedLink(Uri uri) {
		// res stays null unless one branch below matches completely; the branches only assign, so
		// any input that falls through returns null.
		InterceptedLinkUtils$InterceptedLinkInfo res = null;
		if ("carousel".equals(uri.getScheme())) {
			List<String> pathSegments = uri.getPathSegments();
			
			// Exactly one path segment is required, so a URI with no token or with extra segments
			// is rejected.
			if ("room_invite".equals(uri.getHost()) && pathSegments.size() == 1) {
				// URI is carousel://room_invite/#{roomToken}
				res = InterceptedLinkUtils$InterceptedLinkInfo.createRoomInvite(pathSegments.get(0));
			} 
		} else if ("https".equals(uri.getScheme())) {
			List<String> pathSegments = uri.getPathSegments();
			Set<String> queryParameters = uri.getQueryParameterNames();
			
			// Only the three listed hosts are accepted, and only by exact string match, so any
			// other subdomain falls through to null.
			if ("dropbox.com".equals(uri.getHost()) ||
				"www.dropbox.com".equals(uri.getHost()) ||
				"carousel.dropbox.com".equals(uri.getHost())) {
				if (pathSegments.size() == 3 &&
					"photos".equals(pathSegments.get(0)) &&
				    "conversation_invite".equals(pathSegments.get(1))) {
					// Path is /photos/conversation_invite/#{roomToken}
					res = InterceptedLinkUtils$InterceptedLinkInfo.createRoomInvite(pathSegments.get(2));
				} else if (pathSegments.size() == 3 &&
						 "l".equals(pathSegments.get(0)) &&
					     "room_invite".equals(pathSegments.get(2))) {
					// Path is /l/#{prefix}/room_invite?r=/photos/conversation_invite/#{roomToken}
					if (queryParameters.contains("r")) {
						// getQueryParameter returns the decoded value, so a percent-encoded path
						// arrives with real slashes for the split below.
						String substance = uri.getQueryParameter("r");
						// split on the / delimiter
						String[] tokens = substance.split("/");
						// For example, "/photos/conversation_invite/abc" splits into "", "photos",
						// "conversation_invite" and "abc". Four tokens with an empty first one
						// therefore mean the value began with a slash and had exactly this shape.
						if (tokens.length == 4 &&
							"".equals(tokens[0]) &&
							"photos".equals(tokens[1]) &&
							"conversation_invite".equals(tokens[2])) {
							res = InterceptedLinkUtils$InterceptedLinkInfo.createRoomInvite(tokens[3]);
						}
					}
				} else if (pathSegments.size() == 3 &&
						 "l".equals(pathSegments.get(0)) &&
					     "weekly_highlights".equals(pathSegments.get(2))) {
					// Path is /l/#{prefix}/weekly_highlights?r=/carousel_weekly_highlights/#{highlightsId}/#{photoIdsJsonArray}/#{extra}
					if (queryParameters.contains("r")) {
						String substance = uri.getQueryParameter("r");
						// split on the / delimiter
						String[] tokens = substance.split("/");
						// The five tokens are the empty one, the fixed marker, the highlights id
						// at index 2, the JSON array of photo ids at index 3, and a trailing part
						// at index 4 that is only required to exist. String.split drops trailing
						// empty strings, so a value ending in a slash right after the array gives
						// four tokens and is rejected.
						if (tokens.length == 5 &&
							"".equals(tokens[0]) &&
							"carousel_weekly_highlights".equals(tokens[1])) {
							ArrayList<String> photoIds;
							try {
								photoIds = parseJsonArray(tokens[3]);
							} catch (JSONException e) {
								// res is still null at this point, so malformed JSON yields no
								// link.
								return res; // malformed json; bail out
							}
							res = InterceptedLinkUtils$InterceptedLinkInfo.createWeeklyHighlights(tokens[2], photoIds);
						}
					}
				} else if (pathSegments.size() == 3 &&
						 "l".equals(pathSegments.get(0)) &&
					     "flashback".equals(pathSegments.get(2))) {
					// Path is /l/#{prefix}/flashback?r=/flashback/#{optionalFeaturedPhotosId}
					if (queryParameters.contains("r")) {
						String substance = uri.getQueryParameter("r");
						// split on the / delimiter
						String[] tokens = substance.split("/");
						// Because split drops trailing empty strings, "/flashback" and
						// "/flashback/" both give two tokens and a null photos id; more than three
						// tokens match neither inner branch and leave null.
						if (tokens.length >= 2 &&
							"".equals(tokens[0]) &&
							"flashback".equals(tokens[1])) {
							if (tokens.length == 3) {
								res = InterceptedLinkUtils$InterceptedLinkInfo.createFeaturedPhotos(tokens[2]);
							} else if (tokens.length == 2) {
								// no featured photos id
								res = InterceptedLinkUtils$InterceptedLinkInfo.createFeaturedPhotos(null);
							}
						}
					}
				} else if (pathSegments.size() == 2 &&
						   "photos".equals(pathSegments.get(0)) &&
						   "join_room_or_open_play_store".equals(pathSegments.get(1))) {
					// Path is /photos/join_room_or_open_play_store?link_token=#{sharedSpaceToken}
					if (null != uri.getQueryParameter("link_token")) {
						// Any non-null link_token is accepted, including an empty value.
						res = InterceptedLinkUtils$InterceptedLinkInfo.createSharedSpaceInvite(uri.getQueryParameter("link_token"));
					}
				}
			}
		}
		return res;
	}

	/**
	 * Throws JSONException when the text is not a JSON array; the weekly-highlights branch turns
	 * that into a null result.
	 */
	private static ArrayList<String> parseJsonArray(String encodedArray) throws JSONException {
		ArrayList<String> res = new ArrayList<String>();
		JSONArray arr = new JSONArray(encodedArray);
		for (int i = 0; i < arr.length(); i++) {
			res.add(arr.getString(i));
		}
		return res;
	}

	// Asynchronously resolve a shortened link by following its redirect.
	// Return the parsed result via the supplied ReceivingListener.
	public static void resolveAsync(String shortenedUrl, ReceivingListener listener) {
		// Returns at once. Each call starts a new thread, and the listener is invoked on that
		// thread, not on the caller's.
		new LinkResolverThread(shortenedUrl, listener).start();
	}
}

package com.drarolor.nfc.utilities;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import oauth.signpost.OAuthConsumer;
import oauth.signpost.OAuthProvider;
import oauth.signpost.basic.DefaultOAuthConsumer;
import oauth.signpost.basic.DefaultOAuthProvider;

/**
 * Posts tweets for the tweet tag: OAuth 1.0a sign-in (request token, the user's authorization in
 * TwitterWebActivity, access token), with the access token kept in the app's preferences, and the
 * status update. Twitter's address is the "twitter_api" preference, api.twitter.com by default.
 * Network calls run on a worker thread, since the screens call these methods on the main thread.
 */
public class TweetHelper {

	/** The address Twitter sends the user back to after signing in; OAuthWebViewClient catches it. */
	public static final String CALLBACK_URL = "nfc-tweet://callback";

	private static final String CONSUMER_KEY = "YOUR_TWITTER_CONSUMER_KEY";
	private static final String CONSUMER_SECRET = "YOUR_TWITTER_CONSUMER_SECRET";

	private final SharedPreferences preferences;
	private final String api;
	private final OAuthConsumer consumer = new DefaultOAuthConsumer(CONSUMER_KEY, CONSUMER_SECRET);
	private final OAuthProvider provider;

	public TweetHelper(Context context) {
		preferences = PreferenceManager.getDefaultSharedPreferences(context);
		api = preferences.getString("twitter_api", "https://api.twitter.com/");
		provider = new DefaultOAuthProvider(api + "oauth/request_token", api + "oauth/access_token", api + "oauth/authorize");
	}

	public boolean hasCredentials() {
		return preferences.contains("twitter_token") && preferences.contains("twitter_token_secret");
	}

	/** Asks for a request token; the returned address is the page where the user signs in. */
	public String getAuthorizationUrl() throws Exception {
		return (String) inBackground(new Call() {
			@Override
			public Object run() throws Exception {
				return provider.retrieveRequestToken(consumer, CALLBACK_URL);
			}
		});
	}

	/** Trades the signed-in request token for an access token and keeps it. */
	public void completeAuthorization(final String verifier) {
		try {
			inBackground(new Call() {
				@Override
				public Object run() throws Exception {
					provider.retrieveAccessToken(consumer, verifier);
					return null;
				}
			});
			preferences.edit().putString("twitter_token", consumer.getToken())
					.putString("twitter_token_secret", consumer.getTokenSecret()).commit();
		} catch (Exception e) {
			// the tweet that follows fails and says so
		}
	}

	/** Posts the text as a status; true when Twitter took it. */
	public boolean sendTweet(final String text) {
		consumer.setTokenWithSecret(preferences.getString("twitter_token", null),
				preferences.getString("twitter_token_secret", null));
		try {
			return (Boolean) inBackground(new Call() {
				@Override
				public Object run() throws Exception {
					URL url = new URL(api + "1.1/statuses/update.json?status=" + URLEncoder.encode(text, "UTF-8").replace("+", "%20"));
					HttpURLConnection connection = (HttpURLConnection) url.openConnection();
					connection.setRequestMethod("POST");
					consumer.sign(connection);
					connection.setDoOutput(true);
					connection.getOutputStream().close();
					return connection.getResponseCode() == 200;
				}
			});
		} catch (Exception e) {
			return false;
		}
	}

	private interface Call {
		Object run() throws Exception;
	}

	private static Object inBackground(final Call call) throws Exception {
		final Object[] result = new Object[2];
		Thread worker = new Thread() {
			@Override
			public void run() {
				try {
					result[0] = call.run();
				} catch (Exception e) {
					result[1] = e;
				}
			}
		};
		worker.start();
		worker.join();
		if (result[1] != null) {
			throw (Exception) result[1];
		}
		return result[0];
	}
}

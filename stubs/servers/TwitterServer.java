/*
 * Stand-in for Twitter's OAuth 1.0a and status API (a server that can't be had here): a small HTTP server on
 * 127.0.0.1. Sign-in is a plain stand-in: POST /oauth/request_token hands out a request token and keeps its
 * callback; GET /oauth/authorize?oauth_token=… redirects to that callback with a verifier, as if the user had signed
 * in; POST /oauth/access_token trades token and verifier for an access token. POST /1.1/statuses/update.json with
 * an access token stores the "status" text and returns it as a status. Signatures are not checked. Tests and runs
 * start it and point the app's "twitter_api" setting at its address.
 */
package servers;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class TwitterServer implements HttpHandler {

	private final HttpServer server;
	private final Map<String, String> callbacks = new HashMap<String, String>();
	private final Map<String, String> verifiers = new HashMap<String, String>();
	private final Map<String, String> accessTokens = new HashMap<String, String>();
	private final List<String> statuses = new ArrayList<String>();

	private TwitterServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this);
		server.start();
	}

	public static TwitterServer start() throws IOException {
		return new TwitterServer();
	}

	/** The address the app's "twitter_api" setting takes, ending in '/'. */
	public String address() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	/** The texts posted so far, oldest first. */
	public synchronized List<String> statuses() {
		return new ArrayList<String>(statuses);
	}

	public void stop() {
		server.stop(0);
	}

	@Override
	public synchronized void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> oauth = params(exchange.getRequestHeaders().getFirst("Authorization"), ",\\s*");
		Map<String, String> query = params(exchange.getRequestURI().getRawQuery(), "&");
		if (path.equals("/oauth/request_token")) {
			String token = "rt" + UUID.randomUUID().toString().replace("-", "");
			callbacks.put(token, oauth.get("oauth_callback"));
			form(exchange, 200, "oauth_token=" + token + "&oauth_token_secret=rs" + token + "&oauth_callback_confirmed=true");
		} else if (path.equals("/oauth/authorize") && callbacks.containsKey(query.get("oauth_token"))) {
			String token = query.get("oauth_token");
			String verifier = "v" + UUID.randomUUID().toString().replace("-", "");
			verifiers.put(token, verifier);
			exchange.getResponseHeaders().set("Location", callbacks.get(token) + "?oauth_token=" + token + "&oauth_verifier=" + verifier);
			exchange.sendResponseHeaders(302, -1);
			exchange.close();
		} else if (path.equals("/oauth/access_token") && oauth.get("oauth_verifier") != null
				&& oauth.get("oauth_verifier").equals(verifiers.get(oauth.get("oauth_token")))) {
			verifiers.remove(oauth.get("oauth_token"));
			String token = "at" + UUID.randomUUID().toString().replace("-", "");
			accessTokens.put(token, "as" + token);
			form(exchange, 200, "oauth_token=" + token + "&oauth_token_secret=as" + token + "&user_id=1&screen_name=nfc");
		} else if (path.equals("/1.1/statuses/update.json") && accessTokens.containsKey(oauth.get("oauth_token"))
				&& query.get("status") != null) {
			statuses.add(query.get("status"));
			FoursquareServer.send(exchange, 200, "{\"id\":" + statuses.size() + ",\"text\":\""
					+ query.get("status").replace("\\", "\\\\").replace("\"", "\\\"") + "\"}");
		} else {
			FoursquareServer.send(exchange, 401, "{\"errors\":[{\"code\":32,\"message\":\"Could not authenticate you.\"}]}");
		}
	}

	/** Decoded name=value pairs of a query string or an OAuth header. */
	private static Map<String, String> params(String text, String separator) throws IOException {
		Map<String, String> params = new HashMap<String, String>();
		if (text == null) {
			return params;
		}
		for (String pair : text.replaceFirst("^OAuth\\s+", "").split(separator)) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				params.put(pair.substring(0, eq).trim(), URLDecoder.decode(pair.substring(eq + 1).replace("\"", ""), "UTF-8"));
			}
		}
		return params;
	}

	private static void form(HttpExchange exchange, int status, String body) throws IOException {
		byte[] bytes = body.getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", "application/x-www-form-urlencoded");
		exchange.sendResponseHeaders(status, bytes.length);
		exchange.getResponseBody().write(bytes);
		exchange.close();
	}
}

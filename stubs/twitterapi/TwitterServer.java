/*
 * Stand-in for Twitter's API, the server at ClientConfig's twitter_api_url,
 * a sign-in service that can't be had. It answers, on a loopback port, only
 * what TestPost asks through twitter4j, and keeps each status posted.
 *
 * Requests (OAuth parameters are read from the Authorization header and the
 * form body; signatures are not checked):
 *   POST /oauth/request_token        oauth_callback   a new request token and secret
 *   GET  /oauth/authorize?oauth_token=T               a page whose link leads to the callback
 *                                                     with oauth_token and oauth_verifier
 *   POST /oauth/access_token         oauth_token, oauth_verifier
 *                                                     a new access token and secret for a
 *                                                     request token shown on the page
 *   POST /1.1/statuses/update.json   oauth_token, status
 *                                                     keeps the status if the token is an access
 *                                                     token given here; answers it as a Status
 *
 * Run: java -cp <classes>:<android-all jar> twitterapi.TwitterServer <port>
 */
package twitterapi;

import backend.LoopbackServer;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;

public class TwitterServer extends LoopbackServer {

	private static final long USER_ID = 1;
	private static final String SCREEN_NAME = "ymcamember";

	private final Map<String, String> callbacks = new HashMap<String, String>();
	private final Map<String, String> verifiers = new HashMap<String, String>();
	private final Set<String> accessTokens = new HashSet<String>();
	private final List<String> statuses = new ArrayList<String>();

	public static void main(String[] args) throws Exception {
		TwitterServer twitter = new TwitterServer();
		twitter.start(Integer.parseInt(args[0]));
		System.out.println("Twitter API stand-in listening on " + twitter.url());
	}

	/** The statuses posted so far, oldest first. */
	public synchronized List<String> statuses() {
		return new ArrayList<String>(statuses);
	}

	protected synchronized void handle(HttpExchange exchange) throws Exception {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> params = params(exchange);
		String token = params.get("oauth_token");
		if (path.equals("/oauth/request_token")) {
			String requestToken = random();
			callbacks.put(requestToken, params.get("oauth_callback"));
			send(exchange, 200, "oauth_token=" + requestToken + "&oauth_token_secret=" + random()
					+ "&oauth_callback_confirmed=true", "application/x-www-form-urlencoded");
		} else if (path.equals("/oauth/authorize") && callbacks.containsKey(token)) {
			String verifier = random();
			verifiers.put(token, verifier);
			String callback = callbacks.get(token) + "?oauth_token=" + token + "&amp;oauth_verifier=" + verifier;
			send(exchange, 200, "<html><body><p>Authorize the app to use your account?</p>"
					+ "<a href=\"" + callback + "\">Authorize app</a></body></html>", "text/html");
		} else if (path.equals("/oauth/access_token") && verifiers.containsKey(token)
				&& verifiers.get(token).equals(params.get("oauth_verifier"))) {
			verifiers.remove(token);
			callbacks.remove(token);
			String accessToken = random();
			accessTokens.add(accessToken);
			send(exchange, 200, "oauth_token=" + accessToken + "&oauth_token_secret=" + random()
					+ "&user_id=" + USER_ID + "&screen_name=" + SCREEN_NAME, "application/x-www-form-urlencoded");
		} else if (path.equals("/1.1/statuses/update.json") && accessTokens.contains(token)) {
			// A repeated status is kept again and no length limit is checked here; Twitter refuses
			// a duplicate status and an over-long one.
			statuses.add(params.get("status"));
			// Status ids here count up from 1 in posting order, unlike Twitter's large generated
			// ids.
			send(exchange, 200, status(statuses.size(), params.get("status")).toString(), "application/json");
		} else {
			// An unknown path also gets this 401 here, where Twitter answers 404.
			send(exchange, 401, "{\"errors\":[{\"code\":89,\"message\":\"Invalid or expired token.\"}]}",
					"application/json");
		}
	}

	/** A Status as Twitter gives it. */
	private static JSONObject status(long id, String text) throws Exception {
		SimpleDateFormat format = new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.US);
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		JSONObject user = new JSONObject();
		user.put("id", USER_ID);
		user.put("id_str", "" + USER_ID);
		user.put("name", "YMCA Member");
		user.put("screen_name", SCREEN_NAME);
		JSONObject status = new JSONObject();
		status.put("id", id);
		status.put("id_str", "" + id);
		status.put("text", text);
		status.put("created_at", format.format(new Date()));
		status.put("user", user);
		return status;
	}

	/** The query's, the form body's and the Authorization header's parameters. */
	private static Map<String, String> params(HttpExchange exchange) throws Exception {
		Map<String, String> params = new HashMap<String, String>();
		decode(params, exchange.getRequestURI().getRawQuery(), "&");
		decode(params, new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), "&");
		String authorization = exchange.getRequestHeaders().getFirst("Authorization");
		if (authorization != null && authorization.startsWith("OAuth ")) {
			decode(params, authorization.substring(6).replace("\"", ""), ",");
		}
		return params;
	}

	private static String random() {
		return UUID.randomUUID().toString().replace("-", "");
	}
}

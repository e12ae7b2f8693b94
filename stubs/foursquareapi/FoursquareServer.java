/*
 * Stand-in for Foursquare (foursquare.com's OAuth 2 sign-in and the v2 API at
 * api.foursquare.com), a sign-in service that can't be had. It answers, on a
 * loopback port, only the requests the app's FoursquareApp makes; its user
 * and venues come from a data file (stubs/foursquareapi/venues.json).
 *
 * Requests (url() is ClientConfig's foursquare_auth_url, url() + "v2/" its
 * foursquare_api_url):
 *   GET /oauth2/authenticate?client_id&response_type=code&redirect_uri
 *        redirects to redirect_uri?code=<a new code>, as after the user allows the app
 *   GET /oauth2/access_token?client_id&client_secret&grant_type&redirect_uri&code
 *        {"access_token": <a new token>} for a code it issued, once; else {"error":"invalid_grant"}
 *   GET /v2/users/self?oauth_token&v         the data file's user
 *   GET /v2/venues/search?ll=lat,lon&oauth_token&v
 *        the venues within "radius" metres of the point, nearest first, each
 *        with its distance in metres
 * API requests with a token it did not issue get Foursquare's 401 invalid_auth.
 *
 * Run: java -cp <classes>:<android-all jar> foursquareapi.FoursquareServer <port> [data file]
 */
package foursquareapi;

import backend.LoopbackServer;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class FoursquareServer extends LoopbackServer {

	public static final String DATA = "stubs/foursquareapi/venues.json";

	private final JSONObject data;
	private final Set<String> codes = Collections.synchronizedSet(new HashSet<String>());
	private final Set<String> tokens = Collections.synchronizedSet(new HashSet<String>());

	public FoursquareServer(String dataFile) throws Exception {
		data = new JSONObject(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8));
	}

	public static void main(String[] args) throws Exception {
		FoursquareServer foursquare = new FoursquareServer(args.length > 1 ? args[1] : DATA);
		foursquare.start(Integer.parseInt(args[0]));
		System.out.println("Foursquare replacement listening on " + foursquare.url());
	}

	protected void handle(HttpExchange exchange) throws Exception {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
		if (path.equals("/oauth2/authenticate")) {
			String code = UUID.randomUUID().toString();
			codes.add(code);
			exchange.getResponseHeaders().set("Location", query.get("redirect_uri") + "?code=" + code);
			exchange.sendResponseHeaders(302, -1);
			exchange.close();
		} else if (path.equals("/oauth2/access_token")) {
			// Only the code is checked here: client_id, client_secret and redirect_uri are
			// ignored, whereas Foursquare also rejects a request whose client credentials don't
			// match.
			if (codes.remove(query.get("code"))) {
				String token = UUID.randomUUID().toString().replace("-", "");
				tokens.add(token);
				send(exchange, 200, new JSONObject().put("access_token", token));
			} else {
				send(exchange, 400, new JSONObject().put("error", "invalid_grant"));
			}
		} else if (!path.startsWith("/v2/")) {
			send(exchange, 404, new JSONObject().put("error", "not_found"));
		} else if (!tokens.contains(query.get("oauth_token"))) {
			send(exchange, 401, new JSONObject()
					.put("meta", new JSONObject().put("code", 401).put("errorType", "invalid_auth")
							.put("errorDetail", "OAuth token invalid or revoked."))
					.put("response", new JSONObject()));
		} else if (path.equals("/v2/users/self")) {
			send(exchange, 200, answer(new JSONObject().put("user", data.getJSONObject("user"))));
		} else if (path.equals("/v2/venues/search")) {
			String[] ll = query.get("ll").split(",");
			send(exchange, 200, answer(new JSONObject().put("venues",
					near(Double.parseDouble(ll[0]), Double.parseDouble(ll[1])))));
		} else {
			send(exchange, 404, new JSONObject().put("meta", new JSONObject().put("code", 404)
					.put("errorType", "endpoint_error").put("errorDetail", "Endpoint not found")));
		}
	}

	/** The data file's venues within its radius of a point, nearest first, as Foursquare gives them. */
	private JSONArray near(double lat, double lng) throws Exception {
		List<JSONObject> found = new ArrayList<JSONObject>();
		JSONArray venues = data.getJSONArray("venues");
		for (int i = 0; i < venues.length(); i++) {
			JSONObject v = venues.getJSONObject(i);
			int distance = (int) Math.round(metres(lat, lng, v.getDouble("lat"), v.getDouble("lng")));
			// The data file's radius always applies, and the request's radius and limit parameters
			// are ignored, unlike Foursquare, which honours both.
			if (distance <= data.getInt("radius")) {
				found.add(new JSONObject().put("id", v.getString("id")).put("name", v.getString("name"))
						.put("location", new JSONObject().put("address", v.getString("address"))
								.put("lat", v.getDouble("lat")).put("lng", v.getDouble("lng"))
								.put("distance", distance))
						.put("hereNow", new JSONObject().put("count", v.getInt("hereNow"))));
			}
		}
		Collections.sort(found, (a, b) -> a.optJSONObject("location").optInt("distance")
				- b.optJSONObject("location").optInt("distance"));
		return new JSONArray(found);
	}

	/** The great-circle distance between two points, in metres. */
	private static double metres(double lat1, double lng1, double lat2, double lng2) {
		double dLat = Math.toRadians(lat2 - lat1);
		double dLng = Math.toRadians(lng2 - lng1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
				* Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	private static JSONObject answer(JSONObject response) throws Exception {
		return new JSONObject().put("meta", new JSONObject().put("code", 200)).put("response", response);
	}

	private static void send(HttpExchange exchange, int status, JSONObject body) throws IOException {
		send(exchange, status, body.toString(), "application/json; charset=utf-8");
	}
}

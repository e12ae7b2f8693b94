/*
 * Stand-in for the app's backend, the server at ClientConfig's server_url,
 * which can't be had. It serves every branch's content from a data file
 * (stubs/backend/backend-data.json) on a loopback port, and keeps what the
 * app sends it.
 *
 * Requests (answers are JSON arrays of the matching rows):
 *   GET  /<collection>?field=value&...  the rows of locations, schedules, sessions,
 *                                       programs, events, camps, sportsFields, messages
 *                                       or devices whose fields equal every value given
 *        &month=yyyy-MM                 only rows whose date lies in that month
 *        &page=P&size=N                 the P-th (from 1) slice of N rows
 *   POST /devices  {"deviceId":..., ...} merges the fields into that device's row
 *                                       (push token, push choices, home and preferred branch)
 *   GET  /images/<name>                 a file of stubs/backend/images
 *
 * Sessions are the dates of each class of "classes": every day of "days"
 * between "from" and "to", ordered by date and start time. Messages are
 * dated "daysAgo" days before today at "clock", newest first. A text value
 * "{server}" stands for this server's own address (ending in "/").
 *
 * Run: java -cp <classes>:<android-all jar> backend.BackendServer <port> [data file]
 */
package backend;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class BackendServer extends LoopbackServer {

	public static final String DATA = "stubs/backend/backend-data.json";
	private static final String[] DAYS = { "SU", "MO", "TU", "WE", "TH", "FR", "SA" };

	private final File dataFile;
	private final JSONObject data;

	public BackendServer(String dataFile) throws Exception {
		this.dataFile = new File(dataFile);
		data = new JSONObject(new String(Files.readAllBytes(this.dataFile.toPath()), StandardCharsets.UTF_8));
		if (!data.has("devices")) {
			data.put("devices", new JSONArray());
		}
	}

	public static void main(String[] args) throws Exception {
		BackendServer backend = new BackendServer(args.length > 1 ? args[1] : DATA);
		backend.start(Integer.parseInt(args[0]));
		System.out.println("Backend replacement listening on " + backend.url());
	}

	protected void handle(HttpExchange exchange) throws Exception {
		String path = exchange.getRequestURI().getPath().substring(1);
		if (path.startsWith("images/")) {
			File image = new File(dataFile.getParentFile(), path);
			if (image.isFile()) {
				send(exchange, 200, Files.readAllBytes(image.toPath()), "image/png");
			} else {
				send(exchange, 404, new byte[0], "text/plain");
			}
			return;
		}
		if ("POST".equals(exchange.getRequestMethod()) && path.equals("devices")) {
			JSONObject sent = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			send(exchange, 200, keepDevice(sent).toString(), "application/json");
			return;
		}
		List<JSONObject> rows = collection(path);
		if (rows == null) {
			send(exchange, 404, new byte[0], "text/plain");
			return;
		}
		Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
		List<JSONObject> matching = new ArrayList<JSONObject>();
		for (JSONObject row : rows) {
			if (matches(row, query)) {
				matching.add(row);
			}
		}
		if (query.containsKey("page")) {
			int size = Integer.parseInt(query.getOrDefault("size", "10"));
			int from = (Integer.parseInt(query.get("page")) - 1) * size;
			matching = matching.subList(Math.min(from, matching.size()), Math.min(from + size, matching.size()));
		}
		send(exchange, 200, new JSONArray(matching).toString().replace("{server}", url()), "application/json");
	}

	private synchronized JSONObject keepDevice(JSONObject sent) throws Exception {
		JSONArray devices = data.getJSONArray("devices");
		JSONObject device = null;
		for (int i = 0; i < devices.length(); i++) {
			if (devices.getJSONObject(i).optString("deviceId").equals(sent.optString("deviceId"))) {
				device = devices.getJSONObject(i);
			}
		}
		if (device == null) {
			device = new JSONObject();
			devices.put(device);
		}
		for (Iterator<String> keys = sent.keys(); keys.hasNext();) {
			String key = keys.next();
			device.put(key, sent.get(key));
		}
		return device;
	}

	private static boolean matches(JSONObject row, Map<String, String> query) {
		for (Map.Entry<String, String> entry : query.entrySet()) {
			String key = entry.getKey();
			if (key.equals("page") || key.equals("size")) {
				continue;
			}
			if (key.equals("month")) {
				if (!row.optString("date").startsWith(entry.getValue())) {
					return false;
				}
			} else if (!row.optString(key).equals(entry.getValue())) {
				return false;
			}
		}
		return true;
	}

	private synchronized List<JSONObject> collection(String name) throws Exception {
		if (name.equals("sessions")) {
			return sessions();
		}
		if (name.equals("messages")) {
			return messages();
		}
		JSONArray array = data.optJSONArray(name);
		if (array == null || name.equals("classes")) {
			return null;
		}
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (int i = 0; i < array.length(); i++) {
			rows.add(array.getJSONObject(i));
		}
		return rows;
	}

	private List<JSONObject> sessions() throws Exception {
		SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
		List<JSONObject> sessions = new ArrayList<JSONObject>();
		JSONArray classes = data.getJSONArray("classes");
		for (int i = 0; i < classes.length(); i++) {
			JSONObject c = classes.getJSONObject(i);
			Calendar date = Calendar.getInstance();
			date.setTime(day.parse(c.getString("from")));
			String to = c.getString("to");
			for (String d = day.format(date.getTime()); d.compareTo(to) <= 0; date.add(Calendar.DATE, 1), d = day.format(date.getTime())) {
				if (!c.getString("days").contains(DAYS[date.get(Calendar.DAY_OF_WEEK) - 1])) {
					continue;
				}
				JSONObject session = new JSONObject(c.toString());
				session.remove("days");
				session.remove("from");
				session.remove("to");
				session.put("id", c.getString("classId") + "-" + d);
				session.put("date", d);
				sessions.add(session);
			}
		}
		Collections.sort(sessions, (a, b) -> (a.optString("date") + a.optString("startTime"))
				.compareTo(b.optString("date") + b.optString("startTime")));
		return sessions;
	}

	private List<JSONObject> messages() throws Exception {
		SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
		List<JSONObject> messages = new ArrayList<JSONObject>();
		JSONArray rows = data.getJSONArray("messages");
		for (int i = 0; i < rows.length(); i++) {
			JSONObject message = new JSONObject(rows.getJSONObject(i).toString());
			Calendar date = Calendar.getInstance();
			date.add(Calendar.DATE, -message.getInt("daysAgo"));
			message.put("time", day.format(date.getTime()) + " " + message.getString("clock"));
			messages.add(message);
		}
		Collections.sort(messages, (a, b) -> b.optString("time").compareTo(a.optString("time")));
		return messages;
	}
}

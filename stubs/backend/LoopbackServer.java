/*
 * What the stand-in servers (the backend, Twitter's API, Foursquare's API)
 * share: the JDK's HTTP server on a loopback port, each request handed to
 * handle(), the form of their answers and of the parameters they read.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class LoopbackServer {

	private HttpServer server;

	/** Starts serving on a loopback port (0 for any free one) and gives the port. */
	public int start(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", exchange -> {
			try {
				handle(exchange);
			} catch (Exception e) {
				send(exchange, 500, String.valueOf(e), "text/plain");
			}
		});
		server.start();
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	/** This server's address, ending in "/", to give the app as the service's address. */
	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	protected abstract void handle(HttpExchange exchange) throws Exception;

	protected static void send(HttpExchange exchange, int status, String body, String type) throws IOException {
		send(exchange, status, body.getBytes(StandardCharsets.UTF_8), type);
	}

	protected static void send(HttpExchange exchange, int status, byte[] body, String type) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	/** The name, value pairs of a URL-encoded query or form. */
	protected static Map<String, String> query(String raw) throws IOException {
		Map<String, String> query = new LinkedHashMap<String, String>();
		decode(query, raw, "&");
		return query;
	}

	/** Adds to params the URL-encoded name=value pairs of raw, split at separator (raw may be null). */
	protected static void decode(Map<String, String> params, String raw, String separator) throws IOException {
		if (raw == null) {
			return;
		}
		for (String pair : raw.split(separator)) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				params.put(URLDecoder.decode(pair.substring(0, eq).trim(), "UTF-8"),
						URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
	}
}

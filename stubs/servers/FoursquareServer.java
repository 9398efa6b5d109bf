/*
 * Stand-in for Foursquare's venue search API (a server that can't be had here): a small HTTP server on 127.0.0.1
 * answering GET /v2/venues/search?ll=<lat>,<lon>&... with the venues of stubs/servers/venues.txt that lie within
 * one kilometre of that point, nearest first, in the JSON shape Foursquare sends
 * ({"response":{"venues":[{"id":…,"name":…,"location":{"distance":…}}]}}). Tests and runs start it and point the
 * app's "foursquare_api" setting at its address.
 */
package servers;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public final class FoursquareServer implements HttpHandler {

	private static final double RADIUS_METRES = 1000;

	private final List<String[]> venues = new ArrayList<String[]>();
	private final HttpServer server;

	private FoursquareServer(File data) throws IOException {
		for (String line : Files.readAllLines(data.toPath(), StandardCharsets.UTF_8)) {
			if (!line.startsWith("#") && !line.trim().isEmpty()) {
				venues.add(line.split("\\|"));
			}
		}
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/v2/venues/search", this);
		server.start();
	}

	/** Starts the server on a free port of 127.0.0.1 with the venues of the data file. */
	public static FoursquareServer start() throws IOException {
		return new FoursquareServer(new File("stubs/servers/venues.txt"));
	}

	/** The address the app's "foursquare_api" setting takes, ending in '/'. */
	public String address() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	public void stop() {
		server.stop(0);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String ll = null;
		String query = exchange.getRequestURI().getRawQuery();
		for (String pair : query == null ? new String[0] : query.split("&")) {
			if (pair.startsWith("ll=")) {
				ll = URLDecoder.decode(pair.substring(3), "UTF-8");
			}
		}
		if (ll == null || !ll.matches("-?[0-9.]+,-?[0-9.]+")) {
			send(exchange, 400, "{\"meta\":{\"code\":400,\"errorType\":\"param_error\"}}");
			return;
		}
		String[] point = ll.split(",");
		double lat = Double.parseDouble(point[0]);
		double lon = Double.parseDouble(point[1]);
		TreeMap<Double, String[]> near = new TreeMap<Double, String[]>();
		for (String[] venue : venues) {
			double distance = distance(lat, lon, Double.parseDouble(venue[2]), Double.parseDouble(venue[3]));
			if (distance <= RADIUS_METRES) {
				near.put(distance, venue);
			}
		}
		StringBuilder json = new StringBuilder("{\"meta\":{\"code\":200},\"response\":{\"venues\":[");
		for (Double distance : near.keySet()) {
			String[] venue = near.get(distance);
			if (json.charAt(json.length() - 1) == '}') {
				json.append(',');
			}
			json.append("{\"id\":\"").append(venue[0]).append("\",\"name\":\"").append(venue[1].replace("\"", "\\\""))
					.append("\",\"location\":{\"distance\":").append(Math.round(distance)).append("}}");
		}
		send(exchange, 200, json.append("]}}").toString());
	}

	/** Metres between two points on the Earth (haversine). */
	private static double distance(double lat1, double lon1, double lat2, double lon2) {
		double dLat = Math.toRadians(lat2 - lat1);
		double dLon = Math.toRadians(lon2 - lon1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
				* Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
		return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	static void send(HttpExchange exchange, int status, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(status, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}
}

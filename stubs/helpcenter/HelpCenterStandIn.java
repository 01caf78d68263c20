package helpcenter;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the help-center server that the help pages read: its sections list and its article
 * search by label, served on 127.0.0.1 from a data file of sections and articles per locale
 * (help-center.json beside this file).
 * Start it by hand with: port dataFile.
 */
public final class HelpCenterStandIn {

	private static final Pattern SECTIONS = Pattern.compile("/api/v2/help_center/([^/]+)/sections\\.json");
	private static final String SEARCH = "/api/v2/help_center/articles/search.json";

	public static HttpServer start(int port, String dataFile) throws IOException, JSONException {
		final JSONObject data = new JSONObject(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8));
		final HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				final String path = exchange.getRequestURI().getPath();
				final Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
				final Matcher sections = SECTIONS.matcher(path);
				final boolean isSections = sections.matches();
				final String locale = isSections ? sections.group(1) : SEARCH.equals(path) ? query.get("locale") : null;
				final JSONObject localeData = locale == null ? null : data.optJSONObject(locale);
				final int perPage = Integer.parseInt(query.getOrDefault("per_page", "30"));
				// Every reply is a single first page, unlike the real help-center API, which pages
				// its lists: any page parameter is ignored, per_page has no upper cap here, and
				// the body holds only the sections or results array, without the count and
				// next_page fields the real responses carry.
				final JSONObject result = new JSONObject();
				try {
					if (localeData == null) {
						send(exchange, 404, "{}");
						return;
					} else if (isSections) {
						result.put("sections", first(localeData.getJSONArray("sections"), perPage, null));
					} else {
						final List<String> labels = Arrays.asList(query.getOrDefault("label_names", "").split(","));
						result.put("results", first(localeData.getJSONArray("articles"), perPage, labels));
					}
				} catch (JSONException e) {
					throw new IOException(e);
				}
				send(exchange, 200, result.toString());
			}
		});
		server.start();
		return server;
	}

	/**
	 * The first perPage items, of those that carry one of the labels when labels are given.
	 */
	private static JSONArray first(JSONArray items, int perPage, List<String> labels) throws JSONException {
		final JSONArray result = new JSONArray();
		for (int i = 0; i < items.length() && result.length() < perPage; i++) {
			final JSONObject item = items.getJSONObject(i);
			final JSONArray itemLabels = labels == null ? null : item.getJSONArray("label_names");
			boolean matches = labels == null;
			for (int j = 0; !matches && j < itemLabels.length(); j++) {
				matches = labels.contains(itemLabels.getString(j));
			}
			if (matches) {
				result.put(item);
			}
		}
		return result;
	}

	private static Map<String, String> parseQuery(String rawQuery) throws IOException {
		final Map<String, String> query = new HashMap<>();
		if (rawQuery != null) {
			for (String pair : rawQuery.split("&")) {
				final String[] nameValue = pair.split("=", 2);
				query.put(nameValue[0], nameValue.length > 1 ? URLDecoder.decode(nameValue[1], "UTF-8") : "");
			}
		}
		return query;
	}

	private static void send(HttpExchange exchange, int status, String json) throws IOException {
		final byte[] body = json.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	public static void main(String[] args) throws IOException, JSONException {
		start(Integer.parseInt(args[0]), args[1]);
		System.out.println("Help-center stand-in on http://127.0.0.1:" + args[0]);
	}
}

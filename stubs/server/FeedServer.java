// Stand-in for the app's feed and insert servers, which can't be reached here: a small working
// server on JDK's com.sun.net.httpserver, bound to 127.0.0.1. GET /icons/NAME serves icons/NAME
// beside the feed file; any other GET serves the feed file with {host} replaced by this server's
// address; POST stores the form field "name" in names and answers JSON.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FeedServer {
	public final List<String> names = Collections.synchronizedList(new ArrayList<String>());
	private final HttpServer http;
	private final Path feed;

	public FeedServer(Path feed) throws IOException {
		this.feed = feed;
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		http.createContext("/", this::handle);
		http.start();
	}

	public String url(String path) {
		return "http://127.0.0.1:" + http.getAddress().getPort() + path;
	}

	public void stop() {
		http.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		int status = 200;
		byte[] body;
		if (exchange.getRequestMethod().equals("POST")) {
			String name = null;
			for (String field : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
				if (field.startsWith("name=")) {
					name = URLDecoder.decode(field.substring(5), StandardCharsets.UTF_8);
				}
			}
			if (name != null) {
				names.add(name);
			}
			body = ("{\"success\":" + (name != null ? 1 : 0) + "}").getBytes(StandardCharsets.UTF_8);
		} else if (path.startsWith("/icons/")) {
			Path icon = feed.resolveSibling("icons").resolve(Path.of(path).getFileName().toString());
			status = Files.isRegularFile(icon) ? 200 : 404;
			body = status == 200 ? Files.readAllBytes(icon) : new byte[0];
		} else {
			body = Files.readString(feed).replace("{host}", url("")).getBytes(StandardCharsets.UTF_8);
		}
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}

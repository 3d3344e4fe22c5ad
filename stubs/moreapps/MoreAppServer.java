// Stand-in for the publisher's more-apps server, which can't be had here. GET /hsmoreapp?os=...&id=...
// answers the app list in apps.json beside this file, less the asking app (id), with each logolink
// that starts with / on this server; GET /logos/NAME answers that PNG from the same folder.
// Alone: java moreapps.MoreAppServer [port] (gdx on the class path), then point the game's
// hsmoreapp.server property at http://127.0.0.1:port.
package moreapps;

import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.JsonWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Iterator;

public class MoreAppServer {
	final HttpServer server;
	final Path dir;

	public MoreAppServer(int port, Path dir) throws IOException {
		this.dir = dir;
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/hsmoreapp", this::list);
		server.createContext("/logos/", this::logo);
		server.start();
	}

	public String address() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	void list(HttpExchange exchange) throws IOException {
		String id = "";
		String query = exchange.getRequestURI().getQuery();
		for (String pair : query == null ? new String[0] : query.split("&"))
			if (pair.startsWith("id="))
				id = pair.substring(3);
		JsonValue root = new JsonReader().parse(Files.readString(dir.resolve("apps.json")));
		for (Iterator<JsonValue> it = root.get("apps").iterator(); it.hasNext();) {
			JsonValue app = it.next();
			if (id.equals(app.getString("linkdown")))
				it.remove();
			else if (app.getString("logolink").startsWith("/"))
				app.get("logolink").set(address() + app.getString("logolink"));
		}
		answer(exchange, 200, root.toJson(JsonWriter.OutputType.json).getBytes(StandardCharsets.UTF_8));
	}

	void logo(HttpExchange exchange) throws IOException {
		Path file = dir.resolve(exchange.getRequestURI().getPath().substring("/logos/".length()));
		if (Files.isRegularFile(file))
			answer(exchange, 200, Files.readAllBytes(file));
		else
			answer(exchange, 404, new byte[0]);
	}

	static void answer(HttpExchange exchange, int status, byte[] body) throws IOException {
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	public static void main(String[] args) throws IOException {
		MoreAppServer server = new MoreAppServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080, Paths.get("stubs/moreapps"));
		System.out.println("More-apps server stand-in at " + server.address());
	}
}

/*
 * Stand-in for the servers that the app talks to: its config API, its YouTube links API and the
 * video sites' pages. One small local HTTP server on port 80 of this machine's loopback address
 * (the app's URLs name no port; stubs/hosts points their host names here). It answers
 * GET http://HOST/PATH?QUERY from the file FOLDER/HOST/PATH?QUERY where that exists, else from
 * FOLDER/HOST/PATH, else with 404, so each run or test brings its own pages. See README.md.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;

public final class SiteServer {

	private static SiteServer running;

	private volatile File folder;

	private SiteServer() throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 80), 0);
		server.createContext("/", this::answer);
		server.start();
	}

	/** Answers from this folder from now on, starting the server on the first call. */
	public static synchronized void serve(File folder) throws IOException {
		if (running == null) {
			running = new SiteServer();
		}
		running.folder = folder;
	}

	private void answer(HttpExchange exchange) throws IOException {
		String host = exchange.getRequestHeaders().getFirst("Host").replaceFirst(":\\d+$", "");
		URI uri = exchange.getRequestURI();
		File file = new File(new File(folder, host), uri.getPath());
		File withQuery = new File(file.getPath() + "?" + uri.getRawQuery());
		if (uri.getRawQuery() != null && withQuery.isFile()) {
			file = withQuery;
		}
		if (file.isFile()) {
			byte[] body = Files.readAllBytes(file.toPath());
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		} else {
			exchange.sendResponseHeaders(404, -1);
		}
		exchange.close();
	}
}

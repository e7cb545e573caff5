/*
 * One handler serves every path, reading the form body even on GET, and sends each answer as
 * text/plain with its exact length; the exchange is closed in a finally even when handling throws.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Stand-in for the app's backend at http://iptv.example/plistcms/, which can't be had here:
 * a small working server on this machine, fed from the plain files of its data folder
 * (stubs/backend):
 * - POST /plistcms/login.php, form fields user and pass: {"msg":"success"} for an account of
 *   accounts.properties (user=password) with its password, {"msg":"failed"} otherwise;
 * - POST /plistcms/getlist.php, form fields user and pass: that account's M3U list,
 *   lists/USER.m3u; status 403 on a wrong password;
 * - GET /plistcms/mainefestandro.php: the ads flags, ads.json;
 * - GET any other path: the data folder's file at that path (for custom M3U links), else 404.
 * It also answers proxy-form requests, so the app reaches it with the JVM's http.proxyHost and
 * http.proxyPort set to 127.0.0.1 and its port.
 * By hand: java -cp target/classes backend.BackendServer [port, 8080] [data folder, stubs/backend]
 */
public class BackendServer {

	public static HttpServer start(int port, File dataDir) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", exchange -> {
			try {
				handle(exchange, dataDir);
			} finally {
				exchange.close();
			}
		});
		server.start();
		return server;
	}

	private static void handle(HttpExchange exchange, File dataDir) throws IOException {
		String path = exchange.getRequestURI().getPath();
		int status = 200;
		byte[] body;
		Map<String, String> form = formFields(new String(
				exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
		if (path.equals("/plistcms/login.php")) {
			body = ("{\"msg\":\"" + (passwordMatches(dataDir, form) ? "success" : "failed") + "\"}")
					.getBytes(StandardCharsets.UTF_8);
		} else if (path.equals("/plistcms/getlist.php")) {
			if (passwordMatches(dataDir, form)) {
				body = Files.readAllBytes(new File(dataDir, "lists/" + form.get("user") + ".m3u").toPath());
			} else {
				status = 403;
				body = "{\"msg\":\"failed\"}".getBytes(StandardCharsets.UTF_8);
			}
		} else {
			File file = new File(dataDir, path.equals("/plistcms/mainefestandro.php") ? "ads.json" : path);
			if (file.isFile()) {
				body = Files.readAllBytes(file.toPath());
			} else {
				status = 404;
				body = "Not found".getBytes(StandardCharsets.UTF_8);
			}
		}
		exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
		exchange.sendResponseHeaders(status, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	private static boolean passwordMatches(File dataDir, Map<String, String> fields) throws IOException {
		Properties accounts = new Properties();
		try (InputStream in = new FileInputStream(new File(dataDir, "accounts.properties"))) {
			accounts.load(in);
		}
		String password = accounts.getProperty(String.valueOf(fields.get("user")));
		return password != null && password.equals(fields.get("pass"));
	}

	private static Map<String, String> formFields(String encoded) {
		Map<String, String> fields = new HashMap<String, String>();
		for (String pair : encoded.split("&")) {
			String[] nameValue = pair.split("=", 2);
			fields.put(URLDecoder.decode(nameValue[0], StandardCharsets.UTF_8),
					nameValue.length > 1 ? URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8) : "");
		}
		return fields;
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		File dataDir = new File(args.length > 1 ? args[1] : "stubs/backend");
		start(port, dataDir);
		System.out.println("Backend replacement on 127.0.0.1:" + port + ", data " + dataDir);
	}
}

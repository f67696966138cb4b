// Stand-in for the plug-in site's update API: GET /legacy/update.php?resource=N answers the version it was given for N.
package standin;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import com.sun.net.httpserver.HttpServer;

public class UpdateServer {

	/** Listens on localhost at the port (0: any free one), with "resource=version" pairs. */
	public static HttpServer start(int port, String... pairs) throws IOException {
		Map<String, String> versions = new HashMap<>();
		for (String pair : pairs) {
			versions.put("resource=" + pair.split("=")[0], pair.split("=")[1]);
		}
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/legacy/update.php", x -> {
			String version = versions.get(x.getRequestURI().getQuery());
			byte[] body = version == null ? new byte[0] : version.getBytes(StandardCharsets.UTF_8);
			x.sendResponseHeaders(version == null ? 404 : 200, version == null ? -1 : body.length);
			x.getResponseBody().write(body);
			x.close();
		});
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		start(Integer.parseInt(args[0]), Arrays.copyOfRange(args, 1, args.length));
	}
}

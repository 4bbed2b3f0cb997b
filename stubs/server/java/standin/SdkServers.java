// Stand-in for the SDK's servers (auth and token verify, area, order, data report), which cannot be had here.
// One HTTP server on 127.0.0.1:80 and one HTTPS server on 127.0.0.1:443 (key pair from the build's keystore,
// the one the JVM is told to trust), reached through stubs/hosts. It prints and records what it receives.
// The auth server takes logins only over HTTPS: on HTTP it answers 403.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONObject;

public final class SdkServers {

	/** Each request as "path body" (GET: "path query"), in arrival order. */
	public static final List<String> received = new CopyOnWriteArrayList<String>();
	/** The pay mode the order server gives; -1 makes it refuse orders. */
	public static volatile int payMode = 0;
	/** When set, the area server answers this text instead of JSON. */
	public static volatile String areaReply;

	private static final AtomicInteger orders = new AtomicInteger();
	private static HttpServer http;
	private static HttpsServer https;

	private SdkServers() {
	}

	public static synchronized void start() throws Exception {
		if (http != null)
			return;
		HttpHandler handler = new HttpHandler() {
			public void handle(HttpExchange exchange) {
				answer(exchange);
			}
		};
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		http.createContext("/", handler);
		http.createContext("/authserver/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws java.io.IOException {
				System.out.println("[sdk servers] refused over http: " + exchange.getRequestURI());
				exchange.sendResponseHeaders(403, -1);
				exchange.close();
			}
		});
		http.start();
		https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
		https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
		https.createContext("/", handler);
		https.start();
	}

	public static synchronized void stop() {
		if (http == null)
			return;
		http.stop(0);
		https.stop(0);
		http = null;
		https = null;
	}

	private static SSLContext sslContext() throws Exception {
		char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (FileInputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
			keys.load(in, password);
		}
		KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		factory.init(keys, password);
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(factory.getKeyManagers(), null, null);
		return context;
	}

	private static void answer(HttpExchange exchange) {
		try {
			String path = exchange.getRequestURI().getPath();
			String body = "GET".equals(exchange.getRequestMethod()) ? exchange.getRequestURI().getQuery()
					: new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			System.out.println("[sdk servers] " + exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + body);
			received.add(path + " " + body);
			String reply;
			if (path.startsWith("/authserver/"))
				reply = auth(body);
			else if (path.equals("/ipserver/get"))
				reply = areaReply != null ? areaReply
						: new JSONObject().put("ip", exchange.getRemoteAddress().getAddress().getHostAddress()).toString();
			else if (path.equals("/orderserver/order"))
				reply = order(new JSONObject(body));
			else
				reply = "{\"status\":\"0\"}";
			byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, bytes.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(bytes);
			}
		} catch (Exception e) {
			e.printStackTrace();
			exchange.close();
		}
	}

	/** The Base64 login JSON names the user in sdk.mem_id or sdk.uid; the answer signs uid, token and app key. */
	static String auth(String body) throws Exception {
		JSONObject login;
		try {
			login = new JSONObject(new String(Base64.getDecoder().decode(body.trim()), StandardCharsets.UTF_8));
		} catch (Exception notLoginData) {
			login = new JSONObject();
		}
		JSONObject sdk = login.optJSONObject("sdk");
		JSONObject app = login.optJSONObject("app");
		String uid = sdk == null ? "" : sdk.optString("mem_id", sdk.optString("uid", ""));
		if (uid.isEmpty())
			return new JSONObject().put("status", "1").put("msg", "no user").toString();
		String token = sdk.optString("user_token", UUID.randomUUID().toString());
		String sign = md5(uid + token + (app == null ? "" : app.optString("appkey")));
		JSONObject userdata = new JSONObject().put("uid", uid).put("t", token).put("sign", sign)
				.put("name", sdk.optString("name", "").isEmpty() ? "u_" + uid : sdk.getString("name"));
		return new JSONObject().put("status", "0").put("userdata", userdata).toString();
	}

	static String order(JSONObject request) throws Exception {
		if (payMode < 0)
			return new JSONObject().put("status", "1").put("msg", "refused").toString();
		return new JSONObject().put("status", "0").put("orderid", "MZ" + orders.incrementAndGet())
				.put("extension", request.optString("extension")).put("paymode", payMode)
				.put("notifyurl", "http://order-server.example/orderserver/notify").toString();
	}

	static String md5(String text) throws Exception {
		StringBuilder hex = new StringBuilder();
		for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)))
			hex.append(String.format("%02x", b));
		return hex.toString();
	}
}

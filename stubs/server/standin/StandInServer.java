// Stand-in server for the app's servers (README: "The stand-in server"). The servers that the app asks
// (the *.example hosts, the partner hosts and the fixed addresses that the code names) are not here: this
// one program answers for all of them, on this machine's loopback. It is an HTTP proxy: the setting that
// points the app at it is the JVM's own proxy (install() sets http.proxyHost/http.proxyPort, the same for
// https, and an empty http.nonProxyHosts), so each request arrives with its whole address and is answered
// by host and path, from the request and the small data set in data/. HTTPS requests ask for a tunnel
// (CONNECT): to the app's servers that the app asks over HTTPS (TLS_SERVERS), it opens one and speaks TLS
// inside with its own certificate for them (made once a JVM with the JDK's keytool; install() makes it the
// JVM's trust store, as a test device trusts a test CA), and answers as over plain HTTP; to any other
// address it refuses, and the client sees a plain failure.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class StandInServer {
	private static StandInServer running;
	private static final AtomicInteger answering = new AtomicInteger();
	private static volatile long lastAnswered;

	/** The app's servers (host:port) that it asks over HTTPS. */
	private static final List<String> TLS_SERVERS = Arrays.asList("api.example:8080", "api.service.example:8080",
			"hi.service.example:8080", "api.shop.example:8080", "203.0.113.1:8080", "hi.portal.example:8080",
			"hi.shop.example:8080", "ticket-service.example:8080", "client-api.example:8080", "shop.example:8080",
			"service.example:8080", "shop-api.example:8080", "pay.service.example:8080", "api.canteen.example:8080",
			"portal.example:8080", "server.example:8080", "api.ticketing.example:8080", "api.cardservice.example:8080",
			"api.client-service.example:8080", "app.example:8080", "gift.example:8080", "teams.example:8080",
			"api.mall.example:8080", "hi.12580.com:8080", "pay.example:8080", "api.orders.example:8080",
			"orders.example:8080", "203.0.113.10:8080", "hi.client.example:8080", "video-api.example:8080",
			"hi.mall.example:8080", "groupbuy.example:8080", "api.cinema-portal.example:8080",
			"api.movie-client.example:8080", "api.transit.example:8080",
			"m.portal.example:443", "api.server.example:8080", "captcha.example:8080", "pay-server.example:8080",
			"store-api.example:8080", "api.host.example:8080", "hi.app.example:8080", "hi.example:8080",
			"ticket.example:8080", "hi.nearby.example:8080", "voucher.example:8080", "pay-gateway.example:443");
	private static final char[] STORE_PASSWORD = "standin".toCharArray();
	/** Whether the last request to each host/path came inside a TLS tunnel. */
	private static final Map<String, Boolean> lastSecure = new ConcurrentHashMap<String, Boolean>();

	/** The port that the app is pointed at: plain requests go on to http, tunnels to https. */
	private final ServerSocket front;
	private final HttpServer http;
	private final HttpsServer https;
	private final List<Object[]> routes = new ArrayList<Object[]>();

	private StandInServer(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		http.createContext("/", this::exchange);
		http.setExecutor(Executors.newFixedThreadPool(4, StandInServer::daemon));
		HomeArea.register(this);
		AccountArea.register(this);
		PayArea.register(this);
		TravelArea.register(this);
		ShopArea.register(this);
		SocialArea.register(this);
		PartnerArea.register(this);
		https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		https.setHttpsConfigurator(new HttpsConfigurator(tls()));
		https.createContext("/", this::exchange);
		https.setExecutor(Executors.newFixedThreadPool(4, StandInServer::daemon));
		http.start();
		https.start();
		front = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
		daemon(() -> {
			while (true) {
				try {
					Socket client = front.accept();
					daemon(() -> relay(client)).start();
				} catch (IOException e) {
					return;
				}
			}
		}).start();
	}

	private static Thread daemon(Runnable r) {
		Thread t = new Thread(r, "stand-in server");
		t.setDaemon(true);
		return t;
	}

	/** Runs alone: java standin.StandInServer [port] (default 8580); point the app's JVM at it with the proxy setting. */
	public static void main(String[] args) throws IOException {
		StandInServer server = new StandInServer(args.length > 0 ? Integer.parseInt(args[0]) : 8580);
		System.out.println("[stand-in] listening on 127.0.0.1:" + server.port()
				+ "; start the app's JVM with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + server.port()
				+ " -Dhttps.proxyHost=127.0.0.1 -Dhttps.proxyPort=" + server.port() + " -Dhttp.nonProxyHosts="
				+ " -Djavax.net.ssl.trustStore=" + System.getProperty("standin.keystore")
				+ " -Djavax.net.ssl.trustStorePassword=" + new String(STORE_PASSWORD) + " -Djavax.net.ssl.trustStoreType=PKCS12");
	}

	/**
	 * Starts the server (once for this class loader: the test host's and each Robolectric sandbox's have
	 * their own, with their own data) on a free loopback port, and points this JVM's requests at it.
	 */
	public static synchronized int startHere() throws IOException {
		if (running == null) {
			running = new StandInServer(0);
		}
		install(String.valueOf(running.port()));
		return running.port();
	}

	/**
	 * The setting: this JVM's HTTP and HTTPS requests, to any host, go through the server on that port, and
	 * its TLS clients trust the server's certificate (and only that).
	 */
	public static void install(String port) {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", port);
		System.setProperty("https.proxyHost", "127.0.0.1");
		System.setProperty("https.proxyPort", port);
		System.setProperty("http.nonProxyHosts", "");
		System.setProperty("javax.net.ssl.trustStore", System.getProperty("standin.keystore"));
		System.setProperty("javax.net.ssl.trustStorePassword", new String(STORE_PASSWORD));
		System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
	}

	public int port() {
		return front.getLocalPort();
	}

	/** Whether the last request to host/path (as Request.where() gives it) came over TLS; null if none came. */
	public static Boolean secure(String where) {
		return lastSecure.get(where);
	}

	/**
	 * The server side of TLS, with a key and certificate for the hosts of TLS_SERVERS. The key store is made once a JVM (the
	 * test host and each Robolectric sandbox share it, as they share the JVM's trust store) by the JDK's keytool.
	 */
	private static javax.net.ssl.SSLContext tls() throws IOException {
		try {
			String file;
			synchronized (String.class) {
				file = System.getProperty("standin.keystore");
				if (file == null) {
					File store = File.createTempFile("standin", ".p12");
					store.delete();
					store.deleteOnExit();
					StringBuilder names = new StringBuilder();
					for (String server : TLS_SERVERS) {
						String host = server.substring(0, server.lastIndexOf(':'));
						names.append(names.length() == 0 ? "" : ",").append(host.matches("[0-9.]+") ? "ip:" : "dns:").append(host);
						if (host.matches("[0-9.]+")) { // Apache's BrowserCompatHostnameVerifier reads DNS names alone
							names.append(",dns:").append(host);
						}
					}
					Process keytool = new ProcessBuilder(System.getProperty("java.home") + File.separator + "bin"
							+ File.separator + "keytool", "-genkeypair", "-keystore", store.getPath(), "-storetype", "PKCS12",
							"-storepass", new String(STORE_PASSWORD), "-alias", "standin", "-keyalg", "RSA", "-keysize", "2048",
							"-validity", "3650", "-dname", "CN=stand-in server", "-ext", "SAN=" + names).redirectErrorStream(true).start();
					String out = Request.utf8(readAll(keytool.getInputStream()));
					if (keytool.waitFor() != 0) {
						throw new IOException("keytool: " + out);
					}
					file = store.getPath();
					System.setProperty("standin.keystore", file);
				}
			}
			KeyStore store = KeyStore.getInstance("PKCS12");
			try (InputStream in = new FileInputStream(file)) {
				store.load(in, STORE_PASSWORD);
			}
			// Conscrypt's TLS (on the test class path): Robolectric puts it first among the JVM's providers, and
			// the JDK's own TLS then fails to start
			java.security.Provider conscrypt = new org.conscrypt.OpenSSLProvider();
			javax.net.ssl.KeyManagerFactory keys = javax.net.ssl.KeyManagerFactory.getInstance("PKIX", conscrypt);
			keys.init(store, STORE_PASSWORD);
			javax.net.ssl.SSLContext context = javax.net.ssl.SSLContext.getInstance("TLS", conscrypt);
			context.init(keys.getKeyManagers(), null, null);
			return context;
		} catch (IOException e) {
			throw e;
		} catch (Exception e) {
			throw new IOException(e);
		}
	}

	/**
	 * One connection to the front port: a tunnel (CONNECT) to one of TLS_SERVERS goes on to the TLS server,
	 * one to the loopback (a test's own server) to that port; any other is refused. Any other
	 * request goes on to the plain server as it came.
	 */
	private void relay(Socket client) {
		try {
			InputStream in = client.getInputStream();
			String line = readLine(in);
			Socket server;
			if (line == null) {
				client.close();
				return;
			} else if (line.startsWith("CONNECT ")) {
				for (String header = readLine(in); header != null && !header.isEmpty(); header = readLine(in)) {
					// the tunnel request's headers: nothing in them is needed
				}
				String target = line.split(" ")[1];
				String bare = target.contains(":") ? target.substring(0, target.lastIndexOf(':')) : target;
				if (bare.equals("127.0.0.1") || bare.equals("localhost")) {
					server = new Socket("127.0.0.1", Integer.parseInt(target.substring(target.lastIndexOf(':') + 1)));
				} else if (TLS_SERVERS.contains(target)) {
					server = new Socket("127.0.0.1", https.getAddress().getPort());
				} else {
					System.out.println("[stand-in] CONNECT " + target + " -> 502 no tunnel there");
					client.getOutputStream().write("HTTP/1.1 502 Bad Gateway\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes("US-ASCII"));
					client.close();
					return;
				}
				client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes("US-ASCII"));
			} else {
				server = new Socket("127.0.0.1", http.getAddress().getPort());
				server.getOutputStream().write((line + "\r\n").getBytes("ISO-8859-1"));
			}
			daemon(() -> pipe(server, client)).start();
			pipe(client, server);
		} catch (IOException e) {
			try {
				client.close();
			} catch (IOException ignored) {
			}
		}
	}

	/** One line of the request's head, without its line end; null at the end of the stream. */
	private static String readLine(InputStream in) throws IOException {
		ByteArrayOutputStream line = new ByteArrayOutputStream();
		int b;
		while ((b = in.read()) != -1 && b != '\n') {
			line.write(b);
		}
		return b == -1 && line.size() == 0 ? null : new String(line.toByteArray(), "ISO-8859-1").trim();
	}

	/** Copies from one socket to the other until either ends, then closes both. */
	private static void pipe(Socket from, Socket to) {
		try {
			InputStream in = from.getInputStream();
			OutputStream out = to.getOutputStream();
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) != -1; ) {
				out.write(buf, 0, n);
				out.flush();
			}
		} catch (IOException ignored) {
		} finally {
			try {
				from.close();
				to.close();
			} catch (IOException ignored) {
			}
		}
	}

	/**
	 * Answers requests to host (with or without its port; "*" for any host) whose path is path, or starts
	 * with it when it ends in "*". Routes are tried in the order they were given.
	 */
	public void on(String host, String path, Handler handler) {
		routes.add(new Object[] { host, path, handler });
	}

	/** Whether no request has been in hand for the last millis (the runner waits for that after a step). */
	public static boolean quietFor(long millis) {
		return answering.get() == 0 && System.currentTimeMillis() - lastAnswered >= millis;
	}

	private void exchange(HttpExchange ex) throws IOException {
		answering.incrementAndGet();
		try {
			answerExchange(ex);
		} finally {
			lastAnswered = System.currentTimeMillis();
			answering.decrementAndGet();
		}
	}

	private void answerExchange(HttpExchange ex) throws IOException {
		Reply reply;
		Request request = null;
		try {
			URI uri = ex.getRequestURI();
			String host = uri.getHost() != null ? uri.getHost() + (uri.getPort() > 0 ? ":" + uri.getPort() : "")
					: ex.getRequestHeaders().getFirst("Host");
			request = new Request(ex.getRequestMethod(), host == null ? "" : host, uri.getRawPath() == null ? "/"
					: uri.getPath(), uri.getRawQuery(), ex.getRequestHeaders(), readAll(ex.getRequestBody()));
			reply = answer(request);
		} catch (Exception e) {
			e.printStackTrace(System.out);
			reply = Reply.status(500, String.valueOf(e));
		}
		byte[] body = reply.body;
		if (request != null && request.encoded && reply.text && reply.status == 200) {
			body = Codec.encode(Request.utf8(body)).getBytes("US-ASCII");
		}
		if (request != null) {
			lastSecure.put(request.where(), ex instanceof HttpsExchange);
		}
		System.out.println("[stand-in] " + ex.getRequestMethod() + " " + (ex instanceof HttpsExchange ? "https://" : "") + (request == null ? ex.getRequestURI()
				: request.where() + (request.params().isEmpty() ? "" : " " + request.params())) + " -> " + reply.status
				+ (reply.text && body.length < 400 ? " " + Request.utf8(reply.body) : " (" + body.length + " bytes)"));
		ex.getResponseHeaders().set("Content-Type", reply.type);
		ex.sendResponseHeaders(reply.status, body.length == 0 ? -1 : body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}

	private Reply answer(Request request) throws Exception {
		String bare = request.host.contains(":") ? request.host.substring(0, request.host.indexOf(':')) : request.host;
		for (Object[] route : routes) {
			String host = (String) route[0];
			String path = (String) route[1];
			boolean hostMatches = "*".equals(host) || host.equals(request.host) || host.equals(bare);
			boolean pathMatches = path.endsWith("*") ? request.path.startsWith(path.substring(0, path.length() - 1))
					: path.equals(request.path);
			if (hostMatches && pathMatches) {
				Reply reply = ((Handler) route[2]).handle(request);
				if (reply != null) {
					return reply;
				}
			}
		}
		if ((bare.equals("127.0.0.1") || bare.equals("localhost")) && !request.host.endsWith(":" + port())) {
			return forward(request);
		}
		if (Pictures.isPicture(request.path)) {
			return Pictures.picture(request.where());
		}
		return Reply.status(404, "the stand-in has no answer for " + request.where());
	}

	/** A request to another server on this machine's loopback (a test's own) goes on to it as it was. */
	private static Reply forward(Request request) throws IOException {
		java.net.HttpURLConnection conn = (java.net.HttpURLConnection) new java.net.URL("http://" + request.host
				+ request.path + (request.query == null ? "" : "?" + request.query)).openConnection(java.net.Proxy.NO_PROXY);
		conn.setRequestMethod(request.method);
		for (java.util.Map.Entry<String, List<String>> h : request.headers.entrySet()) {
			if (h.getKey() != null && !h.getKey().equalsIgnoreCase("Host") && !h.getKey().equalsIgnoreCase("Content-length")) {
				conn.setRequestProperty(h.getKey(), String.join(",", h.getValue()));
			}
		}
		if (request.raw.length > 0) {
			conn.setDoOutput(true);
			conn.getOutputStream().write(request.raw);
		}
		int status = conn.getResponseCode();
		InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
		byte[] body = in == null ? new byte[0] : readAll(in);
		String type = conn.getContentType() == null ? "application/octet-stream" : conn.getContentType();
		return status == 200 ? Reply.bytes(body, type) : Reply.status(status, Request.utf8(body));
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) != -1; ) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}
}

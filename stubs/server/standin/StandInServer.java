// Stand-in server for the app's servers (README: "The stand-in server"). The servers that the app asks
// (the *.example hosts, the partner hosts and the fixed addresses that the code names) are not here: this
// one program answers for all of them, on this machine's loopback. It is an HTTP proxy: the setting that
// points the app at it is the JVM's own proxy (install() sets http.proxyHost/http.proxyPort, the same for
// https, and an empty http.nonProxyHosts), so each request arrives with its whole address and is answered
// by host and path, from the request and the small data set in data/. HTTPS requests ask for a tunnel
// (CONNECT), which it refuses: the client sees a plain failure.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class StandInServer {
	private static StandInServer running;
	private static final AtomicInteger answering = new AtomicInteger();
	private static volatile long lastAnswered;

	private final HttpServer http;
	private final List<Object[]> routes = new ArrayList<Object[]>();

	private StandInServer(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this::exchange);
		http.setExecutor(Executors.newFixedThreadPool(4, r -> {
			Thread t = new Thread(r, "stand-in server");
			t.setDaemon(true);
			return t;
		}));
		HomeArea.register(this);
		AccountArea.register(this);
		PayArea.register(this);
		TravelArea.register(this);
		ShopArea.register(this);
		SocialArea.register(this);
		PartnerArea.register(this);
		http.start();
	}

	/** Runs alone: java standin.StandInServer [port] (default 8580); point the app's JVM at it with the proxy setting. */
	public static void main(String[] args) throws IOException {
		StandInServer server = new StandInServer(args.length > 0 ? Integer.parseInt(args[0]) : 8580);
		System.out.println("[stand-in] listening on 127.0.0.1:" + server.port()
				+ "; start the app's JVM with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + server.port()
				+ " -Dhttps.proxyHost=127.0.0.1 -Dhttps.proxyPort=" + server.port() + " -Dhttp.nonProxyHosts=");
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

	/** The setting: this JVM's HTTP and HTTPS requests, to any host, go through the server on that port. */
	public static void install(String port) {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", port);
		System.setProperty("https.proxyHost", "127.0.0.1");
		System.setProperty("https.proxyPort", port);
		System.setProperty("http.nonProxyHosts", "");
	}

	public int port() {
		return http.getAddress().getPort();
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
		System.out.println("[stand-in] " + ex.getRequestMethod() + " " + (request == null ? ex.getRequestURI()
				: request.where() + (request.params().isEmpty() ? "" : " " + request.params())) + " -> " + reply.status
				+ (reply.text && body.length < 400 ? " " + Request.utf8(reply.body) : " (" + body.length + " bytes)"));
		ex.getResponseHeaders().set("Content-Type", reply.type);
		ex.sendResponseHeaders(reply.status, body.length == 0 ? -1 : body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}

	private Reply answer(Request request) throws Exception {
		if ("CONNECT".equals(request.method)) {
			return Reply.status(502, "no tunnels here");
		}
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

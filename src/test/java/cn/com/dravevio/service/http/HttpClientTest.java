package cn.com.dravevio.service.http;

import android.os.Looper;

import cn.com.altara.client12580.ShadowRxPlatform;
import cn.com.altara.client12580.StoreAllianceApp;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.dravevio.service.http.listener.HttpTaskListener;
import cn.com.dravevio.service.login.model.vo.RequestLoginVo;
import cn.com.dravevio.service.login.model.vo.ResponseLoginVo;
import cn.com.dravevio.service.model.vo.OutBaseVo;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The Retrofit client: Gson or plain bodies go out as hex of Base64, replies are decoded back; failures reach onException. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "rx.internal.util", shadows = ShadowRxPlatform.class)
public class HttpClientTest {

	private HttpServer server;
	private volatile String reply;
	private volatile String received;
	private volatile String path;
	private volatile String sid;
	private volatile String kw;

	@Before
	public void startServer() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange ex) {
				try {
					path = ex.getRequestURI().getPath();
					received = read(ex.getRequestBody());
					sid = ex.getRequestHeaders().getFirst("SID");
					kw = ex.getRequestHeaders().getFirst("KW");
					byte[] out = reply.getBytes(StandardCharsets.UTF_8);
					ex.sendResponseHeaders(200, out.length);
					OutputStream os = ex.getResponseBody();
					os.write(out);
					os.close();
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		});
		server.start();
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	@Test
	public void requestAndReplyRoundTrip() throws Exception {
		PreferenceUtil.saveValue(StoreAllianceApp.getInstance(), "store_alliance", "SID", "sid-42");
		String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/v1/";
		HttpTask<Object> api = HttpClient.createRequest(HttpTask.class, base);

		RequestLoginVo vo = new RequestLoginVo();
		vo.setUsername("13812345678");
		vo.setPassword("pw");
		reply = wire("{\"flag\":\"00-00\",\"SID\":\"s2\",\"USER_NAME\":\"张三\",\"TERMINAL_ID\":\"13812345678\"}");
		ResponseLoginVo out = api.login(vo).toBlocking().single();

		assertEquals("/v1/user/userLoginNew", path);
		JSONObject sent = new JSONObject(unwire(received));
		assertEquals("13812345678", sent.getString("username"));
		assertEquals("pw", sent.getString("password"));
		assertEquals("sid-42", sid); // the saved SID goes with each request
		assertTrue(kw, kw.matches("\\d{14}#[0-9a-f]{32}"));
		assertEquals("00-00", out.flag);
		assertEquals("张三", out.USER_NAME);
		assertEquals("13812345678", out.TERMINAL_ID);

		// the client without Gson sends a string body as it is, encoded the same way
		reply = wire("{\"flag\":\"00\",\"msg\":\"ok\"}");
		HttpTask<Object> plain = HttpClient.createRequestNoFormart(HttpTask.class, base);
		OutBaseVo bound = plain.bindSelfInfos("{\"name\":\"李四\"}").toBlocking().single();
		assertEquals("{\"name\":\"李四\"}", unwire(received));
		assertEquals("ok", bound.msg);

		// a reply that can't be decoded ends in an error, not in an empty result
		reply = "not-hex!";
		try {
			api.login(vo).toBlocking().single();
			fail();
		} catch (RuntimeException expected) {
		}
	}

	@Test
	public void unreachableHostEndsInOnException() throws Exception {
		final int[] result = { 0, 0 };
		// a path that the service has not: its error reply ends in onException
		new HttpPresenter<Object>().request(8, "message/none", new Object(), new HttpTaskListener() {
			@Override
			public void onSuccess(int requestId, Object object) {
				result[0] = 1;
			}

			@Override
			public void onException(int requestId) {
				result[0] = 2;
				result[1] = requestId;
			}
		});
		long end = System.currentTimeMillis() + 30000;
		while (result[0] == 0 && System.currentTimeMillis() < end) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(2, result[0]);
		assertEquals(8, result[1]);
	}

	/** json as the server sends it: hex of Base64 (independent of the app's own coder) */
	private static String wire(String json) {
		StringBuilder sb = new StringBuilder();
		for (byte b : Base64.getEncoder().encode(json.getBytes(StandardCharsets.UTF_8))) {
			sb.append(String.format("%02x", b));
		}
		return sb.toString();
	}

	private static String unwire(String hex) {
		byte[] b = new byte[hex.length() / 2];
		for (int i = 0; i < b.length; i++) {
			b[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}
		return new String(Base64.getDecoder().decode(b), StandardCharsets.UTF_8);
	}

	private static String read(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[1024];
		for (int n; (n = in.read(buf)) != -1; ) {
			out.write(buf, 0, n);
		}
		return out.toString("UTF-8");
	}
}

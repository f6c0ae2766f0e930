package cn.com.altara.client12580.task;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import cn.com.altara.client12580.BaseActivity;
import cn.com.altara.client12580.LoginActivity;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.utils.PreferenceUtil;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** HttpTask: the body goes out as hex of Base64, the reply comes back the same way; failures end in onException. */
@RunWith(RobolectricTestRunner.class)
public class HttpTaskTest {

	private HttpServer server;
	/** what the server answers next, already as bytes on the wire */
	private volatile String reply;
	private volatile int status = 200;
	private volatile String received;
	private volatile String receivedKw;
	private volatile String receivedSid;
	private volatile String receivedClient;

	@Before
	public void startServer() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange ex) {
				try {
					received = read(ex.getRequestBody());
					receivedKw = ex.getRequestHeaders().getFirst("KW");
					receivedSid = ex.getRequestHeaders().getFirst("SID");
					receivedClient = ex.getRequestHeaders().getFirst("clientName");
					byte[] out = reply.getBytes(StandardCharsets.UTF_8);
					ex.sendResponseHeaders(status, out.length);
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
		AccountInfo.clear();
	}

	@Test
	public void encodedRequestAndReplyRoundTrip() throws Exception {
		reply = wire("{\"isLogin\":true,\"USER_ID\":\"7\",\"NAME\":\"张三\"}");
		Recorder rec = new Recorder();
		run(new HttpTask(5, rec), url(), "{\"username\":\"13812345678\",\"type\":2}", "", "sid-9");

		// KW empty: the task signs the request itself; the body is hex(Base64(json))
		assertEquals("{\"username\":\"13812345678\",\"type\":2}", unwire(received));
		assertTrue(receivedKw, receivedKw.matches("\\d{14}#[0-9a-f]{32}"));
		assertEquals("sid-9", receivedSid);
		assertEquals("ANDROID_12580", receivedClient);
		assertEquals(5, rec.id);
		assertEquals("张三", rec.json.getString("NAME"));
		assertTrue(rec.json.getBoolean("isLogin"));

		// without KW and SID the body goes plain, and a reply that is no object comes as DATA
		reply = "[1,2]";
		rec = new Recorder();
		run(new HttpTask(6, rec), url(), "{\"a\":1}");
		assertEquals("{\"a\":1}", received);
		assertEquals(2, rec.json.getJSONArray("DATA").length());
	}

	@Test
	public void failuresEndInOnException() throws Exception {
		// a reply that isn't hex of Base64
		reply = "not-hex!";
		Recorder rec = new Recorder();
		run(new HttpTask(1, rec), url(), "{}", "kw", "");
		assertTrue(rec.failed);
		assertNull(rec.json);

		// a server error
		status = 500;
		reply = wire("{}");
		rec = new Recorder();
		run(new HttpTask(2, rec), url(), "{}", "kw", "");
		assertTrue(rec.failed);

		// an unreachable server
		rec = new Recorder();
		run(new HttpTask(3, rec), "http://127.0.0.1:1/client_new/v1/user/login", "{}", "kw", "");
		assertTrue(rec.failed);
		assertEquals(3, rec.id);
	}

	@Test
	public void expiredSessionShowsDialog22AndLogsOut() throws Exception {
		BaseActivity screen = Robolectric.buildActivity(BaseActivity.class).setup().get();
		AccountInfo.isLogon = true;
		AccountInfo.terminalId = "13812345678";
		PreferenceUtil.saveValue(screen, "store_alliance", "SESSION_LOGIN", "s-1");
		PreferenceUtil.saveValue(screen, "store_alliance", "SID", "sid-1");

		reply = wire("{\"FLAG\":\"-100\"}");
		run(new HttpTask(4, screen), url(), "{}", "kw", "sid-1");

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("登录已过期，请重新登录", shadowOf(dialog).getMessage().toString());
		assertFalse(AccountInfo.isLogon);
		assertNull(AccountInfo.terminalId);
		assertEquals("", PreferenceUtil.getValue(screen, "store_alliance", "SESSION_LOGIN", ""));
		assertEquals("", PreferenceUtil.getValue(screen, "store_alliance", "SID", ""));

		// confirming opens the login screen for a result
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ShadowActivity.IntentForResult login = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
		assertEquals(BaseActivity.REQUEST_LOGIN, login.requestCode);
	}

	private String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/client_new/v1/user/login";
	}

	/** json as the server sends it: hex of Base64 (independent of the app's own coder) */
	private static String wire(String json) {
		byte[] b64 = Base64.getEncoder().encode(json.getBytes(StandardCharsets.UTF_8));
		StringBuilder sb = new StringBuilder();
		for (byte b : b64) {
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

	/** runs the task as the screens do and waits for its answer on the main looper */
	private static void run(HttpTask task, String... params) throws Exception {
		task.execute(params);
		long end = System.currentTimeMillis() + 20000;
		while (task.getStatus() != android.os.AsyncTask.Status.FINISHED && System.currentTimeMillis() < end) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(android.os.AsyncTask.Status.FINISHED, task.getStatus());
	}

	private static class Recorder implements HttpTaskListener {
		int id = -1;
		JSONObject json;
		boolean failed;

		@Override
		public void onSuccess(int requestId, JSONObject obj) {
			id = requestId;
			json = obj;
		}

		@Override
		public void onException(int requestId) {
			id = requestId;
			failed = true;
		}
	}
}

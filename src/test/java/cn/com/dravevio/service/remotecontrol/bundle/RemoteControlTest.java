package cn.com.dravevio.service.remotecontrol.bundle;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SeekBar;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.FreshProcess;
import cn.com.altara.client12580.ShadowRxPlatform;
import cn.com.dravevio.service.remotecontrol.bundle.model.DeviceDomain;
import cn.com.dravevio.service.remotecontrol.bundle.service.DeviceService;
import cn.com.dravevio.service.remotecontrol.bundle.view.activity.DeviceMainActivity;
import cn.com.dravevio.service.remotecontrol.bundle.view.fragment.TouchFragment;
import cn.com.dravevio.service.remotecontrol.bundle.view.utils.PreferenceUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 机顶盒遥控: 设备服务经设置找到本机上的盒子并连接, 遥控页发出按键/音量包, 盒子的回复显示为音量; 盒子不可达时不连接. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "rx.internal.util", shadows = ShadowRxPlatform.class)
public class RemoteControlTest {

	private ServerSocket box;
	private final BlockingQueue<JSONObject> received = new LinkedBlockingQueue<JSONObject>();
	private final BlockingQueue<Socket> accepted = new LinkedBlockingQueue<Socket>();
	private final List<ActivityController<?>> pages = new ArrayList<ActivityController<?>>();
	private ServiceController<DeviceService> service;

	@Before
	public void setUp() throws Exception {
		FreshProcess.reset();
	}

	@After
	public void tearDown() throws Exception {
		FreshProcess.reset();
		System.clearProperty("shaker.link.devices");
		for (ActivityController<?> page : pages) {
			page.pause().stop().destroy();
		}
		if (service != null) {
			service.destroy();
		}
		for (Socket s : accepted) {
			s.close();
		}
		if (box != null) {
			box.close();
		}
	}

	@Test
	public void boxIsFoundConnectedAndDrivenByTheRemote() throws Exception {
		startBox();
		System.setProperty("shaker.link.devices", "127.0.0.1:" + box.getLocalPort() + "/客厅盒子");
		service = Robolectric.buildService(DeviceService.class).create().startCommand(0, 1);
		assertNotNull("no connection to the box", waitAccepted());
		final Context app = RuntimeEnvironment.getApplication();
		waitFor(new Condition() {
			public boolean holds() {
				return PreferenceUtils.getPrefBoolean(app, "device_connect", false);
			}
		});

		DeviceMainActivity devices = open(DeviceMainActivity.class);
		final ListView found = (ListView) devices.findViewById(R.id.lv_find_device);
		waitFor(new Condition() {
			public boolean holds() {
				return found.getAdapter() != null && found.getAdapter().getCount() == 1;
			}
		});
		DeviceDomain device = (DeviceDomain) found.getAdapter().getItem(0);
		assertEquals("客厅盒子", device.name);
		assertTrue(device.selected);

		// 遥控页 (RemoteControlActivity) 的布局里缺它的两个碎片, 触屏遥控碎片在这里单独放进一个页面
		Activity remote = open(Activity.class);
		TouchFragment touch = new TouchFragment();
		remote.getFragmentManager().beginTransaction().add(android.R.id.content, touch).commitNow();
		touch.getView().findViewById(R.id.iv_home).performClick();
		JSONObject key = received.poll(10, TimeUnit.SECONDS);
		assertNotNull("no key packet", key);
		assertEquals("RemoteControl", key.getString("module"));
		assertEquals("RcInputKeyCode", key.getString("action"));
		assertEquals(3, key.getInt("keyCode"));
		assertEquals("CLICK", key.getString("inputType"));

		// 页面可见时向盒子要音量, 盒子回复 9 (0..15), 音量条显示 9*100/15 = 60
		touch.setUserVisibleHint(true);
		JSONObject ask = received.poll(10, TimeUnit.SECONDS);
		assertEquals("RcGetVolumeIndex", ask.getString("action"));
		final SeekBar volume = (SeekBar) touch.getView().findViewById(R.id.sb_voice);
		waitFor(new Condition() {
			public boolean holds() {
				return volume.getProgress() == 60;
			}
		});
		// 音量加: 发音量加键, 音量条进 5
		touch.getView().findViewById(R.id.iv_sound_up).performClick();
		assertEquals(24, received.poll(10, TimeUnit.SECONDS).getInt("keyCode"));
		assertEquals(65, volume.getProgress());

		// 触屏: 平着右滑再滑回松手只发右键 (不算点按), 下一次竖着上滑发上键
		ViewGroup back = (ViewGroup) touch.getView().findViewById(R.id.layout_back);
		View pad = back.getChildAt(back.getChildCount() - 1);
		int[][] moves = { { 0, 100, 100 }, { 2, 150, 100 }, { 2, 105, 100 }, { 1, 105, 100 }, { 0, 100, 100 }, { 2, 100, 50 }, { 1, 100, 50 } };
		for (int i = 0; i < moves.length; i++) {
			pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, moves[i][0], moves[i][1], moves[i][2], 0));
			if (i == 3 || i == 6) {
				assertEquals(i == 3 ? 22 : 19, received.poll(10, TimeUnit.SECONDS).getInt("keyCode"));
			}
		}
	}

	@Test
	public void unreachableBoxIsListedButNotConnected() throws Exception {
		ServerSocket gone = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		int port = gone.getLocalPort();
		gone.close();
		System.setProperty("shaker.link.devices", "127.0.0.1:" + port + "/卧室盒子");
		service = Robolectric.buildService(DeviceService.class).create().startCommand(0, 1);

		DeviceMainActivity devices = open(DeviceMainActivity.class);
		final ListView found = (ListView) devices.findViewById(R.id.lv_find_device);
		waitFor(new Condition() {
			public boolean holds() {
				return found.getAdapter() != null && found.getAdapter().getCount() == 1;
			}
		});
		Thread.sleep(300);
		idle();
		DeviceDomain device = (DeviceDomain) found.getAdapter().getItem(0);
		assertEquals("卧室盒子", device.name);
		assertFalse(device.selected);
		assertFalse(PreferenceUtils.getPrefBoolean(RuntimeEnvironment.getApplication(), "device_connect", false));
	}

	/** 本机上的盒子: 收下每个 JSON 包, 对音量查询回复音量 9. */
	private void startBox() throws Exception {
		box = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
		Thread t = new Thread(new Runnable() {
			public void run() {
				try {
					Socket s = box.accept();
					accepted.add(s);
					BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), "UTF-8"));
					OutputStream out = s.getOutputStream();
					String line;
					while ((line = in.readLine()) != null) {
						JSONObject packet = new JSONObject(line);
						received.add(packet);
						if ("RcGetVolumeIndex".equals(packet.optString("action"))) {
							out.write("{\"module\":\"RemoteControl\",\"action\":\"RcGetVolumeIndex\",\"volumeIndex\":9}\n".getBytes("UTF-8"));
							out.flush();
						}
					}
				} catch (Exception ignored) {
				}
			}
		});
		t.setDaemon(true);
		t.start();
	}

	private <T extends Activity> T open(Class<T> type) {
		ActivityController<T> page = Robolectric.buildActivity(type).setup();
		pages.add(page);
		return page.get();
	}

	private Socket waitAccepted() throws InterruptedException {
		for (int i = 0; i < 500 && accepted.peek() == null; i++) {
			Thread.sleep(20);
		}
		return accepted.peek();
	}

	private interface Condition {
		boolean holds();
	}

	private static void waitFor(Condition c) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			idle();
			if (c.holds()) {
				return;
			}
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}

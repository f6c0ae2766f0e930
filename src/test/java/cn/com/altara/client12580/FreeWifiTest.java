package cn.com.altara.client12580;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 免费WiFi（#58）：设备扫到的热点按信号排列（重名只列一次），点一项就用设备的 WiFi 去连；商家 WiFi（#301）带密码连，不在附近的报没找到。 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", instrumentedPackages = "rx.internal.util", shadows = ShadowRxPlatform.class)
public class FreeWifiTest {

	@After
	public void noScanSetting() throws Exception {
		System.clearProperty("wifi.scan");
		// WifiConnector waits up to 20 s for the device to report the connection; a new process (the next
		// test) doesn't get the answer of this one's attempts: end them here
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			for (StackTraceElement e : t.getStackTrace()) {
				if (e.getClassName().equals(cn.com.altara.client12580.utils.WifiConnector.class.getName() + "$1")) {
					t.interrupt();
					t.join(5000);
					break;
				}
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void hotspotsAndConnecting() throws Exception {
		// 设备扫到的热点（Steps 的设备部分按 wifi.scan 给出），同名的两个信号，弱的扫在前
		System.setProperty("wifi.scan", "Shop-WPA:-70:[WPA2-PSK-CCMP][ESS],Cafe-Free:-80,Cafe-Free:-45");
		System.setProperty("baidu.location", "31.2990,120.5853,苏州市"); // 定位在苏州
		Steps s = Steps.startMain().quiet();
		WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
		s.run("event:58;wait:1");
		String shown = s.texts();
		assertTrue(shown, shown.indexOf("Cafe-Free") >= 0 && shown.indexOf("Cafe-Free") == shown.lastIndexOf("Cafe-Free"));
		assertTrue(shown.indexOf("Cafe-Free") < shown.indexOf("Shop-WPA"));
		s.run("tap:Cafe-Free;wait:1");
		assertTrue(s.texts().contains("Cafe-Free\n  连接中"));
		// 设备的 WiFi 记下了这个开放热点，连上后由设备报告
		deviceJoins(s, wifi, "Cafe-Free");
		assertTrue(configured(wifi, "\"Cafe-Free\"", null));
		assertEquals("wifi连接成功", ShadowToast.getTextOfLatestToast());
		assertTrue(s.texts(), s.texts().contains("Cafe-Free\n  已连接"));
		// 商家的 WiFi（#301）：扫到了就带密码去连；不在附近的热点，几次扫描后报没找到
		s.run("back;event:301,Shop-WPA,secret88,1,5001,小店;tap:btn_connect_wifi");
		assertEquals("wifi连接中", ShadowToast.getTextOfLatestToast());
		deviceJoins(s, wifi, "Shop-WPA");
		assertTrue(configured(wifi, "\"Shop-WPA\"", "\"secret88\""));
		assertEquals("wifi连接成功", ShadowToast.getTextOfLatestToast());
		assertTrue(s.texts(), s.texts().contains("Shop-WPA\n  已连接"));
		s.run("back;event:301,Far-Away,secret88,1,5001,小店;tap:btn_connect_wifi");
		for (int i = 0; i < 30 && !"对不起！未获取到该商家wifi！".equals(ShadowToast.getTextOfLatestToast()); i++) {
			s.settle(1); // 每秒再扫一次
		}
		assertEquals("对不起！未获取到该商家wifi！", ShadowToast.getTextOfLatestToast());
	}

	/** The device's part: once the app's connecting thread waits for it, Wi-Fi joins the network and reports it. */
	private static void deviceJoins(Steps s, WifiManager wifi, String ssid) throws Exception {
		Object manager = ReflectionHelpers.getField(s.current(), "nearbyWifiManager");
		ReentrantLock lock = ReflectionHelpers.getField(manager, "mLock");
		Condition report = ReflectionHelpers.getField(manager, "mCondition");
		boolean waits = false;
		for (int i = 0; i < 300 && !waits; i++) {
			lock.lock();
			waits = lock.hasWaiters(report);
			lock.unlock();
			Thread.sleep(100);
		}
		WifiInfo info = ShadowWifiInfo.newInstance();
		for (WifiConfiguration c : wifi.getConfiguredNetworks()) {
			if (("\"" + ssid + "\"").equals(c.SSID)) {
				shadowOf(info).setNetworkId(c.networkId);
			}
		}
		shadowOf(info).setSSID(ssid);
		shadowOf(info).setSupplicantState(SupplicantState.COMPLETED);
		shadowOf(wifi).setConnectionInfo(info);
		int toasts = ShadowToast.shownToastCount();
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION));
		for (int i = 0; i < 30 && ShadowToast.shownToastCount() == toasts; i++) { // the app's report of the connection
			s.settle(1);
		}
	}

	private static boolean configured(WifiManager wifi, String ssid, String key) {
		boolean added = false;
		for (WifiConfiguration c : wifi.getConfiguredNetworks()) {
			added |= ssid.equals(c.SSID) && (key == null || key.equals(c.preSharedKey));
		}
		return added;
	}
}

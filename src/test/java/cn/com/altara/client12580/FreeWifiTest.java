package cn.com.altara.client12580;

import android.content.Context;
import android.net.wifi.WifiManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertTrue;

/** 免费WiFi（#58）：设备扫到的热点按信号排列（重名只列一次），点一项就用设备的 WiFi 去连。 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", instrumentedPackages = "rx.internal.util", shadows = ShadowRxPlatform.class)
public class FreeWifiTest {

	@After
	public void noScanSetting() {
		System.clearProperty("wifi.scan");
	}

	@Test
	public void hotspotsAndConnecting() throws Exception {
		// 设备扫到的热点（Steps 的设备部分按 wifi.scan 给出），同名的两个信号
		System.setProperty("wifi.scan", "Cafe-Free:-45,Shop-WPA:-70:[WPA2-PSK-CCMP][ESS],Cafe-Free:-80");
		System.setProperty("baidu.location", "31.2990,120.5853,苏州市"); // 定位在苏州
		Steps s = Steps.startMain().quiet();
		WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
		s.run("event:58;wait:1");
		String shown = s.texts();
		assertTrue(shown, shown.indexOf("Cafe-Free") >= 0 && shown.indexOf("Cafe-Free") == shown.lastIndexOf("Cafe-Free"));
		assertTrue(shown.indexOf("Cafe-Free") < shown.indexOf("Shop-WPA"));
		s.run("tap:Cafe-Free;wait:1");
		assertTrue(s.texts().contains("Cafe-Free\n  连接中"));
		// 设备的 WiFi 记下了这个开放热点，连上与否由设备报告
		boolean added = false;
		for (android.net.wifi.WifiConfiguration c : wifi.getConfiguredNetworks()) {
			added |= "\"Cafe-Free\"".equals(c.SSID);
		}
		assertTrue(added);
	}
}

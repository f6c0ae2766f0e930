package cn.com.altara.client12580;

import android.content.Intent;
import android.os.Looper;

import cn.com.dravevio.service.remotecontrol.bundle.service.DeviceService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** MainActivity 启动设备服务, 并按切换 fragment 的广播 (事件 148 生活, 事件 10 账户) 换到对应的页. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", instrumentedPackages = "rx.internal.util",
		shadows = ShadowRxPlatform.class)
public class MainActivityEventsTest {

	@Before
	public void setUp() throws Exception {
		FreshProcess.reset();
	}

	@After
	public void tearDown() throws Exception {
		FreshProcess.reset();
		System.clearProperty("baidu.location");
	}

	@Test
	public void startsDeviceServiceAndSwitchesTabOnBroadcast() {
		System.setProperty("baidu.location", "31.2990,120.5853,苏州市");
		MainActivity main = Robolectric.buildActivity(MainActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
		idle();
		Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(DeviceService.class.getName(), service.getComponent().getClassName());
		assertSame(main.getMainFragment(), main.getM_currentFragment());

		HandlerEventActivity.handlerEvent(main, 148);
		idle();
		assertSame(main.getLifeFragment(), main.getM_currentFragment());
		assertTrue(main.getLifeFragment().isVisible());

		HandlerEventActivity.handlerEvent(main, 10);
		idle();
		assertSame(main.getUserCenterFragment(), main.getM_currentFragment());

		// 不带 CURRENT_FRAGMENT 的广播回到首页
		main.sendBroadcast(new Intent(MainActivity.ACTION_CHANGE_FRAGMENT));
		idle();
		assertSame(main.getMainFragment(), main.getM_currentFragment());
		assertTrue(main.getMainFragment().isVisible());
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
	}
}

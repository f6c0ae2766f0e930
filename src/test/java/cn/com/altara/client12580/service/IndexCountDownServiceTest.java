package cn.com.altara.client12580.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** 首页倒计时服务: 每秒发一次启动时给定的广播, 停止后不再发. */
@RunWith(RobolectricTestRunner.class)
public class IndexCountDownServiceTest {

	@Test
	public void indexCountDownTicksTheGivenActionUntilStopped() {
		final int[] ticks = new int[1];
		Context app = RuntimeEnvironment.getApplication();
		app.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				ticks[0]++;
			}
		}, new IntentFilter("umsgindex.broadcast"));
		// 首页 (MainFragment) 启动它的方式
		Intent start = new Intent(app, IndexCountDownService.class).putExtra("type", "umsgindex.broadcast");
		ServiceController<IndexCountDownService> service =
				Robolectric.buildService(IndexCountDownService.class, start).create().startCommand(0, 1);
		idleFor(3);
		assertEquals(3, ticks[0]);
		service.destroy();
		idleFor(3);
		assertEquals(3, ticks[0]);
	}

	private static void idleFor(int seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(seconds, TimeUnit.SECONDS);
	}
}

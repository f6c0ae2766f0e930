package com.cmcc.hysso.sdk.auth;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.cmcc.hysso.service.SsoService;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * 统一认证 SDK 是一个库（程序里没有调用方）：调用方 getAccessToken，请求经 SsoService 交给认证核心；核心的替身
 * 拒绝（102001 认证服务连接失败）。参数为空时 SDK 自己先答 102203。
 */
@RunWith(RobolectricTestRunner.class)
public class AuthnHelperTest {

	@Test
	public void tokenRequestIsRefusedAndEmptyAppIdIsAnInputError() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// 宿主的绑定：SsoService 答应绑定
		Intent bind = new Intent().setClassName(app.getPackageName(), SsoService.class.getName());
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, SsoService.class),
				Robolectric.buildService(SsoService.class, bind).create().get().onBind(bind));
		final List<JSONObject> results = new ArrayList<JSONObject>();
		TokenListener listener = new TokenListener() {
			@Override
			public void onGetTokenComplete(JSONObject jsonobj) {
				results.add(jsonobj);
			}
		};
		AuthnHelper helper = new AuthnHelper(app);

		helper.getAccessToken("", "key", "13800000000", "default", listener);
		assertEquals(102203, results.get(0).getInt("resultCode"));

		helper.getAccessToken("app01", "key", "13800000000", "default", listener);
		for (int i = 0; i < 100 && results.size() < 2; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(102001, results.get(1).getInt("resultCode"));

		// 在回调里接着发起下一个请求（新的 listener）：下一个请求的结果照样送到
		helper.getAccessToken("", "key", "13800000000", "default", new TokenListener() {
			@Override
			public void onGetTokenComplete(JSONObject jsonobj) {
				helper.getAccessToken("app01", "key", "13800000000", "default", listener);
			}
		});
		for (int i = 0; i < 100 && results.size() < 3; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(3, results.size());
		assertEquals(102001, results.get(2).getInt("resultCode"));
	}
}

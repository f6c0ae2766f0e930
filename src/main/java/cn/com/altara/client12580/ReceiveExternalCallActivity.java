package cn.com.altara.client12580;

import android.content.Intent;
import android.os.Bundle;

import cn.com.altara.client12580.utils.Base64;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.Util;

/**
 *
 *         这个activity通过intent filter接收外部模块的调用，解析以umsg://开头的链接并分发对应的事件
 */

public class ReceiveExternalCallActivity extends BaseActivity {
	private static final String LOG_TAG = "ReceiveExternalCallActivity";

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The activity stays open only when parsing returns false, which happens for event 131;
		// missing data, a parse error or any other event all lead to finish.
		boolean needFinish = true;

		try {
			// get the data that external module invoked
			Intent intent = getIntent();
			String dataString = intent.getDataString();

			if (Util.isNotEmpty(dataString)) {
				needFinish = parseDataString(dataString);
			}

		} catch (Exception e) {
			LogUtil.w(LOG_TAG, "onCreate", e);
		}

		if (needFinish) {
			finish();
		}

	}

	private boolean parseDataString(String data) {

		boolean resultFlag = true;

		try {
			// 判断是否是以umsg://开头的，
			if (data.startsWith("umsg://")) {

				// check the message contain param or not
				// 获取 uri后面的eventID
				if (data.contains("_")) {
					String[] tempStrings = data.split("_");
					String value = tempStrings[0].substring("umsg://".length());

					int eventId = Integer.valueOf(value);
					if (eventId == 131) {
						resultFlag = false;
					}

					String[] paramAray = null;

					if (tempStrings.length >= 1) {

						if (eventId == 301) {
							// For event 301, the first parameter is Base64-decoded into another
							// underscore-joined string. Its parts are ssid and password (Base64,
							// read as GBK), plain type and orderId, and an optional Base64 name at
							// index 4.
							String wifiPureStr = new String(Base64.decode(tempStrings[1].getBytes()));

							String[] wifiStr = wifiPureStr.split("_");

							String ssid = new String(Base64.decode(wifiStr[0].getBytes("UTF-8")), "GBK");
							String password = new String(Base64.decode(wifiStr[1].getBytes("UTF-8")), "GBK");
							String type = new String(wifiStr[2].getBytes(), "UTF-8");
							String orderId = new String(wifiStr[3].getBytes(), "UTF-8");
							String name = "";

							if (wifiStr.length > 4) {
								name = new String(Base64.decode(wifiStr[4].getBytes("UTF-8")), "GBK");
							}

							HandlerEventActivity.handlerEvent(this, eventId, ssid, password, type, orderId, name);

						} else {
							// Each parameter is Base64-decoded into its own slot. If decoding
							// fails, the remaining slots stay null and the event is still
							// dispatched.
							paramAray = new String[(tempStrings.length - 1)];
							try {
								for (int i = 1; i < tempStrings.length; i++) {
									paramAray[i - 1] = new String(Base64.decode(tempStrings[i].getBytes()));
								}
							} catch (Exception e) {
								LogUtil.e(LOG_TAG, "parseDataString", e);
							}

							// 添加处理业务
							HandlerEventActivity.handlerEvent(this, eventId, paramAray);
						}

					}
				} else {
					// With no underscore, the whole remainder is the event id, and it is
					// dispatched with one empty parameter.
					String value = data.substring("umsg://".length());
					// 添加处理业务

					int eventId = Integer.valueOf(value);

					HandlerEventActivity.handlerEvent(this, eventId, "");

					if (eventId == 131) {
						resultFlag = false;
					}

				}
			}
		} catch (Exception e) {
			LogUtil.w(LOG_TAG, "parseDataString", e);
		}

		return resultFlag;
	}
}

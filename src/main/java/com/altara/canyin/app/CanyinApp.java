package com.altara.canyin.app;

import android.content.Context;
import android.os.Environment;

import cn.com.altara.client12580.StoreAllianceApp;

/**
 * 餐饮、便民热线模块的全局入口：模块所用的 Context 就是应用本身(StoreAllianceApp)，
 * appVoice 是语音消息文件所在的目录。
 */
public class CanyinApp {

	public static String appVoice = Environment.getExternalStorageDirectory() + "/lifeservice/voice";

	public static Context getContext() {
		return StoreAllianceApp.getInstance();
	}
}

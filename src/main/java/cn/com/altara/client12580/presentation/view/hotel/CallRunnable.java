package cn.com.altara.client12580.presentation.view.hotel;

import android.os.Handler;

import cn.com.altara.client12580.presentation.logic.collect.ICodeMsgHandler;

import org.json.JSONObject;

/**
 * 广告请求的回调:结果由 AdParser 读出交给 onDataLoaded,再用 handler 把要显示的送回页面
 */
abstract class CallRunnable implements ICodeMsgHandler<JSONObject> {

	private final Handler handler;

	CallRunnable(Handler handler) {
		this.handler = handler;
	}

	@Override
	public void handleResult(JSONObject result) {
		if (result != null) {
			onDataLoaded(new AdParser(result));
		}
	}

	protected abstract void onDataLoaded(Parser<?> parser);

	protected void sendMessage(int what, Object obj) {
		handler.sendMessage(handler.obtainMessage(what, obj));
	}
}

/*
 * Binds this device's push token to a tag on the push server. The token is read once when the
 * object is built. batchTag posts a JSON body with device type, token and tag name through an
 * HttpTask with id 0, and the result goes to the listener given to the constructor.
 */
package cn.com.altara.client12580.push;

import android.content.Context;

import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.Util;

import com.tencent.android.tpush.XGPushConfig;

import org.json.JSONObject;

public class PushApi {

	private String mToken;
	public Context mContext;
	private static final String TAG = "Api";
	public HttpTaskListener mListener;
	
	public PushApi(Context context,HttpTaskListener listener) {
		mContext = context;
		mToken = XGPushConfig.getToken(mContext);
		mListener = listener;
	}
	
	/**
	 * 将推送token与标签绑定
	 */
	public void batchTag(String tagName){

		// An empty token makes this call do nothing; since the token is never re-read, every later
		// call on this instance does nothing as well.
		if (Util.isNotEmpty(mToken)) {
			HttpTask pushTask = new HttpTask(0, mListener);
			JSONObject json = new JSONObject();
			try {
				json.put("deviceType", "0");
				json.put("token", mToken);
				json.put("tagName", tagName);
				LogUtil.i(TAG, "batchTag:" + json.toString());
				pushTask.execute("http://push.example:8081/client_notify/app/tags/binding", json.toString());//参数包括上传的json数据
			} catch (Exception ex) {
				LogUtil.w("batchTag",ex);
			}
		}
	}

}

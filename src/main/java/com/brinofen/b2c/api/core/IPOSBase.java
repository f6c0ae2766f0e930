package com.brinofen.b2c.api.core;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 支付接口的基类：持有调用方的Context，在主线程显示/关闭等待框，并把结果发给调用方的Handler。
 */
public abstract class IPOSBase {

	/** 显示等待框的消息，参数为 {标题, 内容} */
	public static final int MSG_SHOW_PROGRESS = 401;

	protected String tagName;
	private final Context context;
	private ProgressDialog progress;

	private final Handler uiHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == MSG_SHOW_PROGRESS) {
				String[] texts = (String[]) msg.obj;
				if (progress == null) {
					progress = new ProgressDialog(context);
					progress.setCancelable(false);
				}
				progress.setTitle(texts[0]);
				progress.setMessage(texts[1]);
				progress.show();
			} else if (progress != null) {
				progress.dismiss();
			}
		}
	};

	public IPOSBase(Context context) {
		this.context = context;
	}

	public Context getContext() {
		return context;
	}

	/** 在主线程处理界面消息（401：显示等待框） */
	protected void sendMessage(int what, String[] texts) {
		uiHandler.obtainMessage(what, texts).sendToTarget();
	}

	/** 把结果（what, obj）发给调用方的Handler */
	protected void sendMessage(int what, String obj, Handler callback) {
		if (callback != null) {
			callback.obtainMessage(what, obj).sendToTarget();
		}
	}

	/** 关闭等待框，可在任意线程调用 */
	protected void closeProgress() {
		uiHandler.sendEmptyMessage(0);
	}

	protected abstract String getTag();
}

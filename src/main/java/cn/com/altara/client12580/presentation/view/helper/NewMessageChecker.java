package cn.com.altara.client12580.presentation.view.helper;

import android.content.Context;

import cn.com.altara.client12580.module.upload.UploadQueue;

import java.util.Observable;
import java.util.Observer;

/**
 * 盯着照片上传队列,把变化告诉页面(start 时先报一次当前的张数)
 */
public class NewMessageChecker implements Observer {

	/** onRemove 的状态:1 传完,0 失败 */
	public static final int REMOVED_DONE = 1;
	public static final int REMOVED_FAILED = 0;

	private NewMessageListener listener;

	public NewMessageChecker(Context context) {
	}

	public void setListener(NewMessageListener listener) {
		this.listener = listener;
	}

	public void start() {
		UploadQueue.getInstance().addObserver(this);
		if (listener != null) {
			listener.onNumber(UploadQueue.getInstance().pendingCount());
		}
	}

	public void stop() {
		UploadQueue.getInstance().deleteObserver(this);
	}

	@Override
	public void update(Observable observable, Object data) {
		if (listener == null) {
			return;
		}
		if (data != null) {
			listener.onRemove((Boolean) data ? REMOVED_DONE : REMOVED_FAILED);
		}
		listener.onNumber(UploadQueue.getInstance().pendingCount());
	}
}

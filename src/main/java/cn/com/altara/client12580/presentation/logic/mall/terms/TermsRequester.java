package cn.com.altara.client12580.presentation.logic.mall.terms;

import android.app.Activity;
import android.os.Handler;

import cn.com.altara.client12580.module.request.RequestFactory;
import cn.com.altara.client12580.presentation.logic.collect.ICodeMsgHandler;

import java.io.File;

/**
 * 取商城条款的页面包:成功时给 handler 发 MSG_LOADED(obj 为起始页文件),失败时发 MSG_FAILED
 */
public class TermsRequester {

	public static final int MSG_FAILED = 0;
	public static final int MSG_LOADED = 1;

	private final Activity activity;
	private final Handler handler;

	public TermsRequester(Activity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	public void requestTerms(String type, String taskKey) {
		RequestFactory.requestPage(new ICodeMsgHandler<String>() {
			@Override
			public void handleResult(String dir) {
				if (dir == null) {
					handler.sendEmptyMessage(MSG_FAILED);
				} else {
					handler.obtainMessage(MSG_LOADED, new File(dir, "index.html").getPath()).sendToTarget();
				}
			}
		}, type, "mall_terms", "type", type, "task_key", taskKey);
	}
}

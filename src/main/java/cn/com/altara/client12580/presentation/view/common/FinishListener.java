package cn.com.altara.client12580.presentation.view.common;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * 关闭页面:加载框被取消时,或提示框里"放弃"、"返回"等按钮
 */
public class FinishListener implements DialogInterface.OnCancelListener, DialogInterface.OnClickListener {

	private final Activity activity;

	public FinishListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		activity.finish();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}

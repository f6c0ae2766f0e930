package cn.com.altara.client12580.presentation.view.activities.active;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import cn.com.altara.client12580.R;

/**
 * 加载框:"正在获取数据",按返回键时关掉页面
 */
class LoadingDialog extends ProgressDialog {

	private final Activity activity;

	LoadingDialog(Context context, Activity activity) {
		super(context);
		this.activity = activity;
		setMessage(context.getString(R.string.is_retrieving_data));
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		activity.finish();
	}
}

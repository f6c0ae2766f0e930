package cn.com.altara.client12580.util;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * 全程序共用的一个"加载中"对话框:show 时换成新页面上的新对话框,dismiss 关掉它
 */
public class LoadingDialogHelper {

	private static LoadingDialogHelper instance;
	private ProgressDialog dialog;

	private LoadingDialogHelper() {
	}

	public static synchronized LoadingDialogHelper getInstance() {
		if (instance == null) {
			instance = new LoadingDialogHelper();
		}
		return instance;
	}

	public void show(Activity activity, String message, boolean cancelable) {
		dismiss();
		dialog = new ProgressDialog(activity);
		dialog.setMessage(message);
		dialog.setCancelable(cancelable);
		dialog.show();
	}

	public boolean isShowing() {
		return dialog != null && dialog.isShowing();
	}

	public void dismiss() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		dialog = null;
	}
}

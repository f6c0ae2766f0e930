package cn.com.altara.client12580.presentation.view.widgets;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.util.ActionCallback;

/**
 * 确认框:确定时交给 callback;message 为 null 时问"确定要清除吗"
 */
public class DialogHelper {

	private DialogHelper() {
	}

	public static void showConfirmDialog(Activity activity, final ActionCallback callback, String message) {
		new AlertDialog.Builder(activity)
				.setMessage(message != null ? message : activity.getString(R.string.presentation_confirm_clear))
				.setPositiveButton(R.string.presentation_ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						callback.onAction();
					}
				}).setNegativeButton(R.string.presentation_cancel, null).show();
	}
}

package cn.com.altara.client12580.presentation.view.activities.home;

import android.content.DialogInterface;
import android.view.View;

import cn.com.altara.client12580.util.AccountUtil;
import cn.com.altara.client12580.util.ThemeManager;

/**
 * 移动网络下的图片提示:选择后记下(OFF 为显示图片),不再提示
 */
class ImageDialogNegativeListener implements DialogInterface.OnClickListener {

	private final HomeActivity activity;
	private final ThemeManager theme;

	ImageDialogNegativeListener(HomeActivity activity, ThemeManager theme, View layout) {
		this.activity = activity;
		this.theme = theme;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		theme.putString(activity, "on", "OFF");
		theme.putBoolean(activity, "show_image", "ON".equals("OFF"));
		theme.putString(activity, "dialog_switch", "1");
		AccountUtil.imageTipEnabled = false;
		dialog.dismiss();
	}
}

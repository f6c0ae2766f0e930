package cn.com.altara.client12580.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 弹出一块给定内容的浮层（底部的上传方式选择、输入框下的历史记录等），
 * 宽度为屏幕宽度乘以 widthRatio，点外面关闭。
 */
public class UpLoadDialog extends PopupWindow {

	public UpLoadDialog(Context context, View contentView) {
		this(context, contentView, 1.0f);
	}

	public UpLoadDialog(Context context, View contentView, float widthRatio) {
		super(contentView, (int) (context.getResources().getDisplayMetrics().widthPixels * widthRatio),
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		setBackgroundDrawable(new ColorDrawable(0x00000000));
		setOutsideTouchable(true);
	}
}

package cn.com.talreza.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

/**
 * “不感兴趣”弹窗：点击后回调 OnNoCareClickListener 并关闭；tag 带着要移除的卡片位置。
 */
public class NoCareDialog extends Dialog {

	public interface OnNoCareClickListener {
		void onClick();
	}

	private Object tag;

	public NoCareDialog(Context context, final OnNoCareClickListener listener) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		TextView button = new TextView(context);
		int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
		button.setPadding(pad * 2, pad, pad * 2, pad);
		button.setGravity(Gravity.CENTER);
		button.setBackgroundColor(Color.WHITE);
		button.setTextColor(Color.rgb(0x33, 0x33, 0x33));
		button.setText("不感兴趣");
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onClick();
				}
				dismiss();
			}
		});
		setContentView(button);
		setCanceledOnTouchOutside(true);
	}

	public Object getTag() {
		return tag;
	}

	public void setTag(Object tag) {
		this.tag = tag;
	}
}

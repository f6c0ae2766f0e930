package cn.com.talreza.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

/**
 * 发现页的功能介绍弹窗：点击“我知道了”后回调 OnIntroduceClickListener 并关闭。
 */
public class IntroduceDialog extends Dialog {

	public interface OnIntroduceClickListener {
		void onClick();
	}

	public IntroduceDialog(Context context, final OnIntroduceClickListener listener) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		TextView button = new TextView(context);
		int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
		button.setPadding(pad * 2, pad, pad * 2, pad);
		button.setGravity(Gravity.CENTER);
		button.setBackgroundColor(Color.WHITE);
		button.setTextColor(Color.rgb(0x33, 0x33, 0x33));
		button.setText("我知道了");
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
	}
}

package cn.com.altara.client12580.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 抢购闹铃提示：一张图标和一句提示，点击任意处关闭。
 */
public class AmPmAlarmDialog extends Dialog {

	private ImageView mImageView;
	private TextView mMessageView;

	public AmPmAlarmDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		int pad = (int) (20 * context.getResources().getDisplayMetrics().density);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setGravity(Gravity.CENTER);
		root.setPadding(pad, pad, pad, pad);
		root.setBackgroundColor(Color.WHITE);
		mImageView = new ImageView(context);
		root.addView(mImageView);
		mMessageView = new TextView(context);
		mMessageView.setTextColor(Color.rgb(0x44, 0x44, 0x44));
		mMessageView.setGravity(Gravity.CENTER);
		mMessageView.setPadding(0, pad / 2, 0, 0);
		root.addView(mMessageView);
		root.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		setContentView(root);
		setCanceledOnTouchOutside(true);
	}

	public void setMessage(String message) {
		mMessageView.setText(message);
	}

	public void setImg(int resId) {
		mImageView.setImageResource(resId);
	}
}

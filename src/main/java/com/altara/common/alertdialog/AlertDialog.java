package com.altara.common.alertdialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 确认对话框：new AlertDialog(context).builder().setTitle(..).setMsg(..).setPositiveButton(..)
 * .setNegativeButton(..).show()；点任一按钮先回调再关闭。
 */
public class AlertDialog {
	private Context context;
	private Dialog dialog;
	private TextView txtTitle;
	private TextView txtMsg;
	private Button btnNeg;
	private Button btnPos;

	public AlertDialog(Context context) {
		this.context = context;
	}

	public AlertDialog builder() {
		int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);
		root.setPadding(pad, pad, pad, pad / 2);
		txtTitle = new TextView(context);
		txtTitle.setTextSize(18);
		txtTitle.setTextColor(Color.BLACK);
		txtTitle.setGravity(Gravity.CENTER);
		txtTitle.setVisibility(View.GONE);
		root.addView(txtTitle);
		txtMsg = new TextView(context);
		txtMsg.setTextColor(Color.DKGRAY);
		txtMsg.setGravity(Gravity.CENTER);
		txtMsg.setPadding(0, pad / 2, 0, pad / 2);
		txtMsg.setVisibility(View.GONE);
		root.addView(txtMsg);
		LinearLayout buttons = new LinearLayout(context);
		btnNeg = new Button(context);
		btnNeg.setVisibility(View.GONE);
		buttons.addView(btnNeg, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		btnPos = new Button(context);
		btnPos.setVisibility(View.GONE);
		buttons.addView(btnPos, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		root.addView(buttons);
		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(root);
		return this;
	}

	public AlertDialog setTitle(String title) {
		txtTitle.setText(title);
		txtTitle.setVisibility(View.VISIBLE);
		return this;
	}

	public AlertDialog setMsg(String msg) {
		txtMsg.setText(msg);
		txtMsg.setVisibility(View.VISIBLE);
		return this;
	}

	public AlertDialog setCancelable(boolean cancel) {
		dialog.setCancelable(cancel);
		return this;
	}

	public AlertDialog setPositiveButton(String text, final View.OnClickListener listener) {
		setButton(btnPos, text, listener);
		return this;
	}

	public AlertDialog setNegativeButton(String text, final View.OnClickListener listener) {
		setButton(btnNeg, text, listener);
		return this;
	}

	private void setButton(Button button, String text, final View.OnClickListener listener) {
		button.setText(text);
		button.setVisibility(View.VISIBLE);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onClick(v);
				}
				dialog.dismiss();
			}
		});
	}

	public void show() {
		dialog.show();
	}
}

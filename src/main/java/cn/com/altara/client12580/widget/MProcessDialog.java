package cn.com.altara.client12580.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 进度对话框。MProcessDialog(context)：加载中提示，带百分比；MProcessDialog(context, style)：下载进度，
 * 带标题、横向进度条和取消按钮。
 */
public class MProcessDialog extends Dialog {

	private TextView mTitleView;
	private TextView mMessageView;
	private TextView mPercentView;
	private ProgressBar mProgressBar;
	private Button mCancelButton;

	public MProcessDialog(Context context) {
		super(context);
		init(context, false, Color.WHITE);
	}

	public MProcessDialog(Context context, int style) {
		super(context);
		init(context, true, Color.WHITE);
	}

	/** top / bottom：内容的上下留白（px），bg：背景色 */
	public MProcessDialog(Context context, int top, int bottom, int bg) {
		super(context);
		init(context, false, bg);
		((View) mMessageView.getParent()).setPadding(0, top, 0, bottom);
	}

	private void init(Context context, boolean download, int bg) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setGravity(Gravity.CENTER_HORIZONTAL);
		root.setPadding(pad, pad, pad, pad);
		root.setBackgroundColor(bg);
		mTitleView = new TextView(context);
		mTitleView.setTextColor(Color.BLACK);
		mTitleView.setTextSize(18);
		mTitleView.setVisibility(View.GONE);
		root.addView(mTitleView);
		if (download) {
			mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
			mProgressBar.setMax(100);
			root.addView(mProgressBar, new LinearLayout.LayoutParams(
					(int) (240 * context.getResources().getDisplayMetrics().density), LinearLayout.LayoutParams.WRAP_CONTENT));
		} else {
			mProgressBar = new ProgressBar(context);
			mProgressBar.setIndeterminate(true);
			root.addView(mProgressBar);
		}
		mMessageView = new TextView(context);
		mMessageView.setTextColor(Color.DKGRAY);
		root.addView(mMessageView);
		mPercentView = new TextView(context);
		mPercentView.setTextColor(Color.DKGRAY);
		root.addView(mPercentView);
		mCancelButton = new Button(context);
		mCancelButton.setText("取消");
		mCancelButton.setVisibility(View.GONE);
		root.addView(mCancelButton);
		setContentView(root);
		Window window = getWindow();
		if (window != null) {
			window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
		}
		resertProc();
	}

	@Override
	public void setTitle(CharSequence title) {
		mTitleView.setText(title);
		mTitleView.setVisibility(View.VISIBLE);
	}

	public void setMessage(CharSequence message) {
		mMessageView.setText(message);
	}

	/** 加载进度（百分比） */
	public void setProgress(int progress) {
		mProgressBar.setProgress(progress);
		mPercentView.setText(progress + "%");
	}

	/** 下载进度（百分比） */
	public void setCurProgress(int progress) {
		setProgress(progress);
	}

	/** 进度归零 */
	public void resertProc() {
		mProgressBar.setProgress(0);
		mPercentView.setText(mProgressBar.isIndeterminate() ? "" : "0%");
	}

	/** 显示取消按钮，点击时回调 */
	public void setCancelListener(View.OnClickListener listener) {
		mCancelButton.setOnClickListener(listener);
		mCancelButton.setVisibility(View.VISIBLE);
	}
}

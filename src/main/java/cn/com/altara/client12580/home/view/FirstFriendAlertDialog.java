/*
 * Shows a full-page friend notice whose text is set at show time, in a dialog that slides in and
 * closes from a single confirm button. The constructor inflates the layout and registers a show
 * listener that runs the animation. onCreate sizes and places the window relative to the screen.
 * setUpData writes the text and then shows the dialog.
 */
package cn.com.altara.client12580.home.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.dialog.Effectstype;
import cn.com.altara.client12580.effects.BaseEffects;
import cn.com.altara.client12580.utils.Util;

/**
 * 好友提示全页弹窗对话框
 */
public class FirstFriendAlertDialog extends Dialog implements View.OnClickListener {

	public static final String TAG = BigAdDialog.class.getSimpleName();

	private View mDialogView;
	/**
	 * Set to Slidetop on the first show and then reused.
	 */
	private Effectstype type = null;
	private RelativeLayout rlContainer;
	private TextView tvContent;

	/**
	 * While -1, the animator's default duration is used.
	 */
	private int mDuration = -1;
	private String alertInfo;

	private Context ctx;

	public FirstFriendAlertDialog(Context ctx) {
		super(ctx, R.style.dialog_untran_six);
		this.ctx = ctx;
		init(ctx);
	}

	public FirstFriendAlertDialog(Context ctx, int theme) {
		super(ctx, theme);
		this.ctx = ctx;
		init(ctx);
	}

	protected FirstFriendAlertDialog(Context ctx, boolean cancelable,
									 DialogInterface.OnCancelListener cancelListener) {
		super(ctx, cancelable, cancelListener);
		this.ctx = ctx;
		init(ctx);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.x = 0;
		params.y = 0;
		int screenW = Util.getWidth(ctx);
		int screenH = Util.getHeight(ctx);
		params.width = (int) (screenW * 0.8167);
		// Height follows width at a fixed ratio. Example: screenW 1000 gives width 816 and height
		// 1115.
		params.height = (int) (params.width * 1.36734693);
		// Centres horizontally: (1000 - 816) / 2 = 92.
		params.x = (screenW - params.width) / 2;
		// Top edge at 16.875% of the screen height, minus the status bar. Example: screenH 1920
		// gives 324 minus the status height.
		params.y = (int) (screenH * 0.16875) - Util.getStatusHeight(ctx);
		params.gravity = Gravity.TOP | Gravity.LEFT;
		this.setCanceledOnTouchOutside(false);
		getWindow().setAttributes(params);
	}

	private void init(Context ctx) {
		mDialogView = View.inflate(ctx, R.layout.dialog_friend_alert, null);
		rlContainer = (RelativeLayout) mDialogView.findViewById(R.id.rlContainer);
		// imgConfirm is the only clickable view, and it simply dismisses the dialog.
		mDialogView.findViewById(R.id.imgConfirm).setOnClickListener(this);
		tvContent= (TextView) mDialogView.findViewById(R.id.tvContent);
		setContentView(mDialogView);
		setOnShowListener(new DialogInterface.OnShowListener() {
			@Override
			public void onShow(DialogInterface dialog) {
				if (type == null) {
					type = Effectstype.Slidetop;
				}
				// Runs on every show, so reopening the dialog replays the slide.
				start(type);
			}
		});
	}

	private void start(Effectstype type) {
		BaseEffects anim = type.getAnimator();
		if (mDuration != -1) {
			anim.setDuration(Math.abs(mDuration));
		}
		anim.start(rlContainer);
	}

	/**
	 * 设置数据
	 * @param info
	 */
	public void setUpData(String info) {
		this.alertInfo= info;
		// The text is set before show(), so the dialog never appears with stale content.
		tvContent.setText(alertInfo);
		show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.imgConfirm:
				this.dismiss();
				break;
			default:
				break;
		}
	}
}

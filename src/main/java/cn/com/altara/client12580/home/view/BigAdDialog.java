/*
 * Shows a full-page ad image in a dialog that slides in when shown and sits at a fixed fraction of
 * the screen size. The constructors build the view and register the show listener, onCreate sizes
 * and positions the window, and setUpData loads the ad image and opens the dialog. A tap on the
 * close icon only dismisses. A tap on the image dismisses and passes the ad's event id and jump id
 * to HandlerEventActivity.
 */
package cn.com.altara.client12580.home.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.com.altara.client12580.HandlerEventActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.dialog.Effectstype;
import cn.com.altara.client12580.effects.BaseEffects;
import cn.com.altara.client12580.home.model.entity.HomeBigAdModel;
import cn.com.altara.client12580.utils.Util;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * 全页广告弹窗对话框
 */
public class BigAdDialog extends Dialog implements View.OnClickListener {

	public static final String TAG = BigAdDialog.class.getSimpleName();

	private View mDialogView;
	/**
	 * Show animation; stays null until the first show, which sets it to Slidetop.
	 */
	private Effectstype type = null;
	private RelativeLayout rlContainer;
	private ImageView imgClose;
	private ImageView imgContent;

	/**
	 * -1 means the animator keeps its own duration.
	 */
	private int mDuration = -1;
	private HomeBigAdModel adModel;

	private Context ctx;

	public BigAdDialog(Context ctx) {
		super(ctx, R.style.dialog_untran_six);
		this.ctx = ctx;
		init(ctx);
	}

	public BigAdDialog(Context ctx, int theme) {
		super(ctx, theme);
		this.ctx = ctx;
		init(ctx);
	}

	protected BigAdDialog(Context ctx, boolean cancelable,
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
		//头部图片443x625
		params.width = (int) (screenW * 0.76);
		// The 1.41 ratio keeps the 443x625 header image proportion. Example: screenW 1080 gives
		// width 820 and height 1156.
		params.height = (int) (params.width * 1.41);
		// Centres the dialog horizontally: (1080 - 820) / 2 = 130.
		params.x = (screenW - params.width) / 2;
		// Top edge at one eighth of the screen height, minus the status bar height because the
		// window is laid out below the status bar. Example: a screenH of 1920 gives 240 minus the
		// status height.
		params.y = (int) (screenH * 0.125) - Util.getStatusHeight(ctx);
		params.gravity = Gravity.TOP | Gravity.LEFT;
		this.setCanceledOnTouchOutside(false);
		getWindow().setAttributes(params);
	}

	private void init(Context ctx) {
		// Runs from the constructor, so the views exist before setUpData or onClick can use them.
		mDialogView = View.inflate(ctx, cn.com.altara.client12580.R.layout.dialog_big_ad, null);
		rlContainer = (RelativeLayout) mDialogView.findViewById(cn.com.altara.client12580.R.id.rlContainer);
		imgClose = (ImageView) mDialogView.findViewById(cn.com.altara.client12580.R.id.imgClose);
		imgContent = (ImageView) mDialogView.findViewById(cn.com.altara.client12580.R.id.imgContent);
		imgClose.setOnClickListener(this);
		imgContent.setOnClickListener(this);
		setContentView(mDialogView);
		setOnShowListener(new DialogInterface.OnShowListener() {
			@Override
			public void onShow(DialogInterface dialog) {
				if (type == null) {
					type = Effectstype.Slidetop;
				}
				// Animates rlContainer each time the dialog is shown, not only the first time.
				start(type);
			}
		});
	}

	private void start(Effectstype type) {
		BaseEffects anim = type.getAnimator();
		if (mDuration != -1) {
			// Any value other than -1 is applied as its absolute value.
			anim.setDuration(Math.abs(mDuration));
		}
		anim.start(rlContainer);
	}

	/**
	 * 设置数据
	 * @param adModel
	 */
	public void setUpData(final HomeBigAdModel adModel) {
		this.adModel = adModel;
		SimpleTarget target = new SimpleTarget<GlideBitmapDrawable>(){
			@Override
			public void onResourceReady(GlideBitmapDrawable bitmap, GlideAnimation glideAnimation) {
				// Runs asynchronously once Glide has the image, so the dialog can already be
				// visible with an empty image view. The bitmap goes through getRoundBitmap with 10
				// before it is displayed.
				imgContent.setImageBitmap(cn.com.dravevio.service.util.Util.getRoundBitmap(bitmap.getBitmap(),10));
			}
		};
		// Loads from the model's local path; adModel must be non-null here.
		Glide.with(ctx).load(this.adModel.getLocalPath()).into(target);
		show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.imgClose:
				this.dismiss();
				break;
			case R.id.imgContent:
				this.dismiss();
				// Requires setUpData to have run first. The event id must be a decimal integer
				// string, or parseInt throws NumberFormatException.
				HandlerEventActivity.handlerEvent(ctx, Integer.parseInt(adModel.getEventId()), adModel.getJumpId());
				break;
			default:
				break;
		}
	}
}

/*
 * Fills a two-panel home-screen card from a HalfModel, with a title, a description and an image
 * loaded by URL on each side, and handles taps on either panel. getCurView() inflates the layout,
 * or an existing view can be reused, and getInstanceView() must then bind it, because onClick
 * relies on the model and the CityDbAdapter set there. A tap logs an analytics event, dispatches
 * the panel's event, records the click in history and broadcasts "click.refresh".
 */
package cn.com.altara.client12580.widget;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.altara.client12580.HandlerEventActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.HalfModel;
import cn.com.altara.client12580.utils.CityDbAdapter;
import cn.com.altara.client12580.utils.ImageLoadUtil;
import cn.com.altara.client12580.utils.Util;

/**
 * 首页半图型的自定义半图view
 */
public class NewIndexHalfView implements View.OnClickListener {
	public static final String TAG = "NewIndexHalfView";

	private View curView;
	private Context ctx;
	private HalfModel model;
	private CityDbAdapter dbAdapter;
	private static final String VIEW_LEFT_KEY = "NewIndexHalfLeft";
	private static final String VIEW_LEFT_VALUE = "智能生活";
	private static final String VIEW_RIGHT_KEY = "NewIndexHalfRight";
	private static final String VIEW_RIGHT_VALUE = "转一赚";
	//定义相应的变量
	private TextView tvLeftTitle, tvLeftDesc, tvRightTitle, tvRightDesc;
	private ImageView imgLeft, imgRight;

	public NewIndexHalfView(Context ctx) {
		this.ctx = ctx;
	}

	public View getCurView(ViewGroup parent) {
		curView = LayoutInflater.from(ctx).inflate(R.layout.view_half_half_view, parent, false);
		return curView;
	}

	/**
	 * Rebinds this helper to the given view, so the same object can be pointed at a recycled view
	 * with a new model; a new CityDbAdapter is created on each call.
	 */
	public void getInstanceView(View view, HalfModel model) {
		curView = view;
		this.model = model;
		this.dbAdapter = new CityDbAdapter(ctx);
		initView();
		setUpView();
	}

	private void initView() {
		tvLeftTitle = (TextView) curView.findViewById(R.id.tvLeftTitle);
		tvLeftDesc = (TextView) curView.findViewById(R.id.tvLeftDesc);
		tvRightTitle = (TextView) curView.findViewById(R.id.tvRightTitle);
		tvRightDesc = (TextView) curView.findViewById(R.id.tvRightDesc);
		imgLeft = (ImageView) curView.findViewById(R.id.imgLeftRight);
		imgRight = (ImageView) curView.findViewById(R.id.imgRightRight);
		curView.findViewById(R.id.rlLeft).setOnClickListener(this);
		curView.findViewById(R.id.rlRight).setOnClickListener(this);
	}

	/**
	 * Images that are still loading, or that fail to load, show the defaultpic_big drawable.
	 */
	private void setUpView() {
		tvLeftTitle.setText(model.getLeftTitle());
		tvLeftDesc.setText(model.getLeftDesc());
		ImageLoadUtil.loadImg(ctx, model.getLeftImgUrl(), imgLeft, R.drawable.defaultpic_big);
		tvRightTitle.setText(model.getRightTitle());
		tvRightDesc.setText(model.getRightDesc());
		ImageLoadUtil.loadImg(ctx, model.getRightImgUrl(), imgRight, R.drawable.defaultpic_big);
	}

	@Override
	public void onClick(View v) {
		Intent it;
		switch (v.getId()) {
		case R.id.rlLeft:
			Util.uMengLog(VIEW_LEFT_KEY, ctx, model.getLeftTitle());
			// The event id must be a decimal string; anything else makes parseInt throw
			// NumberFormatException before the history update and broadcast run.
			HandlerEventActivity.handlerEvent(ctx, Integer.parseInt(model.getLeftEventId()), model.getLeftId(), "");
			dbAdapter.updateClickHistory(model.getLeftTitle(), model.getLeftEventId(), model.getLeftId(),
					model.getLeftImgUrl());
			// Sent after the history write so that receivers of "click.refresh" can read the
			// updated click history.
			it = new Intent("click.refresh");
			ctx.sendBroadcast(it);
			break;
		case R.id.rlRight:
			Util.uMengLog(VIEW_RIGHT_KEY, ctx, model.getRightTitle());
			// Same sequence as the left panel, applied to the right-side fields of the model.
			HandlerEventActivity.handlerEvent(ctx, Integer.parseInt(model.getRightEventId()), model.getRightId(), "");
			dbAdapter.updateClickHistory(model.getRightTitle(), model.getRightEventId(), model.getRightId(),
					model.getRightImgUrl());
			it = new Intent("click.refresh");
			ctx.sendBroadcast(it);
			break;
		default:
			break;
		}
	}
}

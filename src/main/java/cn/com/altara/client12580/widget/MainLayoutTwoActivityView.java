/*
 * Builds a promotional block from an ActivityGoodsModel: one panel on the left and two on the
 * right, with the lower right split into halves. getActivityView inflates the layout once,
 * initActivityView looks up each child view, and setUpView fills every title, description and
 * image from the model through setTextStr and setImg. The model is applied only during that first
 * call, so the returned view does not follow later changes to the model object.
 */
package cn.com.altara.client12580.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.ActivityGoodsModel;
import cn.com.altara.client12580.utils.Util;

import net.tsz.afinal.FinalBitmap;

public class MainLayoutTwoActivityView {
	private final String LOG_TAG = "MainLayoutTwoActivityView";
	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * Inflated root, null until the first getActivityView.
	 */
	private View mActivityView;
	// 左边的秒杀模块
	private LinearLayout mSecKillLayout;
	private TextView mSecKillTitle;
	private TextView mSecKillDesc;
	private TextView mTimerHour;
	private TextView mTimerMinute;
	private TextView mTimerSec;
	private ImageView mSecKillImg;
	private View mSecKillDivider;
	// 右边
	private LinearLayout mRightLayout;
	// 右上角
	private LinearLayout mRightOneLayout;
	private TextView mRightOneTitle;
	private TextView mRightOneDesc;
	private ImageView mRightOneImg;
	private View mRightOneDivider;
	private LinearLayout mTimerLayout;
	// 右下角
	private LinearLayout mRightTwoLayout;
	private RelativeLayout mRightTwoLeftLayout;
	private TextView mRightTwoLeftTitle;
	private TextView mRightTwoLeftDesc;
	private ImageView mRightTwoLeftImg;
	private View mRightTwoInnerDivider;
	private RelativeLayout mRightTwoRightLayout;
	private TextView mRightTwoRightTitle;
	private TextView mRightTwoRightDesc;
	private ImageView mRightTwoRightImg;

	/**
	 * Supplies every text, size, colour and image URL. It is read only in setUpView.
	 */
	private ActivityGoodsModel mModel;
	/**
	 * Image loader shared by all four image views.
	 */
	private FinalBitmap mFb;

	/**
	 * Only stores the context and model and prepares the inflater and loader. Nothing is inflated
	 * here.
	 */
	public MainLayoutTwoActivityView(Context ctx, ActivityGoodsModel model) {
		mContext = ctx;
		mInflater = LayoutInflater.from(mContext);
		mModel = model;
		mFb = FinalBitmap.create(mContext);
	}

	public View getActivityView() {
		// The layout is built and filled on the first call only. Later calls return the same view
		// unchanged.
		if (mActivityView == null) {
			initActivityView();
		}
		return mActivityView;
	}

	private void initActivityView() {
		// With a null parent, the root element's layout attributes are not turned into
		// LayoutParams until a caller adds the view to a container.
		mActivityView = mInflater.inflate(R.layout.main_layout_activity, null);
		// 左边的秒杀模块
		mSecKillLayout = (LinearLayout) mActivityView.findViewById(R.id.main_layout_activity_seckill_layout);
		mSecKillTitle = (TextView) mActivityView.findViewById(R.id.main_layout_activity_seckill_title);
		mSecKillDesc = (TextView) mActivityView.findViewById(R.id.main_layout_activity_seckill_desc);
		mTimerLayout = (LinearLayout) mActivityView.findViewById(R.id.main_layout_activity_timer_layout);
		mTimerHour = (TextView) mActivityView.findViewById(R.id.main_layout_activity_seckill_hour);
		mTimerMinute = (TextView) mActivityView.findViewById(R.id.main_layout_activity_seckill_minute);
		mTimerSec = (TextView) mActivityView.findViewById(R.id.main_layout_activity_seckill_sec);
		mSecKillImg = (ImageView) mActivityView.findViewById(R.id.main_layout_activity_seckill_img);
		mSecKillDivider = mActivityView.findViewById(R.id.main_layout_activity_seckill_divide);
		// 右边
		mRightLayout = (LinearLayout) mActivityView.findViewById(R.id.main_layout_activity_right_layout);
		// 右上角
		mRightOneLayout = (LinearLayout) mActivityView.findViewById(R.id.main_layout_activity_right_one_layout);
		mRightOneTitle = (TextView) mActivityView.findViewById(R.id.main_layout_activity_right_one_title);
		mRightOneDesc = (TextView) mActivityView.findViewById(R.id.main_layout_activity_right_one_desc);
		mRightOneImg = (ImageView) mActivityView.findViewById(R.id.main_layout_activity_right_one_img);
		mRightOneDivider = mActivityView.findViewById(R.id.main_layout_activity_right_one_divide);
		// 右下角
		mRightTwoLayout = (LinearLayout) mActivityView.findViewById(R.id.main_layout_activity_right_two_layout);
		mRightTwoLeftLayout = (RelativeLayout) mActivityView.findViewById(R.id.main_layout_activity_right_two_left_layout);
		mRightTwoLeftTitle = (TextView) mActivityView.findViewById(R.id.main_layout_activity_right_two_left_title);
		mRightTwoLeftDesc = (TextView) mActivityView.findViewById(R.id.main_layout_activity_right_two_left_desc);
		mRightTwoLeftImg = (ImageView) mActivityView.findViewById(R.id.main_layout_activity_right_two_left_img);
		mRightTwoInnerDivider = mActivityView.findViewById(R.id.main_layout_activity_right_two_inner_divide);
		mRightTwoRightLayout = (RelativeLayout) mActivityView.findViewById(R.id.main_layout_activity_right_two_right_layout);
		mRightTwoRightTitle = (TextView) mActivityView.findViewById(R.id.main_layout_activity_right_two_right_title);
		mRightTwoRightDesc = (TextView) mActivityView.findViewById(R.id.main_layout_activity_right_two_right_desc);
		mRightTwoRightImg = (ImageView) mActivityView.findViewById(R.id.main_layout_activity_right_two_right_img);
		// Runs last because it writes into the views looked up above.
		setUpView();
	}

	private void setUpView() {
		// Each panel's title and description take their own size and colour strings from the
		// model. Empty ones keep the layout's defaults.
		setTextStr(mSecKillTitle, mModel.getLEFT_TITLE(), mModel.getLEFT_TITLE_SIZE(), mModel.getLEFT_TITLE_COLOR());
		setTextStr(mSecKillDesc, mModel.getLEFT_DESC(), mModel.getLEFT_DESC_SIZE(), mModel.getLEFT_DESC_COLOR());
		// Only the exact string "1" shows the timer row. Null, "0" or any other value hides it.
		if ("1".equals(mModel.getIS_KILL())) {
			initKillView();
		} else {
			mTimerLayout.setVisibility(View.GONE);
		}
		// The left image is set whether or not the timer row is shown.
		setImg(mSecKillImg, mModel.getLEFT_IMG());

		setTextStr(mRightOneTitle, mModel.getRIGHT_TOP_TITLE(), mModel.getRIGHT_TOP_TITLE_SIZE(), mModel.getRIGHT_TOP_TITLE_COLOR());
		setTextStr(mRightOneDesc, mModel.getRIGHT_TOP_DESC(), mModel.getRIGHT_TOP_DESC_SIZE(), mModel.getRIGHT_TOP_DESC_COLOR());
		setImg(mRightOneImg, mModel.getRIGHT_TOP_IMG());

		setTextStr(mRightTwoLeftTitle, mModel.getRIGHT_BOTTOM_LEFT_TITLE(), mModel.getRIGHT_BOTTOM_LEFT_TITLE_SIZE(), mModel.getRIGHT_BOTTOM_LEFT_TITLE_COLOR());
		setTextStr(mRightTwoLeftDesc, mModel.getRIGHT_BOTTOM_LEFT_DESC(), mModel.getRIGHT_BOTTOM_LEFT_DESC_SIZE(), mModel.getRIGHT_BOTTOM_LEFT_DESC_COLOR());
		setImg(mRightTwoLeftImg, mModel.getRIGHT_BOTTOM_LEFT_IMG());

		setTextStr(mRightTwoRightTitle, mModel.getRIGHT_BOTTOM_RIGHT_TITLE(), mModel.getRIGHT_BOTTOM_RIGHT_TITLE_SIZE(), mModel.getRIGHT_BOTTOM_RIGHT_TITLE_COLOR());
		setTextStr(mRightTwoRightDesc, mModel.getRIGHT_BOTTOM_RIGHT_DESC(), mModel.getRIGHT_BOTTOM_RIGHT_DESC_SIZE(), mModel.getRIGHT_BOTTOM_RIGHT_DESC_COLOR());
		setImg(mRightTwoRightImg, mModel.getRIGHT_BOTTOM_RIGHT_IMG());

	}

	private void initKillView() {
		mTimerLayout.setVisibility(View.VISIBLE);

	}

	/**
	 * 设置img
	 */
	private void setImg(ImageView img, String url) {
		// The default drawable goes on the background rather than the image, so it stays behind
		// whatever FinalBitmap later puts into the view.
		img.setBackgroundResource(R.drawable.main_default_small);
		mFb.display(img, url);
	}

	/**
	 * 设置textview的内容，颜色，大小
	 */
	private void setTextStr(TextView tv, String str, String size, String color) {
		// Text is set first, so a bad size or colour still leaves the text shown. For example,
		// size "14.5" makes parseInt throw; the error is logged and even a valid colour is then
		// skipped.
		try {
			tv.setText(str);
			if (!Util.isEmpty(size)) {
				// The int goes to the float overload, which treats the value as scaled pixels.
				tv.setTextSize(Integer.parseInt(size));
			}
			if (!Util.isEmpty(color)) {
				// Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB". Anything it
				// rejects throws and lands in the catch below.
				tv.setTextColor(Color.parseColor(color));
			}

		} catch (Exception e) {
			// Failures are only logged, so one malformed field never stops the other panels from
			// being filled.
			Log.e(LOG_TAG, "setTextStr", e);
		}
	}

}

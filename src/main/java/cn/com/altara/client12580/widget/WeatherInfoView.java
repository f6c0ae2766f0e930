/*
 * Builds a weather card and opens the weather detail screen when the card is tapped. The first
 * getView call inflates the layout, looks up the views and fills them from the WeatherModel once.
 * getPMType turns the PM2.5 value into a label, and as side effects writes a badge color into the
 * model and sets the badge padding. setUpViews then reads that color back. The context must be a
 * BaseActivity, because setUpViews casts it to read the display metrics.
 */
package cn.com.altara.client12580.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.altara.client12580.BaseActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.WeatherInfoDetailActivity;
import cn.com.altara.client12580.model.WeatherModel;
import cn.com.altara.client12580.utils.ImageLoadUtil;
import cn.com.altara.client12580.utils.Util;

import net.tsz.afinal.FinalBitmap;

/**
 * @说明 天气详情
 */

public class WeatherInfoView implements OnClickListener {

	/**
	 * 统计
	 */
	public static final String TAG = "WeatherInfoFragment";
	/**
	 * Passed to Util.uMengLog when the card is tapped.
	 */
	private final String VIEW_KEY = "WeatherDetail";
	private final String VIEW_VALUE = "天气详情";

	// weather
	private View curView;
	private WeatherModel mWeatherModel;
	private ImageView imgWeatherIcon;
	private TextView tvWeatherStatus;
	private TextView tvCurTemp;
	private TextView tvTodayTemp;
	private TextView tvPmNum;
	private RelativeLayout rlBg;
	/**
	 * Created in the constructor and used only to load the background image.
	 */
	private FinalBitmap fb;
	private Context mActivity;

	/**
	 * @param ctx
	 * @param weatherModel
	 */
	public WeatherInfoView(Context ctx, WeatherModel weatherModel) {
		mActivity = ctx;
		fb = FinalBitmap.create(mActivity);
		mWeatherModel = weatherModel;

	}

	/**
	 * The model is bound only on the first call, so later changes to it are not shown.
	 */
	public View getView() {
		if (curView == null) {
			curView = LayoutInflater.from(mActivity).inflate(R.layout.fragment_new_index_weather, null);
			initView();
			setUpViews();
		}

		return curView;
	}

	private void initView() {
		imgWeatherIcon = (ImageView) curView.findViewById(R.id.imgWeatherIcon);
		tvWeatherStatus = (TextView) curView.findViewById(R.id.tvWeatherStatus);
		tvCurTemp = (TextView) curView.findViewById(R.id.tvCurTemp);
		tvTodayTemp = (TextView) curView.findViewById(R.id.tvTodayTemp);
		tvPmNum = (TextView) curView.findViewById(R.id.tvPmShow);
		rlBg = (RelativeLayout) curView.findViewById(R.id.rlWeatherBg);
		rlBg.setOnClickListener(this);

	}

	/**
	 * 设置天气各文本的显示
	 */
	private void setUpViews() {
		tvWeatherStatus.setText(mWeatherModel.getWeatherType());
		// INVISIBLE keeps the empty field's space in the layout, unlike GONE.
		if (Util.isEmpty(mWeatherModel.getCurTemp())) {
			tvCurTemp.setVisibility(View.INVISIBLE);
		} else {
			tvCurTemp.setText("当前温度:" + mWeatherModel.getCurTemp());
		}

		tvTodayTemp.setText(mWeatherModel.getTodayTemp());
		if (Util.isEmpty(mWeatherModel.getPm())) {
			tvPmNum.setVisibility(View.INVISIBLE);
		} else {
			tvPmNum.setVisibility(View.VISIBLE);
			// This call must come before getBgColor is read below, since it is what sets the
			// color. An empty label, from a non-numeric or non-positive value, hides the badge.
			mWeatherModel.setPmType(getPMType());
			if (Util.isEmpty(mWeatherModel.getPmType())) {
				tvPmNum.setVisibility(View.INVISIBLE);
			} else {
				tvPmNum.setText(mWeatherModel.getPm()+ " " + mWeatherModel.getPmType());

				// The badge background must be a GradientDrawable (a shape drawable), or this cast
				// throws ClassCastException.
				GradientDrawable myGrad = (GradientDrawable) tvPmNum.getBackground();
				myGrad.setColor(Color.parseColor(mWeatherModel.getBgColor()));
			}
		}
		// The cast to BaseActivity throws ClassCastException for any other context.
		DisplayMetrics metric = new DisplayMetrics();
		((BaseActivity) mActivity).getWindowManager().getDefaultDisplay().getMetrics(metric);
		int width = metric.widthPixels;  
		int height = metric.heightPixels;  
		float density  = metric.density; 
		// 天气icon
		if (metric.densityDpi >= 320) {
			ImageLoadUtil.loadImg(mActivity, mWeatherModel.getWeatherIcon().replace("android", "ios"), imgWeatherIcon);
		} else {
			ImageLoadUtil.loadImg(mActivity, mWeatherModel.getWeatherIcon(), imgWeatherIcon);

		}
		// 天气背景
		fb.display(rlBg, mWeatherModel.getWeatherBg(),R.drawable.w_q_bg);

	}

	/**
	 * 得到pm2.5的文字显示
	 * 
	 * @return
	 */
	private String getPMType() {
		String result = "";
		try {
			// Branches are tested in order, so an edge value such as 35 goes to the first matching
			// branch. A value of "80" falls in 75–115, giving " 轻度污染", color #f79014 and the
			// smaller space8 padding. Zero or negative matches no branch and returns "". A parse
			// failure is caught and also returns "".
			Double pmNum = Double.parseDouble(mWeatherModel.getPm());
			if (pmNum > 0 && pmNum <= 35) {
				mWeatherModel.setBgColor("#82ce5b");
				result = "  优";
				tvPmNum.setPadding((int) mActivity.getResources().getDimension(R.dimen.space16), 0,(int) mActivity.getResources().getDimension(R.dimen.space16), 0) ;
			} else if (pmNum >= 35 && pmNum <= 75) {
				mWeatherModel.setBgColor("#f9cc12");
				 result = "  良";
				 tvPmNum.setPadding((int) mActivity.getResources().getDimension(R.dimen.space16), 0,(int) mActivity.getResources().getDimension(R.dimen.space16), 0) ;
			} else if (pmNum >= 75 && pmNum <= 115) {
				mWeatherModel.setBgColor("#f79014");
				result = " 轻度污染";
				tvPmNum.setPadding((int) mActivity.getResources().getDimension(R.dimen.space8), 0,(int) mActivity.getResources().getDimension(R.dimen.space8), 0) ;
			} else if (pmNum >= 115 && pmNum <= 150) {
				result = " 中度污染";
				mWeatherModel.setBgColor("#f26119");
				tvPmNum.setPadding((int) mActivity.getResources().getDimension(R.dimen.space8), 0,(int) mActivity.getResources().getDimension(R.dimen.space8), 0) ;
			} else if (pmNum >= 150 && pmNum <= 250) {
				result = " 重度污染";
				mWeatherModel.setBgColor("#dd3128");
				tvPmNum.setPadding((int) mActivity.getResources().getDimension(R.dimen.space8), 0,(int) mActivity.getResources().getDimension(R.dimen.space8), 0) ;
			} else if (pmNum > 250) {
				result = " 严重污染";
				mWeatherModel.setBgColor("#bc2b37");
				tvPmNum.setPadding((int) mActivity.getResources().getDimension(R.dimen.space8), 0,(int) mActivity.getResources().getDimension(R.dimen.space8), 0) ;
				
			}
		} catch (Exception e) {
			//数据有异常时，不显示
		}
		return result;
	}

	@Override
	public void onClick(View v) {

		// Logs the view event, then starts the detail activity with no extras.
		switch (v.getId()) {
		case R.id.rlWeatherBg:
			Util.uMengLog(VIEW_KEY, mActivity, VIEW_VALUE);
			Intent intent = new Intent();
			intent.setClass(mActivity, WeatherInfoDetailActivity.class);
			mActivity.startActivity(intent);
			break;
		default:
			break;
		}

	}
}

/*
 * Shows a data-usage summary: once the activity exists, the static AccountInfo figures decide
 * whether a WaterProgress gauge and a coloured status line are drawn or a failure message with a
 * retry button is shown. Retry asks a hosting FlowOverviewActivity to fetch the figures again.
 * initView must run before the other methods, because it binds the views they use.
 */
package cn.com.altara.client12580.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spanned;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.altara.client12580.FlowOverviewActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.widget.WaterProgress;

import java.text.DecimalFormat;
import java.util.Calendar;

public class FlowOverviewFragment extends BaseFragment {
    private LayoutInflater inflater;
	private TextView tvFlowUseStatus, tvFlowToast;
	DecimalFormat df;
	private String usedFlow;
	private Button btnRetry;
	private LinearLayout llFlowProgress;
	private View exceptionView;
	/**
	 * Screen size and scale are filled in onActivityCreated and only passed on to WaterProgress.
	 */
	private int screenWidth;
	private Bitmap bitmap;
	private int screenHeight;
	private float scale;
	public static final String LOG_TAG = "FlowOverviewFragment";
	
	public FlowOverviewFragment () {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_flow_overview, container, false);
		// Kept so initView can inflate the failure layout with the same inflater.
		this.inflater = inflater;
		initView(view);
		return view;
	}
	
	private void initView(View view) {
		df = new DecimalFormat("0.00");
		tvFlowUseStatus = (TextView) view.findViewById(R.id.tvFlowUseStatus);
		tvFlowToast = (TextView) view.findViewById(R.id.tvFlowToast);
		btnRetry = (Button) view.findViewById(R.id.btnRetry);
		llFlowProgress = (LinearLayout) view.findViewById(R.id.llFlowProgress);
		btnRetry.setOnClickListener(this);
		exceptionView = inflater.inflate(R.layout.flowmain_fail, null);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		DisplayMetrics metric = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
		screenWidth = metric.widthPixels;
		screenHeight = metric.heightPixels;
		// Scale is relative to a density of 1.5, so a density of 3.0 gives 2.0.
		scale = (float) (metric.density / 1.5);
		// A zero or -9999 in either the used or the total figure counts as no data.
		if (AccountInfo.usedFlow != 0 && AccountInfo.totalFlow != 0
				&& AccountInfo.totalFlow != -9999 && AccountInfo.usedFlow!= -9999) {
			addFlowInfo();
		} else {
			getFlowInfoFail();
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnRetry:
			// If the host is any other activity, the click does nothing.
			if (!(activity instanceof FlowOverviewActivity)) {
				return ;
			}
			((FlowOverviewActivity) activity).getUserFlowInfo();
			break;
		default:
			// Other view ids fall through to the base fragment's handling.
			super.onClick(v);
			break;
		}
	}
	
	public void addFlowInfo() {
		try {
			tvFlowToast.setText(R.string.account_flow_tag2);
			btnRetry.setVisibility(View.GONE);
			float angle = 0;
			// When flowGPRS is zero or negative, the ratio stays 0 and no division happens.
			if (AccountInfo.flowGPRS > 0) {
				angle = (float) (AccountInfo.usedFlow / AccountInfo.flowGPRS);
			}
			LogUtil.e(LOG_TAG, "angle = " + angle);
			String tag = "剩余流量充足，请放心使用";
			// For example, 0.9 gives the low-allowance warning, exactly 0.8 keeps the default
			// text, and 0.95 or more gives the used-up text.
			if (angle > 0.8 && angle < 0.95) {
				tag = "流量不足！请注意补充流量";
			} else if (angle >= 0.95) {
				tag = "流量已用完！";
			}
    	    Calendar c = Calendar.getInstance();
    	    // Days left are the month's last day minus today, so the 12th of a 30-day month gives
    	    // 18, and the last day gives 0.
    	    String dayRemain = String.valueOf((c.getActualMaximum(Calendar.DAY_OF_MONTH))
    	    		- c.get(Calendar.DAY_OF_MONTH));
			tag = "距月底 " + dayRemain + "天，" +  tag;
			SpannableStringBuilder style = new SpannableStringBuilder(tag);
			int color=Color.parseColor("#8DC41B");
       		// The span covers the whole string, so the day count and the status text share one
       		// colour.
       		style.setSpan(new ForegroundColorSpan(color), 0, tag.length() + 0,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
       		tvFlowUseStatus.setText(style);
       		usedFlow = AccountInfo.usedFlow != -9999 ? df.format(AccountInfo.usedFlow / 1024) + "MB" : "获取中";
            String tempText = "获取中";
            if (AccountInfo.totalFlow != -9999 && AccountInfo.usedFlow != -9999) {
                // The remaining amount is divided by 1024 before the MB label is added.
                tempText = "剩余" + df.format((AccountInfo.totalFlow - AccountInfo.usedFlow) / 1024) + "MB";
            }
			// The background bitmap is decoded once and reused on later calls.
			if (bitmap == null) {
				bitmap = BitmapFactory.decodeResource(getResources(),R.drawable.flow_overview_bg);
			}
			int width = bitmap.getWidth();// 获取图片的尺寸大小
    	    int height = bitmap.getHeight();
    	    
			WaterProgress waterwaveProgress = new WaterProgress(activity, bitmap, screenWidth,screenHeight, width, height,  
                    angle, tempText, scale);
			// The container takes the bitmap's pixel height and the full parent width.
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height);
			llFlowProgress.setLayoutParams(params);
			// Old children are removed so that repeated calls replace the gauge instead of
			// stacking copies.
			llFlowProgress.removeAllViews();
			llFlowProgress.addView(waterwaveProgress);
		} catch (Exception e) {
			// Failures are only logged, and the views keep whatever state they reached.
			LogUtil.e(LOG_TAG, "init()", e);
		}
	}
	
	
	public void notOpenFLow() {
		tvFlowToast.setText("你尚未开通流量");
	}
	
	public void getFlowInfoFail() {
		tvFlowToast.setText("获取数据失败，请稍后重试，或检查您的网络连接。");
		// addFlowInfo hides this button again after a successful refresh.
		btnRetry.setVisibility(View.VISIBLE);
	}
}

/*
 * Builds one row per entry in the host activity's flow list, showing name, badges, expiry date,
 * used, remaining and total amounts in MB and a progress bar, then animates the bars. addFlowInfo
 * inflates the rows and stores each bar's target percentage in a tag, and the handler raises all
 * bars by one percent per tick until the highest target is reached. Both paths cast the host to
 * FlowOverviewActivity and read its list. notOpenFLow and getFlowInfoFail replace the rows with
 * one shared message view.
 */
package cn.com.altara.client12580.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.altara.client12580.FlowOverviewActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.FlowModel;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.Util;
import cn.com.altara.client12580.widget.FlowProgressBar;

import java.text.DecimalFormat;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class FlowReportFragment extends BaseFragment {

	public static final String LOG_TAG = "FlowReportFragment";
	private DecimalFormat df;
	private View exceptionView;
	private LayoutInflater inflater;
	private LinearLayout llFlowInfo;
	private int mProgressMax = 0;
	private boolean isEnd = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_flow_report, container,
				false);
		this.inflater = inflater;
		initView(view);
		return view;
	}

	private void initView(View view) {
		df = new DecimalFormat("0.00");
		exceptionView = inflater.inflate(R.layout.flowmain_fail, null);
		llFlowInfo = (LinearLayout) view.findViewById(R.id.llFlowInfo);

		// Rows are built at creation only when used and total are both nonzero and neither is
		// -9999; otherwise the container stays empty until addFlowInfo is called again.
		if (AccountInfo.usedFlow != 0 && AccountInfo.totalFlow != 0
				&& AccountInfo.totalFlow != -9999
				&& AccountInfo.usedFlow != -9999)
			addFlowInfo();
	}

	public void addFlowInfo() {
		try {
			List<FlowModel> list = ((FlowOverviewActivity) activity).list;
			if (list != null && list.size() > 0) {
				// Clearing old rows and the maximum first keeps repeated calls from stacking
				// duplicate rows or keeping a stale animation limit.
				llFlowInfo.removeAllViews();
				mProgressMax = 0;
				int size = list.size();
				for (int i = 0; i < size; i++) {
					FlowModel flow = list.get(i);
					View view = activity.getLayoutInflater().inflate(
							R.layout.user_flow_list, null);
					if (Util.isNotEmpty(flow.name)) {
						// The count is appended only when it is not "1", so name "A" with num "2"
						// shows "A X2".
						if (!"1".equals(flow.num))
							((TextView) view
									.findViewById(R.id.user_flow_list_name))
									.setText(flow.name + " X" + flow.num);
						else
							((TextView) view
									.findViewById(R.id.user_flow_list_name))
									.setText(flow.name);
					}
					// 是否可结转
					if ("1".equals(flow.isCarryOver))
						view.findViewById(R.id.ivCarryOver).setVisibility(
								View.VISIBLE);
					else
						view.findViewById(R.id.ivCarryOver).setVisibility(
								View.GONE);
					// 流量产品 ：0标准流量产品，1特惠产品
					if ("1".equals(flow.productType)) {
						view.findViewById(R.id.ivSpecial).setVisibility(
								View.VISIBLE);
						view.findViewById(R.id.ivCurrency).setVisibility(
								View.GONE);
					} else {
						view.findViewById(R.id.ivSpecial)
								.setVisibility(View.GONE);
						view.findViewById(R.id.ivCurrency).setVisibility(
								View.VISIBLE);
					}

					// 有效期至
					if (StringUtils.isNotBlank(flow.endDate)) {
						view.findViewById(R.id.rlExpiryDateLayout)
								.setVisibility(View.VISIBLE);
						((TextView) view.findViewById(R.id.tvExpiryDate))
								.setText("有效期至："
										+ Util.formatDateTime(flow.endDate));
					}

					// Amounts are divided by 1024 for the MB labels, so a total of 2048 prints as
					// "2.00".
					String totalFlow = df.format(flow.total / 1024);
					String usedFlow = df.format(flow.used / 1024);
					// Remaining is taken from the already rounded strings so the three labels
					// agree, e.g. "2.00" minus "0.50" gives "1.50".
					String unUseFlow = df.format(df.parse(totalFlow).doubleValue()
							- df.parse(usedFlow).doubleValue());
					((TextView) view.findViewById(R.id.user_flow_use))
							.setText("已用" + usedFlow + "MB");
					((TextView) view
							.findViewById(R.id.user_flow_list_min))
							.setText("剩余" + unUseFlow + "MB");
					((TextView) view
							.findViewById(R.id.user_flow_list_max))
							.setText("共" + totalFlow + "MB");
					FlowProgressBar progressBar = (FlowProgressBar) view
							.findViewById(R.id.user_flow_list_progressBar);
					int useredProgress = 0;
					// A total of zero leaves the target at 0 instead of dividing by zero; used 512
					// of 2048 gives 25.
					if (flow.total > 0) {
						useredProgress = (int) (flow.used * 100 / flow.total);
					}
					// The plain index tag lets the handler find this bar with findViewWithTag, and
					// the keyed tag holds its target percentage.
					progressBar.setTag(i);
					progressBar.setTag(R.id.flow_num_tv1, useredProgress);
					if (useredProgress == 100)
						progressBar.setProgressDrawable(getResources()
								.getDrawable(R.drawable.flow_progress_low));
					
					// The largest target decides when the animation stops.
					if (useredProgress >= mProgressMax)
						mProgressMax = useredProgress;
					
					llFlowInfo.addView(view);
				}
				isEnd = false;
				// Resets the end flag and starts the animation after 200 ms.
				handler.sendEmptyMessageDelayed(1, 200);
			}
		} catch (Exception e) {
			LogUtil.e(LOG_TAG, "addFlowInfo()", e);
		}
	}
	
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				for (int i = 0; i < ((FlowOverviewActivity) activity).list
						.size(); i++) {
					FlowProgressBar progressBar = (FlowProgressBar) llFlowInfo
							.findViewWithTag(i);
					// The target is read back by converting the stored tag to text and parsing it.
					int usedProgress = Integer.valueOf(progressBar
							.getTag(R.id.flow_num_tv1) + "");
					// Each tick adds one percent until the bar reaches its own target; the text
					// colour depends on whether that target is 100.
					if (progressBar.getProgress() < usedProgress) {
						int unit = progressBar.getProgress() + 1;
						progressBar.setProgress(unit);
						if (usedProgress == 100)
							progressBar.showText(R.color.color_FFF4AE9D);
						else
							progressBar.showText(R.color.color_FFB2B2B2);
					}
					// Bars rise in step, so with targets 30 and 80 the first stops at 30 and the
					// run ends on the tick that reaches 80.
					if (progressBar.getProgress() >= mProgressMax) {
						isEnd = true;
					}
				}

				// Ticks repeat every 15 ms until the end flag is set.
				if (!isEnd)
					handler.sendEmptyMessageDelayed(1, 15);

				break;

			default:
				break;
			}
		}

	};

	public void notOpenFLow() {
		// Removing all views also detaches the shared exceptionView, so adding it again does not
		// fail on an existing parent.
		llFlowInfo.removeAllViews();
		llFlowInfo.addView(exceptionView);
		((TextView) exceptionView.findViewById(R.id.tvToast))
				.setText("你尚未开通流量");
	}

	public void getFlowInfoFail() {
		// Uses the same shared view as notOpenFLow, only with the network-error text.
		llFlowInfo.removeAllViews();
		llFlowInfo.addView(exceptionView);
		((TextView) exceptionView.findViewById(R.id.tvToast))
				.setText("网络异常，请稍后再试");
	}
}

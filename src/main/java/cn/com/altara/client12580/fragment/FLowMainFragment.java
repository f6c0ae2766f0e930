/*
 * Shows the user's mobile data usage: it asks the server for the user's data packages, adds up
 * their totals into the static fields of AccountInfo, and draws a wave-style gauge plus one
 * animated progress row per package. onActivityCreated draws right away from cached AccountInfo
 * values when they look valid, otherwise it shows the loading view, and then it always sends a new
 * request. A successful reply rebuilds the list and calls init, which calls addFlow, which starts
 * the handler animation. Failures show a message, a retry button and an error view in the detail
 * area. The list, mProgressMax and isEnd are shared between addFlow and the handler.
 */
package cn.com.altara.client12580.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.FlowModel;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;
import cn.com.altara.client12580.widget.FlowProgressBar;
import cn.com.altara.client12580.widget.WaterProgress;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FLowMainFragment extends Fragment implements HttpTaskListener
{

	// 标签
    private static final String TAG = "UserFlowActivity";
    /**
     * Holds the WaterProgress gauge; it is hidden while loading and shown again afterwards.
     */
    private LinearLayout layout;
    private LinearLayout mLoadingLayout;
    private TextView mLoadingText;
    private LinearLayout mTopWaveLayout;
    private ImageView mLoadingImageView;
    // 流量数据
    private TextView failTxV;
    private Button retyyBtn;

    /**
     * Filled in onActivityCreated and passed to each WaterProgress that init creates.
     */
    private int screenWidth, screenHeight;
    private float scale;
    /**
     * Highest target percentage among the package rows; the animation ends once a bar reaches it.
     */
    private int mProgressMax;
    private Intent intent;
    private Boolean isDestop;
    public Bitmap bitmap;
    private LinearLayout mUserFlowDetailList;
    private String leaveText;

    private static final int TASK_GET_FLOW = 0;

    private HttpTask flowTask;

    /**
     * Packages parsed from the last successful reply; it stays null until then, so addFlow does
     * nothing before the first success.
     */
    private List<FlowModel> list;
    private AnimationDrawable loadingAnimation;
    private final String loadingStr = "获取中";
    private LinearLayout detailLayout;
    /** 显示加载异常View*/
	private View exceptionView;

    DecimalFormat df ;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view=inflater.inflate(R.layout.flowmain, container, false);
		df = new DecimalFormat("0.0");
		mTopWaveLayout = (LinearLayout)view.findViewById(R.id.top_wave_lay);
		failTxV=(TextView) view.findViewById(R.id.flow_fail_msg);
		retyyBtn =(Button) view.findViewById(R.id.flow_fail_btn);
		layout =(LinearLayout)view.findViewById(R.id.flow_progressView);
		mLoadingLayout = (LinearLayout)view.findViewById(R.id.loading_ll);
		mLoadingImageView = (ImageView)view.findViewById(R.id.tv_process);
		mLoadingText = (TextView)view.findViewById(R.id.lodding);
		mUserFlowDetailList = (LinearLayout)view.findViewById(R.id.user_flow_detail_list);
		mLoadingText.setText("加载中...");
		loadingAnimation = (AnimationDrawable) mLoadingImageView.getBackground();
		loadingAnimation.setOneShot(false);
		// Inflated without a parent so onException can add it into the detail list.
		exceptionView = inflater.inflate(R.layout.flowmain_fail, null);
		detailLayout = (LinearLayout) view.findViewById(R.id.flow_detail);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		DisplayMetrics metric = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
		screenWidth = metric.widthPixels;
		screenHeight = metric.heightPixels;
		// Density divided by 1.5, so a density of 3.0 gives a scale of 2.0.
		scale = (float) (metric.density / 1.5);
		if (getActivity() != null) {
			// Cached totals count as usable only when neither is 0 or -9999; then the page is
			// drawn at once and the request below only refreshes it.
			if (AccountInfo.usedFlow != 0 && AccountInfo.totalFlow != 0&&AccountInfo.totalFlow != -9999&&AccountInfo.usedFlow != -9999) {
				init();
				isFresh = false;
			} else {
				isFresh = true;
				if (getActivity() != null) {
					showLoading(true);
				}
			}
			// Sent in both branches, so cached figures are always replaced by fresh ones.
			getUserFlow();
		}
		retyyBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				failTxV.setText(R.string.account_flow_tag2);
				retyyBtn.setVisibility(View.GONE);
				if (getActivity() != null) {
					mTopWaveLayout.setBackgroundResource(R.color.flow_white);
					showLoading(true);
					getUserFlow();
				}
			}
		});
	}

	/**
	 * 请求用户流量情况.
	 * flag 30-01 未开通流量，00-00 成功，其他为失败
	 */
	private void getUserFlow() {
		// A new task for every call; TASK_GET_FLOW is the id that onSuccess and onException check.
		flowTask = new HttpTask(TASK_GET_FLOW, this);
		String kw = Util.getVerifyString();
		String sid = PreferenceUtil.getValue(getActivity(),"store_alliance","SID","");
		JSONObject json = new JSONObject();
		// If a put fails the exception is swallowed and the request still goes out with whatever
		// fields were added.
		try {
			json.put("VERSION", Util.getVersionName(getActivity()));
			json.put("userId", AccountInfo.terminalId);
		} catch (Exception e) {

		}

		// From Honeycomb on, plain execute runs AsyncTasks one at a time, so the thread pool is
		// named explicitly to let this request run alongside others.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			flowTask.execute("https://api.example:8080/client_new/v1/gprscard/queryGprsCard", json.toString(), kw,sid);
		} else {
			flowTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
					"https://api.example:8080/client_new/v1/gprscard/queryGprsCard", json.toString(), kw,sid);
		}
	}

	/**
	 * 显示loading。
	 * @param showBol 是否显示
	 */
	private void showLoading(boolean showBol) {
		try {
			if (showBol) {
				mLoadingLayout.setVisibility(View.VISIBLE);
				// The failure text is hidden during loading and shown again when loading ends, so
				// a later message set on it becomes visible.
				failTxV.setVisibility(View.GONE);
				layout.setVisibility(View.GONE);
				loadingAnimation.start();
			} else {
				mLoadingLayout.setVisibility(View.GONE);
				layout.setVisibility(View.VISIBLE);
				failTxV.setVisibility(View.VISIBLE);
				loadingAnimation.stop();
			}
		} catch (Exception e) {
			LogUtil.e(TAG, "diolag");
		}
	}

    /**
	 * 显示流量情况.
	 */
	private void init() {
		if (getActivity() != null) {
			mTopWaveLayout.setBackgroundResource(R.color.flow_bg_grey);
			if (AccountInfo.terminalId != null
					&& AccountInfo.terminalId.length() == 11) {
				String s = AccountInfo.terminalId.substring(0, 3) + "****"
						+ AccountInfo.terminalId.substring(7);
			}
			// Share of the rate-type "1" total already used, for example 900 / 1000 = 0.9; it
			// stays 0 when that total is not positive.
			float angle = 0f;
			if (AccountInfo.flowGPRS > 0)
				angle = (float) (AccountInfo.usedFlow / AccountInfo.flowGPRS);
			String tag = "剩余流量充足，请放心使用";
			int color = Color.parseColor("#8DC41B");
			// A value of 0.80 or less keeps the "enough" text, values between 0.80 and 0.95 warn
			// that data is low, and 0.95 or more says it is used up; the colour stays green in
			// every case.
			if (0.80 < angle && angle < 0.95) {
				tag = "流量不足！请注意补充流量";
			} else if (angle >= 0.95) {
				tag = "流量已用完！";
			}
			Calendar c_cal = Calendar.getInstance();
			// Days left in the month, for example 30 - 12 = 18 on the 12th of a 30-day month, and
			// 0 on the last day.
			String dayRemain = String.valueOf(c_cal
					.getActualMaximum(Calendar.DAY_OF_MONTH)
					- c_cal.get(Calendar.DAY_OF_MONTH));
			tag = "距月底 " + dayRemain + "天，" + tag;
			SpannableStringBuilder style = new SpannableStringBuilder(tag);
			style.setSpan(new ForegroundColorSpan(color), 0, 0 + tag.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			((TextView) getActivity().findViewById(R.id.user_flow_tag))
					.setText(style);

			// 设置 大流量数据
			usedFlow = (AccountInfo.usedFlow == -9999)?"获取中":df.format(AccountInfo.usedFlow/1024)
					+ "MB";// 已使用流量
			allFlow = (AccountInfo.ll_m == -9999)?"获取中":df.format(AccountInfo.flowGPRS/1024)
					+ "MB";// 总流量
			try {

				// Decoded once and reused by later calls to init.
				if (bitmap == null) {
					bitmap = BitmapFactory.decodeResource(getResources(),
							R.drawable.flow_progressbg);
				}
				int width = bitmap.getWidth();
				int height = bitmap.getHeight();
				// 自定义的一个View
				WaterProgress waterwaveProgress = new WaterProgress(
						getActivity(), bitmap, screenWidth, screenHeight,
						width, height, angle, "已用" + usedFlow, scale);
				// 添加到布局
				ViewGroup.LayoutParams params = new FrameLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, height);
				layout.setLayoutParams(params);
				// Clearing first keeps repeated calls from stacking gauges.
				layout.removeAllViews();
				layout.addView(waterwaveProgress);

			} catch (Exception e) {

				LogUtil.e(TAG, "progress");
			}

			addFlow();
		}
	}

	/**
	 * 添加其他流量包
	 */
	private void addFlow() {
		try {
			if (getActivity() != null && list != null) {
				int size = list.size();
				// Reset on every rebuild so the maximum comes from the current list only.
				mProgressMax = 0;

				if (size > 0) {

					detailLayout.setVisibility(View.VISIBLE);
					mUserFlowDetailList.removeAllViews();
					mUserFlowDetailList.setVisibility(View.VISIBLE);
				}

				for (int i = 0; i < size; i++) {
					FlowModel flow = list.get(i);

					View view = getActivity().getLayoutInflater().inflate(
							R.layout.user_flow_list, null);

					if (!TextUtils.isEmpty(flow.name)) {
						// A count other than "1" is appended, so name "A" with num "2" shows "A
						// X2".
						if (!"1".equals(flow.num)) {
							((TextView) view
									.findViewById(R.id.user_flow_list_name))
									.setText(flow.name + " X" + flow.num);
						} else {
							((TextView) view
									.findViewById(R.id.user_flow_list_name))
									.setText(flow.name);
						}

					}

					String total = df.format(flow.total/1024);
					String used = df.format(flow.used/1024);
					// The remainder is worked out from the already rounded strings, so the shown
					// numbers subtract exactly: "1.5" - "0.3" gives "1.2".
					String unuse = df.format(df.parse(total).doubleValue() - df.parse(used).doubleValue());

					((TextView) view.findViewById(R.id.user_flow_use))
							.setText("已用" + used + "MB");

					((TextView) view.findViewById(R.id.user_flow_list_min))
							.setText("剩余" + unuse + "MB");

					((TextView) view.findViewById(R.id.user_flow_list_max))
							.setText(total + "MB");

					FlowProgressBar bar = (FlowProgressBar) view
							.findViewById(R.id.user_flow_list_progressBar);

					// Whole percent, truncated: 333 used of 1000 gives 33; it stays 0 when the
					// total is not positive.
					int p = 0;
					if (flow.total > 0) {
						p = (int) (100 * flow.used / flow.total);
					}

					// The plain tag i lets the handler find this bar with findViewWithTag, and the
					// keyed tag stores its target percentage.
					bar.setTag(i);
					bar.setTag(R.id.flow_num_tv1, p);
					if (p == 100) {

						bar.setProgressDrawable(getResources().getDrawable(
								R.drawable.flow_progress_low));
					}

					if (p >= mProgressMax) {
						mProgressMax = p;
					}
					mUserFlowDetailList.addView(view);
				}

				// Cleared before the first tick, which runs 200 ms later.
				isEnd = false;
				handler.sendEmptyMessageDelayed(1, 200);
			}
		} catch (Exception e) {
		}
	}

	boolean isEnd;
	/**
	 * On message 1, each bar below its target moves up one percent, and the next tick follows 15
	 * ms later. Every bar moves at the same pace, so the bar with the highest target finishes
	 * last. For example, with targets 40 and 75 a non-empty list stops after 75 ticks.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				/**
				 * 采用逐级增加的方法显示
				 */
				for (int i = 0; i < list.size(); i++) {
					FlowProgressBar bar = (FlowProgressBar) mUserFlowDetailList
							.findViewWithTag(i);
					// The target is read back through a string conversion of the keyed tag.
					int noww = Integer.valueOf("" + bar.getTag(R.id.flow_num_tv1));
					if (bar.getProgress() < noww) {
						int p = bar.getProgress() + 1;
						bar.setProgress(p);

						// Bars that target 100 get a different text colour from all the others.
						if (noww == 100) {
							bar.showText(R.color.color_FFF4AE9D);
						} else {
							bar.showText(R.color.color_FFB2B2B2);
						}

					}

					if (bar.getProgress() >= mProgressMax)
						isEnd = true;
				}

				if (!isEnd)
					handler.sendEmptyMessageDelayed(1, 15);
				break;

			default:
				break;
			}
		}
	};


	/** 该返回格式为标准格式(较小流量的，自动补上空格) */
	public String getStandFLowUsed(long usedFlow) {
		String used = "";
		if (usedFlow < 10) {
			used = "         " + usedFlow + "MB";
		} else if (usedFlow < 100) {
			used = "      " + usedFlow + "MB";
		} else if (usedFlow < 1000) {
			used = "    " + usedFlow + "MB";
		} else if (usedFlow < 10000) {
			used = "  " + usedFlow + "MB";
		} else {
			used = "" + usedFlow;
		}
		return used;
	}

	private String usedFlow, allFlow;

	/**
	 * True when there was no cached data at startup; onException then also resets the top
	 * background to white.
	 */
	private boolean isFresh = false;

	@SuppressWarnings("null")
	@Override
	public void onSuccess(int id, JSONObject jsonObject) {

		// Replies that arrive after the activity is gone or finishing are ignored.
		if (getActivity() != null && !getActivity().isFinishing()) {
			switch (id) {
				case TASK_GET_FLOW:
					// Done for every reply, before the flag is checked, so loading ends whatever
					// the outcome.
					mTopWaveLayout.setBackgroundResource(R.color.flow_bg_grey);
					showLoading(false);
					try {
						String flag = jsonObject.optString("flag");
						if ("00-00".equals(flag)) {
							// The static totals are zeroed before summing, so repeated replies do
							// not add up on top of each other.
							AccountInfo.usedFlow = 0;
							AccountInfo.flowGPRS = 0;
							AccountInfo.totalFlow = 0;

							list = new ArrayList<FlowModel>();
							// optJSONArray returns null when the key is missing; the loop then
							// throws, and the catch below shows the retry state.
							JSONArray array = jsonObject.optJSONArray("flow_set");

							for (int i = 0; i < array.length(); i++) {
								FlowModel flowModel = new FlowModel();
								flowModel.name = array.getJSONObject(i).optString("name");
								flowModel.total = array.getJSONObject(i).optDouble("total");
								flowModel.num = array.getJSONObject(i).optString("num");
								flowModel.used = array.getJSONObject(i).optDouble("used");
								flowModel.type = array.getJSONObject(i).optString("rateType");

								// Only rate type "1" packages count toward the gauge's used and
								// total figures, while every package counts toward totalFlow.
								if ("1".equalsIgnoreCase(flowModel.type)) {
									AccountInfo.usedFlow = AccountInfo.usedFlow + flowModel.used;
									AccountInfo.flowGPRS = AccountInfo.flowGPRS + flowModel.total;
								}
								AccountInfo.totalFlow = AccountInfo.totalFlow + flowModel.total;
								list.add(flowModel);
							}
							init();
						} else if ("30-01".equals(flag)) {
							// This case shows only a message; the retry button stays hidden.
							failTxV.setText("你尚未开通流量");
						} else {
							showErrorRetry();
						}
					} catch (Exception e) {
						LogUtil.w(TAG + "TASK_GET_INFO", e.toString());
						showErrorRetry();
					}
					break;
				default:
					break;
			}
		}
	}

	/** 获取数据失败 */
	@Override
	public void onException(int taskId) {
		// On a failed request the error text, the retry button and the error view all appear, and
		// the error view replaces any package rows.
		if (taskId == TASK_GET_FLOW && getActivity() != null) {
				if (isFresh) {
					mTopWaveLayout.setBackgroundResource(R.color.flow_white);
				}
				showLoading(false);
				showErrorRetry();
			detailLayout.setVisibility(View.VISIBLE);
			mUserFlowDetailList.setVisibility(View.VISIBLE);
				mUserFlowDetailList.removeAllViews();
				mUserFlowDetailList.addView(exceptionView);
		}
	}

	private void showErrorRetry() {
		failTxV.setText("获取数据失败，请稍后重试，或检查您的网络连接。");
		retyyBtn.setVisibility(View.VISIBLE);
	}

}

/*
 * Feeds BlogModel rows into the parent BlogListAdapter's list. It adds ad rows, an empty row and
 * an error row alongside the normal blog rows that the parent draws. getItemViewType picks one of
 * four row kinds from each model's activityType, and getView builds or recycles the matching view.
 * Tapping an ad routes through HandlerEventActivity, or for event id 77 posts a lottery request
 * through HttpTask with this adapter as listener. onSuccess takes that task's id and hands every
 * other id to the parent, reporting the draw to the LotteryListener given at construction.
 */
package cn.com.talreza.adpter;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.com.talreza.model.BlogModel;
import cn.com.talreza.model.LotteryResultModel;
import cn.com.talreza.model.Vo.LotteryResultVo;
import cn.com.talreza.task.HttpTask;
import cn.com.altara.client12580.HandlerEventActivity;
import cn.com.altara.client12580.LoginActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.utils.Util;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.util.List;

import org.json.JSONObject;

public class FindFragmentBlogAdapter extends BlogListAdapter {

	public static final String TAG = "FindFragmentBlogAdapter";

	/**
	 * Keeps the listener that receives lottery results; it may be null, and onSuccess checks for
	 * that before each call.
	 */
	public FindFragmentBlogAdapter(Activity context, List<BlogModel> list, LotteryListener ll) {
		super(context, list);
		lotteryListener = ll;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BlogModel bean = list.get(position);

		View blogView;
		int viewType = getItemViewType(position);
		if (1 == viewType) {// 广告显示
			AdHolder adHolder;
			// Ad rows recycle their view through the AdHolder kept in the tag, so findViewById
			// runs only when a new view is inflated.
			if (convertView == null) {
				adHolder = new AdHolder();
				convertView = inflater.inflate(R.layout.shq_list_item_find_ad_view, null);

				adHolder.imgAd = (ImageView) convertView.findViewById(R.id.imgAd);

				convertView.setTag(adHolder);
			} else {
				adHolder = (AdHolder) convertView.getTag();
			}

			// Image and click listener are set on every bind, because a recycled ad view may now
			// show a different model.
			Glide.with(context).load(bean.getFileWebPath()).placeholder(R.drawable.defaultpic_big).into(adHolder.imgAd);
			ActionClick click = new ActionClick(bean);
			adHolder.imgAd.setOnClickListener(click);
			blogView = convertView;
		} else if (2 == viewType) {
			// Empty and error rows inflate a fresh layout on each call and do not reuse
			// convertView.
			blogView = convertView = inflater.inflate(R.layout.listitem_weibo_empty, null);
		} else if (3 == viewType) {
			blogView = convertView = inflater.inflate(R.layout.listitem_weibo_exception, null);
		} else {
			// All other rows are drawn by the parent adapter; its tag is read as ViewHolder so the
			// divider is hidden above the first row only.
			blogView = super.getView(position, convertView, parent);
			ViewHolder holder = (ViewHolder) blogView.getTag();
			if (position == 0) {
				holder.divide_bar.setVisibility(View.GONE);
			} else {
				holder.divide_bar.setVisibility(View.VISIBLE);
			}
		}

		return blogView;
	}

	@Override
	public int getItemViewType(int position) {
		// Maps activityType strings: "2" or "3" gives ad type 1, "99" the empty type 2, "98" the
		// error type 3, and anything else, including null, the normal blog type 0.
		int result = 0;
		if (String.valueOf(2).equals(list.get(position).getActivityType())
				|| String.valueOf(3).equals(list.get(position).getActivityType())
				) {
			result = 1;
		} else if (String.valueOf(99).equals(list.get(position).getActivityType())) {
			result = 2;
		} else if (String.valueOf(98).equals(list.get(position).getActivityType())) {
			result = 3;
		}
		return result;
	}

	@Override
	public int getViewTypeCount() {
		// Must cover every value getItemViewType returns, 0 through 3, so that the list only
		// recycles views between rows of the same kind.
		return 4;
	}

	class ActionClick implements View.OnClickListener {

		BlogModel blogModel;

		public ActionClick(BlogModel m) {
			blogModel = m;
		}

		@Override
		public void onClick(View v) {
			Util.uMengLog(context, "ActionClick", TAG);
			int eventId = blogModel.getEventId();
			String jumpId = blogModel.getJumpUrl();

			// 77: lottery event
			if (77 == eventId) {
				// A lottery draw needs a logged-in account; without one the click only opens the
				// login screen.
				if (AccountInfo.isLogon) {
					doLottery(blogModel.getJumpUrl());
				} else {
					Intent intent = new Intent();
					intent.setClass(context, LoginActivity.class);
					context.startActivity(intent);
				}
			} else {
				HandlerEventActivity.handlerEvent(context, eventId, jumpId);
			}
		}
	}

	private HttpTask lotteryTask;

	private final int LOTTERY_TASK = 98;

	/** 执行抽奖 */
	private void doLottery(String actid) {
		// Cancels a draw still in flight before replacing it, so at most one lottery task is held.
		if (lotteryTask != null) {
			lotteryTask.cancel(true);
		}
		lotteryTask = new HttpTask(context, LOTTERY_TASK, this);

		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("actId", actid);
			// Before Honeycomb, execute already ran tasks in parallel; later versions serialize
			// execute, so the thread pool is requested so the draw does not wait behind other
			// tasks.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
				lotteryTask.execute("http://hi.portal.example:8080/client-activity-lottery/v1/lottery/doLottery",
						jsonObject.toString(), "", "");
			} else {
				lotteryTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
						"http://hi.portal.example:8080/client-activity-lottery/v1/lottery/doLottery",
						jsonObject.toString(), "", "");
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onSuccess(int id, String result) {
		// Only the lottery task id is handled here; every other id goes to the parent adapter's
		// handler.
		if (id == LOTTERY_TASK) {
			try {
				LotteryResultVo model = new Gson().fromJson(result, LotteryResultVo.class);
				// "00-00" marks a successful draw; any other flag shows the server's message.
				// Parse errors are reported through the listener's error callback.
				if ("00-00".equals(model.getFlag())) {
					if (lotteryListener != null) {
						lotteryListener.success(model.getData());
					}
				} else {
					Util.showToast(context, model.getMsg());
				}
			} catch (Exception e) {
				if (lotteryListener != null) {
					lotteryListener.error();
				}
			}
		} else {
			super.onSuccess(id, result);
		}
	}

	@Override
	public void onException(int id) {
		super.onException(id);
	}

	private LotteryListener lotteryListener;

	/**
	 * Implemented by the caller: success receives the parsed draw data, and error is called when
	 * the response cannot be parsed.
	 */
	public static interface LotteryListener {

		void success(LotteryResultModel result);

		void error();
	}

	static class AdHolder {
		ImageView imgAd;
	}
}

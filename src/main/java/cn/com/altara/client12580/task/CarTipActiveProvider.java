/*
 * Fills a ViewFlipper with one clickable single-line TextView per car tip and manages whether it
 * is shown and flips. The flipper rotates every 5000 ms only when there are two or more tips. An
 * empty or null list clears and hides it. Clicking a tip logs an analytics event and opens
 * CarTipDetailActivity with that tip's model.
 */
package cn.com.altara.client12580.task;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;
import android.widget.ViewFlipper;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.carSearch.activity.CarTipDetailActivity;
import cn.com.altara.client12580.carSearch.model.CarSmallTipModel;
import cn.com.altara.client12580.utils.Util;

import java.util.List;

public class CarTipActiveProvider {
	public static final String TAG = "CarTipActiveProvider";
	private ViewFlipper viewFlipper;
	private Context ctx;
	private List<CarSmallTipModel> tipList;

	public CarTipActiveProvider(Context ctx, ViewFlipper viewFlipper,
			List<CarSmallTipModel> tipList) {
		this.ctx = ctx;
		this.viewFlipper = viewFlipper;
		this.tipList = tipList;
	}

	public void initData() {
		if (tipList != null && tipList.size() > 0) {
			setUpView(tipList);
			viewFlipper.setVisibility(View.VISIBLE);
			// A single tip is shown statically, since flipping would only redisplay the same view.
			if (tipList.size() > 1) {
				viewFlipper.startFlipping();
				viewFlipper.setFlipInterval(5000);
			} else {
				viewFlipper.stopFlipping();
			}
		} else {
			viewFlipper.stopFlipping();
			viewFlipper.removeAllViews();
			viewFlipper.setVisibility(View.GONE);
		}
	}

	private void setUpView(List<CarSmallTipModel> tipModels) {
		viewFlipper.removeAllViews();
		int position = 0;
		double facadeSize = 1.0;
		// With facadeSize 1.0 this is one page per tip, e.g. 3 tips give ceil(3 / 1.0) = 3 pages;
		// position advances with i, so page i shows tip i.
		int pageCount = (int) Math.ceil(tipModels.size() / facadeSize);
		for (int i = 0; i < pageCount; i++) {
			CarSmallTipModel carSmallModel = tipModels.get(position);
			ViewHolder holder = new ViewHolder();
			holder.textView = new TextView(ctx);
			holder.textView.setText(carSmallModel.getTitle());
			holder.textView.setGravity(Gravity.CENTER_VERTICAL);
			holder.textView.setTextSize(14);

			holder.textView.setTextColor(Color.parseColor("#999999"));
			// 设置长度
			holder.textView.setSingleLine(true);
			holder.textView.setEllipsize(TextUtils.TruncateAt.END);
			View view = holder.textView;
			// The holder is stored under the R.string.app_name id used as a tag key, not under the
			// view's default tag.
			view.setTag(R.string.app_name, holder);
			holder.textView.setVisibility(View.VISIBLE);
			ItemClick topClick = new ItemClick(carSmallModel);
			holder.textView.setOnClickListener(topClick);
			position++;
			viewFlipper.addView(view);
		}

	}

	private static class ViewHolder {
		TextView textView;
	}

	class ItemClick implements OnClickListener {
		CarSmallTipModel model;

		public ItemClick(CarSmallTipModel model) {
			this.model = model;
		}

		@Override
		public void onClick(View v) {
			// Any failure while logging or starting the activity is swallowed, so a click that
			// fails does nothing.
			try {
				Util.uMengLog(ctx, "10元洗车小贴士详情" + model.getId(), TAG);
				Intent intent = new Intent(ctx,
						CarTipDetailActivity.class);
				intent.putExtra("smallTipModel", model);
				ctx.startActivity(intent);
			} catch (Exception e) {

			}
		}
	}

}

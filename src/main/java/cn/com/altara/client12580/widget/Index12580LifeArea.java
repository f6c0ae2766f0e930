/*
 * Builds a titled list of life-service rows from Index12580LifeAreaModel, one 60dp row per model
 * with a left icon, name, description and go icon. The view is built once, on the first getCurView
 * call. The row and each of its views share this object as click listener and carry the model as
 * tag. onClick dispatches the model's event and logs a position-based key together with the
 * section's viewPosition.
 */
package cn.com.altara.client12580.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import cn.com.altara.client12580.HandlerEventActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.Index12580LifeAreaModel;
import cn.com.altara.client12580.task.CacheInFileUtils;
import cn.com.altara.client12580.utils.Util;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class Index12580LifeArea implements
		OnClickListener {

	private View mCurView;

	private LinearLayout mContainerLayout;

	private TextView mTitleLbl;

	private Context ctx;

	private List<Index12580LifeAreaModel> list;

	/**
	 * Section position, passed as the final argument of the log call in onClick.
	 */
	private int viewPosition;

	private LayoutInflater mInflater;
	private FinalBitmap mFb;

	public Index12580LifeArea(Context context,
			List<Index12580LifeAreaModel> listT, int position) {
		this.ctx = context;
		this.list = listT;
		this.mInflater = LayoutInflater.from(context);
		mFb = FinalBitmap.create(context);
		this.viewPosition = position;
		String cacheDir = CacheInFileUtils.getCachePath(ctx, "ad");
		mFb.configDiskCachePath(cacheDir);
	}

	public View getCurView() {
		if (mCurView == null) {
			initView();
		}
		return mCurView;
	}

	private void initView() {
		mCurView = mInflater.inflate(R.layout.index_12580_lifearea, null);
		mContainerLayout = (LinearLayout) mCurView
				.findViewById(R.id.lifearea_container);
		mTitleLbl = (TextView) mCurView.findViewById(R.id.lifearea_name);

		for (int i = 0; i < list.size(); i++) {
			Index12580LifeAreaModel model = list.get(i);
			// Stores the row index on the model so onClick can build a 1-based log key.
			model.setPosition(i);
			View itemView = mInflater.inflate(
					R.layout.index_12580_lifearea_item, null);
			ImageView leftImg = (ImageView) itemView
					.findViewById(R.id.lifearea_item_icon);
			TextView nameLbl = (TextView) itemView
					.findViewById(R.id.lifearea_item_name);
			TextView descLbl = (TextView) itemView
					.findViewById(R.id.lifearea_item_desc);
			ImageView rightImg = (ImageView) itemView
					.findViewById(R.id.lifearea_item_go_icon);
			View divider = itemView.findViewById(R.id.lifearea_item_divider);
			// Both icons are loaded through FinalBitmap, with its disk cache under the "ad" path
			// set in the constructor.
			mFb.display(leftImg, model.getIconUrl(), 0);
			nameLbl.setText(model.getName());
			descLbl.setText(model.getDesc());
			mFb.display(rightImg, model.getGoIconUrl(), 0);
			// The last row hides its divider.
			if (i == list.size() - 1) {
				divider.setVisibility(View.GONE);
			}
			// Rows have a fixed 60dp height plus a 5dp top margin.
			LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
					Util.dip2px(ctx, 60));
			lp.topMargin = Util.dip2px(ctx, 5);
			itemView.setLayoutParams(lp);
			setOnclick(itemView, model);
			setOnclick(leftImg, model);
			setOnclick(nameLbl, model);
			setOnclick(descLbl, model);
			setOnclick(rightImg, model);
			mContainerLayout.addView(itemView);
		}
		// The section title comes from the first model's container name; an empty list leaves it
		// unset.
		if (list.size() > 0) {
			mTitleLbl.setText(list.get(0).getContainerName());
		}
	}

	private void setOnclick(View v, Index12580LifeAreaModel model) {
		v.setOnClickListener(this);
		v.setTag(model);
	}

	@Override
	public void onClick(View v) {
		Index12580LifeAreaModel model = (Index12580LifeAreaModel) v.getTag();
		// A row whose getEventId is not a decimal integer has no event to handle.
		int eventId;
		try {
			eventId = Integer.parseInt(model.getEventId());
		} catch (NumberFormatException e) {
			return;
		}
		HandlerEventActivity.handlerEvent(ctx,
				eventId, model.getId());
		StringBuffer umengStr = new StringBuffer();
		// The key is "thirdItem" plus position + 1, so the third row logs "thirdItem3";
		// viewPosition is passed as the final argument.
		umengStr.append("thirdItem");
		umengStr.append(model.getPosition() + 1);
		Util.uMengLog(umengStr.toString(), ctx, model.getEventId(),
				model.getId(), viewPosition);
	}
}

/*
 * Shows gift card records through the AsyncListAdapter hooks. getViewHolder creates a holder and
 * bindView caches a row's child views in it. setViewContent then fills those views from a
 * GiftcardModel, styling the row by card type and choosing the date line by card state.
 */
package cn.com.altara.client12580.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.GiftcardModel;

public class GiftCardListAdapter extends AsyncListAdapter<GiftcardModel,GiftCardListAdapter.ViewHolder>{
	
	public GiftCardListAdapter(Context context, ListView listView, int layoutId,
			RetryCallback callback) {
		super(context, listView, layoutId, callback);
	}

	@Override
	public ViewHolder getViewHolder() {
		return new ViewHolder();
	}

	@Override
	public void bindView(ViewHolder viewHolder, View convertView) {
		viewHolder.icon = (ImageView) convertView.findViewById(R.id.icon);
		viewHolder.type = (TextView) convertView.findViewById(R.id.type);
		viewHolder.giftId = (TextView) convertView.findViewById(R.id.giftid);
		viewHolder.price = (TextView) convertView.findViewById(R.id.price);
		viewHolder.time = (TextView) convertView.findViewById(R.id.time);
		viewHolder.list_item_bg = (LinearLayout)convertView.findViewById(R.id.layout_giftcard_list);
	}

	@Override
	public void setViewContent(ViewHolder viewHolder, GiftcardModel record) {
		// Type 0 and type 1 each get their own icon, label and background; every other type value
		// falls through to the voucher style.
		if (record.giftcard_type == 0) {
			// 通兑礼券
			viewHolder.icon
					.setImageResource(R.drawable.channel_coupon_normal);
			viewHolder.type.setText(R.string.alluse);
			viewHolder.list_item_bg.setBackgroundResource(R.drawable.giftcard_coupon);
		} else if (1 == record.giftcard_type) {
			viewHolder.icon.setImageResource(R.drawable.channel_tuan_normal);
			viewHolder.type.setText(R.string.tuan);
			viewHolder.list_item_bg.setBackgroundResource(R.drawable.giftcard_tuan);
		} else {
			// 代金券
			viewHolder.icon
					.setImageResource(R.drawable.channel_voucher_normal);
			viewHolder.type.setText(R.string.voucher);
			viewHolder.list_item_bg.setBackgroundResource(R.drawable.giftcard_voucher);
		}
		viewHolder.giftId.setText(record.giftId);
		viewHolder.price.setText(record.price);
		StringBuilder sb = new StringBuilder();
		// State picks the date line: 0 shows endTime under a validity label, 1 shows useTime under
		// a usage label, and any other state, such as 2, shows endTime under an expiry label.
		if (record.state == 0) {
			sb.append("有效期：");
			sb.append(record.endTime);
		} else if (1 == record.state) {
			sb.append("使用时间：");
			sb.append(record.useTime);
		} else {
			sb.append("过期时间：");
			sb.append(record.endTime);
		}
		viewHolder.time.setText(sb.toString());
	}

	/**
	 * Filled once per row view by bindView and handed back by the base adapter on later binds, so
	 * views are not looked up again.
	 */
	class ViewHolder {
		ImageView icon;
		TextView type, giftId, price, time;
		LinearLayout list_item_bg;
	}
}

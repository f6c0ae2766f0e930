/*
 * Turns Coupon records into list rows through the hooks that AsyncListAdapter declares.
 * getViewHolder makes an empty CouponViewHolder, bindView fills it with the row's child views, and
 * setViewContent writes one record into those views. A row shows the shortened name, the image,
 * the discount, a trade/region line and an optional distance.
 */
package cn.com.altara.client12580.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.Coupon;
import cn.com.altara.client12580.utils.ImageLoadUtil;

/**
 * @category 优惠券
 */
public class CouponListAdapter extends AsyncListAdapter<Coupon, CouponListAdapter.CouponViewHolder> {

	public CouponListAdapter(Context context, ListView listView, int listItemResourceId, RetryCallback retryCallback) {
		super(context, listView, listItemResourceId, retryCallback);
	}

	@Override
	public void bindView(CouponViewHolder viewHolder, View convertView) {
		// All five lookups rely on the row layout defining these ids, otherwise the holder field
		// stays null and setViewContent fails on it.
		viewHolder.head = (ImageView) convertView.findViewById(R.id.iv_head);
		viewHolder.name = (TextView) convertView.findViewById(R.id.tv_name);
		viewHolder.discount = (TextView) convertView.findViewById(R.id.tv_discount);
		viewHolder.otherInfo = (TextView) convertView.findViewById(R.id.tv_otherinfo);
		viewHolder.tv_distance = (TextView) convertView.findViewById(R.id.tv_distance);
	}

	@Override
	public CouponViewHolder getViewHolder() {
		return new CouponViewHolder();
	}

	@Override
	public void setViewContent(CouponViewHolder viewHolder, Coupon record) {
		String name = record.name;
		// The suffix "优惠券下载" is five characters long, so cutting length - 5 removes exactly that
		// suffix, e.g. "ABC优惠券下载" becomes "ABC".
		if (name.endsWith("优惠券下载")) {
			name = name.substring(0, name.length() - 5);
		}
		viewHolder.name.setText(name);
		// The default coupon drawable is set first so a reused row does not keep the previous
		// record's picture unless loadImg replaces it.
		viewHolder.head.setImageResource(R.drawable.default_shop_coupon);
		ImageLoadUtil.loadImg(context,
				record.img, viewHolder.head);
		viewHolder.discount.setText(record.discount);
		if (record.trade != null && record.trade.trim().length() > 0) {
			// Only the first space-separated trade token is kept when there are two or more, e.g.
			// trade "Food Cafe" with region "Downtown" gives "Food | Downtown"; a single token
			// keeps the whole trade string.
			String[] trades = record.trade.split(" ");
			String str;
			if (trades.length < 2)
				str = record.trade;
			else
				str = trades[0];
			if (record.region != null && record.region.trim().length() > 0) {
				str += " | ";
				str += record.region;
			}
			viewHolder.otherInfo.setText(str);
		} else {
			// Cleared explicitly so a recycled row does not keep the previous record's text.
			viewHolder.otherInfo.setText("");
		}
		if (!TextUtils.isEmpty(record.distance)) {
			viewHolder.tv_distance.setVisibility(View.VISIBLE);
			viewHolder.tv_distance.setText(record.distance);
		} else {
			// INVISIBLE rather than GONE, so the distance slot still takes its space and the row
			// layout does not shift.
			viewHolder.tv_distance.setVisibility(View.INVISIBLE);
		}
	}

	public class CouponViewHolder {
		ImageView head;
		TextView name;
		TextView discount;
		TextView otherInfo;
		TextView tv_distance;
	}
}

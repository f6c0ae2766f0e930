/*
 * Binds Shop records into shop list rows via the AsyncListAdapter hooks, with setViewContent
 * turning raw record strings into display text: name with a title override, average price, coupon
 * text, trade plus region, and a normalized distance. All of setViewContent runs inside one try
 * block, so a failure part-way logs the error and leaves the later fields as they were.
 */
package cn.com.altara.client12580.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.Shop;
import cn.com.altara.client12580.utils.ImageLoadUtil;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.Util;

public class ShopListAdapter extends AsyncListAdapter<Shop, ShopListAdapter.ShopViewHolder> {
	
	public ShopListAdapter(Context context, ListView listView, int layout, RetryCallback callback) {
		super(context, listView, layout, callback);
	}
	
	@Override
	public void bindView(ShopViewHolder viewHolder, View row) {
		viewHolder.name = (TextView) row.findViewById(R.id.tv_name);
		viewHolder.grade = (TextView) row.findViewById(R.id.tv_grade);
        viewHolder.tvTrade = (TextView) row.findViewById(R.id.tv_trade);
		viewHolder.coupon = (TextView) row.findViewById(R.id.tv_coupon);
		viewHolder.head = (ImageView) row.findViewById(R.id.iv_head); 
		viewHolder.distance = (TextView) row.findViewById(R.id.tv_distance);

	}

	@Override
	public ShopViewHolder getViewHolder() {
		return new ShopViewHolder();
	}

	@Override
	public void setViewContent(ShopViewHolder viewHolder, Shop record) {

		try {
			// A non-empty title wins over name.
			viewHolder.name.setText(record.title != null && record.title.length() > 0 ? record.title
					: record.name);
			if (record.grade != null && record.grade.length() > 0) {
				viewHolder.grade.setText("人均:"
						+ context.getResources().getString(R.string.rmb)
						+ record.grade);
			} else {
				viewHolder.grade.setText("人均:未知");
			}

			ImageLoadUtil.loadImg(context, record.photo, viewHolder.head, R.drawable.item_default_image);

			// showCount takes priority over discount; with neither, the coupon view is removed
			// from the layout with GONE.
			if (record.showCount != null && record.showCount.length() > 0) {
				viewHolder.coupon.setText(record.showCount);
				viewHolder.coupon.setVisibility(View.VISIBLE);
			} else {
				if (record.discount != null && record.discount.length() > 0) {
					viewHolder.coupon.setText(record.discount);
					viewHolder.coupon.setVisibility(View.VISIBLE);
				} else
					viewHolder.coupon.setVisibility(View.GONE);
			}

			if (record.trade != null && record.trade.trim().length() > 0) {
				String trade;
				// Only the first space-separated word is kept, e.g. "A B" gives "A"; then " | "
				// and the region are appended when the region is not blank, giving "A | X" for
				// region "X".
				String tmp[] = record.trade.split(" ");
				if (tmp.length < 2) {
					trade = record.trade;
				} else {
					trade = tmp[0];
				}

				if (record.region != null && record.region.trim().length() > 0) {
					trade += " | ";
					trade += record.region;
				}
				viewHolder.tvTrade.setText(trade);
			} else {
				viewHolder.tvTrade.setText("");
			}

			if (!TextUtils.isEmpty(record.space)) {
				// Hidden before parsing, so if Float.valueOf throws on an unparsable value the
				// catch leaves the distance hidden.
				viewHolder.distance.setVisibility(View.INVISIBLE);
				String str = record.space;
				// The unit suffix is stripped to get a number of meters; "km" is tested before "m"
				// because "km" also ends with "m" and would otherwise leave "1.5k", which cannot
				// be parsed.
				if (str.endsWith("米")) {
					str = str.substring(0, str.length()
							- "米".length());
				} else if (str.endsWith("km")) {
					Float distance = Float.valueOf(str.substring(0, str.length()
							- "km".length()));
					distance = distance * 1000;
					str = String.valueOf(distance);
				} else if (str.endsWith("m")) {
					str = str.substring(0, str.length() - "m".length());
				}
				float f = Float.valueOf(str);
				viewHolder.distance.setVisibility(View.VISIBLE);
				// Example: "12345m" gives 12345, which divided by 1000 is "12.345" and is cut to
				// "12.34km"; "0.5km" becomes 500.0 and shows as "500.0m". Zero or negative hides
				// the view.
				if (f <= 0) {
					str = "";
					viewHolder.distance.setVisibility(View.INVISIBLE);
				} else if (f < 1000) {
					str += "m";
				} else if (f <= 100000) {
					f = f / 1000;
					String origin = String.valueOf(f);
					if (!Util.isEmpty(origin) && origin.contains(".")) {
						int index = origin.indexOf(".");
						// Truncates rather than rounds, keeping at most two digits after the
						// point.
						if (origin.length() - index > 3) {
							origin = origin.substring(0,
									index + 3);
						}
					}
					str = origin + "km";
				} else {
					str = ">100km";
				}
				viewHolder.distance.setText(str);
			} else {
				viewHolder.distance.setVisibility(View.INVISIBLE);
			}
		} catch (Exception e) {
			LogUtil.e("ShopListAdapter", "setViewContent", e);
		}
	}

	public class ShopViewHolder{
		TextView name;
		TextView grade;
		TextView tvTrade;
		TextView coupon;
		ImageView head;
		TextView distance;
	}
}

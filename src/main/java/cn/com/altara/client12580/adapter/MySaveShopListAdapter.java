/*
 * Binds saved shops into rows of the shop_list_item layout, reusing recycled rows through a
 * ShopViewHolder kept in the view tag. Each bind picks a title, an average price, an image, a
 * coupon label, a trade-and-region line and a distance. Distances arrive as text with a unit
 * suffix, are converted to meters, and are then shown as meters, as kilometres with at most two
 * decimals, or as ">100km". Any exception during binding, such as an unparsable distance, is
 * logged and leaves the row partly bound.
 */
package cn.com.altara.client12580.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.Shop;
import cn.com.altara.client12580.utils.ImageLoadUtil;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.Util;

import java.util.List;

/**
 * 收藏商家列表
 */
public class MySaveShopListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<Shop> list;
	private Context context;

	public MySaveShopListAdapter(Context context, List<Shop> list) {
		this.context = context;
		this.list = list;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ShopViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ShopViewHolder();
			convertView = inflater.inflate(R.layout.shop_list_item, null);
			viewHolder.name = (TextView) convertView.findViewById(R.id.tv_name);
			viewHolder.grade = (TextView) convertView
					.findViewById(R.id.tv_grade);
			viewHolder.tvTrade = (TextView) convertView
					.findViewById(R.id.tv_trade);
			viewHolder.coupon = (TextView) convertView
					.findViewById(R.id.tv_coupon);
			viewHolder.head = (ImageView) convertView.findViewById(R.id.iv_head);
			viewHolder.distance = (TextView) convertView
					.findViewById(R.id.tv_distance);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ShopViewHolder) convertView.getTag();
		}

		try {
			Shop record = list.get(position);
			// A non-empty title takes priority over the name.
			viewHolder
					.name
					.setText(record.title != null && record.title.length() > 0 ? record.title
							: record.name);

			// The grade is shown as an average price prefixed by the currency string from
			// resources; without a grade the row reads "人均:未知".
			if (record.grade != null && record.grade.length() > 0) {
				viewHolder.grade.setText("人均:"
						+ context.getResources().getString(R.string.rmb)
						+ record.grade);
			} else {
				viewHolder.grade.setText("人均:未知");
			}

			if (!TextUtils.isEmpty(record.photo)) {
				ImageLoadUtil.loadImg(context, record.photo, viewHolder.head);
			} else {
				viewHolder.head.setImageResource(R.drawable.defaultpic_big);
			}

			// showCount takes priority over discount; with neither, the label is removed from the
			// layout.
			if (record.showCount != null && record.showCount.length() > 0) {
				viewHolder.coupon.setText(record.showCount);
				viewHolder.coupon.setVisibility(View.VISIBLE);
			} else if (record.discount != null && record.discount.length() > 0) {
				viewHolder.coupon.setText(record.discount);
				viewHolder.coupon.setVisibility(View.VISIBLE);
			} else {
				viewHolder.coupon.setVisibility(View.GONE);
			}

			if (record.trade != null && record.trade.trim().length() > 0) {
				// Same rule as in the coupon list: the first word of a multi-word trade, or the
				// whole trade otherwise, then " | " and the region if it is not blank.
				String[] trades = record.trade.split(" ");
				String str = trades.length < 2 ? record.trade : trades[0];
				if (record.region != null && record.region.trim().length() > 0) {
					str += " | ";
					str += record.region + "";
				}
				viewHolder.tvTrade.setText(str);
			} else {
				viewHolder.tvTrade.setText("");
			}

			if (!TextUtils.isEmpty(record.space)) {
				viewHolder.distance.setVisibility(View.VISIBLE);
				// Cleared before parsing, so a value that fails to parse leaves an empty, visible
				// label instead of a recycled row's distance.
				viewHolder.distance.setText("");
				String distanceText = record.space;
				// "km" is tested before "m" because "km" also ends in "m". For example, "850米" and
				// "850m" become "850", and "1.5km" becomes "1500.0".
				if (distanceText.endsWith("米")) {
					distanceText = distanceText.substring(0, distanceText.length() - "米".length());
				} else if (distanceText.endsWith("km")) {
					Float m = Float.valueOf(distanceText.substring(0,
							distanceText.length() - "km".length()));

					distanceText = String.valueOf(m * 1000);
				} else if (distanceText.endsWith("m")) {
					distanceText = distanceText.substring(0, distanceText.length() - "m".length());
				}
				// Float.valueOf throws NumberFormatException on leftover non-numeric text, and the
				// outer catch logs it.
				float meters = Float.valueOf(distanceText);
				if (meters <= 0) {
					distanceText = "";
					viewHolder.distance.setVisibility(View.INVISIBLE);
				} else {
					// Below 1000 the meter text is kept, so "850" shows "850m" and a kilometre
					// input such as "0.5km" shows "500.0m".
					if (meters < 1000) {
						distanceText += "m";
					} else if (meters <= 100000) {
						// Kilometres are cut to two decimals, not rounded: 12345 meters gives
						// "12.345", shown as "12.34km", and 1500 meters gives "1.5km".
						String km = String.valueOf(meters / 1000);
						if (!Util.isEmpty(km) && km.contains(".")) {
							int index = km.indexOf(".");
							if (km.length() - index > 3) {
								km = km.substring(0, index + 3);
							}
						}
						distanceText = km + "km";
					} else {
						// Anything beyond 100000 meters is capped at this text.
						distanceText = ">100km";
					}
				}
				viewHolder.distance.setText(distanceText);
			} else {
				// A missing distance hides the label but keeps its space in the layout.
				viewHolder.distance.setVisibility(View.INVISIBLE);
			}
		} catch (Exception e) {
			LogUtil.e("ShopListAdapter", "setViewContent", e);
		}

		return convertView;
	}

	public class ShopViewHolder {
		ImageView head;
		TextView name;
		TextView grade;
		TextView tvTrade;
		TextView coupon;
		TextView distance;
	}

}

/*
 * Binds saved coupons into rows of the coupon_list_item layout, reusing recycled rows through a
 * CouponViewHolder kept in the view tag. Each bind trims the name, loads the image or a fallback,
 * builds a trade-and-region line and shows or hides the distance. Any exception during binding is
 * logged, and the row is returned with only the fields set before the exception.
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
import cn.com.altara.client12580.model.Coupon;
import cn.com.altara.client12580.utils.ImageLoadUtil;
import cn.com.altara.client12580.utils.LogUtil;

import java.util.List;

/**
 * 收藏优惠券列表
 */
public class MySaveCouponListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<Coupon> list;
	private Context context;

	public MySaveCouponListAdapter(Context context, List<Coupon> list) {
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
		CouponViewHolder viewHolder;
		// A new row is inflated and its children are looked up once; later binds read them back
		// from the tag.
		if (convertView == null) {
			viewHolder = new CouponViewHolder();
			convertView = inflater.inflate(R.layout.coupon_list_item, null);
			viewHolder.head = (ImageView) convertView.findViewById(R.id.iv_head);
			viewHolder.name = (TextView) convertView.findViewById(R.id.tv_name);
			viewHolder.discount = (TextView) convertView
					.findViewById(R.id.tv_discount);
			viewHolder.otherInfo = (TextView) convertView
					.findViewById(R.id.tv_otherinfo);
			viewHolder.tv_distance = (TextView) convertView
					.findViewById(R.id.tv_distance);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (CouponViewHolder) convertView.getTag();
		}

		try {
			Coupon record = list.get(position);
			String name = record.name;
			// The five-character suffix "优惠券下载" is cut off, so "X优惠券下载" displays as "X". A null
			// name throws here, and the rest of the row stays unbound.
			if(name.endsWith("优惠券下载")) {
				name = name.substring(0, name.length() - 5);
			}
			viewHolder.name.setText(name);
			// Image strings of one character or fewer count as missing and show the failed-load
			// drawable.
			if (record.img != null && record.img.length() > 1) {
				ImageLoadUtil.loadImg(context, record.img, viewHolder.head);
			} else {
				viewHolder.head.setImageResource(R.drawable.img_load_failed);
			}
			viewHolder.discount.setText(record.discount);
			if (record.trade != null && record.trade.trim().length() > 0) {
				// The trade is split on single spaces. A single word is shown whole, otherwise
				// only the first word is shown. A non-blank region follows after " | ", so "Food
				// Hotpot" with "Downtown" gives "Food | Downtown".
				String[] trades = record.trade.split(" ");
				String str = trades.length < 2 ? record.trade : trades[0];
				if (record.region != null && record.region.trim().length() > 0) {
					str += " | ";
					str += record.region + "";
				}
				viewHolder.otherInfo.setText(str);
			} else {
				viewHolder.otherInfo.setText("");
			}
			if (!TextUtils.isEmpty(record.distance)) {
				viewHolder.tv_distance.setVisibility(View.VISIBLE);
				viewHolder.tv_distance.setText(record.distance);
			} else {
				// INVISIBLE rather than GONE keeps the space of the distance slot in the layout.
				viewHolder.tv_distance.setVisibility(View.INVISIBLE);
			}
		} catch (Exception e) {
			LogUtil.e("ShopListAdapter", "setViewContent", e);
		}

		return convertView;
	}

	public class CouponViewHolder {
		ImageView head;
		TextView name;
		TextView discount;
		TextView otherInfo;
		TextView tv_distance;
	}
}

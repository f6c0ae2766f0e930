/*
 * Plain BaseAdapter that shows a public, caller-owned List of Coupon records in coupon_list_item
 * rows. getView inflates a row only when none is offered for reuse and keeps its child views in a
 * CommentHolder stored as the view tag. Each row gets the same text rules as CouponListAdapter:
 * the name loses its download suffix, trade is reduced to its first token plus region, and
 * distance is hidden when empty.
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

import java.util.List;

public class CouponListNewAdapter extends BaseAdapter {

	public Context context;

	public List<Coupon> list;

	private LayoutInflater inflater; // 转换器,转换一个xml成View

	public CouponListNewAdapter(Context ctx, List<Coupon> listT) {
		list = listT;
		context = ctx;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list reports zero rows, so the ListView never asks getItem or getView for a
		// position.
		return list != null ? list.size() : 0;
	}

	@Override
	public Coupon getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so they do not follow a coupon when the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommentHolder holder;
		Coupon record = list.get(position);
		// A new row is inflated and its child views looked up once. Reused rows take the holder
		// back from the tag, which only works because setTag is called on the fresh row below.
		if (convertView == null) {

			holder = new CommentHolder();
			convertView = inflater.inflate(R.layout.coupon_list_item, null);
			holder.head = (ImageView) convertView.findViewById(R.id.iv_head);
			holder.name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.discount = (TextView) convertView.findViewById(R.id.tv_discount);
			holder.otherInfo = (TextView) convertView.findViewById(R.id.tv_otherinfo);
			holder.tv_distance = (TextView) convertView.findViewById(R.id.tv_distance);
			convertView.setTag(holder);

		} else {
			holder = (CommentHolder) convertView.getTag();
		}
		// A null record leaves the reused row showing whatever it displayed before.
		if (record != null) {
			String name = record.name;
			if (name.endsWith("优惠券下载")) {
				name = name.substring(0, name.length() - 5);
			}
			holder.name.setText(name);
			// The default drawable is handed to the loader instead of being set on the view first.
			ImageLoadUtil.loadImg(context,
					record.img, holder.head,
					R.drawable.default_shop_coupon);
			holder.discount.setText(record.discount);
			if (record.trade != null && record.trade.trim().length() > 0) {
				// Same trade rule as CouponListAdapter: two or more space-separated tokens keep
				// only the first, e.g. "Food Cafe" plus region "Downtown" gives "Food | Downtown".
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
				holder.otherInfo.setText(str);
			} else {
				holder.otherInfo.setText("");
			}
			if (!TextUtils.isEmpty(record.distance)) {
				holder.tv_distance.setVisibility(View.VISIBLE);
				holder.tv_distance.setText(record.distance);
			} else {
				// INVISIBLE keeps the space of the distance slot so row alignment stays the same.
				holder.tv_distance.setVisibility(View.INVISIBLE);
			}
		}
		return convertView;
	}

	class CommentHolder {
		ImageView head;
		TextView name;
		TextView discount;
		TextView otherInfo;
		TextView tv_distance;
	}
}

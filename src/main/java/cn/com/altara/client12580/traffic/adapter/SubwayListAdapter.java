/*
 * Feeds a list of OrderTypeBean items into a list view, one row per bean, showing its name
 * centred. Selected beans get blue text on a light grey row and the others get grey text on a
 * white row. Each row's child views are looked up once and kept in a HolderView stored as the
 * row's tag, so recycled rows skip the lookups. The adapter keeps the caller's list object itself,
 * and getList hands back that same object.
 */
package cn.com.altara.client12580.traffic.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.OrderTypeBean;

import java.util.List;

public class SubwayListAdapter extends BaseAdapter {
	/**
	 * Kept by reference, not copied, so changes made by the caller show on the next redraw; a null
	 * list makes getCount throw a NullPointerException.
	 */
	private List<OrderTypeBean> list;
	private Context ctx;
	private LayoutInflater layoutInflater;

	public SubwayListAdapter(Context ctx, List<OrderTypeBean> list) {
		super();
		this.ctx = ctx;
		this.layoutInflater = LayoutInflater.from(this.ctx);
		this.list = list;
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		// The id is just the position, so an item's id changes when rows are inserted or removed
		// before it.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		HolderView holder = null;
		// A new row is inflated only when there is no recycled view; its views are then cached in
		// the holder through setTag so later binds only call getTag.
		if (convertView == null) {
			holder = new HolderView();
			convertView = layoutInflater.inflate(
					R.layout.car_service_sort_list_item, null);
			holder.name = (TextView) convertView.findViewById(R.id.city_name);
			holder.selectImage = (ImageView) convertView
					.findViewById(R.id.selectImage);
			holder.bg_layout = (RelativeLayout) convertView
					.findViewById(R.id.bg_layout);
			convertView.setTag(holder);
		} else {
			holder = (HolderView) convertView.getTag();
		}
		OrderTypeBean bean = list.get(position);
		// Both branches set both the text colour and the background, because a recycled row may
		// still carry the previous row's selected look.
		if (bean.isSelect()) {
			holder.name.setTextColor(Color.parseColor("#3990ff"));
			holder.bg_layout.setBackgroundColor(Color.parseColor("#f2f2f2"));
		} else {
			holder.name.setTextColor(Color.parseColor("#666666"));
			holder.bg_layout.setBackgroundColor(Color.parseColor("#ffffff"));
		}

		holder.name.setText(bean.getName());

		// Centring is applied on every bind, so it overrides whatever gravity the layout gives the
		// name view.
		holder.name.setGravity(Gravity.CENTER);

		return convertView;

	}

	/**
	 * 提供给外部,获取当前的列表
	 */
	public List<OrderTypeBean> getList() {
		return this.list;
	}

	/**
	 * Holds the views of one row; selectImage is looked up but getView does not change it.
	 */
	class HolderView {
		RelativeLayout bg_layout;
		TextView name;
		ImageView selectImage;
	}
}

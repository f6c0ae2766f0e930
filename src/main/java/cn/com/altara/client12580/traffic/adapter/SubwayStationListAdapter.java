/*
 * Feeds a list of StationBean items into a list view, showing each station's name in one row. A
 * selected station gets blue text and a visible mark image, while the others get grey text with
 * the image hidden. Row views are cached in a HolderView kept in the row's tag, and getList
 * returns the same list object passed to the constructor.
 */
package cn.com.altara.client12580.traffic.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.traffic.model.StationBean;

import java.util.List;

public class SubwayStationListAdapter extends BaseAdapter {
	private List<StationBean> list;
	private Context ctx;
	private LayoutInflater layoutInflater;

	public SubwayStationListAdapter(Context ctx, List<StationBean> list) {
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
		return position;
	}

	public View getView(int position, View convertView, ViewGroup viewGroup) {

		HolderView holder = null;
		// Inflation and the findViewById lookups happen only for fresh rows; recycled rows take
		// their holder back from the tag.
		if (convertView == null) {
			holder = new HolderView();
			convertView = layoutInflater.inflate(
					R.layout.car_service_sort_right_list_item, null);
			holder.name = (TextView) convertView.findViewById(R.id.tvCity);
			holder.selectImage = (ImageView) convertView
					.findViewById(R.id.selectImage);
			convertView.setTag(holder);
		} else {
			holder = (HolderView) convertView.getTag();
		}
		StationBean bean = list.get(position);
		// Both states are written every time so a recycled row drops its old selection; INVISIBLE
		// rather than GONE keeps the image's space, so the name does not shift when selection
		// changes.
		if (bean.isSelect()) {
			holder.name.setTextColor(Color.parseColor("#3990ff"));
			holder.selectImage.setVisibility(View.VISIBLE);
		} else {
			holder.name.setTextColor(Color.parseColor("#666666"));
			holder.selectImage.setVisibility(View.INVISIBLE);
		}

		holder.name.setText(bean.getName());

		return convertView;
	}

	/**
	 * 提供给外部,获取当前的列表
	 */
	public List<StationBean> getList() {
		// Returns the adapter's own list, so edits to it change what the adapter shows.
		return this.list;
	}

	class HolderView {
		TextView name;
		ImageView selectImage;
	}
}

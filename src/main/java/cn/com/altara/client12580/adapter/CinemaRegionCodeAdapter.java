/*
 * Shows cinema region names as centred rows in a ListView and colours the selected region
 * differently. The selection is not tracked here. Each TheatreRegionCode carries its own isSelect
 * flag, and getList exposes the backing list so callers can change those flags and refresh the
 * adapter.
 */
package cn.com.altara.client12580.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.TheatreRegionCode;

import java.util.List;

public class CinemaRegionCodeAdapter extends BaseAdapter {

	private LayoutInflater layoutInflater;

	private Context ctx;

	/**
	 * Backing list shared with callers through getList; changes to it show only after the adapter
	 * is notified.
	 */
	private List<TheatreRegionCode> list;
	
	public CinemaRegionCodeAdapter(Context context, List<TheatreRegionCode> list) {
		this.ctx = context;
		layoutInflater = LayoutInflater.from(context);
		this.list = list;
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
		HolderView holderView = null;
		// A new row is inflated only when no recycled view is offered; otherwise the cached holder
		// is read from the tag.
		if(convertView == null){
			holderView = new HolderView();
			convertView = layoutInflater.inflate(R.layout.cinema_regioncode_list_item, null);
			holderView.bg_layout = (LinearLayout)convertView.findViewById(R.id.bg_layout);
			holderView.name = (TextView)convertView.findViewById(R.id.region_name);
			convertView.setTag(holderView);
		}else{
			holderView = (HolderView) convertView.getTag();
		}
		TheatreRegionCode bean = list.get(position);
		// Text colour is set in both branches, so a recycled row does not keep the previous
		// region's highlight.
		if(bean.isSelect){
			holderView.name.setTextColor(ctx.getResources().getColor(R.color.color_3990ff));
		}else{
			holderView.name.setTextColor(ctx.getResources().getColor(R.color.color_888888));
		}
		holderView.name.setText(bean.regionName);
		holderView.name.setGravity(Gravity.CENTER);
		return convertView;
	}
	
	/**
	 * Returns the adapter's own list rather than a copy.
	 */
	public List<TheatreRegionCode> getList() {
		return list;
	}

	class HolderView{
		LinearLayout bg_layout;
		TextView name;
	}
}

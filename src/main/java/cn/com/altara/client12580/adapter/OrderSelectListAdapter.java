/*
 * Shows a selectable list of order types in the city_change_list_item row layout, with each row's
 * name centered. The bean's isSelect flag only controls whether the check image is shown; the text
 * is white in both states. getList returns the adapter's own list, so a caller can change the
 * flags and then refresh.
 */
package cn.com.altara.client12580.adapter;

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

public class OrderSelectListAdapter extends BaseAdapter {
	
	private LayoutInflater layoutInflater;
	private List<OrderTypeBean> list;
	private Context ctx;

	public OrderSelectListAdapter(Context ctx, List<OrderTypeBean> list){
		this.ctx = ctx;
		layoutInflater = LayoutInflater.from(ctx);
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
	
	class HolderView{
		RelativeLayout bg_layout;
		TextView name;
		ImageView selectImage;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HolderView holder;
		// A new row gets inflated and its views cached in the tag; a recycled row reuses that
		// holder.
		if(convertView == null){
			holder = new HolderView();
			convertView = layoutInflater.inflate(R.layout.city_change_list_item, null);
			holder.bg_layout = (RelativeLayout)convertView.findViewById(R.id.bg_layout);
			holder.name = (TextView)convertView.findViewById(R.id.city_name);
			holder.selectImage = (ImageView)convertView.findViewById(R.id.selectImage);
			convertView.setTag(holder);
		}else{
			holder = (HolderView)convertView.getTag();
		}
		OrderTypeBean moduleModel=list.get(position);

		// Both branches set white text, so selection shows only through the check image, which
		// must be reset on recycled rows.
		if(moduleModel.isSelect()){
			holder.selectImage.setVisibility(View.VISIBLE);
			holder.name.setTextColor(Color.parseColor("#FFFFFF"));
		}else{
			holder.selectImage.setVisibility(View.GONE);
			holder.name.setTextColor(Color.parseColor("#FFFFFF"));
		}
		
		holder.name.setText(moduleModel.getName());
		holder.name.setGravity(Gravity.CENTER);
		
		return convertView;
	}
	
	/**
	 * Returns the list object given to the constructor, not a copy.
	 */
	public List<OrderTypeBean> getList(){
		return list;
	}

}

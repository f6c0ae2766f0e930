/*
 * Shows a selectable list of order types in the city_change_list_item row layout. Each row's look
 * comes from the bean's isSelect flag: a selected row shows the check image with text in #7D4697,
 * and any other row hides the image and uses the black color resource. getList returns the same
 * list the adapter draws from, so a caller can change the flags and then refresh the adapter.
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

public class OrderSearchSelectListAdapter extends BaseAdapter {
	
	private LayoutInflater layoutInflater;
	private List<OrderTypeBean> list;
	private Context ctx;

	public OrderSearchSelectListAdapter(Context ctx, List<OrderTypeBean> list){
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

		// Both branches set the image visibility and the text color, because a recycled row still
		// carries the previous item's state.
		if(moduleModel.isSelect()){
			holder.selectImage.setVisibility(View.VISIBLE);
			holder.name.setTextColor(Color.parseColor("#7D4697"));
		}else{
			holder.selectImage.setVisibility(View.GONE);
			holder.name.setTextColor(ctx.getResources().getColor(R.color.black));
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

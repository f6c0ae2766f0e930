/*
 * Adds address and distance to the parent's blog rows, hiding the address block when a post has no
 * address.
 */
package cn.com.talreza.adpter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import cn.com.talreza.model.BlogModel;
import cn.com.altara.client12580.utils.Util;

import java.util.List;

public class SquareNearBlogListAdapter extends  BlogListAdapter {

	public SquareNearBlogListAdapter(Activity context, List<BlogModel> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		ViewHolder holder = (ViewHolder) view.getTag();
		BlogModel model = (BlogModel) getItem(position);
		if(Util.isNotEmpty(model.getAddress())){
			holder.addressLayout.setVisibility(View.VISIBLE);
			// The distance shown is at least 1 km. A getDistance() of 0 or 1 shows "1km", and 5
			// shows "5km".
			int distance = 1;
			if(model.getDistance() > 1){
				distance = model.getDistance();
			}
			holder.addressName.setText(model.getAddress());
			holder.addressDistance.setText(distance + "km");
		}else{
			holder.addressLayout.setVisibility(View.GONE);
		}
		return view;
	}

	@Override
	protected void sendBroadcast() {
		// Asks listeners to refresh the user header with the "REFRESHUSERHEADER" action.
		context.sendBroadcast(new Intent("REFRESHUSERHEADER"));
	}
}

/*
 * Shows shops in a list through AsyncListAdapter. getViewHolder makes an empty holder, bindView
 * fills it with the row's three text views, and setViewContent writes one Shop record into them.
 * The shown name is the title when it is non-empty, and the plain name otherwise.
 */
package cn.com.altara.client12580.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.Shop;

public class ShopSignListAdapter extends AsyncListAdapter<Shop, ShopSignListAdapter.ShopViewHolder> {
	
	public ShopSignListAdapter(Context context, ListView listview, int itemLayoutResID, RetryCallback retryCallback) {
		super(context, listview, itemLayoutResID, retryCallback);
	}

	@Override
	public void bindView(ShopViewHolder viewHolder, View view) {
		viewHolder.name = (TextView) view.findViewById(R.id.shop_sign_name);
		viewHolder.type = (TextView) view.findViewById(R.id.shop_sign_type);
		viewHolder.distance = (TextView) view.findViewById(R.id.shop_sign_distance);
	}

	@Override
	public ShopViewHolder getViewHolder() {
		return new ShopViewHolder();
	}
	
	@Override
	public void setViewContent(ShopViewHolder viewHolder, Shop record) {
		//店名
		viewHolder.name.setText((record.title != null && record.title.length() > 0) ? record.title : record.name);
		
		//类别
		if (record.trade != null && record.trade.trim().length() > 0) {
			// A trade with no space is shown whole. With a space, only the first word is kept,
			// prefixed by the region when one is set: region "Downtown" and trade "Food Chinese"
			// give "Downtown | Food", and a null or empty region gives just "Food".
			String[] trades = record.trade.split(" ");
			if (trades.length < 2) {
				viewHolder.type.setText(record.trade);
			}
			else {
				String str = record.region;
				if (!"".equals(str) && str != null) {
					str += " | ";
				}
				else str = "";
				str += record.trade.split(" ")[0];
				viewHolder.type.setText(str);
			}
		}
		else {
			viewHolder.type.setText("");
		}
		
		//距离
		if (!TextUtils.isEmpty(record.space)) {
			String tempString = record.space;
			// A trailing "米" becomes "m" and "约" is prefixed, so "500米" shows as "约500m" and
			// "1.2km" shows as "约1.2km".
			if(tempString.endsWith("米")){
				tempString = tempString.substring(0, tempString.length() - 1);
				tempString += "m";
			}
			tempString = "约"+ tempString;
			viewHolder.distance.setText(tempString);
			// Visibility is set in both branches so that a holder hidden for one record shows
			// again for the next. INVISIBLE keeps the column's width in the row.
			viewHolder.distance.setVisibility(View.VISIBLE);
		}
		else {
			viewHolder.distance.setVisibility(View.INVISIBLE);
		}
	}
	
	public class ShopViewHolder{
		TextView name;
		TextView type;
		TextView distance;
	}
}

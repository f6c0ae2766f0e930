/*
 * Binds a list of bicycle-station models to rows of item_bicycle_list, reusing inflated rows
 * through a ViewHolder kept in the view tag. getView gets or builds the holder and sets the bottom
 * divider, then passes the row to setViewData. setViewData fills the name, distance, counts,
 * favourite icon and count colours. The owner sets two flags, isBicycleHome and isFav; they are
 * read only when a row is bound, so changing them affects only rows bound afterwards. Taps on a
 * row's favourite area go to the FavStationListener, if one has been set.
 */
package cn.com.altara.client12580.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.BicycleStationModel;
import cn.com.altara.client12580.utils.Util;

import java.util.List;

/**
 * 自行车列表 adapter
 */
public class BicycleListAdapter extends BaseAdapter {

	/**
	 * Backing data, held by reference; getCount and getItem read it directly, so it must not be
	 * null.
	 */
	private List<BicycleStationModel> list;
	private Context ctx;
	/**
	 * True on the bicycle module home page, where the divider is hidden on every row and the
	 * distance may be shown.
	 */
	private boolean isBicycleHome;
	/**
	 * True for the favourites list; when set, the distance text is hidden whatever isBicycleHome
	 * says.
	 */
	private boolean isFav = false;

	public BicycleListAdapter(List<BicycleStationModel> list, Context context) {
		this.list = list;
		ctx = context;
	}

	/**
	 * 设置自行车模块首页
	 * 
	 * @param isBicycleHome
	 */
	public void setBicycleHome(boolean isBicycleHome) {
		this.isBicycleHome = isBicycleHome;
	}

	/**
	 * 设置是否收藏列表
	 * 
	 * @param isFav
	 */
	public void setFav(boolean isFav) {
		this.isFav = isFav;
	}

	public boolean isFav() {
		return isFav;
	}

	/**
	 * 设置收藏站点监听事件
	 * 
	 * @param favStationListener
	 */
	public void setFavStationListener(FavStationListener favStationListener) {
		this.favStationListener = favStationListener;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(ctx);
		final ViewHolder viewHolder;
		// A new row is inflated and its child views are looked up once; a recycled row gets its
		// holder back through getTag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_bicycle_list, null);
			viewHolder = new ViewHolder();
			viewHolder.tv_name = (TextView) convertView
					.findViewById(R.id.tv_name);
			viewHolder.tv_distance = (TextView) convertView
					.findViewById(R.id.tv_distance);

			viewHolder.tv_bicycle_num = (TextView) convertView
					.findViewById(R.id.tv_bicycle_num);
			viewHolder.tv_empty_station_num = (TextView) convertView
					.findViewById(R.id.tv_empty_station_num);
			viewHolder.tv_empty_station_desc = (TextView) convertView
					.findViewById(R.id.tv_empty_station_desc);
			viewHolder.tv_bicycle_desc = (TextView) convertView
					.findViewById(R.id.tv_bicycle_desc);
			viewHolder.icon_fav = convertView.findViewById(R.id.icon_fav);
			viewHolder.icon_bicycle = convertView.findViewById(R.id.icon_bicycle);
			viewHolder.icon_empty_station = convertView.findViewById(R.id.icon_empty_station);
			viewHolder.view_bottom_line = convertView.findViewById(R.id.view_bottom_line);
			viewHolder.view_fav = convertView.findViewById(R.id.view_fav);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		final BicycleStationModel model = list.get(position);
		// The divider is hidden on the home page and under the last row, and made visible
		// otherwise, because a recycled row may carry either state.
		if (isBicycleHome || position == (list.size() - 1)) {
			viewHolder.view_bottom_line.setVisibility(View.GONE);
		}else{
			viewHolder.view_bottom_line.setVisibility(View.VISIBLE);
		}
		// A row whose model is null gets only the divider update.
		if (model != null) {
			setViewData(model, viewHolder);
		}
		return convertView;
	}

	private void setViewData(final BicycleStationModel model, final ViewHolder viewHolder) {
		String partName = model.getPartName();
		if (Util.isNotEmpty(partName)) { // 站点名称
			// Names longer than 10 characters are cut to 10 plus an ellipsis, so a 12-character
			// name shows its first 10 characters followed by "...".
			if (partName.length() > 10) {
				partName = partName.substring(0, 10) + "...";
			}
			viewHolder.tv_name.setText(partName);
		} else {
			viewHolder.tv_name.setText("");
		}
		// The distance string gets a metre suffix, so "350" is shown as "350米"; an empty distance
		// clears the text.
		if (Util.isNotEmpty(model.getDistance())) { // 站点距离
			viewHolder.tv_distance.setText(model.getDistance() + "米");
		} else {
			viewHolder.tv_distance.setText("");
		}
		// Partnum and usenum are strings (they are parsed below) and are shown as text without
		// conversion.
		viewHolder.tv_empty_station_num.setText(model.getPartnum() + ""); // 空站位个数
		viewHolder.tv_bicycle_num.setText(model.getUsenum() + "");// 自行车个数
		
		final Resources res = viewHolder.tv_empty_station_num.getResources();

		if (model.isCollection()) { // 已收藏
			viewHolder.icon_fav.setBackgroundResource(R.drawable.icon_fav);
		} else {
			viewHolder.icon_fav.setBackgroundResource(R.drawable.icon_bicycle_not_fav);
		}
		
		// The distance is shown only on the home page outside the favourites list; isFav true or
		// isBicycleHome false hides it.
		if(this.isFav || !isBicycleHome){
			viewHolder.tv_distance.setVisibility(View.GONE);
		}else{
			viewHolder.tv_distance.setVisibility(View.VISIBLE);
		}
		
		//是否收藏
		viewHolder.view_fav.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The favourite icon is disabled before the listener runs, and the listener
				// receives the tapped area and this row's model.
				viewHolder.icon_fav.setEnabled(false);
				if(favStationListener != null){
					favStationListener.favStation(viewHolder.view_fav, model);
				}
			}
		});
		
		// Both counts default to 0. If partnum fails to parse, usenum is not parsed either, so
		// both stay 0 and are coloured gray.
		int partNum = 0;
		int useNum = 0;
		try{
			partNum = Integer.parseInt(model.getPartnum());
			useNum = Integer.parseInt(model.getUsenum());
		}catch (Exception e){
		}
		// Empty-slot colour bands: 0 is gray, 1 or 2 is orange, and any other value, such as 3 or
		// more, is green. The number, its description and the icon change together.
		if (partNum == 0) { // 空位
			viewHolder.tv_empty_station_num.setTextColor(res.getColor(R.color.bicycle_gray)); // 灰色字体
			viewHolder.tv_empty_station_desc.setTextColor(res.getColor(R.color.bicycle_gray));
			viewHolder.icon_empty_station.setBackgroundResource(R.drawable.icon_bicycle_station_gray);
		} else if (partNum > 0 && partNum < 3) {
			viewHolder.tv_empty_station_num.setTextColor(res.getColor(R.color.bicycle_orange)); // 橙色字体
			viewHolder.tv_empty_station_desc.setTextColor(res.getColor(R.color.bicycle_orange));
			viewHolder.icon_empty_station.setBackgroundResource(R.drawable.icon_bicycle_station_orange);
		} else {
			viewHolder.tv_empty_station_num.setTextColor(res.getColor(R.color.bicycle_green)); // 绿色字体
			viewHolder.tv_empty_station_desc.setTextColor(res.getColor(R.color.bicycle_green));
			viewHolder.icon_empty_station.setBackgroundResource(R.drawable.icon_bicycle_station_green);
		}

		// The bicycle count uses the same bands, so usenum "2" gives orange and "5" gives green.
		if (useNum == 0) {
			viewHolder.tv_bicycle_num.setTextColor(res.getColor(R.color.bicycle_gray)); // 灰色字体
			viewHolder.tv_bicycle_desc.setTextColor(res.getColor(R.color.bicycle_gray));
			viewHolder.icon_bicycle.setBackgroundResource(R.drawable.icon_bicycle_gray);
		} else if (useNum > 0 && useNum < 3) {
			viewHolder.tv_bicycle_num.setTextColor(res.getColor(R.color.bicycle_orange));// 橙色字体
			viewHolder.tv_bicycle_desc.setTextColor(res.getColor(R.color.bicycle_orange));
			viewHolder.icon_bicycle.setBackgroundResource(R.drawable.icon_bicycle_orange);
		} else {
			viewHolder.tv_bicycle_num.setTextColor(res.getColor(R.color.bicycle_green));// 绿色字体
			viewHolder.tv_bicycle_desc.setTextColor(res.getColor(R.color.bicycle_green));
			viewHolder.icon_bicycle.setBackgroundResource(R.drawable.icon_bicycle_green);
		}
	}

	/**
	 * Set through setFavStationListener and may stay null, in which case a favourite tap only
	 * disables the icon.
	 */
	private FavStationListener favStationListener;

	/**
	 * Callback for a tap on a row's favourite area, receiving that area's view and the row's
	 * model.
	 */
	public interface FavStationListener {
		public void favStation(View view, BicycleStationModel model);
	}

	/**
	 * Cached child views of one row, stored as the row view's tag so that recycled rows skip
	 * findViewById.
	 */
	class ViewHolder {
		TextView tv_name; // 站点名称
		TextView tv_distance; // 距离用户距离
		View view_fav; 
		View icon_fav; // 是否收藏
		TextView tv_bicycle_num; // 自行车个数
		TextView tv_empty_station_num; // 空站位个数
		TextView tv_bicycle_desc; // 自行车数字后面的文字说明
		TextView tv_empty_station_desc; // 空站位数字后面描述
		View icon_bicycle; //自行车icon
		View icon_empty_station; //站位icon
		View view_bottom_line;//分隔线
	}

}

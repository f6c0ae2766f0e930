/*
 * Shows a list of districts in three row styles chosen by each item's viewType: 0 is a name row
 * with a divider, 1 a section title and 2 an empty-state text. All three sections live in one
 * inflated row layout. getView hides them all, then shows the one the item needs, so a recycled
 * row shows only one.
 */
package cn.com.dravevio.service.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.dravevio.service.home.model.entity.DistrictInfo;
import cn.com.altara.client12580.R;

import java.util.List;

/**
 * 
 * @description:分小类别Adapter
 * 
 * @className: DistrictListAdapter
 */
public class DistrictListAdapter extends BaseAdapter {
	
	private  LayoutInflater inflater;
	private List<DistrictInfo> districtInfos;

	public DistrictListAdapter(Context context,List<DistrictInfo> districtInfos){
		this.inflater = LayoutInflater.from(context);
		this.districtInfos=districtInfos;
	}
	@Override
	public int getCount() {
		return districtInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return districtInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		
		ViewHolder holder;
		if(null == convertView){
			
			convertView = inflater.inflate( R.layout.listitem_district, null);
			holder=new ViewHolder();
			// Views are looked up once per inflated row and then read from the holder kept in the
			// tag.
			holder.llTitle=(LinearLayout) convertView.findViewById(R.id.llTitle);
			holder.tvTitle=(TextView) convertView.findViewById(R.id.tvTitle);
			holder.llName=(LinearLayout) convertView.findViewById(R.id.llName);
			holder.tvName=(TextView) convertView.findViewById(R. id.tvName);
			holder.llEmpty = (LinearLayout) convertView.findViewById(R. id.llEmpty);
			holder.tvEmpty = (TextView) convertView.findViewById(R.id.tvEmpty);
			holder.vLine=convertView.findViewById(R.id.vLine);
			convertView.setTag(holder);
			
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		DistrictInfo districtInfo=districtInfos.get(position);
		if(null != districtInfo){
			// All sections are hidden first because a recycled row may still show its previous
			// item's section; a viewType other than 0, 1 or 2 leaves the row blank.
			holder.llName.setVisibility(View.GONE);
			holder.llTitle.setVisibility(View.GONE);
			holder.llEmpty.setVisibility(View.GONE);

			switch (districtInfo.viewType) {
			case 0:
				// The divider is hidden only on the last row; e.g. with 5 items, position 4 has no
				// line and positions 0 to 3 keep it.
				holder.vLine.setVisibility(position == getCount() - 1 ? View.GONE : View.VISIBLE);
				holder.tvName.setText(districtInfo.getDistrictName());
				holder.llName.setVisibility(View.VISIBLE);
				break;
			case 1:
				holder.tvTitle.setText(districtInfo.getDistrictName());
				holder.llTitle.setVisibility(View.VISIBLE);
				break;
			case 2:
				holder.tvEmpty.setText(districtInfo.getDistrictName());
				holder.llEmpty.setVisibility(View.VISIBLE);
				break;
			default:
				break;
			}
		}
		return convertView;
	}
	
	/**
	 * Caches the views found when a row is first inflated, so recycled rows skip findViewById.
	 */
	private class ViewHolder{
		
		/**标题栏*/
		private LinearLayout llTitle;
		/**标题名称*/
		private TextView tvTitle;
		/**名称栏*/
		private LinearLayout  llName;
		/**名称*/
		private TextView tvName;
		private View vLine;
		private LinearLayout llEmpty;
		private TextView tvEmpty;
	}

}

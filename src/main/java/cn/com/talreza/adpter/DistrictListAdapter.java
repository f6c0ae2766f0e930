/*
 * Binds DistrictModel entries to a search list where viewType picks one of three row kinds: 0 a
 * district with name, address, distance and a tag, 1 a section title, 2 a placeholder text. One
 * row layout holds all three sections and getView shows only the matching one.
 */
package cn.com.talreza.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.talreza.model.DistrictModel;
import cn.com.altara.client12580.R;

import java.util.List;

public class DistrictListAdapter extends BaseAdapter {
	private List<DistrictModel> districtModels;
	private LayoutInflater inflater;

	public DistrictListAdapter(Context context, List<DistrictModel> districtModels) {
		inflater = LayoutInflater.from(context);
		this.districtModels = districtModels;
	}

	@Override
	public int getCount() {
		return districtModels.size();
	}

	@Override
	public Object getItem(int position) {
		return districtModels.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		ViewHolder holder;
		if (convertView == null) {
			// Views are looked up once and kept in the holder stored as the view's tag.
			convertView = this.inflater.inflate(R.layout.listitem_search_district, null);
			holder = new ViewHolder();
			holder.llTitle = (LinearLayout) convertView.findViewById(R.id.llTitle);
			holder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
			holder.ll = (LinearLayout) convertView.findViewById(R.id.ll);
			holder.tvDistrictName = (TextView) convertView.findViewById(R.id.tvDistrictName);
			holder.tvType = (TextView) convertView.findViewById(R.id.tvType);
			holder.tvAddress = (TextView) convertView.findViewById(R.id.tvAddress);
			holder.tvDistance = (TextView) convertView.findViewById(R.id.tvDistance);
			holder.llEmpty = (LinearLayout) convertView.findViewById(R.id.llEmpty);
			holder.tvEmpty = (TextView) convertView.findViewById(R.id.tvEmpty);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		DistrictModel districtModel = districtModels.get(position);
		if (districtModel != null) {
			// Every section is hidden first so a recycled row never keeps its previous kind; a
			// viewType outside 0 to 2 leaves the row blank.
			holder.ll.setVisibility(View.GONE);
			holder.llTitle.setVisibility(View.GONE);
			holder.llEmpty.setVisibility(View.GONE);
			int viewType = districtModel.viewType;
			switch (viewType) {
			case 0:
				holder.ll.setVisibility(View.VISIBLE);
				holder.tvDistrictName.setText(districtModel.districtName);
				// In this branch viewType is 0, so the tag shows only for entries of type 7.
				holder.tvType.setVisibility((districtModel.type == 7 || districtModel.viewType == 2) ? View.VISIBLE : View.GONE);
				holder.tvAddress.setText(districtModel.address);
				holder.tvDistance.setText(districtModel.distance);
				break;
			case 1:
				// Title and placeholder rows both reuse districtName as their text.
				holder.tvTitle.setText(districtModel.districtName);
				holder.llTitle.setVisibility(View.VISIBLE);
				break;
			case 2:
				holder.tvEmpty.setText(districtModel.districtName);
				holder.llEmpty.setVisibility(View.VISIBLE);
				break;
			}
		}
		return convertView;
	}

	private class ViewHolder {
		private LinearLayout ll, llTitle, llEmpty;
		private TextView tvTitle, tvDistrictName, tvType, tvAddress, tvDistance, tvEmpty;
	}
}

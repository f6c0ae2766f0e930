/*
 * Backs a swipe-menu list of utility bill entries, one row per UtilitiesListModel in the list
 * passed to the constructor, which is kept as given rather than copied. getView inflates a row or
 * reuses one, picks the icon and label from the model's type, and then switches between two
 * layouts depending on whether a home id is set. getSwipEnableByPosition uses the same home-id
 * test, so only rows that show an account number can be swiped.
 */
package cn.com.altara.client12580.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.UtilitiesListModel;

import com.baoyz.swipemenulistview.BaseSwipListAdapter;

import java.util.List;

import org.apache.commons.lang.StringUtils;

public class UtilitiesListAdapter extends BaseSwipListAdapter {
	
	private LayoutInflater inflater;
	private Context context;
	private List<UtilitiesListModel> modelList;
	
	public UtilitiesListAdapter(Context context, List<UtilitiesListModel> modelList){
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.modelList = modelList;
	}

	@Override
	public int getCount() {
		
		return modelList.size();
	}

	@Override
	public UtilitiesListModel getItem(int i) {
		
		return modelList.get(i);
	}

	@Override
	public long getItemId(int i) {
		
		// The position doubles as the id, so an item's id changes if items before it are added or
		// removed.
		return i;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		ViewHolder viewHolder;
		// The holder is stored as the row's tag when the row is first inflated and read back on
		// reuse, so the view lookups run once per row view.
		if(convertView == null){
			convertView = inflater.inflate(R.layout.utilities_listview_item, null);
			viewHolder = new ViewHolder();
			
			viewHolder.logo = (ImageView)convertView.findViewById(R.id.imgLogo);
			viewHolder.type = (TextView)convertView.findViewById(R.id.tvType);
			viewHolder.num = (TextView)convertView.findViewById(R.id.tvNum);
			viewHolder.search = (TextView)convertView.findViewById(R.id.tvSearch);
			viewHolder.viewU = convertView.findViewById(R.id.viewU);
			
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder)convertView.getTag();
		}
		
		// The divider view viewU is hidden only on the last row. It is set in both branches
		// because a reused row may have been at any position.
		if(position == modelList.size() - 1){
			viewHolder.viewU.setVisibility(View.GONE);
		}else{
			viewHolder.viewU.setVisibility(View.VISIBLE);
		}
		
		UtilitiesListModel model = modelList.get(position);
		
		// Types 1, 2 and 3 set the water, power and gas icons and labels. Any other type changes
		// neither, so the logo and label stay as the row view last had them.
		if (model.getType() == 1)
		{
			viewHolder.logo.setImageResource(R.drawable.img_pay_min_water);
			viewHolder.type.setText("水费");
		}
		else if (model.getType() == 2)
		{
			viewHolder.logo.setImageResource(R.drawable.img_pay_min_power);
			viewHolder.type.setText("电费");
		}
		else if (model.getType() == 3)
		{
			viewHolder.logo.setImageResource(R.drawable.img_pay_min_gas);
			viewHolder.type.setText("煤气费");
		}
		// With no home id, the number is hidden and cleared, and the action shows a pay prompt
		// with no icon. With a home id, the number is shown and the action reads as a bill query.
		// billStatus 1 adds the red dot drawable on the left, and any other status removes it.
		if(StringUtils.isEmpty(model.getHomeId())){
			viewHolder.num.setVisibility(View.GONE);
			viewHolder.num.setText("");
			viewHolder.search.setText("我要缴费");
			viewHolder.search.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		}else{
			viewHolder.num.setVisibility(View.VISIBLE);
			viewHolder.num.setText(model.getHomeId());
			viewHolder.search.setText("查询账单");
			if (model.getBillStatus() == 1){
				  viewHolder.search.setCompoundDrawablesWithIntrinsicBounds(R.drawable.red_dot_water, 0, 0, 0);
			}else{
				viewHolder.search.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			}
		}
		
		return convertView;
	}
	
	class ViewHolder{
		public ImageView logo;
		public TextView type;
		public TextView num;
		public TextView search;
		public View viewU;
	}

	@Override
	public boolean getSwipEnableByPosition(int position) {
		// Same test as in getView: a null or empty home id turns swiping off for that row.
		return !StringUtils.isEmpty(modelList.get(position).getHomeId());
	}

}

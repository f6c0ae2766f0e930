/*
 * Lists gold records from a list held by reference, recycling row views through a ViewHolder kept
 * in each view's tag. Each row shows the task name, the signed amount and the time, with the sign,
 * icon and amount colour taken from the record's pay flag.
 */
package cn.com.altara.client12580.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.GoldListInfo;

import java.util.List;

import org.apache.commons.lang.StringUtils;

public class GoldListViewAdapter extends BaseAdapter{
	private Context context;
	private LayoutInflater inflater;
	private List<GoldListInfo> goldList;
	
	public GoldListViewAdapter(Context context,List<GoldListInfo> goldList){
		this.context=context;
		this.inflater=LayoutInflater.from(context);
		this.goldList = goldList;
	}

	@Override
	public int getCount() {
		return goldList.size();
	}

	@Override
	public Object getItem(int position) {
		return goldList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the item id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder=null;
		// Views are inflated and looked up only for new rows; recycled rows get their holder back
		// from the tag.
		if(convertView==null){
			holder=new ViewHolder();
			
			convertView=inflater.inflate(R.layout.gold_record_list, null);
			holder.ivPayFlag=(ImageView) convertView.findViewById(R.id.ivPayFlag);
			holder.tvGoldTaskName=(TextView)convertView.findViewById(R.id.tvGoldTaskName);
			holder.tvGoldNum=(TextView)convertView.findViewById(R.id.tvGoldNum);
			holder.tvGoldTime=(TextView)convertView.findViewById(R.id.tvGoldTime);
			
			convertView.setTag(holder);
		}else{
			
			holder=(ViewHolder) convertView.getTag();
		}
		
		GoldListInfo goldListInfo = goldList.get(position);
		// A null entry leaves the view untouched, so a recycled view keeps its earlier content.
		if(goldListInfo != null){
			// Income styling is reset on every bind because a recycled row may still show expense
			// styling. "ADD" keeps it, "SUB" switches to a minus sign, the expense icon and
			// another colour, and a blank or other flag stays on the income defaults.
			String payFlag = "+";
			holder.ivPayFlag.setImageResource(R.drawable.income);
			holder.tvGoldNum.setTextColor(context.getResources().getColor(R.color.movie_text_select));
			if (StringUtils.isNotBlank(goldListInfo.getPayFlag())) {
				if ("ADD".equals(goldListInfo.getPayFlag())) {
					payFlag = "+";
					holder.ivPayFlag.setImageResource(R.drawable.income);
					holder.tvGoldNum.setTextColor(context.getResources().getColor(R.color.movie_text_select));
				} else if ("SUB".equals(goldListInfo.getPayFlag())) {
					payFlag = "-";
					holder.ivPayFlag.setImageResource(R.drawable.expenses);
					holder.tvGoldNum.setTextColor(context.getResources().getColor(R.color.friends_confirm));
				} 
			}
			// Blank fields are cleared explicitly so a recycled row never keeps another record's
			// text.
			if (StringUtils.isNotBlank(goldListInfo.getTaskName())) {
				holder.tvGoldTaskName.setText(goldListInfo.getTaskName());
			} else {
				holder.tvGoldTaskName.setText("");
			}
			// The sign is prefixed to the raw amount, e.g. flag "SUB" with goldNum 20 shows "-20".
			holder.tvGoldNum.setText(payFlag + goldListInfo.getGoldNum());
			if (StringUtils.isNotBlank(goldListInfo.getGetTime())) {
				holder.tvGoldTime.setText(goldListInfo.getGetTime());
			} else {
				holder.tvGoldTime.setText("");
			}
		}
		return convertView;
	}
	
	class ViewHolder{
		ImageView ivPayFlag;
		TextView tvGoldTaskName;
		TextView tvGoldNum;
		TextView tvGoldTime;
	}

	

}

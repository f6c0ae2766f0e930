/*
 * Feeds the saved traffic-violation query records to a swipe-menu list, one row per record,
 * reusing inflated rows through a holder stored in the row's tag. Each row shows the plate number
 * in upper case and the violation count, points and fine with their unit suffixes. When a value is
 * empty it falls back to a bare "0", or an empty plate, and every row can be swiped.
 */
package cn.com.altara.client12580.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.WZCXListModel;
import cn.com.altara.client12580.utils.Util;

import com.baoyz.swipemenulistview.BaseSwipListAdapter;

import java.util.List;

/**
 * 违章查询 => 违章查询列表 => 底部滑动删除功能
 */

public class WZCXListAdapter extends BaseSwipListAdapter {
	
	private LayoutInflater inflater; //布局填充器
	private List<WZCXListModel> wzcxListModels; //违章查询model
    private Context context;
	
	/**
	 * Keeps a reference to the caller's list rather than a copy, so edits to that list appear once
	 * the adapter is notified.
	 */
	public WZCXListAdapter(Context context, List<WZCXListModel> addressModels) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		wzcxListModels = addressModels;
	}
	
	@Override
	public int getCount() {
		return wzcxListModels.size();
	}

	@Override
	public Object getItem(int position) {
		return wzcxListModels.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.listitem_wzcx_list, null);
			viewHolder = new ViewHolder();
			viewHolder.carNum = (TextView) convertView.findViewById(R.id.tvCarNum);
			viewHolder.times = (TextView) convertView.findViewById(R.id.tvTimes);
			viewHolder.kf = (TextView) convertView.findViewById(R.id.tvKf);
			viewHolder.fk = (TextView) convertView.findViewById(R.id.tvFk);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		WZCXListModel addressModel = wzcxListModels.get(position);
		if(Util.isNotEmpty(addressModel.getCarId()))
			viewHolder.carNum.setText(addressModel.getCarId().toUpperCase());
		else
			viewHolder.carNum.setText("");
		// An empty count shows "0" with no unit, while a value such as "3" shows "3次"; points and
		// fine below follow the same rule.
		if(Util.isEmpty(addressModel.getTimes())) {
			viewHolder.times.setText("0");
		} else {
			viewHolder.times.setText(addressModel.getTimes() + "次");
		}
		if(Util.isEmpty(addressModel.getFen())) {
			viewHolder.kf.setText("0");
		} else {
			viewHolder.kf.setText(addressModel.getFen() + "分");
		}
		if(Util.isEmpty(addressModel.getMoney())) { //金额
			viewHolder.fk.setText("0");
		} else {
			viewHolder.fk.setText(addressModel.getMoney() + "元");
		}
		return convertView;
	}

	/**列表项*/
	class ViewHolder {
		TextView carNum; //车牌号码
		TextView times; //违章次数
		TextView kf; //扣分
		TextView fk; //罚款
	}

	/**
	 * Returning true for each position lets every row open its swipe menu.
	 */
	@Override
	public boolean getSwipEnableByPosition(int position) {
		return true;
	}

}

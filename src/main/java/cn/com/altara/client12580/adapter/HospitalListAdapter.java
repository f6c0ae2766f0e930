package cn.com.altara.client12580.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.HospitalModel;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 挂号页的医院列表：图片、名称、等级。
 */
public class HospitalListAdapter extends BaseAdapter {

	private final Context context;

	private final LayoutInflater inflater;

	private final List<HospitalModel> list;

	public HospitalListAdapter(Context context, List<HospitalModel> list) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.list = list;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_hospital, parent, false);
		}
		HospitalModel item = list.get(position);
		Glide.with(context).load(item.getHospitalPhoto()).into((ImageView) convertView.findViewById(R.id.iv_hospital));
		((TextView) convertView.findViewById(R.id.tv_hospital_name)).setText(item.getHospitalName());
		((TextView) convertView.findViewById(R.id.tv_hospital_level)).setText(item.getHospitalLevel());
		return convertView;
	}
}

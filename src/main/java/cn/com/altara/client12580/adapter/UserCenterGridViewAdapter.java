package cn.com.altara.client12580.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.UsercenterTopFourModel;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 个人中心顶部的按钮格：图标、名称、角标说明。
 */
public class UserCenterGridViewAdapter extends BaseAdapter {

	private final Context context;

	private final LayoutInflater inflater;

	private final List<UsercenterTopFourModel> list;

	public UserCenterGridViewAdapter(Context context, List<UsercenterTopFourModel> list) {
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
			convertView = inflater.inflate(R.layout.item_user_center_grid, parent, false);
		}
		UsercenterTopFourModel item = list.get(position);
		Glide.with(context).load(item.getImage()).into((ImageView) convertView.findViewById(R.id.iv_grid_icon));
		((TextView) convertView.findViewById(R.id.tv_grid_name)).setText(item.getName());
		((TextView) convertView.findViewById(R.id.tv_grid_detail)).setText(item.getDetail() == null ? "" : item.getDetail());
		return convertView;
	}
}

package cn.com.altara.client12580.indexTeam.adapter;

import java.util.List;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.indexTeam.model.BfwTopModel;
import cn.com.altara.client12580.utils.ImageLoadUtil;

/**
 * Bfw页上方两列宫格：每格图标和名称。
 */
public class BfwTopGridViewAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<BfwTopModel> list;

	public BfwTopGridViewAdapter(Context context, List<BfwTopModel> list) {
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
			convertView = inflater.inflate(R.layout.bfw_top_grid_item, null);
		}
		BfwTopModel model = list.get(position);
		ImageLoadUtil.loadImg(context, model.getImgUrl(),
				(ImageView) convertView.findViewById(R.id.iv_bfw_top_icon));
		((TextView) convertView.findViewById(R.id.tv_bfw_top_name)).setText(model.getName());
		return convertView;
	}
}

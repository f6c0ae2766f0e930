package cn.com.altara.client12580.presentation.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.altara.client12580.presentation.model.dto.MyPackageInfo;

import java.util.List;

/**
 * 可用的地图程序:图标与名称
 */
public class PackageListAdapter extends BaseAdapter {

	private final List<MyPackageInfo> apps;
	private final Context context;

	public PackageListAdapter(List<MyPackageInfo> apps, Context context) {
		this.apps = apps;
		this.context = context;
	}

	@Override
	public int getCount() {
		return apps.size();
	}

	@Override
	public MyPackageInfo getItem(int position) {
		return apps.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = convertView instanceof TextView ? (TextView) convertView
				: (TextView) LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
		MyPackageInfo app = getItem(position);
		view.setText(app.appName);
		if (app.icon != null) {
			int size = (int) (32 * context.getResources().getDisplayMetrics().density);
			app.icon.setBounds(0, 0, size, size);
			view.setCompoundDrawables(app.icon, null, null, null);
		}
		return view;
	}
}

package cn.com.altara.client12580.presentation.view.widgets;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.altara.client12580.presentation.model.dto.Catalog;

import java.util.List;

/**
 * 选择面板(PickerPopup)的一列:每个分类的名称,面板里选中的一项标成红色
 */
public class PickerAdapter extends BaseAdapter {

	private final Context context;
	private final PickerPopup picker;
	private final List<Catalog> catalogs;
	private final int level;

	public PickerAdapter(Context context, PickerPopup picker, List<Catalog> catalogs, int level) {
		this.context = context;
		this.picker = picker;
		this.catalogs = catalogs;
		this.level = level;
	}

	@Override
	public int getCount() {
		return catalogs.size();
	}

	@Override
	public Object getItem(int position) {
		return catalogs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
		view.setPadding(pad * level + pad, pad, pad, pad);
		view.setTextSize(16);
		view.setText(catalogs.get(position).k);
		view.setTextColor(position == picker.getSelection() ? Color.RED : Color.DKGRAY);
		return view;
	}
}

package cn.com.altara.client12580.presentation.view.mall.classify;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.altara.client12580.presentation.model.dto.mall.MallClass;
import cn.com.altara.client12580.presentation.view.widgets.PickerPopup;

import java.util.List;

/**
 * 商城分类:分类名,按级别缩进;选中的分类标成红色
 */
class MallClassAdapter extends BaseAdapter {

	private final Context context;
	private final PickerPopup picker;
	private final List<MallClass> classes;
	private final int level;

	MallClassAdapter(Context context, PickerPopup picker, List<MallClass> classes, int level) {
		this.context = context;
		this.picker = picker;
		this.classes = classes;
		this.level = level;
	}

	@Override
	public int getCount() {
		return classes.size();
	}

	@Override
	public Object getItem(int position) {
		return classes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		MallClass mallClass = classes.get(position);
		int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
		int depth = 0;
		try {
			depth = Math.max(0, Integer.parseInt(mallClass.getLevel()) - 1 - level);
		} catch (NumberFormatException e) {
			depth = 0;
		}
		view.setPadding(pad * (1 + depth), pad, pad, pad);
		view.setTextSize(16);
		view.setText(mallClass.getTreeName());
		view.setTextColor(mallClass.isSelected() ? Color.RED : Color.DKGRAY);
		return view;
	}
}

package cn.com.altara.client12580.presentation.view.widgets;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.altara.client12580.presentation.model.dto.SelectData;

import java.util.List;

/**
 * 单列的选择面板(距离、排序):当前选中的一项高亮,选一项交给 listener
 */
public class SelectPanel {

	private final ListView view;

	public SelectPanel(Context context, final int type, final String current, String title,
			final OnSelectItemListener listener, final List<SelectData> items) {
		view = new ListView(context);
		view.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		view.setAdapter(new ArrayAdapter<SelectData>(context, android.R.layout.simple_list_item_1, items) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				TextView row = (TextView) super.getView(position, convertView, parent);
				SelectData item = items.get(position);
				row.setText(item.name);
				row.setTextColor(item.name != null && item.name.equals(current) ? Color.rgb(0xE6, 0x5C, 0x00)
						: Color.DKGRAY);
				return row;
			}
		});
		view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				listener.onSelectItem(type, items.get(position));
			}
		});
	}

	/** 选中第 position 行(重开面板时回到上次的选择) */
	public void setSelection(int position) {
		view.setItemChecked(position, true);
		view.setSelection(position);
	}

	/** 让选中的行滚到可见处 */
	public void scrollToSelection() {
		view.setSelection(Math.max(0, view.getCheckedItemPosition()));
	}

	public View getView() {
		return view;
	}
}

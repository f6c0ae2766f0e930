package cn.com.altara.client12580.presentation.view.widgets;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.ListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 筛选面板的内容:一列选项。单选时点一项就告诉 listener;多选(multiSelect/multiChoice)时点一项切换它在
 * selection 里的选中状态(第 0 项"不限"与其它项互斥),再告诉 listener
 */
public class FilterDialog {

	public boolean multiSelect;
	public boolean multiChoice;

	private final Context context;
	private final int type;
	private final String selectedKey;
	private final String defaultLabel;
	private final FilterListener listener;
	private final List<String> options;
	private final Map<Integer, Boolean> selection;

	public FilterDialog(Context context, int type, String selectedKey, String defaultLabel, FilterListener listener,
			List<String> options) {
		this(context, type, selectedKey, defaultLabel, listener, options, new HashMap<Integer, Boolean>());
	}

	public FilterDialog(Context context, int type, String selectedKey, String defaultLabel, FilterListener listener,
			List<String> options, Map<Integer, Boolean> selection) {
		this.context = context;
		this.type = type;
		this.selectedKey = selectedKey;
		this.defaultLabel = defaultLabel;
		this.listener = listener;
		this.options = options;
		this.selection = selection;
	}

	private boolean isMulti() {
		return multiSelect || multiChoice;
	}

	private boolean isChecked(int position) {
		if (isMulti()) {
			Boolean checked = selection.get(position);
			return checked != null ? checked : (position == 0 && !selection.containsValue(Boolean.TRUE));
		}
		return String.valueOf(position).equals(selectedKey);
	}

	public View createView() {
		final ListView list = new ListView(context);
		list.setBackgroundColor(Color.WHITE);
		final ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,
				android.R.layout.simple_list_item_multiple_choice, options) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				CheckedTextView view = (CheckedTextView) super.getView(position, convertView, parent);
				view.setChecked(isChecked(position));
				return view;
			}
		};
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (isMulti()) {
					if (position == 0) {
						selection.clear();
					} else {
						selection.remove(0);
						selection.put(position, !isChecked(position));
					}
					adapter.notifyDataSetChanged();
				}
				String label = position == 0 && defaultLabel != null && defaultLabel.length() > 0 ? defaultLabel
						: options.get(position);
				if (listener != null) {
					listener.onItemSelect(type, label, String.valueOf(position));
				}
			}
		});
		return list;
	}
}

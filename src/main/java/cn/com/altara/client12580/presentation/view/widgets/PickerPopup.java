package cn.com.altara.client12580.presentation.view.widgets;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

/**
 * 选择面板:一列选项(适配器给出),点一项时告诉 listener 与 popupListener;
 * getView 给出面板,由页面放进自己的布局或弹出框
 */
public class PickerPopup {

	private final Context context;
	private PickerListener listener;
	private PickerListener popupListener;
	private LinearLayout view;
	private ListView listView;
	private BaseAdapter adapter;
	private int selection;
	private int subSelection = -1;

	public PickerPopup(Context context, PickerListener listener) {
		this.context = context;
		this.listener = listener;
	}

	/** 建出面板的视图 */
	public void init() {
		if (view != null) {
			return;
		}
		view = new LinearLayout(context);
		view.setOrientation(LinearLayout.VERTICAL);
		view.setBackgroundColor(Color.WHITE);
		listView = new ListView(context);
		view.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				selection = position;
				refresh();
				if (listener != null) {
					listener.onPicked(position, subSelection);
				}
				if (popupListener != null) {
					popupListener.onPicked(position, subSelection);
				}
			}
		});
		if (adapter != null) {
			listView.setAdapter(adapter);
		}
	}

	public void setAdapter(BaseAdapter adapter) {
		this.adapter = adapter;
		init();
		listView.setAdapter(adapter);
	}

	public void setListener(PickerListener listener) {
		this.listener = listener;
	}

	public void setPopupListener(PickerListener popupListener) {
		this.popupListener = popupListener;
	}

	public void setSelection(int position) {
		selection = position;
		init();
		listView.setSelection(position);
	}

	public void setSelection(int position, int subPosition) {
		subSelection = subPosition;
		setSelection(position);
	}

	public int getSelection() {
		return selection;
	}

	public int getSubSelection() {
		return subSelection;
	}

	public void refresh() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	public void show() {
		init();
		refresh();
	}

	public View getView() {
		init();
		return view;
	}
}

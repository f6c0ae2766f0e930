package cn.com.altara.client12580.presentation.view.widgets;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

/**
 * 两级分类弹层的内容:左列是大类,右列是所选大类的小类;选中小类时交给 listener
 */
public class CatalogPopup {

	private final Activity activity;
	private final OnCatalogSelectListener listener;
	private CatalogPopupAdapter adapter;
	private LinearLayout content;
	private ListView groupList;
	private ListView childList;
	private int selectedGroup;
	private int selectedChild;
	private PopupWindow.OnDismissListener dismissListener;

	public CatalogPopup(Activity activity, OnCatalogSelectListener listener) {
		this.activity = activity;
		this.listener = listener;
	}

	public void setAdapter(CatalogPopupAdapter adapter) {
		this.adapter = adapter;
	}

	public void setSelection(int group, int child) {
		selectedGroup = group;
		selectedChild = child;
	}

	public void setOnDismissListener(PopupWindow.OnDismissListener dismissListener) {
		this.dismissListener = dismissListener;
	}

	/** 建出两列 */
	public void init() {
		content = new LinearLayout(activity);
		content.setOrientation(LinearLayout.HORIZONTAL);
		groupList = new ListView(activity);
		childList = new ListView(activity);
		content.addView(groupList, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		content.addView(childList, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		groupList.setAdapter(adapter.groupAdapter());
		groupList.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
				setSelectedGroup(position);
			}
		});
		childList.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
				selectedChild = position;
				listener.onCatalogSelected(selectedGroup, position);
			}
		});
	}

	/** 右列换成第 group 个大类的小类 */
	public void setSelectedGroup(int group) {
		selectedGroup = group;
		childList.setAdapter(adapter.childAdapter(group));
	}

	public View getContentView() {
		return content;
	}

	public void showSelection() {
		groupList.setSelection(selectedGroup);
		childList.setSelection(selectedChild);
	}

	public void clearSelection() {
		selectedGroup = 0;
		selectedChild = 0;
		adapter.clearSelection();
		if (dismissListener != null) {
			dismissListener.onDismiss();
		}
	}

	public void setMaxHeight(int height) {
		if (content != null && height > 0) {
			content.setMinimumHeight(0);
			groupList.getLayoutParams().height = Math.min(height, activity.getResources().getDisplayMetrics().heightPixels);
			childList.getLayoutParams().height = groupList.getLayoutParams().height;
		}
	}
}

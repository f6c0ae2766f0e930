package cn.com.altara.client12580.presentation.view.widgets;

import android.app.Activity;
import android.view.View;

/**
 * 两列的分类面板(同 CatalogPopup):左列大类,右列所选大类的小类
 */
public class FilterPopupWindow extends CatalogPopup {

	/** 面板显示或复原时通知页面 */
	public interface Callback {
		void onReset();
	}

	private Callback callback;
	private int selectedGroup;

	public FilterPopupWindow(Activity activity, SelectListener listener) {
		super(activity, listener);
	}

	public void setAdapter(FilterListAdapter adapter) {
		super.setAdapter(adapter);
	}

	public void setCallback(Callback callback) {
		this.callback = callback;
	}

	public void initPopup() {
		init();
	}

	/** 面板放在页面里(不是弹出):建法相同 */
	public void initEmbedded() {
		init();
	}

	/** 选中第 group 个大类(右列换成它的小类) */
	public void setSelection(int group) {
		selectedGroup = group;
		setSelectedGroup(group);
	}

	public View getView() {
		return getContentView();
	}

	/** 面板已显示:滚到所选的分类 */
	public void onShown() {
		showSelection();
	}

	/** 复原为"全部分类" */
	public void reset() {
		selectedGroup = 0;
		clearSelection();
		if (callback != null) {
			callback.onReset();
		}
	}

	public int getSelectedGroupIndex() {
		return selectedGroup;
	}
}

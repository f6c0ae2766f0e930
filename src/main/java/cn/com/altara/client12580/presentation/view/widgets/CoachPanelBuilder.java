package cn.com.altara.client12580.presentation.view.widgets;

import android.content.Context;
import android.view.View;

import cn.com.altara.client12580.presentation.model.dto.SelectData;

import java.util.List;

/**
 * 单列的选择面板:与 SelectPanel 相同,build 给出它的视图
 */
public class CoachPanelBuilder extends SelectPanel {

	public CoachPanelBuilder(Context context, int type, String current, String title, OnSelectItemListener listener,
			List<SelectData> items) {
		super(context, type, current, title, listener, items);
	}

	/** filterTop:面板上沿到屏幕顶的距离,弹出位置由 DropdownPopup 按锚点决定,这里不再用它 */
	public CoachPanelBuilder(Context context, int type, String current, String title, OnSelectItemListener listener,
			List<SelectData> items, int filterTop) {
		this(context, type, current, title, listener, items);
	}

	public View build() {
		return getView();
	}
}

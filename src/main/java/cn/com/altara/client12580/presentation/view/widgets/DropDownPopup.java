package cn.com.altara.client12580.presentation.view.widgets;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.List;

/**
 * 输入框下方的候选列表:setItems 后在输入框下方显示,点一项交给 setItemListener 的监听
 */
public class DropDownPopup extends PopupWindow {

	private final Activity activity;
	private final ListView list;

	public DropDownPopup(Activity activity, int width, int height) {
		super(activity);
		this.activity = activity;
		list = new ListView(activity);
		setContentView(list);
		setWidth(width);
		setHeight(height);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
	}

	public void setItemListener(AdapterView.OnItemClickListener listener) {
		list.setOnItemClickListener(listener);
	}

	public void setPopupListener(OnDismissListener listener) {
		setOnDismissListener(listener);
	}

	public void show(View anchor, List<String> items) {
		list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, items));
		if (items.isEmpty()) {
			dismiss();
		} else if (!isShowing()) {
			showAsDropDown(anchor);
		}
	}
}

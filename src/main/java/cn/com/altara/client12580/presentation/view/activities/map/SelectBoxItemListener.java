package cn.com.altara.client12580.presentation.view.activities.map;

import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 选了"公交"或"导航"
 */
class SelectBoxItemListener implements DialogInterface.OnClickListener {

	private final MapSelectBoxActivity activity;
	private final ArrayList<HashMap<String, Object>> items;

	SelectBoxItemListener(MapSelectBoxActivity activity, ArrayList<HashMap<String, Object>> items) {
		this.activity = activity;
		this.items = items;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.handleBoxChoice(items, which);
	}
}

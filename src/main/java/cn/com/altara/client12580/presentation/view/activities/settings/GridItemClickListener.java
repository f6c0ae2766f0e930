package cn.com.altara.client12580.presentation.view.activities.settings;

import android.view.View;
import android.widget.AdapterView;

/**
 * 点已选的联系人:从名单里去掉
 */
class GridItemClickListener implements AdapterView.OnItemClickListener {

	private final RecommendActivity activity;

	GridItemClickListener(RecommendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.selectedContacts.remove(position);
		activity.nameAdapter.notifyDataSetChanged();
	}
}

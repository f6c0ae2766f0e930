package cn.com.altara.client12580.presentation.view.myloginmember;

import android.view.View;
import android.widget.AdapterView;

/**
 * 点已选的联系人:从邀请名单里去掉
 */
class GridItemClickListener implements AdapterView.OnItemClickListener {

	private final MyRecommendActivity activity;

	GridItemClickListener(MyRecommendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.recommendedContacts.remove(position);
		activity.nameAdapter.notifyDataSetChanged();
	}
}

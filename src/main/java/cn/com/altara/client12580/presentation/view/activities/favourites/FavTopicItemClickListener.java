package cn.com.altara.client12580.presentation.view.activities.favourites;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.com.altara.client12580.presentation.view.activities.choiceness.ChoSpecialDetailActivity;

/**
 * 编辑中点一项:切换选中;否则打开这个专题
 */
class FavTopicItemClickListener implements AdapterView.OnItemClickListener {

	private final FavTopicActivity activity;

	FavTopicItemClickListener(FavTopicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		position -= activity.listView.getHeaderViewsCount();
		if (position < 0) {
			return;
		}
		if (activity.editMode) {
			activity.adapter.toggleItem(position);
			activity.handler.sendEmptyMessage(11111);
		} else {
			Intent intent = new Intent(activity, ChoSpecialDetailActivity.class);
			intent.putExtra("dtoList", activity.specialList);
			intent.putExtra("index", position);
			activity.startActivity(intent);
		}
	}
}

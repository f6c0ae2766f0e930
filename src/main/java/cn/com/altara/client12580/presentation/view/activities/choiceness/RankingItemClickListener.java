package cn.com.altara.client12580.presentation.view.activities.choiceness;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.com.altara.client12580.presentation.model.dto.RankingListDto;

/**
 * 点一个排行榜:打开它的详情
 */
class RankingItemClickListener implements AdapterView.OnItemClickListener {

	private final ChoicenessActivity activity;

	RankingItemClickListener(ChoicenessActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		if (!(item instanceof RankingListDto)) {
			return;
		}
		RankingListDto rank = (RankingListDto) item;
		Intent intent = new Intent(activity, ChoRankingDetailActivity.class);
		intent.putExtra("rankId", rank.id);
		intent.putExtra("rankTitle", rank.title);
		activity.startActivity(intent);
	}
}

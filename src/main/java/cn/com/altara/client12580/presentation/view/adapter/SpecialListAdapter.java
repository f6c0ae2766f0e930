package cn.com.altara.client12580.presentation.view.adapter;

import android.content.Context;
import android.os.Handler;

import cn.com.altara.client12580.presentation.model.dto.SpecialListDto;

import cn.com.altara.client12580.presentation.view.activities.favourites.FavTopicActivity;

import java.util.List;

/**
 * 收藏的专题:标题
 */
public class SpecialListAdapter extends SelectableAdapter<SpecialListDto> {

	public SpecialListAdapter(List<SpecialListDto> specials, Context context, Handler handler) {
		super(context, specials, handler);
	}

	@Override
	protected String idOf(SpecialListDto item) {
		return item.getId();
	}

	@Override
	protected String titleOf(SpecialListDto item) {
		return item.getTitle();
	}

	@Override
	protected String detailOf(SpecialListDto item) {
		return "";
	}

	@Override
	protected void onSelectionChanged(int count) {
		FavTopicActivity.selectedCount = count;
	}
}

package cn.com.altara.client12580.adapter;

import android.content.Context;

import cn.com.altara.client12580.model.GameModel;
import cn.com.altara.client12580.model.GameListSortModel;

import java.util.List;

/**
 * 游戏点卡页的游戏列表：按字母分组，每组下是游戏名。
 */
public class GameListAdapter extends SortListAdapter<GameListSortModel> {

	public GameListAdapter(Context context, List<GameListSortModel> list) {
		super(context, list);
	}

	@Override
	protected String getName(GameListSortModel group) {
		return group.getName();
	}

	@Override
	protected String getSortLetters(GameListSortModel group) {
		return group.getSortLetters();
	}

	@Override
	protected List<?> getmChild(GameListSortModel group) {
		return group.getmChild();
	}

	@Override
	protected String getChildName(Object child) {
		return ((GameModel) child).getName();
	}
}

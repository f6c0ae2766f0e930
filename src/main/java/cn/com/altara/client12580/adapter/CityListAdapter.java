package cn.com.altara.client12580.adapter;

import android.content.Context;

import cn.com.altara.client12580.model.CityModel;
import cn.com.altara.client12580.model.SortModel;

import java.util.List;

/**
 * 切换城市页的城市列表：按字母分组，每组下是城市名。
 */
public class CityListAdapter extends SortListAdapter<SortModel> {

	public CityListAdapter(Context context, List<SortModel> list) {
		super(context, list);
	}

	@Override
	protected String getName(SortModel group) {
		return group.getName();
	}

	@Override
	protected String getSortLetters(SortModel group) {
		return group.getSortLetters();
	}

	@Override
	protected List<?> getmChild(SortModel group) {
		return group.getmChild();
	}

	@Override
	protected String getChildName(Object child) {
		return ((CityModel) child).getName();
	}
}

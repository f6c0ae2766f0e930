package cn.com.altara.client12580.adapter;

import android.content.Context;

import cn.com.altara.client12580.model.TicketStationBean;
import cn.com.altara.client12580.model.TicketStationSortModel;

import java.util.List;

/**
 * 汽车票车站选择页的车站列表：按字母分组，每组下是车站名。
 */
public class StationSelectListAdapter extends SortListAdapter<TicketStationSortModel> {

	public StationSelectListAdapter(Context context, List<TicketStationSortModel> list) {
		super(context, list);
	}

	@Override
	protected String getName(TicketStationSortModel group) {
		return group.getName();
	}

	@Override
	protected String getSortLetters(TicketStationSortModel group) {
		return group.getSortLetters();
	}

	@Override
	protected List<?> getmChild(TicketStationSortModel group) {
		return group.getmChild();
	}

	@Override
	protected String getChildName(Object child) {
		return ((TicketStationBean) child).getRidesite();
	}
}

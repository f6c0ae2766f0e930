package cn.com.altara.client12580.presentation.view.adapter;

import android.widget.BaseAdapter;

/**
 * 结果列表(ResultsListView)用的适配器的共同部分:行号即 id
 */
public abstract class ResultsAdapter extends BaseAdapter {

	@Override
	public long getItemId(int position) {
		return position;
	}
}

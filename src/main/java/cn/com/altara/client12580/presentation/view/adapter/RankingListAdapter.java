package cn.com.altara.client12580.presentation.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.altara.client12580.presentation.model.dto.RankingListDto;

import java.util.List;

/**
 * 排行榜列表:标题与说明
 */
public class RankingListAdapter extends BaseAdapter {

	private final Context context;
	private final List<RankingListDto> rankings;

	public RankingListAdapter(Context context, List<RankingListDto> rankings) {
		this.context = context;
		this.rankings = rankings;
	}

	@Override
	public int getCount() {
		return rankings.size();
	}

	@Override
	public RankingListDto getItem(int position) {
		return rankings.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView
				: LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
		RankingListDto rank = getItem(position);
		((TextView) view.findViewById(android.R.id.text1)).setText(rank.title);
		((TextView) view.findViewById(android.R.id.text2)).setText(rank.desc);
		return view;
	}
}

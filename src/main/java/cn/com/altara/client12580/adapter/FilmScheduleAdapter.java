package cn.com.altara.client12580.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.FilmScheduleDateModel;

import java.util.List;

/**
 * 影院详情页的排期日期，选中的一天高亮。
 */
public class FilmScheduleAdapter extends BaseAdapter {

	private final List<FilmScheduleDateModel> list;

	private final Context context;

	private final LayoutInflater inflater;

	public FilmScheduleAdapter(List<FilmScheduleDateModel> list, Context context) {
		this.list = list;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	private int selectIndex;

	public void setSelectIndex(int selectIndex) {
		this.selectIndex = selectIndex;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_film_schedule, parent, false);
		}
		FilmScheduleDateModel item = list.get(position);
		((TextView) convertView.findViewById(R.id.tv_schedule_date)).setText(item.getShowDate());
		convertView.setSelected(position == selectIndex);
		return convertView;
	}
}

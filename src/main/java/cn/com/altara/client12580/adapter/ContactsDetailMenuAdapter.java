package cn.com.altara.client12580.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.altara.client12580.R;

/**
 * 联系人详情的操作菜单：0 编辑、1 收藏/取消收藏（按 setFav）、2 删除。
 */
public class ContactsDetailMenuAdapter extends BaseAdapter {

	private final LayoutInflater inflater;

	private boolean isFav;

	public ContactsDetailMenuAdapter(Context context) {
		this.inflater = LayoutInflater.from(context);
	}

	public void setFav(boolean isFav) {
		this.isFav = isFav;
	}

	@Override
	public int getCount() {
		return 3;
	}

	@Override
	public Object getItem(int position) {
		switch (position) {
		case 0:
			return "编辑联系人";
		case 1:
			return isFav ? "取消收藏" : "收藏";
		default:
			return "删除联系人";
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_string_list, parent, false);
		}
		((TextView) convertView.findViewById(R.id.tv_name)).setText((String) getItem(position));
		return convertView;
	}
}

package cn.com.talreza.adpter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import cn.com.talreza.model.OperateBean;

/**
 * 帖子“更多”操作弹窗的列表：每行一个操作名(分享、收藏、删除、举报)。
 */
public class OperateAdapter extends BaseAdapter {

	private Context context;
	private List<OperateBean> list;

	public OperateAdapter(Context context, List<OperateBean> list) {
		this.context = context;
		this.list = list;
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
		return list.get(position).getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
		tv.setPadding(pad, pad, pad, pad);
		tv.setGravity(Gravity.CENTER);
		tv.setTextColor(Color.rgb(0x33, 0x33, 0x33));
		tv.setText(list.get(position).getName());
		return tv;
	}
}

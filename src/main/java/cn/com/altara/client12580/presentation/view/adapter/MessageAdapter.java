package cn.com.altara.client12580.presentation.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.altara.client12580.presentation.model.dto.MessageDto;

import java.util.List;

/**
 * 消息中心:每条消息的标题与内容
 */
public class MessageAdapter extends BaseAdapter {

	private final List<MessageDto> items;
	private final Context context;

	public MessageAdapter(List<MessageDto> items, Context context) {
		this.items = items;
		this.context = context;
	}

	/** 适配器自己的列表:页面往里加消息后通知刷新 */
	public List<MessageDto> getItems() {
		return items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public MessageDto getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView
				: LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
		MessageDto message = getItem(position);
		((TextView) view.findViewById(android.R.id.text1)).setText(message.getTitle());
		((TextView) view.findViewById(android.R.id.text2)).setText(message.getContent());
		return view;
	}
}

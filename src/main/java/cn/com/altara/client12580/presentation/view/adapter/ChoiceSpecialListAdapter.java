package cn.com.altara.client12580.presentation.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.altara.client12580.presentation.model.dto.SpecialListDto;
import cn.com.altara.client12580.presentation.view.activities.choiceness.ChoSpecialDetailActivity;

import java.util.ArrayList;

/**
 * 精选专题列表:每行一个专题标题,点一行打开专题详情(可在详情里前后翻看)
 */
public class ChoiceSpecialListAdapter extends BaseAdapter {

	private final Context context;
	private final ArrayList<SpecialListDto> specials;

	public ChoiceSpecialListAdapter(Context context, ArrayList<SpecialListDto> specials) {
		this.context = context;
		this.specials = specials;
	}

	@Override
	public int getCount() {
		return specials.size();
	}

	@Override
	public SpecialListDto getItem(int position) {
		return specials.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		TextView view = convertView instanceof TextView ? (TextView) convertView
				: (TextView) LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
		view.setText(getItem(position).getTitle());
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, ChoSpecialDetailActivity.class);
				intent.putExtra("dtoList", specials);
				intent.putExtra("index", position);
				context.startActivity(intent);
			}
		});
		return view;
	}
}

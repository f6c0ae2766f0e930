package cn.com.talreza.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.talreza.adpter.ChildListTopicAdapter;
import cn.com.talreza.model.RecommendTopicBean;
import cn.com.talreza.task.TowListTopicOnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐话题的两栏列表：左栏是话题分类，右栏是选中分类下的话题。点右栏一项时把分类和话题一起交给监听器。
 */
public class RecommendTopicListLayout extends LinearLayout {

	private List<RecommendTopicBean> list = new ArrayList<RecommendTopicBean>();
	private List<RecommendTopicBean> childList = new ArrayList<RecommendTopicBean>();
	private int selected;
	private TypeAdapter typeAdapter;
	private ChildListTopicAdapter childAdapter;
	private TowListTopicOnItemClickListener listener;

	public RecommendTopicListLayout(Context context) {
		this(context, null);
	}

	public RecommendTopicListLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		ListView typeListView = new ListView(context);
		typeAdapter = new TypeAdapter();
		typeListView.setAdapter(typeAdapter);
		typeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				select(position);
			}
		});
		addView(typeListView, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
		ListView childListView = new ListView(context);
		childAdapter = new ChildListTopicAdapter(childList, context);
		childListView.setAdapter(childAdapter);
		childListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (listener != null) {
					listener.onItemClick(list.get(selected), childList.get(position));
				}
			}
		});
		addView(childListView, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 3));
	}

	public void setTowListFilterOnItemClickListener(TowListTopicOnItemClickListener listener) {
		this.listener = listener;
	}

	public void setData(List<RecommendTopicBean> data) {
		list.clear();
		if (data != null) {
			list.addAll(data);
		}
		select(selected < list.size() ? selected : 0);
	}

	public void notifyDataSetChanged() {
		typeAdapter.notifyDataSetChanged();
		childAdapter.notifyDataSetChanged();
	}

	private void select(int position) {
		selected = position;
		childList.clear();
		if (position < list.size() && list.get(position).getChildList() != null) {
			childList.addAll(list.get(position).getChildList());
		}
		notifyDataSetChanged();
	}

	private class TypeAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return list.size();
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
			TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(getContext());
			int pad = (int) (14 * getResources().getDisplayMetrics().density);
			tv.setPadding(pad, pad, pad, pad);
			tv.setGravity(Gravity.CENTER);
			tv.setText(list.get(position).getTopicName());
			boolean isSelected = position == selected;
			tv.setBackgroundColor(isSelected ? Color.WHITE : Color.rgb(0xF0, 0xF0, 0xF0));
			tv.setTextColor(isSelected ? Color.rgb(0xFC, 0x5C, 0x2C) : Color.rgb(0x33, 0x33, 0x33));
			return tv;
		}
	}
}

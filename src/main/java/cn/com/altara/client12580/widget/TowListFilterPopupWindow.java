package cn.com.altara.client12580.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.com.altara.client12580.model.FilterBean;
import cn.com.altara.client12580.task.TowListFilterOnItemClickListener;

/**
 * 两级筛选：点击后弹出左右两个列表，左边一级条件，右边所选一级条件的子条件；选中子条件后回调
 * TowListFilterOnItemClickListener(一级, 二级)。
 */
public class TowListFilterPopupWindow extends TextView implements View.OnClickListener {

	private List<FilterBean> mList = new ArrayList<FilterBean>();
	private int mGroup = 0;
	private int mShowGroup = 0;
	private int mChild = -1;
	private PopupWindow mPopupWindow;
	private LevelAdapter mGroupAdapter;
	private LevelAdapter mChildAdapter;
	private TowListFilterOnItemClickListener mListener;

	public TowListFilterPopupWindow(Context context) {
		super(context);
		init(context);
	}

	public TowListFilterPopupWindow(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setGravity(Gravity.CENTER);
		setOnClickListener(this);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.HORIZONTAL);
		root.setBackgroundColor(Color.WHITE);
		ListView groupList = new ListView(context);
		groupList.setBackgroundColor(Color.rgb(0xF2, 0xF2, 0xF2));
		ListView childList = new ListView(context);
		mGroupAdapter = new LevelAdapter(true);
		mChildAdapter = new LevelAdapter(false);
		groupList.setAdapter(mGroupAdapter);
		childList.setAdapter(mChildAdapter);
		root.addView(groupList, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
		root.addView(childList, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
		groupList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				mShowGroup = position;
				mGroupAdapter.notifyDataSetChanged();
				mChildAdapter.notifyDataSetChanged();
				if (children(position).isEmpty()) {
					choose(position, -1);
				}
			}
		});
		childList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				choose(mShowGroup, position);
			}
		});
		mPopupWindow = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT,
				context.getResources().getDisplayMetrics().heightPixels / 2, true);
		mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x80000000));
		mPopupWindow.setOutsideTouchable(true);
	}

	private void choose(int group, int child) {
		setSelectItem(group, child);
		mPopupWindow.dismiss();
		if (mListener != null) {
			List<FilterBean> childs = children(group);
			mListener.onItemClick(mList.get(group), child >= 0 && child < childs.size() ? childs.get(child) : null);
		}
	}

	private List<FilterBean> children(int group) {
		if (group < 0 || group >= mList.size() || mList.get(group).getChildList() == null) {
			return new ArrayList<FilterBean>();
		}
		return mList.get(group).getChildList();
	}

	@Override
	public void onClick(View v) {
		if (mList.isEmpty()) {
			return;
		}
		if (mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
		} else {
			mShowGroup = mGroup;
			mGroupAdapter.notifyDataSetChanged();
			mChildAdapter.notifyDataSetChanged();
			mPopupWindow.showAsDropDown(this);
		}
	}

	public void setData(List<FilterBean> list) {
		mList = list == null ? new ArrayList<FilterBean>() : list;
		setSelectItem(0, 0);
	}

	/** 选中第 group 个一级条件下的第 child 个子条件，标题显示子条件（没有子条件时显示一级条件） */
	public void setSelectItem(int group, int child) {
		if (group < 0 || group >= mList.size()) {
			return;
		}
		mGroup = group;
		mShowGroup = group;
		List<FilterBean> childs = children(group);
		mChild = child >= 0 && child < childs.size() ? child : -1;
		setText(mChild >= 0 ? childs.get(mChild).getName() : mList.get(group).getName());
		mGroupAdapter.notifyDataSetChanged();
		mChildAdapter.notifyDataSetChanged();
	}

	/** 标题显示给定文字(如进入时带来的分类名)，选中条件后换成条件名 */
	public void setDefaultText(String text) {
		setText(text);
	}

	/** 子条件 id 所在的位置 {一级, 二级}，找不到时为 {0, 0} */
	public int[] getPositionByChildId(String childId) {
		for (int i = 0; i < mList.size(); i++) {
			List<FilterBean> childs = children(i);
			for (int j = 0; j < childs.size(); j++) {
				if (childs.get(j).getId() != null && childs.get(j).getId().equals(childId)) {
					return new int[]{i, j};
				}
			}
		}
		return new int[]{0, 0};
	}

	public List<FilterBean> getList() {
		return mList;
	}

	public PopupWindow getPopupWindow() {
		return mPopupWindow;
	}

	public void setAnimationStyle(int style) {
		mPopupWindow.setAnimationStyle(style);
	}

	public void setTowListFilterOnItemClickListener(TowListFilterOnItemClickListener listener) {
		mListener = listener;
	}

	private class LevelAdapter extends BaseAdapter {
		private final boolean group;

		LevelAdapter(boolean group) {
			this.group = group;
		}

		private List<FilterBean> data() {
			return group ? mList : children(mShowGroup);
		}

		@Override
		public int getCount() {
			return data().size();
		}

		@Override
		public Object getItem(int position) {
			return data().get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView tv = convertView instanceof TextView ? (TextView) convertView
					: ListFilterPopupWindow.newItem(parent.getContext());
			tv.setText(data().get(position).getName());
			boolean selected = group ? position == mShowGroup : (mShowGroup == mGroup && position == mChild);
			tv.setTextColor(selected ? Color.rgb(0xFF, 0x44, 0x00) : Color.rgb(0x44, 0x44, 0x44));
			tv.setBackgroundColor(group && position == mShowGroup ? Color.WHITE : Color.TRANSPARENT);
			return tv;
		}
	}
}

package cn.com.altara.client12580.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * 展开、收起分组时带动画的 ExpandableListView：expandGroupWithAnimation 展开时子项淡入，
 * collapseGroupWithAnimation 收起分组。适配器须继承 AnimatedExpandableListAdapter。
 */
public class AnimatedExpandableListView extends ExpandableListView {

	private static final int ANIMATION_DURATION = 300;

	private AnimatedExpandableListAdapter adapter;

	/** 为 true 时所有分组保持展开 */
	private boolean expandAll;

	private ExpandableListAdapter observedAdapter;

	private final DataSetObserver expandObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			expandAllGroups();
		}
	};

	public AnimatedExpandableListView(Context context) {
		super(context);
	}

	public AnimatedExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AnimatedExpandableListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void setAdapter(ExpandableListAdapter adapter) {
		super.setAdapter(adapter);
		if (adapter instanceof AnimatedExpandableListAdapter) {
			this.adapter = (AnimatedExpandableListAdapter) adapter;
		}
		observe(adapter);
		expandAllGroups();
	}

	private void observe(ExpandableListAdapter a) {
		if (observedAdapter != null) {
			observedAdapter.unregisterDataSetObserver(expandObserver);
		}
		observedAdapter = a;
		if (a != null) {
			a.registerDataSetObserver(expandObserver);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		observe(getExpandableListAdapter());
		expandAllGroups();
	}

	@Override
	protected void onDetachedFromWindow() {
		observe(null);
		super.onDetachedFromWindow();
	}

	public void setExpandAll(boolean expandAll) {
		this.expandAll = expandAll;
		expandAllGroups();
	}

	private void expandAllGroups() {
		ExpandableListAdapter a = getExpandableListAdapter();
		if (expandAll && a != null) {
			for (int i = 0; i < a.getGroupCount(); i++) {
				expandGroup(i);
			}
		}
	}

	@Override
	public boolean collapseGroup(int groupPos) {
		return !expandAll && super.collapseGroup(groupPos);
	}

	public boolean expandGroupWithAnimation(int groupPos) {
		if (adapter != null) {
			adapter.animateGroup = groupPos;
			postDelayed(new Runnable() {
				@Override
				public void run() {
					adapter.animateGroup = -1;
				}
			}, ANIMATION_DURATION);
		}
		return expandGroup(groupPos);
	}

	public boolean collapseGroupWithAnimation(int groupPos) {
		if (adapter != null) {
			adapter.animateGroup = -1;
		}
		return collapseGroup(groupPos);
	}

	/**
	 * 子类实现 getRealChildView / getRealChildrenCount，动画由本类加上。
	 */
	public static abstract class AnimatedExpandableListAdapter extends BaseExpandableListAdapter {

		int animateGroup = -1;

		public abstract View getRealChildView(int groupPosition, int childPosition, boolean isLastChild,
				View convertView, ViewGroup parent);

		public abstract int getRealChildrenCount(int groupPosition);

		@Override
		public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
				View convertView, ViewGroup parent) {
			View view = getRealChildView(groupPosition, childPosition, isLastChild, convertView, parent);
			if (groupPosition == animateGroup && view != null) {
				Animation animation = new AlphaAnimation(0f, 1f);
				animation.setDuration(ANIMATION_DURATION);
				view.startAnimation(animation);
			}
			return view;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			return getRealChildrenCount(groupPosition);
		}
	}
}

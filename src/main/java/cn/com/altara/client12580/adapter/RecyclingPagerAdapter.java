package cn.com.altara.client12580.adapter;

import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 像 ListView 的 Adapter 一样复用页面视图的 PagerAdapter：子类只写 getView。
 */
public abstract class RecyclingPagerAdapter extends PagerAdapter {

	static final int IGNORE_ITEM_VIEW_TYPE = -1;

	/** 按视图类型存放移出的页面，供下次 getView 复用 */
	private final SparseArray<List<View>> scrapViews = new SparseArray<List<View>>();

	@Override
	public void notifyDataSetChanged() {
		scrapViews.clear();
		super.notifyDataSetChanged();
	}

	@Override
	public final Object instantiateItem(ViewGroup container, int position) {
		int viewType = getItemViewType(position);
		View view = null;
		if (viewType != IGNORE_ITEM_VIEW_TYPE) {
			List<View> scraps = scrapViews.get(viewType);
			if (scraps != null && !scraps.isEmpty()) {
				view = scraps.remove(scraps.size() - 1);
			}
		}
		view = getView(position, view, container);
		container.addView(view);
		return view;
	}

	@Override
	public final void destroyItem(ViewGroup container, int position, Object object) {
		View view = (View) object;
		container.removeView(view);
		int viewType = getItemViewType(position);
		if (viewType != IGNORE_ITEM_VIEW_TYPE) {
			List<View> scraps = scrapViews.get(viewType);
			if (scraps == null) {
				scraps = new ArrayList<View>();
				scrapViews.put(viewType, scraps);
			}
			scraps.add(view);
		}
	}

	@Override
	public final boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	public int getViewTypeCount() {
		return 1;
	}

	public int getItemViewType(int position) {
		return 0;
	}

	public abstract View getView(int position, View convertView, ViewGroup container);
}

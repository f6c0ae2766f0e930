package cn.com.altara.client12580.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import java.util.List;

/**
 * 本地生活的按钮分页：每页是一张已经建好的 GridView。
 */
public class LocalLifeViewPagerAdapter extends PagerAdapter {

	private final List<GridView> gridViews;

	public LocalLifeViewPagerAdapter(Context context, List<GridView> gridViews) {
		this.gridViews = gridViews;
	}

	@Override
	public int getCount() {
		return gridViews == null ? 0 : gridViews.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		GridView gridView = gridViews.get(position);
		if (gridView.getParent() != null) {
			((ViewGroup) gridView.getParent()).removeView(gridView);
		}
		container.addView(gridView);
		return gridView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}
}

package cn.com.altara.client12580.util;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 放在滚动视图里的列表按内容撑开高度,以及按屏幕算出的尺寸
 */
public class ListViewUtil {

	private ListViewUtil() {
	}

	/** 屏幕宽、高(像素) */
	public static int[] getScreenSize(DisplayMetrics metrics) {
		return new int[] { metrics.widthPixels, metrics.heightPixels };
	}

	/** 字母索引条的字号:随屏幕密度放大,密度 1 时为 12 */
	public static int getTextSize(android.content.Context context) {
		return (int) (12 * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/** 购物车角标的半径与字号:随屏幕密度放大,密度 1 时为 8 与 12 */
	public static int[] getBadgeSize(DisplayMetrics metrics) {
		float density = metrics.density;
		return new int[] { (int) (8 * density + 0.5f), (int) (12 * density + 0.5f) };
	}

	/**
	 * 把列表的高度设为所有条目(按 width 像素宽量出)与分隔线的高度之和再加 extra
	 */
	public static void setListViewHeight(ListView listView, int width, int extra) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return;
		}
		int height = 0;
		int count = adapter.getCount();
		for (int i = 0; i < count; i++) {
			height += measure(adapter.getView(i, null, listView), width);
		}
		apply(listView, height + listView.getDividerHeight() * Math.max(0, count - 1) + extra);
	}

	public static void adjustHeight(ListView listView, int width, int extra) {
		setListViewHeight(listView, width, extra);
	}

	/** 可展开列表:量出分组与已展开的子条目 */
	public static void adjustListView(ExpandableListView listView, int width, int extra) {
		ExpandableListAdapter adapter = listView.getExpandableListAdapter();
		if (adapter == null) {
			return;
		}
		int height = 0;
		int rows = 0;
		for (int g = 0; g < adapter.getGroupCount(); g++) {
			height += measure(adapter.getGroupView(g, listView.isGroupExpanded(g), null, listView), width);
			rows++;
			if (listView.isGroupExpanded(g)) {
				for (int c = 0; c < adapter.getChildrenCount(g); c++) {
					height += measure(adapter.getChildView(g, c, c == adapter.getChildrenCount(g) - 1, null, listView),
							width);
					rows++;
				}
			}
		}
		apply(listView, height + listView.getDividerHeight() * Math.max(0, rows - 1) + extra);
	}

	private static int measure(View item, int width) {
		if (item.getLayoutParams() == null) {
			item.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		item.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		return item.getMeasuredHeight();
	}

	private static void apply(View listView, int height) {
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		if (params == null) {
			params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
		}
		params.height = height;
		listView.setLayoutParams(params);
	}
}

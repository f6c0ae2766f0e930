package cn.com.altara.client12580.support.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * PullToRefreshScrollView 内部的 ScrollView(GINGERBREAD 及以上),不显示越界阴影,外层的刷新容器按它的滚动位置决定能否下拉/上拉
 */
class InnerScrollView extends ScrollView {

	InnerScrollView(PullToRefreshScrollView parent, Context context, AttributeSet attrs) {
		super(context, attrs);
		setOverScrollMode(OVER_SCROLL_NEVER);
	}
}

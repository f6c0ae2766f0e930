package cn.com.altara.client12580.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 不能左右滑动的 ViewPager，页面只由 setCurrentItem 切换。
 */
public class NoScrollViewPage extends NoScrollViewPager {

	public NoScrollViewPage(Context context) {
		super(context);
		setNoScroll(true);
	}

	public NoScrollViewPage(Context context, AttributeSet attrs) {
		super(context, attrs);
		setNoScroll(true);
	}
}

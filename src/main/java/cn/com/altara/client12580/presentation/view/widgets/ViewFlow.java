package cn.com.altara.client12580.presentation.view.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

/**
 * 横向翻看的一排视图(布局里放一个横向的 LinearLayout,每页一个子视图);
 * 滑动位置随时告诉指示器(CircleFlowIndicator)
 */
public class ViewFlow extends HorizontalScrollView {

	private FlowScrollListener indicator;

	public ViewFlow(Context context) {
		super(context);
	}

	public ViewFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** 页数 */
	public int getViewsCount() {
		ViewGroup pages = (ViewGroup) getChildAt(0);
		return pages == null ? 0 : pages.getChildCount();
	}

	public void setFlowIndicator(FlowScrollListener indicator) {
		this.indicator = indicator;
		indicator.setViewFlow(this);
	}

	@Override
	protected void onScrollChanged(int h, int v, int oldh, int oldv) {
		super.onScrollChanged(h, v, oldh, oldv);
		if (indicator != null) {
			indicator.onScrolled(h, v, oldh, oldv);
		}
	}
}

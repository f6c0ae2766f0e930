package cn.com.altara.client12580.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 首页生活工具宫格：嵌在滚动页面中，按内容展开全部高度。
 */
public class LifeToolsGridView extends GridView {

	public LifeToolsGridView(Context context) {
		super(context);
	}

	public LifeToolsGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LifeToolsGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}

package cn.com.altara.client12580.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 嵌在 ScrollView 中的 GridView：按内容展开全部高度，自身不滚动。
 */
public class InScrollGridView extends GridView {

	public InScrollGridView(Context context) {
		super(context);
	}

	public InScrollGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public InScrollGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}

package cn.com.altara.client12580.presentation.view.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 首页的纵向滚动区
 */
public class UmScrollView extends ScrollView {

	public UmScrollView(Context context) {
		super(context);
	}

	public UmScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}

package cn.com.altara.client12580.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 个人中心的格子表：子视图(各格)点击时回调 OnItemClickListener，传入被点的格子。
 */
public class CustomGridView extends LinearLayout {

	public interface OnItemClickListener {
		void onItemClick(CustomGridView parent, View view, int position, long id);
	}

	public CustomGridView(Context context) {
		super(context);
	}

	public CustomGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnItemClickListener(final OnItemClickListener listener) {
		for (int i = 0; i < getChildCount(); i++) {
			final View child = getChildAt(i);
			final int position = i;
			child.setOnClickListener(listener == null ? null : new OnClickListener() {
				@Override
				public void onClick(View v) {
					listener.onItemClick(CustomGridView.this, child, position, child.getId());
				}
			});
		}
	}
}

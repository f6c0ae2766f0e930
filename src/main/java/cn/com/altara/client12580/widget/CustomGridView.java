package cn.com.altara.client12580.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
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

	/**
	 * 给每一格(有 id 的子视图；无 id 的行容器向下找)设置点击，position 为格子的顺序号。
	 */
	public void setOnItemClickListener(OnItemClickListener listener) {
		bindItems(this, listener, 0);
	}

	private int bindItems(ViewGroup group, final OnItemClickListener listener, int position) {
		for (int i = 0; i < group.getChildCount(); i++) {
			final View child = group.getChildAt(i);
			if (child.getId() == View.NO_ID && child instanceof ViewGroup) {
				position = bindItems((ViewGroup) child, listener, position);
				continue;
			}
			final int pos = position++;
			child.setOnClickListener(listener == null ? null : new OnClickListener() {
				@Override
				public void onClick(View v) {
					listener.onItemClick(CustomGridView.this, child, pos, child.getId());
				}
			});
		}
		return position;
	}
}

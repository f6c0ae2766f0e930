package cn.com.talreza.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * 横向滑动的“我的关注”条：手指按下后不让 setParent 给出的父容器（如翻页容器）拦截触摸，抬起后恢复。
 */
public class MyLinearLayout extends LinearLayout {

	private ViewGroup parent;

	public MyLinearLayout(Context context) {
		super(context);
	}

	public MyLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setParent(ViewGroup parent) {
		this.parent = parent;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (parent != null) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_MOVE:
				parent.requestDisallowInterceptTouchEvent(true);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				parent.requestDisallowInterceptTouchEvent(false);
				break;
			}
		}
		return super.dispatchTouchEvent(ev);
	}
}

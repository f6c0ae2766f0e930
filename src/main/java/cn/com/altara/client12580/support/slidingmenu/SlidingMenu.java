package cn.com.altara.client12580.support.slidingmenu;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 侧滑菜单:菜单在内容后面,打开时内容向右让出菜单的宽度。
 */
public class SlidingMenu extends FrameLayout {

	public static final int LEFT = 0;
	public static final int SLIDING_WINDOW = 0;
	public static final int SLIDING_CONTENT = 1;

	private final FrameLayout behind;
	private final FrameLayout above;
	private int mode = LEFT;
	private int behindWidth = LayoutParams.MATCH_PARENT;
	private int behindOffset;
	private float fadeDegree;
	private boolean menuShowing;

	public SlidingMenu(Context context) {
		super(context);
		behind = new FrameLayout(context);
		behind.setVisibility(INVISIBLE);
		above = new FrameLayout(context);
		addView(behind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(above, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public void setShadowWidthRes(int resId) {
	}

	public void setShadowDrawable(int resId) {
	}

	public void setFadeDegree(float degree) {
		fadeDegree = degree;
	}

	public void setBehindOffsetRes(int resId) {
		behindOffset = getResources().getDimensionPixelSize(resId);
	}

	public void setBehindWidthRes(int resId) {
		behindWidth = getResources().getDimensionPixelSize(resId);
		behind.setLayoutParams(new LayoutParams(behindWidth, LayoutParams.MATCH_PARENT));
	}

	public void setMenu(View menu) {
		behind.removeAllViews();
		behind.addView(menu, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setContent(View content) {
		above.removeAllViews();
		above.addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/** 接到页面上:把页面原来的内容放到菜单上面 */
	public void attachToActivity(Activity activity, int slideStyle) {
		ViewGroup contentParent = (ViewGroup) activity.findViewById(android.R.id.content);
		View content = contentParent.getChildAt(0);
		contentParent.removeView(content);
		contentParent.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		setContent(content);
	}

	private int openWidth() {
		return behindWidth > 0 ? behindWidth : getWidth() - behindOffset;
	}

	/** 打开菜单 */
	public void showMenu() {
		menuShowing = true;
		behind.setVisibility(VISIBLE);
		above.setTranslationX(openWidth());
		above.setAlpha(1f - fadeDegree / 2);
	}

	/** 收起菜单,显示内容 */
	public void showContent() {
		menuShowing = false;
		above.setTranslationX(0);
		above.setAlpha(1f);
		behind.setVisibility(INVISIBLE);
	}

	public boolean isMenuShowing() {
		return menuShowing;
	}

	public void toggle() {
		if (menuShowing) {
			showContent();
		} else {
			showMenu();
		}
	}

	private final java.util.List<View> ignoredViews = new java.util.ArrayList<View>();

	/** 在这些视图上的手势不拉出菜单 */
	public void addIgnoredView(View view) {
		ignoredViews.add(view);
	}

	/** 菜单的内容(如城市、皮肤)变了,重画菜单 */
	public void refreshMenu() {
		behind.invalidate();
	}
}

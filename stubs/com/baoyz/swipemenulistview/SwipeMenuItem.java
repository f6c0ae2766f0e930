// Stand-in for the baoyz SwipeMenuListView library's SwipeMenuItem: one button of a row's swipe menu.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class SwipeMenuItem {
	private final Context context;
	private String title;
	private int titleColor;
	private int titleSize;
	private Drawable background;
	private int width;

	public SwipeMenuItem(Context context) {
		this.context = context;
	}

	public Context getContext() {
		return context;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getTitleColor() {
		return titleColor;
	}

	public void setTitleColor(int titleColor) {
		this.titleColor = titleColor;
	}

	public int getTitleSize() {
		return titleSize;
	}

	/** In sp. */
	public void setTitleSize(int titleSize) {
		this.titleSize = titleSize;
	}

	public Drawable getBackground() {
		return background;
	}

	public void setBackground(Drawable background) {
		this.background = background;
	}

	/** A colour or drawable resource id. */
	public void setBackground(int resId) {
		this.background = context.getResources().getDrawable(resId);
	}

	public int getWidth() {
		return width;
	}

	/** In pixels. */
	public void setWidth(int width) {
		this.width = width;
	}
}

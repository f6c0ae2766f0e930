package com.altara.canyin.item;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class ActionItem {

	public Drawable mDrawable;
	public CharSequence mTitle;

	public ActionItem(Context context, String title, int drawableId) {
		this.mTitle = title;
		this.mDrawable = context.getResources().getDrawable(drawableId);
	}
}

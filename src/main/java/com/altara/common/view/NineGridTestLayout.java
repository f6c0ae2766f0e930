package com.altara.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论图片九宫格：每行 3 张正方形图片，最多 9 张；setIsShowAll(false) 时只显示第一行。
 */
public class NineGridTestLayout extends ViewGroup {
	private static final int COLUMNS = 3;
	private List<String> urlList = new ArrayList<String>();
	private boolean isShowAll = true;
	private int spacing;

	public NineGridTestLayout(Context context) {
		super(context);
		spacing = (int) (4 * context.getResources().getDisplayMetrics().density);
	}

	public NineGridTestLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		spacing = (int) (4 * context.getResources().getDisplayMetrics().density);
	}

	public void setIsShowAll(boolean isShowAll) {
		this.isShowAll = isShowAll;
		refresh();
	}

	public void setUrlList(List<String> urlList) {
		this.urlList = urlList == null ? new ArrayList<String>() : urlList;
		refresh();
	}

	private void refresh() {
		removeAllViews();
		int count = Math.min(urlList.size(), isShowAll ? 9 : COLUMNS);
		for (int i = 0; i < count; i++) {
			ImageView image = new ImageView(getContext());
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			Glide.with(getContext()).load(urlList.get(i)).into(image);
			addView(image);
		}
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int side = (width - spacing * (COLUMNS - 1)) / COLUMNS;
		int rows = (getChildCount() + COLUMNS - 1) / COLUMNS;
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(MeasureSpec.makeMeasureSpec(side, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(side, MeasureSpec.EXACTLY));
		}
		setMeasuredDimension(width, rows == 0 ? 0 : rows * side + (rows - 1) * spacing);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		for (int i = 0; i < getChildCount(); i++) {
			int side = getChildAt(i).getMeasuredWidth();
			int left = (i % COLUMNS) * (side + spacing);
			int top = (i / COLUMNS) * (side + spacing);
			getChildAt(i).layout(left, top, left + side, top + side);
		}
	}
}

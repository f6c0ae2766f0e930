// Stand-in for the handmark pull-to-refresh library's loading layout: the header or footer strip that tells
// the user to pull, to release, or that a refresh runs.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class LoadingLayout extends FrameLayout implements ILoadingLayout {
	private final TextView text;
	private CharSequence pullLabel;
	private CharSequence releaseLabel;
	private CharSequence refreshingLabel;
	private CharSequence shown;

	public LoadingLayout(Context context, boolean header) {
		super(context);
		text = new TextView(context);
		text.setTextColor(Color.DKGRAY);
		text.setGravity(Gravity.CENTER);
		addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		pullLabel = header ? "下拉刷新" : "上拉加载更多";
		releaseLabel = "松开立即刷新";
		refreshingLabel = "正在加载...";
		pull();
	}

	void pull() {
		show(pullLabel);
	}

	void release() {
		show(releaseLabel);
	}

	void refreshing() {
		show(refreshingLabel);
	}

	private void show(CharSequence label) {
		shown = label;
		text.setText(label);
	}

	@Override
	public void setPullLabel(CharSequence label) {
		boolean current = shown == pullLabel;
		pullLabel = label;
		if (current) {
			show(label);
		}
	}

	@Override
	public void setRefreshingLabel(CharSequence label) {
		boolean current = shown == refreshingLabel;
		refreshingLabel = label;
		if (current) {
			show(label);
		}
	}

	@Override
	public void setReleaseLabel(CharSequence label) {
		boolean current = shown == releaseLabel;
		releaseLabel = label;
		if (current) {
			show(label);
		}
	}
}

package com.altara.travelnote.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.List;

/**
 * 点击一组标签切换容器里显示的 Fragment:第 i 个标签对应第 i 个 Fragment,初始显示第一个
 */
public class FragmentTabAdapter implements View.OnClickListener {

	private final FragmentActivity activity;
	private final List<Fragment> fragments;
	private final int containerId;
	private final List<RelativeLayout> clickViews;
	private OnExtraCheckedChangedListener onExtraCheckedChangedListener;

	public FragmentTabAdapter(FragmentActivity activity, List<Fragment> fragments, int containerId,
			List<RelativeLayout> clickViews) {
		this.activity = activity;
		this.fragments = fragments;
		this.containerId = containerId;
		this.clickViews = clickViews;
		for (RelativeLayout view : clickViews) {
			view.setOnClickListener(this);
		}
		if (!fragments.isEmpty()) {
			showTab(0);
		}
	}

	@Override
	public void onClick(View v) {
		int index = clickViews.indexOf(v);
		if (index < 0 || index >= fragments.size()) {
			return;
		}
		showTab(index);
		if (onExtraCheckedChangedListener != null) {
			onExtraCheckedChangedListener.onExtraCheckedChanged(clickViews, v.getId(), index);
		}
	}

	private void showTab(int index) {
		FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
		for (int i = 0; i < fragments.size(); i++) {
			Fragment fragment = fragments.get(i);
			if (i == index) {
				if (!fragment.isAdded()) {
					ft.add(containerId, fragment);
				}
				ft.show(fragment);
			} else if (fragment.isAdded()) {
				ft.hide(fragment);
			}
		}
		ft.commitAllowingStateLoss();
	}

	public void setOnExtraCheckedChangedListener(OnExtraCheckedChangedListener listener) {
		this.onExtraCheckedChangedListener = listener;
	}

	/** 切换标签后的额外回调 */
	public interface OnExtraCheckedChangedListener {
		void onExtraCheckedChanged(List<RelativeLayout> clickViews, int checkedId, int index);
	}
}

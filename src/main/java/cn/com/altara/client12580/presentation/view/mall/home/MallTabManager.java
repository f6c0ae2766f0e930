package cn.com.altara.client12580.presentation.view.mall.home;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import java.util.List;

/**
 * 商城底部的四个标签:第 i 个单选按钮对应第 i 个页面;选中时显示它的页面(第一次时加进 contentId),
 * 隐藏其它页面,再告诉 OnTabChangeListener
 */
public class MallTabManager implements RadioGroup.OnCheckedChangeListener {

	public interface OnTabChangeListener {
		void onTabChanged(int checkedId, int index);
	}

	private final FragmentActivity activity;
	private final List<Fragment> fragments;
	private final int contentId;
	private final RadioGroup group;
	private OnTabChangeListener listener;
	private int current;

	public MallTabManager(FragmentActivity activity, List<Fragment> fragments, int contentId, RadioGroup group) {
		this.activity = activity;
		this.fragments = fragments;
		this.contentId = contentId;
		this.group = group;
		activity.getSupportFragmentManager().beginTransaction().add(contentId, fragments.get(0)).commit();
		group.setOnCheckedChangeListener(this);
	}

	public void setOnTabChangeListener(OnTabChangeListener listener) {
		this.listener = listener;
	}

	@Override
	public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
		for (int i = 0; i < group.getChildCount(); i++) {
			if (group.getChildAt(i).getId() == checkedId) {
				show(i);
				if (listener != null) {
					listener.onTabChanged(checkedId, i);
				}
				return;
			}
		}
	}

	private void show(int index) {
		if (index == current || index >= fragments.size()) {
			return;
		}
		Fragment fragment = fragments.get(index);
		FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
		ft.hide(fragments.get(current));
		if (fragment.isAdded()) {
			ft.show(fragment);
		} else {
			ft.add(contentId, fragment);
		}
		ft.commit();
		current = index;
	}
}

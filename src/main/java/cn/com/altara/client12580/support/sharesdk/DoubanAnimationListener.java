package cn.com.altara.client12580.support.sharesdk;

import android.view.animation.Animation;

/**
 * 豆瓣授权页滑出动画结束后清除动画标记并关闭授权页
 */
class DoubanAnimationListener implements Animation.AnimationListener {

	private final ShareAuthAdapter adapter;

	DoubanAnimationListener(ShareAuthAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		adapter.doubanAnimating = false;
		adapter.getActivity().finish();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}

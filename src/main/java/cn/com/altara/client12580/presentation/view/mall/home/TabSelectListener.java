package cn.com.altara.client12580.presentation.view.mall.home;

/**
 * 换了标签:记进标签历史,返回键按它退回上一个标签
 */
class TabSelectListener implements MallTabManager.OnTabChangeListener {

	private final MallFragmentActivity activity;

	TabSelectListener(MallFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTabChanged(int checkedId, int index) {
		activity.recordTab(checkedId, index);
	}
}

package cn.com.altara.client12580.presentation.view.widgets;

import android.view.View;

/**
 * ViewFlow 的指示器:翻页与滑动时 ViewFlow 告诉它
 */
public interface FlowScrollListener {

	/** 翻到了第 position 页 */
	void onViewSwitched(View view, int position);

	/** 指示器交给 ViewFlow 时由 ViewFlow 调用 */
	void setViewFlow(ViewFlow view);

	/** ViewFlow 的横向滑动位置变了 */
	void onScrolled(int h, int v, int oldh, int oldv);
}

package cn.com.altara.client12580.presentation.view.mall.list;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.presentation.model.dto.mall.MallGoodsDto;
import cn.com.altara.client12580.presentation.model.dto.mall.MallListDto;

import java.util.List;

/**
 * 商品列表的结果:第一页时换掉列表,之后接在后面;一页不满 10 件时没有更多。
 * 失败(或第一页就没有商品)时显示失败页
 */
class MallListHandler extends Handler {

	static final int MSG_FAILED = 0;
	static final int MSG_LOADED = 1;
	private static final int PAGE_SIZE = 10;

	private final MallListActivity activity;

	MallListHandler(MallListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.isFinishing()) {
			return;
		}
		activity.resultsListView.onRefreshComplete();
		activity.resultsListView.onLoadComplete();
		List<MallGoodsDto> page = msg.what == MSG_LOADED ? ((MallListDto) msg.obj).getGoodsList() : null;
		if (activity.pageIndex == 1) {
			activity.goodsList.clear();
		}
		if (page == null || (page.isEmpty() && activity.goodsList.isEmpty())) {
			activity.failureLayout.setVisibility(View.VISIBLE);
			activity.failureTextView.setText(page == null ? R.string.presentation_request_failed
					: R.string.mall_list_no_goods);
			activity.adapter.notifyDataSetChanged();
			return;
		}
		activity.goodsList.addAll(page);
		activity.resultsListView.setAllLoaded(page.size() < PAGE_SIZE);
		activity.adapter.notifyDataSetChanged();
	}
}

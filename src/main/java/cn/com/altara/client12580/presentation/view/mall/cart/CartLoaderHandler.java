package cn.com.altara.client12580.presentation.view.mall.cart;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.com.altara.client12580.presentation.controller.mall.cart.MallCartController;

/**
 * 购物车请求的结果:取到时展示商品,改数量后重新取,失败时显示失败页(刷新按钮可再取)
 */
class CartLoaderHandler extends Handler {

	private final MallCartFragment fragment;

	CartLoaderHandler(MallCartFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		if (fragment.getActivity() == null) {
			return;
		}
		fragment.hideProgressBar();
		fragment.dismissLoadingDialog();
		fragment.refreshPending = false;
		switch (msg.what) {
		case MallCartController.MSG_CART_LOADED:
			fragment.handleCartMessage(msg);
			break;
		case MallCartController.MSG_UPDATED:
			fragment.cartLoader.loadCart(fragment.memberId);
			break;
		default:
			fragment.failView.setVisibility(View.VISIBLE);
			fragment.emptyView.setVisibility(View.GONE);
			fragment.listView.setVisibility(View.GONE);
			fragment.submitLayout.setVisibility(View.GONE);
			break;
		}
	}
}

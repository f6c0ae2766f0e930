package cn.com.altara.client12580.presentation.view.mall.detail;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.presentation.controller.mall.cart.MallCartController;
import cn.com.altara.client12580.presentation.model.dto.mall.MallCartDto;

import java.text.DecimalFormat;

/**
 * 加入购物车的结果:成功时对话框显示加入的数量、购物车里的商品数与总价;失败时提示
 */
class AddCartHandler extends Handler {

	private final MallDetailActivity activity;

	AddCartHandler(MallDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.isFinishing()) {
			return;
		}
		if (msg.what != MallCartController.MSG_ADDED) {
			Toast.makeText(activity, R.string.presentation_request_failed, Toast.LENGTH_SHORT).show();
			return;
		}
		MallCartDto cart = (MallCartDto) msg.obj;
		int goods = 0;
		for (int i = 0; i < cart.cartList.size(); i++) {
			goods += cart.cartList.get(i).goodsList.size();
		}
		activity.addCountView.setText(String.valueOf(msg.arg1));
		activity.goodsCountView.setText(String.valueOf(goods));
		double money = 0;
		try {
			money = Double.parseDouble(cart.money);
		} catch (Exception e) {
			money = 0;
		}
		activity.totalPriceView.setText(new DecimalFormat("0.00").format(money));
		activity.addCartDialog.show();
	}
}

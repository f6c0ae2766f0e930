package cn.com.altara.client12580.presentation.controller.mall.cart;

import android.app.Activity;
import android.os.Handler;

import cn.com.altara.client12580.module.request.RequestFactory;
import cn.com.altara.client12580.presentation.logic.collect.ICodeMsgHandler;
import cn.com.altara.client12580.presentation.model.dto.mall.MallCartDto;

/**
 * 购物车的请求:取购物车、改数量、加入购物车。结果以消息交给 handler:
 * MSG_CART_LOADED(obj 为 MallCartDto)、MSG_UPDATED、MSG_ADDED(arg1 为加入的数量),失败时 MSG_FAILED
 */
public class MallCartController {

	public static final int MSG_FAILED = 0;
	public static final int MSG_CART_LOADED = 1;
	public static final int MSG_UPDATED = 2;
	public static final int MSG_ADDED = 3;

	private final Activity activity;
	private final Handler handler;

	public MallCartController(Activity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	public void loadCart(String memberId) {
		RequestFactory.loadCart(new ICodeMsgHandler<MallCartDto>() {
			@Override
			public void handleResult(MallCartDto result) {
				if (result == null) {
					handler.sendEmptyMessage(MSG_FAILED);
				} else {
					handler.obtainMessage(MSG_CART_LOADED, result).sendToTarget();
				}
			}
		}, memberId, "mall_cart");
	}

	public void updateGoodsQuantity(String memberId, String id, String quantity) {
		RequestFactory.updateCartQuantity(new ICodeMsgHandler<MallCartDto>() {
			@Override
			public void handleResult(MallCartDto result) {
				handler.sendEmptyMessage(result == null ? MSG_FAILED : MSG_UPDATED);
			}
		}, memberId, id, quantity, "mall_update_cart");
	}

	public void addToCart(String memberId, String goodsCode, final int count) {
		RequestFactory.addToCart(new ICodeMsgHandler<MallCartDto>() {
			@Override
			public void handleResult(MallCartDto result) {
				if (result == null) {
					handler.sendEmptyMessage(MSG_FAILED);
				} else {
					handler.obtainMessage(MSG_ADDED, count, 0, result).sendToTarget();
				}
			}
		}, memberId, goodsCode, count, "mall_add_cart");
	}
}

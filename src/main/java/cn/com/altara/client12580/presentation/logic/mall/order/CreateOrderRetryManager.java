package cn.com.altara.client12580.presentation.logic.mall.order;

import android.content.Context;
import android.os.Handler;

import cn.com.altara.client12580.module.request.RequestFactory;
import cn.com.altara.client12580.presentation.logic.collect.ICodeMsgHandler;

import org.json.JSONObject;

/**
 * 下单失败后用同样的参数再下一次单:成功时给 handler 发 MSG_SAVED(obj 为确认支付页的地址),
 * 服务器又给了失败页时发 MSG_FAILED_PAGE(obj 为失败页地址),请求失败时发 MSG_FAILED
 */
public class CreateOrderRetryManager {

	public static final int MSG_FAILED = 0;
	public static final int MSG_SAVED = 1;
	public static final int MSG_FAILED_PAGE = 2;

	private final Context context;
	private final Handler handler;
	private final String sendTimeType;
	private final String userId;
	private final String goodsIds;
	private final String addressProvinceId;
	private final String addressId;
	private final String invoiceType;
	private final String shopId;
	private final String invoiceComName;
	private final String volumeId;
	private final String remark;

	public CreateOrderRetryManager(Context context, Handler handler, String sendTimeType, String userId,
			String goodsIds, String addressProvinceId, String addressId, String invoiceType, String shopId,
			String invoiceComName, String volumeId, String remark) {
		this.context = context;
		this.handler = handler;
		this.sendTimeType = sendTimeType;
		this.userId = userId;
		this.goodsIds = goodsIds;
		this.addressProvinceId = addressProvinceId;
		this.addressId = addressId;
		this.invoiceType = invoiceType;
		this.shopId = shopId;
		this.invoiceComName = invoiceComName;
		this.volumeId = volumeId;
		this.remark = remark;
	}

	public void resubmitOrder() {
		RequestFactory.createSaveOrderTask(new ICodeMsgHandler<JSONObject>() {
			@Override
			public void handleResult(JSONObject result) {
				sendResult(handler, result);
			}
		}, sendTimeType, userId, goodsIds, addressProvinceId, addressId, invoiceType, shopId, invoiceComName,
				volumeId, remark, "mall_save_order");
	}

	/** 下单的结果:confirmUrl 为确认支付页,failedUrl 为失败页 */
	public static void sendResult(Handler handler, JSONObject result) {
		String confirmUrl = result == null ? "" : result.optString("confirmUrl");
		String failedUrl = result == null ? "" : result.optString("failedUrl");
		if (confirmUrl.length() > 0) {
			handler.obtainMessage(MSG_SAVED, confirmUrl).sendToTarget();
		} else if (failedUrl.length() > 0) {
			handler.obtainMessage(MSG_FAILED_PAGE, failedUrl).sendToTarget();
		} else {
			handler.sendEmptyMessage(MSG_FAILED);
		}
	}
}

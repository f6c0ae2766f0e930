package cn.com.altara.client12580.presentation.view.mall.order;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.presentation.logic.mall.order.CreateOrderRetryManager;

/**
 * 提交订单的结果:成功时打开确认支付页,服务器给了失败页时打开失败页(带上再下单要用的参数),请求失败时提示
 */
class CreateOrderHandler extends Handler {

	private final MallCreateOrderActivity activity;

	CreateOrderHandler(MallCreateOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.isFinishing()) {
			return;
		}
		activity.progressDialog.dismiss();
		switch (msg.what) {
		case CreateOrderRetryManager.MSG_SAVED:
			Intent confirm = new Intent(activity, MallOrderConfirmActivity.class);
			confirm.putExtra("confirm_url", (String) msg.obj);
			activity.startActivity(confirm);
			activity.finish();
			break;
		case CreateOrderRetryManager.MSG_FAILED_PAGE:
			Intent failed = new Intent(activity, MallCreateOrderFailedActivity.class);
			failed.putExtra("failed_url", (String) msg.obj);
			failed.putExtra("send_time_type", activity.sendTimeType);
			failed.putExtra("goods_id", activity.goodsIds);
			failed.putExtra("user_id", activity.memberId);
			failed.putExtra("address_provice_id", activity.addressProvinceId);
			failed.putExtra("address_id", activity.addressId);
			failed.putExtra("invoice_type", activity.invoiceType);
			failed.putExtra("invoice_comname", activity.invoiceComName);
			failed.putExtra("volume_id", activity.volumeId);
			failed.putExtra("shop_id", activity.cityId);
			failed.putExtra("remark", activity.remarkEdit.getText().toString());
			activity.startActivity(failed);
			break;
		default:
			Toast.makeText(activity, R.string.presentation_request_failed, Toast.LENGTH_SHORT).show();
			break;
		}
	}
}

package cn.com.altara.client12580.presentation.view.flight;

import android.view.View;
import android.widget.Toast;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.presentation.logic.collect.ICodeMsgHandler;

import org.json.JSONObject;

/**
 * 代金券核对的结果:可用(body 的 amount 大于 0)时抵扣它的金额,按钮改成"取消使用";不可用或失败时提示
 */
class VoucherCheckCallback implements ICodeMsgHandler<JSONObject> {

	private final FlightOrderActivity activity;

	VoucherCheckCallback(FlightOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleResult(JSONObject result) {
		FlightOrderActivity a = activity;
		if (a.isFinishing()) {
			return;
		}
		a.progressDialog.dismiss();
		int amount = result == null ? 0 : result.optInt("amount");
		if (amount <= 0) {
			Toast.makeText(a, result == null ? R.string.presentation_request_failed : R.string.flight_vouchers_invalid,
					Toast.LENGTH_SHORT).show();
			return;
		}
		a.voucherApplied = true;
		a.voucherAmount = amount;
		a.voucherTextView.setText(a.voucherCode);
		a.voucherTextView.setVisibility(View.VISIBLE);
		a.voucherEdit.setVisibility(View.GONE);
		a.voucherButton.setText(R.string.flight_vouchers_cancel);
		a.updateCosts();
	}
}

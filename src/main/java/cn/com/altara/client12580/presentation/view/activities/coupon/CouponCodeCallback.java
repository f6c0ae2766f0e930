package cn.com.altara.client12580.presentation.view.activities.coupon;

import android.widget.Toast;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.presentation.logic.collect.ICodeMsgHandler;
import cn.com.altara.client12580.presentation.model.dto.GetCouponResultDto;

/**
 * 带验证码领优惠券有了结果:提示
 */
class CouponCodeCallback implements ICodeMsgHandler<GetCouponResultDto> {

	private final CouponsDetailActivity activity;

	CouponCodeCallback(CouponsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleResult(GetCouponResultDto result) {
		activity.progressDialog.dismiss();
		if (result == null) {
			Toast.makeText(activity, R.string.presentation_request_failed, Toast.LENGTH_SHORT).show();
		} else if (result.msg != null) {
			Toast.makeText(activity, result.msg, Toast.LENGTH_SHORT).show();
		}
	}
}

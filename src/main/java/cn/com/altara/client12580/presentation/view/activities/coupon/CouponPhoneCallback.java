package cn.com.altara.client12580.presentation.view.activities.coupon;

import android.widget.Toast;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.presentation.logic.collect.ICodeMsgHandler;
import cn.com.altara.client12580.presentation.model.dto.GetCouponResultDto;

/**
 * 用手机号领优惠券有了结果:要验证码时请用户确认,可一并领取其它优惠时询问,否则提示结果
 */
class CouponPhoneCallback implements ICodeMsgHandler<GetCouponResultDto> {

	private final CouponsDetailActivity activity;
	private final int flagCode;

	CouponPhoneCallback(CouponsDetailActivity activity, int flagCode) {
		this.activity = activity;
		this.flagCode = flagCode;
	}

	@Override
	public void handleResult(GetCouponResultDto result) {
		activity.progressDialog.dismiss();
		if (result == null) {
			Toast.makeText(activity, R.string.presentation_request_failed, Toast.LENGTH_SHORT).show();
			return;
		}
		if ("1".equals(result.need_code)) {
			activity.extraCode = result.extra_code;
			activity.confirmDialog.setMessage(result.msg).show();
		} else if (flagCode == 0 && result.bunch != null && result.bunch.length() > 0) {
			activity.bunchText = result.bunch;
			activity.promptDialog.setMessage(activity.getString(R.string.whether_bunch_planting, result.bunch)).show();
		} else if (result.msg != null) {
			Toast.makeText(activity, result.msg, Toast.LENGTH_SHORT).show();
		}
	}
}

package cn.com.altara.client12580.presentation.view.activities.coupon;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 优惠券一行的视图
 */
class CouponViewHolder {

	ImageView shopImage;
	TextView shopName;
	TextView rebate;
	TextView scope;
	TextView subbranch;

	CouponViewHolder(CouponListActivity activity) {
	}
}

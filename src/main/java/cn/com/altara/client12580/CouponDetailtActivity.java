package cn.com.altara.client12580;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.altara.client12580.model.Coupon;
import cn.com.altara.client12580.utils.ImageLoadUtil;

/**
 * 优惠券详情：调用方传 COUPON_DETAIL（Coupon），或只传 id、name、enddate、downcnt、img。
 * 有完整优惠券时可分享（CouponShareActivity）、拨打商家电话。
 */
public class CouponDetailtActivity extends BaseActivity implements View.OnClickListener {

	private Coupon coupon;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_coupon_detail);
		setHeadTitle("优惠券详情");
		Intent intent = getIntent();
		coupon = (Coupon) intent.getSerializableExtra("COUPON_DETAIL");
		String name = intent.getStringExtra("name");
		String endDate = intent.getStringExtra("enddate");
		String downCnt = intent.getStringExtra("downcnt");
		String img = intent.getStringExtra("img");
		if (coupon != null) {
			name = coupon.name;
			endDate = coupon.endTime;
			downCnt = coupon.downCnt;
			img = coupon.bimg != null && coupon.bimg.length() > 0 ? coupon.bimg : coupon.img;
			((TextView) findViewById(R.id.tv_coupon_discount)).setText(nz(coupon.discount));
			((TextView) findViewById(R.id.tv_coupon_address)).setText(nz(coupon.shopAddress));
			((TextView) findViewById(R.id.tv_coupon_tele)).setText(nz(coupon.shopTele));
			findViewById(R.id.tv_coupon_tele).setOnClickListener(this);
			findViewById(R.id.btn_coupon_share).setOnClickListener(this);
		} else {
			findViewById(R.id.btn_coupon_share).setVisibility(View.GONE);
		}
		((TextView) findViewById(R.id.tv_coupon_name)).setText(nz(name));
		((TextView) findViewById(R.id.tv_coupon_enddate)).setText(nz(endDate == null ? "" : "有效期至：" + endDate));
		((TextView) findViewById(R.id.tv_coupon_downcnt)).setText(nz(downCnt == null ? "" : "已下载：" + downCnt));
		if (img != null && img.length() > 0) {
			ImageLoadUtil.loadImg(this, img, (ImageView) findViewById(R.id.iv_coupon_img));
		}
	}

	private static String nz(String text) {
		return text == null ? "" : text;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_coupon_share:
			Intent share = new Intent(this, CouponShareActivity.class);
			share.putExtra("coupon", coupon);
			startActivity(share);
			break;
		case R.id.tv_coupon_tele:
			if (coupon.shopTele != null && coupon.shopTele.length() > 0) {
				startActivity(new Intent(Intent.ACTION_DIAL, android.net.Uri.parse("tel:" + coupon.shopTele.split(",")[0].trim())));
			}
			break;
		default:
			super.onClick(v);
			break;
		}
	}
}

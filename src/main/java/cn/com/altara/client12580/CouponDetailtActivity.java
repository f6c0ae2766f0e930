package cn.com.altara.client12580;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.altara.client12580.model.Coupon;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.utils.ImageLoadUtil;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.ModelUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 优惠券详情：调用方传 COUPON_DETAIL（Coupon），或 id、name、enddate、downcnt、img；只传 id 时（广告、推送）按 id 取优惠券。
 * 有完整优惠券时可分享（CouponShareActivity）、拨打商家电话。
 */
public class CouponDetailtActivity extends BaseActivity implements View.OnClickListener {

	private static final int TASK_GET_COUPON = 1;

	private Coupon coupon;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_coupon_detail);
		setHeadTitle("优惠券详情");
		Intent intent = getIntent();
		coupon = (Coupon) intent.getSerializableExtra("COUPON_DETAIL");
		if (coupon == null && intent.getStringExtra("name") == null && Util.isNotEmpty(intent.getStringExtra("id"))) {
			queryCoupon(intent.getStringExtra("id"));
		}
		show(intent.getStringExtra("name"), intent.getStringExtra("enddate"), intent.getStringExtra("downcnt"), intent.getStringExtra("img"));
	}

	/** 广告、推送只带 id：按 id 取这张优惠券（MMS_ID），取到后显示 */
	private void queryCoupon(String id) {
		JSONObject json = new JSONObject();
		try {
			String kw = Util.getVerifyString();
			String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
			json.put("CHECK_KW", kw == null ? "" : kw);
			json.put("CHECK_SID", sid == null ? "" : sid);
			json.put("MMS_ID", id);
			json.put("VERSION", Util.getVersionName(this));
			new HttpTask(TASK_GET_COUPON, this).execute(new String[] { "http://service.example:8080/client/selectmms", json.toString(), kw, sid });
			showInfoProgressDialog();
		} catch (JSONException e) {
			LogUtil.w("CouponDetailtActivity", e.toString());
		}
	}

	@Override
	public void onSuccess(int requestId, JSONObject json) {
		super.onSuccess(requestId, json);
		JSONArray array = json.optJSONArray("DATA");
		if (requestId == TASK_GET_COUPON && array != null && array.length() > 0 && !isFinishing()) {
			coupon = ModelUtil.readCoupon(array.optJSONObject(0));
			show(null, null, null, null);
		}
	}

	private void show(String name, String endDate, String downCnt, String img) {
		if (coupon != null) {
			name = coupon.name;
			endDate = coupon.endTime;
			downCnt = coupon.downCnt;
			img = coupon.bimg != null && coupon.bimg.length() > 0 ? coupon.bimg : coupon.img;
			((TextView) findViewById(R.id.tv_coupon_discount)).setText(emptyIfNull(coupon.discount));
			((TextView) findViewById(R.id.tv_coupon_address)).setText(emptyIfNull(coupon.shopAddress));
			((TextView) findViewById(R.id.tv_coupon_tele)).setText(emptyIfNull(coupon.shopTele));
			findViewById(R.id.tv_coupon_tele).setOnClickListener(this);
			findViewById(R.id.btn_coupon_share).setOnClickListener(this);
			findViewById(R.id.btn_coupon_share).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.btn_coupon_share).setVisibility(View.GONE);
		}
		((TextView) findViewById(R.id.tv_coupon_name)).setText(emptyIfNull(name));
		((TextView) findViewById(R.id.tv_coupon_enddate)).setText(emptyIfNull(endDate == null ? "" : "有效期至：" + endDate));
		((TextView) findViewById(R.id.tv_coupon_downcnt)).setText(emptyIfNull(downCnt == null ? "" : "已下载：" + downCnt));
		if (img != null && img.length() > 0) {
			ImageLoadUtil.loadImg(this, img, (ImageView) findViewById(R.id.iv_coupon_img));
		}
	}

	private static String emptyIfNull(String text) {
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

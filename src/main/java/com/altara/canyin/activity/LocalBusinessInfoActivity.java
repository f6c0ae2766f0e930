package com.altara.canyin.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.altara.R;
import com.altara.canyin.bean.CouponBean;
import com.altara.common.activity.BaseActivity;
import com.altara.common.utils.HttpData;
import com.altara.common.utils.JSONUtils;
import com.altara.common.utils.ShawnYangUtils;
import com.altara.common.view.myratingbar.XLHRatingBar;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地商户详情：按 LocalBusinessActivity.LOCAL_STORE_ID 给的商户 id 取本地商户详情(local/detail.do)，显示名称、评分、人均、地址、
 * 电话和营业时间；可拨打电话、查看评论和优惠券。
 */
public class LocalBusinessInfoActivity extends BaseActivity {

	/** 当前商户的优惠券,CouponListActivity/CouponDetailActivity 按位置读取 */
	public static List<CouponBean> couponIntentList = new ArrayList<CouponBean>();

	private String storeId;
	private TextView nameTextView;
	private XLHRatingBar rankRatingBar;
	private TextView priceTextView;
	private TextView addrTextView;
	private TextView phoneTextView;
	private TextView openTimeTextView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.umessage_activity_local_business_info);
		initTitle();
		tvTitle.setText("商户信息");
		storeId = getIntent().getStringExtra(LocalBusinessActivity.LOCAL_STORE_ID);
		nameTextView = (TextView) findViewById(R.id.local_info_name);
		rankRatingBar = (XLHRatingBar) findViewById(R.id.local_info_rank);
		priceTextView = (TextView) findViewById(R.id.local_info_price);
		addrTextView = (TextView) findViewById(R.id.local_info_addr);
		phoneTextView = (TextView) findViewById(R.id.local_info_phone);
		openTimeTextView = (TextView) findViewById(R.id.local_info_open_time);
		findViewById(R.id.local_info_phone_btn).setOnClickListener(this);
		findViewById(R.id.local_info_comment_btn).setOnClickListener(this);
		findViewById(R.id.local_info_coupon_btn).setOnClickListener(this);
		showCustomProgrssDialog("加载中...");
		new GetStoreInfoTask().execute(storeId);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.local_info_phone_btn) {
			String phoneNumber = phoneTextView.getText().toString();
			if (!phoneNumber.isEmpty()) {
				startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber)));
			}
		} else if (id == R.id.local_info_comment_btn) {
			Intent intent = new Intent(this, LocalCommentListActivity.class);
			intent.putExtra("id", storeId);
			startActivity(intent);
		} else if (id == R.id.local_info_coupon_btn) {
			Intent intent = new Intent(this, CouponListActivity.class);
			intent.putExtra("list", new ArrayList<CouponBean>(couponIntentList));
			startActivity(intent);
		} else {
			super.onClick(v);
		}
	}

	private class GetStoreInfoTask extends AsyncTask<String, String, String> {
		@Override
		protected String doInBackground(String... params) {
			return HttpData.doGet(HttpData.LOCALBUSINESSDETAILURL + "id=" + params[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			hideCustomProgressDialog();
			couponIntentList.clear();
			if (result == null || result.isEmpty()) {
				showMsg("网络请求失败");
				return;
			}
			try {
				JSONObject resultJsonObject = new JSONObject(result);
				if (!"1".equals(JSONUtils.getString(resultJsonObject, "status", ""))) {
					showMsg(JSONUtils.getString(resultJsonObject, "msg", "加载失败"));
					return;
				}
				JSONObject storeInfo = resultJsonObject.has("storeInfo")
						? JSONUtils.getJSONObject(resultJsonObject, "storeInfo") : resultJsonObject;
				nameTextView.setText(JSONUtils.getString(storeInfo, "bname", ""));
				addrTextView.setText(JSONUtils.getString(storeInfo, "address", ""));
				phoneTextView.setText(JSONUtils.getString(storeInfo, "tel", ""));
				openTimeTextView.setText(JSONUtils.getString(storeInfo, "operattime", ""));
				String paverage = JSONUtils.getString(storeInfo, "paverage", "");
				if (ShawnYangUtils.isNum(paverage)) {
					priceTextView.setText("￥" + paverage + "元/人");
				}
				rankRatingBar.setCountSelected(JSONUtils.getInt(storeInfo, "avg", 0));
				couponIntentList.clear();
				if (storeInfo.has("couponList")) {
					couponIntentList.addAll(java.util.Arrays.asList(new com.google.gson.Gson().fromJson(
							storeInfo.getJSONArray("couponList").toString(), CouponBean[].class)));
				}
			} catch (Exception e) {
				showMsg("数据解析失败");
			}
		}
	}
}

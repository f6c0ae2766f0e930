/*
 * Shows one coupon, taken from LocalBusinessInfoActivity.couponIntentList at the index passed as
 * "position", and lets the user have it sent to their phone. Sending runs SendToMobileTask at most
 * twice. The first run uses accept "no". If the reply says the user is not a member, the phone
 * number and price are stored and a confirmation dialog is built, and that dialog's download
 * button repeats the task with "yes". The business fields filled in initView are reused by the
 * dialog.
 */
package com.altara.canyin.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.altara.R;
import com.altara.canyin.bean.CouponBean;
import com.altara.common.activity.BaseActivity;
import com.altara.common.utils.CanyinOkHttpData;
import com.altara.common.utils.ConstantParameters;
import com.altara.common.utils.JSONUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class CouponDetailActivity extends BaseActivity {

	/**
	 * Stays null unless the shared list had entries when the screen opened; both buttons send it
	 * as it is.
	 */
	private String couponId ;
	private ImageView logoImageView;
	private TextView nameTextView;
	private TextView couponDesTextView;
	private TextView dateTextView;
	private CouponBean couponBean;
	private int position;
	/**
	 * Default display, kept so that the download dialog can size itself to the screen width.
	 */
	private Display display;
	private Dialog dialog;
	/**
	 * Set from the first reply just before the dialog is built. creatDownLoadDialog reads price,
	 * so it must not run before that.
	 */
	private String phoneNum;
	private String price;

	private String businessName;
	private String couponContent;
	private String couponDate;
	private String businessAddr;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.umessage_activity_coupon_detail);
		// Index into LocalBusinessInfoActivity.couponIntentList; it defaults to 0 when the extra
		// is absent.
		position = getIntent().getIntExtra("position", 0);
		WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		display = windowManager.getDefaultDisplay();
		initView();
	}

	private void initView() {
		initTitle();
		tvTitle.setText("优惠券详情");
		nameTextView =  (TextView) findViewById(R.id.uemssage_coupon_detail_name);
		logoImageView = (ImageView) findViewById(R.id.uemssage_coupon_detail_logo);
		couponDesTextView = (TextView) findViewById(R.id.coupon_detail_des_tv);
		dateTextView = (TextView) findViewById(R.id.uemssage_coupon_detail_date);
		Log.d("TAG", "LocalBusinessInfoActivity.couponIntentList.size()==="+ LocalBusinessInfoActivity.couponIntentList.size());
		// Views and fields are filled only when the shared list has entries. The date text joins
		// the start and end times with 至.
		if(LocalBusinessInfoActivity.couponIntentList.size() > 0){
			couponBean = LocalBusinessInfoActivity.couponIntentList.get(position);
			ImageLoader.getInstance().displayImage(couponBean.getUrl(), logoImageView, imageOptions);
			businessName = couponBean.getBusinessName();
			couponContent = couponBean.getCoupon_contents();
			couponDate = couponBean.getStart_time()+"至"+couponBean.getEnd_time();
			businessAddr = couponBean.getBusinessAdd();
			nameTextView.setText(businessName);
			couponDesTextView.setText(couponContent);
			dateTextView.setText("有效期"+couponDate);
			couponId = couponBean.getCoupon_id();
		}

		this.findViewById(R.id.umessage_open_member).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(CouponDetailActivity.this,
								MembersIntroductionActivity.class);
						intent.putExtra("couponId", couponId);
						startActivity(intent);
					}
				});

		this.findViewById(R.id.umessage_send_mobile).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// A logged-in user starts the first, non-accepting request under a
						// progress dialog that onPostExecute closes. Otherwise the activity named
						// by ConstantParameters.getClassname is opened.
						if (ConstantParameters.isLogin()) {
							showCustomProgrssDialog("");
							new SendToMobileTask().execute(couponId, "no");
						} else {
							String className = ConstantParameters.getClassname();
                            if (className.isEmpty()) {
                                showMsg("登录入口类没有提供!");
                            } else {
                                Intent intent = new Intent();
                                intent.putExtra("umessage", "umessage");
                                intent.setClassName(CouponDetailActivity.this, className);
                                startActivity(intent);
                            }
						}
					}
				});

	}

    /**
	 * 创建优惠券下载确认对话框
	 */
	private Dialog creatDownLoadDialog() {
		LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final Dialog tipDialog = new Dialog(this, R.style.AlertDialogStyle);
		final View tempView = mLayoutInflater.inflate(R.layout.umessage_coupon_download, null);

		LinearLayout tempLlayoutBg = (LinearLayout) tempView.findViewById(R.id.umessage_coupon_dialog_lv);
		TextView userTextView = (TextView)tempView.findViewById(R.id.umessage_coupon_downloadd_phone);
		// A price of "0" shows the free wording; any other value is printed as the per-download
		// charge.
		if(price.equals("0")){
			userTextView.setText(phoneNum + ",是非包月用户下载每次免费");
		}else{
			userTextView.setText(phoneNum + ",是非包月用户下载每次"+price+"元");
		}
		TextView nameTextView = (TextView)tempView.findViewById(R.id.umessage_coupon_downloadd_name);
		TextView addTextView = (TextView)tempView.findViewById(R.id.umessage_coupon_downloadd_add);
		TextView dateTextView = (TextView)tempView.findViewById(R.id.umessage_coupon_downloadd_date);
		TextView contentTextView = (TextView)tempView.findViewById(R.id.umessage_coupon_downloadd_content);

		nameTextView.setText(businessName);
		addTextView.setText(businessAddr);
		dateTextView.setText(couponDate);
		contentTextView.setText(couponContent);

		tempView.findViewById(R.id.umessage_msg_download).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				new SendToMobileTask().execute(couponId, "yes");
			}
		});

		tempView.findViewById(R.id.umessage_coupon_downloadd_close).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				tipDialog.dismiss();
			}
		});
		// 调整dialog背景大小
		tipDialog.setContentView(tempView);
		// The width is 95% of the display width, truncated to int: a 1080-pixel screen gives 1026.
		tempLlayoutBg.setLayoutParams(new FrameLayout.LayoutParams((int) (display.getWidth() * 0.95), FrameLayout.LayoutParams.WRAP_CONTENT));
		return tipDialog;
	}

	/**
	 * Takes (couponId, accept) and returns the raw reply from CanyinOkHttpData.sendToMobile, which
	 * onPostExecute then handles on the main thread.
	 */
	private class SendToMobileTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {
			String couponId = params[0];
			String accept = params[1];
			return CanyinOkHttpData.getInstance().sendToMobile(couponId, accept);
		}

		@Override
		protected void onPostExecute(String s) {
			super.onPostExecute(s);
			hideCustomProgressDialog();
			// A status 1 reply can trigger two independent actions: isMember 0 opens the charge
			// dialog, and a result.result of "true" reports the SMS as sent. Any other status, an
			// empty reply or bad JSON ends with no message to the user.
			if (s!=null && !s.isEmpty()) {
				try {
					JSONObject jsonObject = new JSONObject(s);
					if (JSONUtils.getInt(jsonObject, "status", -1) == 1) {
						JSONUtils.getInt(jsonObject, "phoneStatus", -1);
						int isMember = JSONUtils.getInt(jsonObject, "isMember", -1);
						if(isMember == 0){
							phoneNum = JSONUtils.getString(jsonObject, "phoneNum", "");
							price = JSONUtils.getString(jsonObject, "price", "0");
							dialog = creatDownLoadDialog();
							dialog.show();
						}
						JSONObject resultObject = JSONUtils.getJSONObject(jsonObject, "result");
						String result = JSONUtils.getString(resultObject, "result", "");
						if(result.equals("true")){
							showMsg("优惠券下发成功,请注意查收短信!");
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		}
	}

}

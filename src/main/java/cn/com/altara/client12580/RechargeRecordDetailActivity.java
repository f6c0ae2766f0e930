/*
 * Shows one payment record. onCreate binds the views, reads the record id from the intent, shows a
 * progress dialog and posts the id to the order detail service through HttpTask. The task answers
 * through onSuccess or onException. On success, the data object is copied into a
 * RechargeRecordDetail, and setData fills in the status, amount, masked household name, address,
 * time and payment type. Each outcome hides the dialog, except an exception that arrives while the
 * activity is finishing.
 */
package cn.com.altara.client12580;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.alrirel.lib.util.UtilCommon;
import cn.com.alrirel.lib.view.HeaderLayout;
import cn.com.altara.client12580.model.RechargeRecordDetail;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import org.apache.commons.lang.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 缴费历史记录详情
 */
public class RechargeRecordDetailActivity extends BaseActivity implements
		HttpTaskListener {
	private static final String LOG_TAG = "RechargeRecordDetailActivity";
	/**
	 * Request code passed to HttpTask and echoed back as the id argument of onSuccess, which
	 * ignores any other code.
	 */
	private static final int TASK_QUERY_DETAIL = 101;
	@Bind(R.id.address_ofHome)
	LinearLayout addressOfHome;
	@Bind(R.id.tvAmount)
	TextView tvAmount;
	@Bind(R.id.ivType)
	ImageView ivType;
	@Bind(R.id.tvCompany)
	TextView tvCompany;
	@Bind(R.id.tvType)
	TextView tvType;
	@Bind(R.id.tvHome)
	TextView tvHome;
	@Bind(R.id.tvCreateTime)
	TextView tvCreateTime;
	@Bind(R.id.tvStatus)
	TextView tvStatus;
	@Bind(R.id.tvTisi)
	TextView tvTisi;
	@Bind(R.id.tvAddress)
	TextView tvAddress;
	@Bind(R.id.headerLayout)
	HeaderLayout headerLayout;
	private RechargeRecordDetail rechargeRecordDetail;
	private HttpTask querydetailTask;
	private long id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recharge_record_detail);
		ButterKnife.bind(this);
		initUI();
		showInfoProgressDialog();
		querydetail();
	}

	private void initUI() {
		// A missing extra gives id 0, which is still sent to the service.
		id = getIntent().getLongExtra("id", 0);
		headerLayout.setLeftBtnListener(this);
		headerLayout.showTitle("记录详情");
	}

	public static Intent getIntent(Context context, long id) {
		Intent intent = new Intent(context, RechargeRecordDetailActivity.class);
		intent.putExtra("id", id);
		return intent;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_return:
			finish();
			break;
		default:
			super.onClick(v);
			break;
		}
	}

	private void querydetail() {
		if (querydetailTask != null)
			querydetailTask.cancel(true);

		try {
			JSONObject json = new JSONObject();
			json.put("id", id);
			// The request carries the JSON body, a verify string and the session id saved under
			// SID in the store_alliance preferences, which is empty when none is saved.
			String kw = Util.getVerifyString();
			String sid = PreferenceUtil.getValue(this,
					"store_alliance", "SID", "");
			querydetailTask = new HttpTask(TASK_QUERY_DETAIL, this);
			querydetailTask.execute("http://service.example:8080/client-utility/v1/order/detail", json.toString(),
					kw, sid);
		} catch (JSONException e) {
			hideInfoProgressDialog();
			LogUtil.e(LOG_TAG, "querydetail()", e);
		}
	}

	@Override
	public void onSuccess(int id, JSONObject jsonObject) {
		switch (id) {
		case TASK_QUERY_DETAIL:
			// Only the flag "00-00" counts as success; any other flag shows the server's msg text
			// as a toast.
			if ("00-00".equals(jsonObject.optString("flag"))) {
				JSONObject json = jsonObject.optJSONObject("data");
				// Without a data object, the record stays null on a first response, and setData
				// then only hides the dialog.
				if (json != null) {
					rechargeRecordDetail = new RechargeRecordDetail();
					rechargeRecordDetail.homeHead = json.optString("homeHead");
					rechargeRecordDetail.amount = json.optDouble("amount");
					rechargeRecordDetail.company = json.optString("company");
					rechargeRecordDetail.createTime = json
							.optString("createTime");
					rechargeRecordDetail.homeId = json.optString("homeId");
					rechargeRecordDetail.name = json.optString("name");
					rechargeRecordDetail.type = json.optInt("type");
					rechargeRecordDetail.status = json.optInt("status");
					rechargeRecordDetail.statusMsg = json
							.optString("statusMsg");
					rechargeRecordDetail.address = json.optString("address");
				}
				setData();
			} else {
				showToast(jsonObject.optString("msg"));
				hideInfoProgressDialog();
			}
			break;
		}
	}

	private void setData() {
		if (rechargeRecordDetail == null)
			hideInfoProgressDialog();
		else {
			// Status 2 or 3 is shown as success and 4 or 5 as failure, each with its notice text.
			// Any other status leaves both views as the layout set them.
			switch (rechargeRecordDetail.status) {
			case 2:
			case 3:
				tvStatus.setText("交易成功");
				tvTisi.setText("预计2小时内到账，部分订单可能出现延时，如有扣款且欠费账单依然存在，请及时联系：10086");
				break;
			case 4:
			case 5:
				tvStatus.setText("交易失败");
				tvTisi.setText("您缴纳的订单尚未成功，支付金额将会在3-7个工作日按原路径退还至您的账号，客服热线：10086");
				break;
			}
			tvAmount
					.setText("-" + Util.getKeepTwo(rechargeRecordDetail.amount));
			tvCompany.setText(rechargeRecordDetail.company);
			// Masks the first character of the household name, so "abc" becomes "*bc". A
			// one-character or empty value is shown unchanged.
			String homeHead = rechargeRecordDetail.homeHead;
			if (!TextUtils.isEmpty(homeHead) && homeHead.length() > 1)
				homeHead = "*"
						+ homeHead.substring(1, homeHead.length());
			tvHome.setText(rechargeRecordDetail.homeId + " " + homeHead);
			if (StringUtils.isNotBlank(rechargeRecordDetail.address.trim())) {
				addressOfHome.setVisibility(View.VISIBLE);
				tvAddress.setText(rechargeRecordDetail.address);
			} else
				addressOfHome.setVisibility(View.GONE);
			
			tvCreateTime.setText(rechargeRecordDetail.createTime);
			
			// Type 1 is water, 2 is electricity and 3 is gas. Other values keep the layout's icon
			// and label.
			switch (rechargeRecordDetail.type) {
			case 1:
				ivType.setImageResource(R.drawable.img_pay_mid_water);
				tvType.setText("水费");
				break;
			case 2:
				ivType.setImageResource(R.drawable.img_pay_mid_power);
				tvType.setText("电费");
				break;
			case 3:
				ivType.setImageResource(R.drawable.img_pay_mid_gas);
				tvType.setText("煤气费");
				break;
			}

			hideInfoProgressDialog();
		}
	}

	@Override
	public void onException(int id) {
		// Skips UI work while finishing. Otherwise the toast tells a missing network apart from a
		// failed call made over a working connection.
		if (!isFinishing()) {
			hideInfoProgressDialog();
			boolean isNetwork = UtilCommon
					.isNetworkAvailable(getApplicationContext());
			if (!isNetwork)
				showToast(R.string.connect_server_failed);
			else
				showToast(R.string.error_msg_34);
		}
	}
}

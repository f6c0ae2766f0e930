/*
 * Lets a user pick a monthly or yearly membership plan and hands the choice to
 * MemberConfirmActivity. Initial support flags and fees come from intent extras. If either fee is
 * 0, requestMember asks the server for the tariff list, and onSuccess applies the same visibility
 * rules again with the returned values. The type field records the selection (0 month, 1 year);
 * the two plan rows change it, and so does the year-only case in onCreate. onClick sends type with
 * the matching fee to confirmation, or sends unbound users (null or empty terminalId) to
 * BindingActivity instead.
 */
package cn.com.altara.client12580;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import org.json.JSONArray;
import org.json.JSONObject;

public class MemberShlmOpenActivity extends BaseActivity implements HttpTaskListener {

	private static final int TASK_GET_INFO = 0;
	private static final String LOG_TAG = "MemberShlmOpenActivity";

	/**
	 * Month support defaults to true and year support to false when the extras are missing; the
	 * server reply can only switch either flag on, never off.
	 */
	private boolean supportMonth;
	private boolean supportYear;
	/**
	 * Zero means the fee is not known yet: it triggers the server request and keeps the fee text
	 * from being set.
	 */
	private int monthFee;
	private int yearFee;
	private TextView tvMonthFee;
	private TextView tvYearFee;

	/**
	 * Starts at 0, so the monthly plan is selected unless only the yearly plan is offered or the
	 * year row is tapped.
	 */
	private int type = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.member_shlm_open);

		setHeadTitle(R.string.member_open_head);
		findViewById(R.id.btn_return).setOnClickListener(this);
		findViewById(R.id.type_month).setOnClickListener(this);
		findViewById(R.id.type_year).setOnClickListener(this);

		tvMonthFee = (TextView) findViewById(R.id.month_cost);
		tvYearFee = (TextView) findViewById(R.id.year_cost);

		monthFee = getIntent().getIntExtra("MONTH_FEE", 0);
		yearFee = getIntent().getIntExtra("YEAR_FEE", 0);

		supportMonth = getIntent().getBooleanExtra("SUPPORT_MONTH", true);
		supportYear = getIntent().getBooleanExtra("SUPPORT_YEAR", false);

		/*
		 * 两种Fee，如果为0，从服务器得到fee值
		 */

		// 不支持按月
		if (!supportMonth) {
			((TextView) findViewById(R.id.type_month)).setVisibility(View.GONE);
		} else {// 支持按月
			if (monthFee != 0) {// 月费用不为0时，默认显示
				tvMonthFee.setVisibility(View.VISIBLE);
				tvMonthFee.setText(monthFee + "元/月");
			}
			// Whenever months are supported, the month fee is shown first and the year fee hidden,
			// even when years are supported too.
			tvYearFee.setVisibility(View.GONE);

			((TextView) findViewById(R.id.member_open_shlm_toast)).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.member_open_shlm_toast)).setText(R.string.member_open_shlm_month_toast);
		}

		// 不支持按年
		if (!supportYear) {
			((TextView) findViewById(R.id.type_year)).setVisibility(View.GONE);

		} else {

			// 只支持按年，不支持按月
			if (supportYear && !supportMonth) {
				// With only yearly support the selection must be the year plan, because the month
				// row is hidden and can never be tapped to reset type.
				type = 1;
				if (yearFee != 0) {// 年费不为0时显示
					tvYearFee.setVisibility(View.VISIBLE);
					tvYearFee.setText(yearFee + "元/年");
				}

				tvMonthFee.setVisibility(View.GONE);

				((TextView) findViewById(R.id.member_open_shlm_toast)).setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.member_open_shlm_toast)).setText(R.string.member_open_shlm_year_toast);
			} else { // 都支持
				if (supportYear && supportMonth) {
					if (yearFee != 0) {// 年费不为0时显示
						// With both plans offered, the year text is filled in but stays hidden
						// until the year row is tapped and makes tvYearFee visible.
						tvYearFee.setText(yearFee + "元/年");
						LogUtil.e(LOG_TAG, "yearFee:" + yearFee);
					}
				}
			}
		}

		Button btn = ((Button) findViewById(R.id.member_request));
		// Bound users keep the button's layout text; only unbound ones get the binding prompt and
		// the binding notice.
		if (AccountInfo.terminalId == null || AccountInfo.terminalId.length() == 0) {// 没有绑定用户
			findViewById(R.id.binding).setVisibility(View.VISIBLE);
			((TextView) btn).setText("绑定手机号码");
		}

		btn.setOnClickListener(this);
		findViewById(R.id.ll_shop).setOnClickListener(this);
		findViewById(R.id.tv_shop).setOnClickListener(this);

		// Example: extras MONTH_FEE 5 and YEAR_FEE 0 still trigger a request, since one unknown
		// fee is enough.
		if (monthFee == 0 || yearFee == 0) {
			requestMember();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_return:
			finish();
			break;

		case R.id.tv_shop:
			if (Util.isInJs(this)) {
				Intent shopIntent = new Intent(this, ShopListActivity.class);
				shopIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(shopIntent);
			}
			break;

		case R.id.member_request:
			if (AccountInfo.terminalId == null || AccountInfo.terminalId.length() == 0) {// 没有绑定
				Intent intent = new Intent(this, BindingActivity.class);
				intent.putExtra("SRC", "src");
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			} else {
				Intent intent = new Intent(this, MemberConfirmActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("IS_SC", false);
				intent.putExtra("TYPE", type);// 当只有月或者全部支持时，type为0，当只有年费时，type为1
				// FEE follows type: with type 1 and yearFee 30 the confirmation gets 30, while a
				// fee still 0 after the request is sent as 0.
				intent.putExtra("FEE", type == 0 ? monthFee : yearFee);
				LogUtil.v("MemberShlmOpenActivity", "type = " + type + "  fee = " + monthFee + " -- " + yearFee);
				
				startActivity(intent);
			}
			break;

		case R.id.ll_shop:
			System.out.println("H5页面");
			Intent intent2 = new Intent(this, WebViewActivity.class);
			String url = "http://m.member-portal.example/vip-lottery/vipRight/viprightclient.jsp";
			intent2.putExtra("URL", url);
			intent2.putExtra("TITLE", R.string.member_rights);
			startActivity(intent2);
			break;

		case R.id.type_month:
			// Choosing a plan swaps the radio drawables, shows only that plan's fee and swaps the
			// toast text, the same pattern onCreate and onSuccess use for the default view.
			type = 0;
			((TextView) findViewById(R.id.type_month)).setCompoundDrawablesWithIntrinsicBounds(R.drawable.rbtn_selected, 0, 0, 0);
			((TextView) findViewById(R.id.type_year))
					.setCompoundDrawablesWithIntrinsicBounds(R.drawable.rbtn_unselected, 0, 0, 0);
			tvMonthFee.setVisibility(View.VISIBLE);
			tvYearFee.setVisibility(View.GONE);

			((TextView) findViewById(R.id.member_open_shlm_toast)).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.member_open_shlm_toast)).setText(R.string.member_open_shlm_month_toast);
			break;

		case R.id.type_year:
			type = 1;
			((TextView) findViewById(R.id.type_month)).setCompoundDrawablesWithIntrinsicBounds(R.drawable.rbtn_unselected, 0, 0, 0);
			((TextView) findViewById(R.id.type_year)).setCompoundDrawablesWithIntrinsicBounds(R.drawable.rbtn_selected, 0, 0, 0);
			tvMonthFee.setVisibility(View.GONE);
			tvYearFee.setVisibility(View.VISIBLE);

			((TextView) findViewById(R.id.member_open_shlm_toast)).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.member_open_shlm_toast)).setText(R.string.member_open_shlm_year_toast);
			break;
		}
	}

	/**
	 * 请求资费信息
	 */
	private void requestMember() {
		// The reply arrives in onSuccess or onException under TASK_GET_INFO, and both hide the
		// progress dialog shown at the end of this method.
		HttpTask httpTask = new HttpTask(TASK_GET_INFO, MemberShlmOpenActivity.this);
		String verify = Util.getVerifyString();
		String sid = PreferenceUtil.getValue(MemberShlmOpenActivity.this, "store_alliance", "SID", "");
		JSONObject data = new JSONObject();
		try {
			// version comes from BaseActivity; a failed put is only logged, and the request is
			// still sent with whatever fields were added before it.
			data.put("VERSION", version);
			data.put("KW", verify);
			data.put("SID", sid);
			data.put("U_TERMINAL_ID", AccountInfo.terminalId);
		} catch (Exception e) {
			LogUtil.w(LOG_TAG, e.toString());
		}
		// verify and sid travel both inside the JSON body and as separate task arguments.
		httpTask.execute("http://api.client-service.example:8080/client/queryCustomTariffList", data.toString(), verify, sid);
		this.showInfoProgressDialog();
	}

	@Override
	public void onSuccess(int id, JSONObject json) {
		hideInfoProgressDialog();
		switch (id) {
		case TASK_GET_INFO:
			try {
				// DATA is read as an array of entries with TYPE "m" or "y" and an integer FEE;
				// other TYPE values are skipped, and a later entry of the same TYPE overwrites an
				// earlier fee.
				JSONArray jArr = json.getJSONArray("DATA");
				for (int i = 0; i < jArr.length(); i++) {
					JSONObject jObj = jArr.getJSONObject(i);
					String strType = jObj.getString("TYPE");
					if ("m".equals(strType)) {
						supportMonth = true;
						monthFee = jObj.getInt("FEE");
					} else if ("y".equals(strType)) {
						supportYear = true;
						yearFee = jObj.getInt("FEE");
					}
				}

				// 不支持按月
				if (!supportMonth) {
					((TextView) findViewById(R.id.type_month)).setVisibility(View.GONE);
				} else {// 支持按月
					((TextView) findViewById(R.id.type_month)).setVisibility(View.VISIBLE);

					if (monthFee != 0) {// 月费用不为0时，默认显示
						tvMonthFee.setVisibility(View.VISIBLE);
						tvMonthFee.setText(monthFee + "元/月");
					}
					tvYearFee.setVisibility(View.GONE);

					((TextView) findViewById(R.id.member_open_shlm_toast)).setVisibility(View.VISIBLE);
					((TextView) findViewById(R.id.member_open_shlm_toast)).setText(R.string.member_open_shlm_month_toast);
				}

				// 不支持按年
				if (!supportYear) {
					((TextView) findViewById(R.id.type_year)).setVisibility(View.GONE);

				} else {
					// 显示费用
					((TextView) findViewById(R.id.type_year)).setVisibility(View.VISIBLE);

					// This branch runs only when years are offered and months are not, so the year
					// fee and year toast take the place of the month ones.
					if (!supportMonth) {
						if (yearFee != 0) {// 年费不为0时显示
							tvYearFee.setVisibility(View.VISIBLE);
							tvYearFee.setText(yearFee + "元/年");
						}

						tvMonthFee.setVisibility(View.GONE);

						((TextView) findViewById(R.id.member_open_shlm_toast)).setVisibility(View.VISIBLE);
						((TextView) findViewById(R.id.member_open_shlm_toast)).setText(R.string.member_open_shlm_year_toast);

					} else {
						// Both plans offered: the year text is updated but left hidden, matching
						// onCreate.
						if (yearFee != 0) {// 年费不为0时显示
							tvYearFee.setText(yearFee + "元/年");
						}
					}
				}

			} catch (Exception e) {
				// A malformed reply is only logged; flags and fees read from entries before the
				// failing one stay changed, but the views are not refreshed.
				LogUtil.w(LOG_TAG, e.toString());
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onException(int id) {
		// A failed request leaves the views and values built from the extras as they were.
		hideInfoProgressDialog();
	}
}

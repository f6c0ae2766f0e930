/*
 * Confirms the opening of a paid membership and sends the request for it. The IS_SC, IS_SM, TYPE
 * and FEE extras pick the mode. SC mode posts to openRedDiamond; the other modes post to
 * applyCustom with TARGET lmsh or mall and a monthly or yearly TYPE. Replies return through
 * onSuccess by task id. An applyCustom success opens MemberOpenResult with the same extras and
 * closes this screen, while other codes show a toast. A network failure only hides the progress
 * dialog, and in SC mode it also closes the screen.
 */
package cn.com.altara.client12580;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.CheckInInit;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import org.json.JSONObject;

public class MemberConfirmActivity extends BaseActivity implements
		HttpTaskListener {
	private static final String LOG_TAG = "MemberConfirmActivity";
	private boolean openSM;
	private int type;
	private boolean fromSC;
	private int fee;

	private static final int TASK_OPEN_MEMBER = 0;
	private static final int TASK_OPEN_SC = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.member_open_confirm);
		setHeadTitle(R.string.member_open_comfirm_head);
		findViewById(R.id.btn_return).setOnClickListener(this);
		// IS_SC overrides IS_SM: SC mode forces openSM to false and leaves type at 0.
		fromSC = getIntent().getBooleanExtra("IS_SC", false);
		if (fromSC) {
			openSM = false;
		} else {
			// IS_SM defaults to true, so an intent without it opens the lmsh membership.
			openSM = getIntent().getBooleanExtra("IS_SM", true);
			if (openSM) {
				type = getIntent().getIntExtra("TYPE", 0);
			}
		}

		TextView openTitle = (TextView) findViewById(R.id.member_open_title);
		TextView feeView = (TextView) findViewById(R.id.member_fee);
		if (openSM) {
			openTitle.setText(R.string.member_open_shlm);
			fee = getIntent().getIntExtra("FEE", 0);
			// A FEE of 0, or no FEE extra, falls back to a default price: type 0 shows 5 per
			// month, and any other type shows 30 per year. For example, FEE 8 with TYPE 1 shows
			// 8元/年.
			if (type == 0) {
				feeView.setText((fee == 0 ? 5 : fee) + "元/月");
			} else {
				feeView.setText((fee == 0 ? 30 : fee) + "元/年");
			}
		} else {
			// SC mode and the mall membership both show the fixed monthly price.
			feeView.setText("5元/月");
			openTitle.setText(R.string.member_open_sc);
		}
		findViewById(R.id.member_open_confirm).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_return:
			finish();
			break;
		case R.id.member_open_confirm:
			// fromSC alone decides which request is sent; openSM only shapes the applyCustom body.
			if (fromSC) {
				openSC();
			} else {
				openMember();
			}
			break;
		default:
			super.onClick(v);
			break;
		}
	}

	private void openSC() {
		HttpTask task = new HttpTask(TASK_OPEN_SC, MemberConfirmActivity.this);
		String kw = Util.getVerifyString();
		String sid = PreferenceUtil.getValue(MemberConfirmActivity.this,
				"store_alliance", "SID", "");
		JSONObject json = new JSONObject();
		try {
			json.put("VERSION", version);
			json.put("KW", kw);
			json.put("SID", sid);
			json.put("U_ID", AccountInfo.mallUserId);
			task.execute(new String[] {
					"http://api.example:8080/client/openRedDiamond",
					json.toString(), kw, sid });
			showInfoProgressDialog();
		} catch (Exception e) {
		}
	}

	private void openMember() {
		HttpTask task = new HttpTask(TASK_OPEN_MEMBER,
				MemberConfirmActivity.this);
		String kw = Util.getVerifyString();
		String sid = PreferenceUtil.getValue(MemberConfirmActivity.this,
				"store_alliance", "SID", "");
		JSONObject json = new JSONObject();
		try {
			json.put("VERSION", version);
			json.put("KW", kw);
			json.put("SID", sid);
			json.put("U_TERMINAL_ID", AccountInfo.terminalId);
			json.put("U_ID", AccountInfo.uid);
			// Type 0 is sent as m and any other type as y, matching the monthly and yearly prices
			// shown in onCreate.
			json.put("TYPE", type == 0 ? "m" : "y");
			json.put("TARGET", openSM ? "lmsh" : "mall");
		} catch (Exception e) {
			LogUtil.w(LOG_TAG, e.toString());
		}
		task.execute(new String[] { "http://api.example:8080/client/applyCustom",
				json.toString(), kw, sid });
		showInfoProgressDialog();
	}

	@Override
	public void onSuccess(int requesetId, JSONObject jsonObject) {
		hideInfoProgressDialog();
		if (requesetId == TASK_OPEN_MEMBER) {
			try {
				// A reply without a CODE field is treated as code 04, which counts as a failure in
				// both branches.
				String code = "04";
				if (jsonObject.has("CODE"))
					code = jsonObject.getString("CODE");

				if ("00".equals(code)) {
					// Any 00 reply marks the membership as open in CheckInInit before the
					// branch-specific handling.
					CheckInInit.isOpen = "1";
				}
				if (openSM) {// 社会联盟
					if ("00".equals(code)) {
						Intent intent = new Intent(this,
								MemberOpenResult.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.putExtra("IS_SM", openSM);
						intent.putExtra("TYPE", type);
						intent.putExtra("FEE", fee);
						startActivity(intent);
						finish();
					} else {
						String msg = "开通失败";
						if (jsonObject.has("MSG")) {
							msg = jsonObject.getString("MSG");
						}
						Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
					}
				} else {// 生活会员
					if ("00".equals(code)) {
						Intent intent = new Intent(this,
								MemberOpenResult.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.putExtra("IS_SM", openSM);
						intent.putExtra("TYPE", type);
						intent.putExtra("FEE", fee);
						startActivity(intent);
						finish();
					} else {
						String msg = "开通失败，请稍后再试";
						// Codes 01, 02, 03 and 05 get their own messages; any other code keeps the
						// generic one.
						if ("01".equals(code)) {
							msg = "您已经是mo生活会员";
						} else if ("02".equals(code)) {
							msg = "您的号码归属地还不能开通mo生活会员";
						} else if ("03".equals(code)) {
							msg = "您已经预约开通mo生活会员";
						} else if ("05".equals(code)) {
							msg = "红钻已经开通，不能重复开通 ";
						}

						Toast.makeText(this, msg, Toast.LENGTH_LONG).show();

						// Code 03 is shown as a toast but still handled like a success: the user
						// is flagged as VIP and sent to the result screen.
						if ("03".equals(code)) {
							AccountInfo.isVip = true;
							Intent intent = new Intent(this,
							MemberOpenResult.class);
							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							intent.putExtra("IS_SM", openSM);
							intent.putExtra("TYPE", type);
							intent.putExtra("FEE", fee);
							startActivity(intent);
							finish();
						}
					}
				}
			} catch (Exception e) {
				LogUtil.w(LOG_TAG, e.toString());
			}
		} else if (requesetId == TASK_OPEN_SC) {
			String desc = jsonObject.optString("DESC", "开通失败");
			// FLAG 0 closes the screen. In either case DESC is shown as a toast, or the default
			// failure text when DESC is absent.
			if ("0".equals(jsonObject.optString("FLAG"))) {
				String result = jsonObject.optString("RESULT");
				finish();
			}
			Toast.makeText(this, desc, Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onException(int requesetId) {
		hideInfoProgressDialog();
		if (fromSC) {
			finish();
		}
	}
}

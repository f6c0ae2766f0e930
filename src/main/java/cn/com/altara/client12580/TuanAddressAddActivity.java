/*
 * Collects a recipient name, mobile number, address and postal code, checks them locally, and
 * posts them as one JSON body to the add-address endpoint through HttpTask. Validation copies the
 * field texts into the s-prefixed strings, which saveAddress then reads, so valite must pass
 * before any request is built. The reply arrives in onSuccess, where a FLAG of 1 closes the screen
 * with result code 11.
 */
package cn.com.altara.client12580;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class TuanAddressAddActivity extends BaseActivity implements View.OnClickListener, HttpTaskListener {

	/**
	 * Task id handed to HttpTask and matched in onSuccess to pick out this request's reply.
	 */
	public static final int ADDRESS_TASK = 1;

	private EditText name, phone, address, zipcode;

	/**
	 * Set only by a successful valite call; they hold the exact text that is sent.
	 */
	private String sname, sphone, saddress, szipcode;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tuan_address_edit);
		setHeadTitle(R.string.add_address);
		name = (EditText) findViewById(R.id.et_addressee);
		phone = (EditText) findViewById(R.id.et_phone);
		address = (EditText) findViewById(R.id.et_address);
		zipcode = (EditText) findViewById(R.id.et_zipcode);
		findViewById(R.id.btn_return).setOnClickListener(this);
		findViewById(R.id.but_save).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_return:
			finish();
			break;
		case R.id.but_save:
			saveAddress();
			break;
		default:
			break;
		}
	}

	private void saveAddress() {
		if (valite()) {
			JSONObject data = new JSONObject();
			// The verify string and stored session id are sent twice: inside the JSON body as
			// CHECK_KW and CHECK_SID, with null turned into an empty string, and as extra execute
			// arguments.
			String kw = Util.getVerifyString();
			final String sid = PreferenceUtil.getValue(TuanAddressAddActivity.this, "store_alliance", "SID", "");
			try {
				data.put("VERSION", Util.getVersionName(this));
				data.put("AREA_CODE", setting.getString("areacode", "025"));
				data.put("USER_ID", AccountInfo.uid);
				data.put("REAL_NAME", sname);
				data.put("MOBILE", sphone);
				data.put("ADDRESS", saddress);
				data.put("ZIP_CODE", szipcode);
				data.put("CHECK_KW", kw == null ? "" : kw);
				data.put("CHECK_SID", sid == null ? "" : sid);
			} catch (Exception e) {
			}
			new HttpTask(ADDRESS_TASK, TuanAddressAddActivity.this).execute("http://api.example:8080/client/addAddress",
					data.toString(), kw, sid);
			showInfoProgressDialog();
		}
	}

	/**
	 * Checks fields top to bottom and stops at the first bad one, marking only that field with an
	 * error. A phone must be 11 digits, a 1 then a digit from 3 to 9, so a number starting 13
	 * passes and one starting 12 fails; a postal code must be exactly six digits.
	 */
	private boolean valite() {
		boolean b = false;
		if ("".equals(name.getText().toString())) {
			name.setError(Util.getTextError("请输入正确的姓名"));
		} else if ("".equals(phone.getText().toString())
				|| !phone.getText().toString().matches("^1[3-9][0-9]{9}$")) {
			phone.setError(Util.getTextError("请输入正确的手机号"));
		} else if ("".equals(address.getText().toString())) {
			address.setError(Util.getTextError("请输入正确的地址"));
		} else if ("".equals(zipcode.getText().toString()) || !zipcode.getText().toString().matches("^[0-9]{6}$")) {
			zipcode.setError(Util.getTextError("请输入正确的邮编"));
		} else {
			b = true;
			sname = name.getText().toString();
			sphone = phone.getText().toString();
			saddress = address.getText().toString();
			szipcode = zipcode.getText().toString();
		}
		return b;
	}

	@Override
	public void onSuccess(int id, JSONObject jsonObject) {
		hideInfoProgressDialog();
		// The reply can arrive after the user has left; checking isFinishing avoids acting on a
		// closing screen.
		if (isFinishing())
			return;
		switch (id) {
		case ADDRESS_TASK:
			try {
				int id1 = jsonObject.getInt("FLAG");
				// Any FLAG other than 1 keeps the form open with a failure toast so the user can
				// try again.
				if (1 == id1) {
					setResult(11);
					finish();
				} else {
					showToast("地址添加失败!");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		}
	}

	@Override
	public void onException(int id) {
		hideInfoProgressDialog();
	}
}

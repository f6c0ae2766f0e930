/*
 * Lets the user send a coupon, received as the serialized "coupon" extra, to a phone number that
 * is typed in or picked from the system contacts. Button clicks go through onClick. Share
 * validates the number and starts an HttpTask with a JSON body tagged SHARE_SEND. The phone-book
 * button opens a contact picker, whose result is turned into a number by a contacts query. Cancel
 * finishes the activity. The task answers through onSuccess or onException, keyed by the same id,
 * and both restore the share button that shareSend disabled.
 */
package cn.com.altara.client12580;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.Coupon;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class CouponShareActivity extends BaseActivity implements
		View.OnClickListener, HttpTaskListener {
	private static final String LOG_TAG = "StoreAlliance -> CouponShareActivity";
	private Coupon coupon;
	private Button btnCouponShare;
	private EditText etPhone;
	/**
	 * Request id passed to HttpTask; onSuccess and onException switch on it to recognise callbacks
	 * for this request.
	 */
	private final int SHARE_SEND = 1;
	/**
	 * Request code for the contact picker; onActivityResult ignores results that carry any other
	 * code.
	 */
	private final int REQUEST_CONTACT = 3;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.coupon_share);

		Intent intent = this.getIntent();
		coupon = (Coupon) intent.getExtras().getSerializable("coupon");

		ImageButton btnPhoneBook = (ImageButton) findViewById(R.id.btn_phone_book);
		btnPhoneBook.setOnClickListener(this);

		Button btnCouponCancel = (Button) findViewById(R.id.btn_coupon_cancel);
		btnCouponCancel.setOnClickListener(this);

		btnCouponShare = (Button) findViewById(R.id.btn_coupon_share);
		btnCouponShare.setOnClickListener(this);

		etPhone = (EditText) this.findViewById(R.id.txt_share_tel);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_coupon_share:
			shareSend();
			break;

		case R.id.btn_phone_book:
			showSystemPhoneBook();
			break;

		case R.id.btn_coupon_cancel:
			shareClose();
			break;
		}
	}

	private void shareSend() {
		String tel = etPhone.getText().toString();
		if (TextUtils.isEmpty(tel)) {
			etPhone.setError(Util.getTextError("请输入手机号码!"));
		} else if (tel.length() != 11) {
			etPhone.setError(Util.getTextError("请输入正确的手机号码!"));
		} else {
			HttpTask task = new HttpTask(SHARE_SEND, this);
			JSONObject json = new JSONObject();
			try {
				json.put("VERSION", Util.getVersionName(this));
				json.put("YHQ_ID", coupon.id);
				json.put("U_ID", AccountInfo.uid);
				json.put("TERMINAL_ID", AccountInfo.terminalId);
				json.put("TAR_TERMINAL_ID", tel);

				// The verify string and stored SID go into the JSON body, as empty strings when
				// null, and are also passed unchanged as extra arguments to execute.
				String kw = Util.getVerifyString();
				String sid = PreferenceUtil.getValue(this, "store_alliance",
						"SID", "");
				json.put("CHECK_KW", kw == null ? "" : kw);
				json.put("CHECK_SID", sid == null ? "" : sid);
				task.execute("https://api.example:8080/client/GiveZkqServlet",
						json.toString(), kw, sid);
				// The button stays disabled under the sending label until onSuccess or onException
				// resets it, so further taps start no second request meanwhile.
				btnCouponShare.setText("发送中...");
				btnCouponShare.setEnabled(false);
				showInfoProgressDialog();
			} catch (JSONException e) {
				LogUtil.w(LOG_TAG, "Exception");
			}
		}
	}

	private void shareClose() {
		finish();
	}

	private void showSystemPhoneBook() {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_PICK);
		intent.setData(Contacts.CONTENT_FILTER_URI);
		intent.setType(Contacts.CONTENT_TYPE);
		startActivityForResult(intent, REQUEST_CONTACT);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_CONTACT && resultCode == RESULT_OK
				&& data != null) {
			Uri result = data.getData();
			// The last path segment of the returned URI is taken as the contact id and used as the
			// CONTACT_ID filter in getContactPhone.
			String contactId = result.getLastPathSegment();
			String contactNum = getContactPhone(contactId);
			if (Util.isEmpty(contactNum)) {
				showToast("获取号码失败，请稍后再试");
			} else {
				// Spaces are stripped, so a picked "138 0013 8000" becomes 11 characters and
				// passes shareSend's length check.
				etPhone.setText(contactNum.replaceAll(" ", ""));
			}
		}
	}

	/**
	 * Returns an empty string when no row matches or the query throws, which onActivityResult
	 * reports with a toast.
	 */
	public String getContactPhone(String contactId) {

		Cursor phone = null;
		String phoneResult = "";

		String[] selPhoneCols = new String[] { Phone.NUMBER, Phone.DISPLAY_NAME,
				Phone.TYPE };

		try {
			phone = getContentResolver().query(Phone.CONTENT_URI,
					selPhoneCols, Phone.CONTACT_ID + " = ?",
					new String[] { contactId }, null);

			// the last number of the contact wins
			while (phone.moveToNext()) {
				phoneResult = phone.getString(phone
						.getColumnIndex(Phone.NUMBER));
			}
		} catch (Exception e) {
			LogUtil.w(LOG_TAG,"getContactPhone",e);
		} finally {
			// The cursor is closed on every path, including after an exception inside the loop.
			if (phone != null) {
				phone.close();
			}
		}

		return phoneResult;
	}

	@Override
	public void onSuccess(int id, JSONObject jsonObject) {
		// A result that arrives after the activity began finishing is dropped, leaving the dialog
		// and button untouched.
		if (isFinishing()) {
			return;
		}
		hideInfoProgressDialog();
		switch (id) {
		case SHARE_SEND:
			try {
				btnCouponShare.setEnabled(true);
				btnCouponShare.setText("确认");
				// If MSG is absent, getString throws and the catch shows the failure toast; the
				// activity then stays open with the button already re-enabled.
				String msg = jsonObject.getString("MSG");
				Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
				finish();
			} catch (Exception e) {
				LogUtil.w(LOG_TAG, "Exception");
				Toast.makeText(this, "分享失败!", Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onException(int id) {
		// On failure the share button is restored so the user can retry, and the activity stays
		// open.
		hideInfoProgressDialog();
		switch (id) {
		case SHARE_SEND:
			btnCouponShare.setEnabled(true);
			btnCouponShare.setText("确认");
			Toast.makeText(this, "分享失败!", Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}

}

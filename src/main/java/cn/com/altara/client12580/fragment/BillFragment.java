/*
 * Drives a phone top-up screen: it loads a grid of top-up amounts, takes a target phone number,
 * places an order and hands off to a web payment page. Tapping an amount button stores its id in
 * billId and calls submitOrder, which validates and sends the order request; a successful order
 * response stores payId, orderTitle and payMy and immediately sends the pay request, whose
 * REDIRECT_URL opens WapPayActivity. HttpTask results come back through onSuccess or onException,
 * keyed by the task id. Finished payments save the number to a small FinalDb history, which the
 * phone field offers as a drop-down list whenever it gains focus.
 */
package cn.com.altara.client12580.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.com.altara.client12580.BaseActivity;
import cn.com.altara.client12580.B2CPayResult;
import cn.com.altara.client12580.BindingActivity;
import cn.com.altara.client12580.PayAndRechargeActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.WapPayActivity;
import cn.com.altara.client12580.adapter.RecordAdapter;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.BillRechargeRecordModel;
import cn.com.altara.client12580.model.RCphoneBill;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.task.RechargeRecordListener;
import cn.com.altara.client12580.utils.ImageLoadUtil;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalDb;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 手机充值
 * */
public class BillFragment extends BaseFragment implements HttpTaskListener,
		View.OnClickListener, RechargeRecordListener {

	/**
	 * Values 1 to 3 double as HttpTask ids checked in onSuccess and onException; 4 and 5 are
	 * request codes matched in onActivityResult.
	 */
	private final static int TASK_GET_ORDER = 1;
	private final static int TASK_GET_PAY = 2;
	private final static int TASK_GET_BILL = 3;
	private final static int GET_PHONE_NUMBER = 4;
	private final static int ALIPAY_REQUESTCODE = 5;

	/**
	 * Passed unchanged as the TIME extra to WapPayActivity.
	 */
	private final static int payTime = 2880;// 支付时间

	public final static String LOG_TAG = "BillFragment";

	private LinearLayout llIsLogion;
	private LinearLayout llNotLogin;
	private LinearLayout llUserBillInfo;
	private ImageView imgUserPhoto;
	private TextView tvName;
	private TextView tvBill;
	private LinearLayout llBills;
	private Button btnLogin;
	private EditText etPhone;
	private TextView tvIsUserPhone;


	 /**
	  * Holds the last tapped amount button so its highlighted style can be reset when another
	  * button is chosen; onResume also resets its style.
	  */
	 private Button previouBt;// 上一个单击事件中的按钮
	 private InputMethodManager imm;
	 private ScrollView sv;
	 /**
	  * Set from the tapped button's view id, which addBillView takes from the bill id; zero means
	  * no amount chosen and submitOrder refuses to order.
	  */
	 private int billId;

	 private String phoneNumber;

	 /**
	  * Each task field is cancelled and replaced in requestJson, so at most one request of each
	  * kind is tracked at a time.
	  */
	 private HttpTask orderTask;// 下单
	 private HttpTask payTask;// 支付
	 private HttpTask goodTask;// 获取商品

	 private String payUrl;
	 private String payId;
	 private String orderTitle;
	 private String payMy;
	 private Dialog dialog;
	 private TextView charPhone;
	 private TextView payMenoy;
	 private ListView lvRecord;
	 private RecordAdapter recordAdapter;
	 /**
	  * When true, the imgCm icon shows the delete image and a click clears the phone field; when
	  * false, a click opens the contact picker.
	  */
	 private boolean isDeleteIcon = false;
	 private ImageView imgCm;
	
	/**
	 * Kept as a float so that length / COLUMNS in addBillView is a floating division that
	 * Math.ceil can round up.
	 */
	public final float COLUMNS = 3; //每行显示个数
	//话费列表
	private List<RCphoneBill> bills;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_bill, container, false);
		initView(view);
		return view;
	}

	/**
	 * Binds views and listeners, shows the logged-in or logged-out panel, and starts the
	 * amount-list request. lvRecord is assigned near the end, but the text and focus listeners
	 * that use it run only on later user input.
	 */
	private void initView(View v) {
		sv = (ScrollView) v.findViewById(R.id.sv);
		llIsLogion = (LinearLayout) v.findViewById(R.id.llIsLogion);
		llNotLogin = (LinearLayout) v.findViewById(R.id.llNotLogin);
		imgUserPhoto = (ImageView)v.findViewById(R.id.imgUserPhoto);
		tvName = (TextView) v.findViewById(R.id.tvName);
		llUserBillInfo = (LinearLayout)v.findViewById(R.id.llUserBillInfo);
		tvBill = (TextView) v.findViewById(R.id.tvBill);
		btnLogin = (Button) v.findViewById(R.id.btnLogin);
		etPhone = (EditText) v.findViewById(R.id.etPhone);
		tvIsUserPhone = (TextView)v.findViewById(R.id.tvIsUserPhone);
		llBills = (LinearLayout)v.findViewById(R.id.llBills);
		imgCm = (ImageView)v.findViewById(R.id.imgCm);
		imgCm.setOnClickListener(this);
		// 登录/注册
		btnLogin.setOnClickListener(this);

		imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		// Any touch on the scroll view hides the keyboard and drops focus from the phone field;
		// returning false lets the scroll view still handle the touch.
		sv.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				LogUtil.e(LOG_TAG, "onTouch");
				imm.hideSoftInputFromWindow(etPhone.getWindowToken(), 0);
				etPhone.clearFocus();
				return false;
			}
		});
		
		//设置用户相关数据
		if (!isLogon()) {
			llIsLogion.setVisibility(View.GONE);
			llNotLogin.setVisibility(View.VISIBLE);
		} else {
			setDataAfterLogin();
		}
						
		// The list is created before requestJson(TASK_GET_BILL) so that praseBills or initBillList
		// can append to it when the response arrives.
		bills = new ArrayList<RCphoneBill>();
			//获取充值金额列表
			requestJson(TASK_GET_BILL);
		
		// Keeps the icon, the hint label and the history list in step with the typed number.
		etPhone.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				LogUtil.e(LOG_TAG, "onTextChanged = " + s.toString());
				// Any typed text hides the history drop-down, which is only shown on focus gain.
				if(Util.isNotEmpty(s.toString())) {
					lvRecord.setVisibility(View.GONE);
					if (Util.isMobileNO(s.toString())) {
						isDeleteIcon = false;
						imgCm.setImageResource(R.drawable.bill_photo);
							// Labels the number as the account's bound number only when it matches
							// AccountInfo.terminalId exactly.
							if(Util.isNotEmpty(AccountInfo.terminalId) && AccountInfo.terminalId.equals(s.toString())){
								tvIsUserPhone.setText("账号绑定号码");
								tvIsUserPhone.setVisibility(View.VISIBLE);
							} else {
								tvIsUserPhone.setVisibility(View.GONE);
							}
					} else {
						// An invalid number switches the icon to delete mode so one tap can clear
						// the field.
						isDeleteIcon = true;
						imgCm.setImageResource(R.drawable.bill_delete);
						tvIsUserPhone.setText("请输入正确手机号");
						tvIsUserPhone.setVisibility(View.VISIBLE);
					}
				} else {
					isDeleteIcon = false;
					imgCm.setImageResource(R.drawable.bill_photo);
					tvIsUserPhone.setVisibility(View.GONE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}

			@Override
			public void afterTextChanged(Editable s) {
				LogUtil.e(LOG_TAG, "afterTextChanged = " + s.toString());
			}
		});
		
		// Each focus gain reloads saved numbers from the database before deciding whether to show
		// the drop-down.
		etPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					LogUtil.e(LOG_TAG, "hasFocus = true");
					getPhoneNumberInfo();
					if (recordAdapter.list.size() > 0) {
						lvRecord.setVisibility(View.VISIBLE);
					}
					Util.uMengLog("payAndRechargeToPhoneNum",activity,
							"充值缴费-（话费）手机号码");
				} else {
					LogUtil.e(LOG_TAG, "hasFocus = false");
					lvRecord.setVisibility(View.GONE);
				}
			}
		});
		
		lvRecord = (ListView)v.findViewById(R.id.lvRecord);
		recordAdapter = new RecordAdapter(activity, this);
		lvRecord.setAdapter(recordAdapter);
		lvRecord.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// A click at a position equal to the record count, one past the last saved number,
				// clears all records through deleteData; any other position fills the field with
				// that number.
				if (recordAdapter.list.size() > 0 
						&& position == recordAdapter.list.size()) {
					LogUtil.e(LOG_TAG, "deleteData()");
					deleteData();
				} else {
					String phoneNumber = recordAdapter.list.get(position);
					if (Util.isNotEmpty(phoneNumber)) {
						etPhone.setText(phoneNumber);
						etPhone.setSelection(etPhone.getText().length());
						lvRecord.setVisibility(View.GONE);
					}
				}
			}
		});
	}

	/**
	 * Handles the login button and the contact icon; other ids fall through to
	 * BaseFragment.onClick.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnLogin:
			Util.uMengLog(activity, "登录", "BillFragment");
			activity.doLogin();
			break;
		case R.id.imgCm:
			// The icon is made unclickable while it acts and clickable again right after, with no
			// asynchronous wait between the two calls.
			imgCm.setClickable(false);
			if (isDeleteIcon) {
				isDeleteIcon = false;
				imgCm.setImageResource(R.drawable.bill_photo);
				etPhone.setText("");
			} else {
				// Opens the system contact picker; the chosen contact comes back in
				// onActivityResult under GET_PHONE_NUMBER.
				final Intent intent = new Intent();
				intent.setAction("android.intent.action.PICK");
				intent.setData(ContactsContract.Contacts.CONTENT_FILTER_URI);
				intent.setType("vnd.android.cursor.dir/contact");
				startActivityForResult(intent, GET_PHONE_NUMBER);
			}
			imgCm.setClickable(true);
			Util.uMengLog("payAndRechargeToBillPhoneBook", activity,
					"充值缴费-（话费）通讯录");
			break;
		default:
			super.onClick(v);
			break;
		}
	}

	/**
	 * 提交订单
	 */
	private void submitOrder() {
		// Checks in this order: network, login, a bound account number, a non-empty number, a
		// valid mobile format, then a chosen amount; the first failing check decides the toast or
		// the dialog shown.
		if (Util.isNetworkAvailable(activity)) {
			if (isLogon()) {
				if (Util.isNotEmpty(AccountInfo.terminalId)) {

					phoneNumber = String.valueOf(etPhone.getText().toString().trim());
					if (Util.isNotEmpty(phoneNumber)) {
						if (Util.isMobileNO(phoneNumber)) {
							// An amount tap sets billId before this call, so reaching here from a
							// button tap always passes this check.
							if (billId != 0) {
								requestJson(TASK_GET_ORDER);
							} else {
								activity.showToast("请选择充值金额");
							}
						} else {
							activity.showToast("请输入江苏移动手机号码");
						}
					} else {
						activity.showToast("手机号码不能为空");
					}
				} else {
						// A logged-in account with no bound number is sent to the bind-phone
						// dialog instead of ordering.
						activity.showDialog(BaseActivity.DIALOG_BIND_PHONE);
				}
			} else {
				activity.doLogin();
			}
		} else {
			activity.showToast("无网络连接，请检查网络");
		}
	}

	/**
	 * 发起网络请求
	 * @param type
	 */
	private void requestJson(int type) {
		// The verify string and the stored SID, which defaults to an empty string, are read for
		// every request type and passed as extra HttpTask arguments.
		String kw = Util.getVerifyString();
		String sid = PreferenceUtil.getValue(activity,
				"store_alliance", "SID", "");
		switch (type) {
		case TASK_GET_ORDER:
			// The progress dialog shown here stays up through the pay request; it is hidden when
			// the order fails or after the pay response is handled.
			showInfoProgressDialog();
			if (orderTask != null)
				orderTask.cancel(true);
			orderTask = new HttpTask(TASK_GET_ORDER, this);
			JSONObject json = new JSONObject();
			JSONObject goodjson = new JSONObject();
			JSONArray goods = new JSONArray();
			try {
				json.put("SUBJECT", "");
				json.put("ORDER_TYPE", "170");
				json.put("MOBILE", AccountInfo.terminalId);
				json.put("PAYMENT_TYPE", "1");
				json.put("USER_REMARK", "");
				json.put("VERSION", version);
				// The good id is the selected button's view id turned back into a string, with a
				// fixed count of one.
				goodjson.put("GOOD_ID", billId + "");
				goodjson.put("COUNT", 1);
				goods.put(goodjson);
				json.put("GOODS", goods);
				json.put("INVOICE_TYPE", "0");
				json.put("U_ID", AccountInfo.mallUserId);
				// The account number goes in MOBILE while the number being topped up goes in
				// RECHARGE_PHONE, so the two may differ.
				json.put("RECHARGE_PHONE", phoneNumber);
				orderTask.execute("http://mall.example:8080/client/newCreateB2COrder",
						json.toString(), kw, sid);
			} catch (Exception e) {
				LogUtil.e(LOG_TAG, "requestJson#TASK_GET_ORDER", e);
				onException(type);
			}
			break;
		// Shows no progress dialog of its own; on the order path the one opened for TASK_GET_ORDER
		// is still visible.
		case TASK_GET_PAY:
			if (payTask != null)
				payTask.cancel(true);
			payTask = new HttpTask(TASK_GET_PAY, this);
			JSONObject jsonn = new JSONObject();
			try {
				jsonn.put("BALANCE", "0");
				jsonn.put("COIN", "0");
				jsonn.put("ORDER_ID", payId);
				jsonn.put("VERSION", version);
				jsonn.put("SCORE", "0");
				jsonn.put("PAY_TYPE", "unify.wap.alipay");
				// The return address embeds the order id taken from the order response.
				jsonn.put("RETURN_URL", "umsg://126_" + payId);
				jsonn.put("U_ID", AccountInfo.mallUserId);
				jsonn.put("TERMINAL_ID", AccountInfo.terminalId);
				jsonn.put("PAY_FORM_NEW", "all");
				payTask.execute("http://mall.example:8080/client/payB2cOrder",
						jsonn.toString(), kw, sid);
			} catch (Exception e) {
				LogUtil.e(LOG_TAG, "requestJson#TASK_GET_PAY", e);
				onException(type);
			}

			break;
		case TASK_GET_BILL:
			showInfoProgressDialog();
			if (goodTask != null)
				goodTask.cancel(true);
			goodTask = new HttpTask(TASK_GET_BILL, this);
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("VERSION", version);
				goodTask.execute("http://mall.example:8080/client_new/v1/gprscard/getRechargeList",
						jsonObject.toString(), kw, sid);
			} catch (Exception e) {
				LogUtil.e(LOG_TAG, "requestJson#TASK_GET_BILL", e);
				onException(type);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onSuccess(int id, JSONObject jsonObject) {
		// Responses that arrive after the host activity starts finishing are dropped.
		if (!activity.isFinishing()) {
			if (id == TASK_GET_BILL) {
				hideInfoProgressDialog();
				try {
					String flag = jsonObject.optString("flag");
					// Only the flag "00-00" with a non-empty DATA array counts as success;
					// anything else, including a parse exception, goes to onException, which falls
					// back to the built-in amount list.
					if ("00-00".equals(flag)) {
						JSONArray array = new JSONArray();
						array = jsonObject.optJSONArray("DATA");
						if (array != null && array.length() > 0) {
							praseBills(array);
						} else {
							onException(id);
						}
					} else {
						onException(id);
					}
				} catch (Exception e) {
					LogUtil.e(LOG_TAG, "onSucess#TASK_GET_BILL", e);
					onException(id);
				}
			} else if (id == TASK_GET_ORDER) {
				// The order step uses FLAG, defaulting to "-1" when absent, and treats only "0" as
				// success.
				String reflag = jsonObject.optString("FLAG", "-1");
				String msg = jsonObject.optString("MSG");
				if ("0".equals(reflag)) {
					try {
						// An empty ORDER_ID is treated as a failed order even when FLAG is "0".
						payId = jsonObject.optString("ORDER_ID");
						if (Util.isNotEmpty(payId)) {
							// Only the first entry of GOODS_INFOS gives the title; a missing array
							// throws and is caught below as an order failure.
							orderTitle = jsonObject.optJSONArray("GOODS_INFOS")
									.optJSONObject(0).optString("GOODS_NAME");
							payMy = jsonObject.optString("AMOUNT");
							// Chains straight into the pay request without user confirmation.
							requestJson(TASK_GET_PAY);
						} else {
							activity.showToast("下单失败，请稍后重试");
							hideInfoProgressDialog();
						}
					} catch (Exception e) {
						LogUtil.e(LOG_TAG, "onSucess#TASK_GET_ORDER", e);
						activity.showToast("下单失败，请稍后重试");
						hideInfoProgressDialog();
					}
				} else {
					hideInfoProgressDialog();
					if (Util.isEmpty(msg)) {
						msg = "下单失败，请稍后重试";
					}
					activity.showToast(msg);
				}
			} else if (id == TASK_GET_PAY) {
				try {
					String mes = jsonObject.optString("MSG");
					// A FLAG of "0" with an empty REDIRECT_URL still ends in toPayfail through
					// toPay.
					String flag = jsonObject.optString("FLAG", "-1");
					if ("0".equals(flag)) {
						payUrl = jsonObject.optString("REDIRECT_URL");
						toPay();
					} else {
						toPayfail(mes);
					}
				} catch (Exception e) {
					LogUtil.e(LOG_TAG, "onSucess#TASK_GET_PAY", e);
					toPayfail("");
				}
				// Runs on both the success and the failure branch, closing the dialog opened for
				// the order request.
				hideInfoProgressDialog();
			}
		}
	}

	@Override
	public void onException(int id) {
		// Only a failed amount-list load has visible handling here: it fills bills with the
		// built-in list, draws it and shows a toast. Other ids only hide the progress dialog.
		if (!activity.isFinishing()) {
			hideInfoProgressDialog();
			if (id == TASK_GET_BILL) {
				initBillList();
				addBillView();
				activity.showToast("网络异常，请退出重试");
			}

		}
	}

	/**
	 * 解析话费列表
	 * @param array
	 */
	private void praseBills(JSONArray array) {
		// Entries that are not JSON objects are skipped; missing fields become empty strings
		// through optString.
		int length = array.length();
		for (int i = 0; i < length; i++) {
			JSONObject json = array.optJSONObject(i);
			if (json != null) {
				String name = json.optString("name");
				String id = json.optString("id");
				String price = json.optString("price");
				RCphoneBill bill = new RCphoneBill(name, id, price);
				bills.add(bill);
			}
		}
		addBillView();
	}
	
	/**
	 * 跳转支付
	 */
	private void toPay() {
		// A non-empty URL that does not start with "http" starts nothing and shows no failure
		// screen.
		if (Util.isNotEmpty(payUrl)) {
			if (payUrl.startsWith("http")) {
				Intent intent = new Intent(activity, WapPayActivity.class);
				intent.putExtra("URL", payUrl);
				intent.putExtra("TIME", payTime);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivityForResult(intent, ALIPAY_REQUESTCODE);
			}
		} else {
			toPayfail("");
		}
	}

	/**
	 * 跳转支付失败
	 */
	private void toPayfail(String msg) {
		// Shows the result screen with type 4, using orderTitle and payId saved from the order
		// response.
		Intent intent = new Intent(activity, B2CPayResult.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("type", 4);
		intent.putExtra("title", orderTitle);
		intent.putExtra("msg", msg);
		intent.putExtra("orderId", payId);
		startActivity(intent);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		LogUtil.e(LOG_TAG, "onActivityResult");
		if (requestCode == GET_PHONE_NUMBER
				&& resultCode == Activity.RESULT_OK && data != null) {
			final Uri result = data.getData();
			// The picked contact's id is the last path segment of the returned URI.
			String id = result.getLastPathSegment();
			// getContactPhone returns an empty string when no number is found, so trim never sees
			// null here.
			String num = getContactPhone(id).trim();
			if (Util.isEmpty(num)) {
				activity.showToast("获取号码失败，请重试");
			} else {
				// String.replace removes every occurrence, so "+86" followed by eleven digits
				// becomes just the eleven digits.
				if (num.startsWith("+86")) {
					num = num.replace("+86", "");
				} else if (num.startsWith("0086")) {
					num = num.replace("0086", "");
				}
				if (Util.isMobileNO(num)) {
					etPhone.setText(num);
					etPhone.setSelection(etPhone.getText().length());
				} else {
					etPhone.setText("");
					activity.showToast("此号码非手机号码");
				}
			}
		} else if (requestCode == ALIPAY_REQUESTCODE) {
			// Any return from the payment page, whatever its result code, refreshes the user's
			// bill info.
			if (activity instanceof PayAndRechargeActivity) {
				((PayAndRechargeActivity) activity).getUserBillInfo();
			}
			try {
				if (Util.isNotEmpty(phoneNumber)) {
					FinalDb finalDb = FinalDb.create(activity);
					// Builds the where clause by inlining phoneNumber in double quotes; a number
					// already on record is not saved again.
					List<BillRechargeRecordModel> list = finalDb.findAllByWhere(BillRechargeRecordModel.class, "phoneNumber=\"" + phoneNumber + "\"");
					if (list == null || list.size() == 0) {
						list = finalDb.findAll(BillRechargeRecordModel.class);
						if (list != null) {
							int listSize = list.size();
							LogUtil.e(LOG_TAG, "listSize = " + listSize);
							// Deleting the first listSize − 2 rows keeps two, and the save below
							// adds the third. Example: five rows, rows at indexes 0 to 2 are
							// deleted, two remain, one is saved, giving three.
							if (listSize >= 3) {
								for (int i = 0; i < (listSize - 2); i++) {
									int id = list.get(i).getId();
									LogUtil.e(LOG_TAG, "id = " + id);
									finalDb.deleteById(BillRechargeRecordModel.class, id);
								}
							}
						}
						BillRechargeRecordModel model = new BillRechargeRecordModel();
						model.setPhoneNumber(phoneNumber);
						finalDb.save(model);
					}
				}
			} catch (Exception e) {
				LogUtil.e(LOG_TAG, "onActivityResult()", e);
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Returns the last chosen amount button to its unselected colours while previouBt still
		// points at it.
		if(previouBt != null){
			previouBt.setTextColor(Color.parseColor("#3099ff"));
			previouBt.setBackgroundResource(R.drawable.flow_price);
		}
		
	}

	/**
	 * Switches to the logged-in panel and fills in the user data.
	 */
	public void setDataAfterLogin() {
		llIsLogion.setVisibility(View.VISIBLE);
		llNotLogin.setVisibility(View.GONE);
		setUserData();
	}
	
	/**
	 * 获取联系人电话
	 * 
	 * @param contanctId
	 */
	public String getContactPhone(String contanctId) {
		// Queries phone rows for the contact id; with several numbers, the loop keeps the last
		// row's number.
		Cursor peoples = null;
		String address = "";
		final String[] selPhoneCols = { Phone.NUMBER,
				Phone.DISPLAY_NAME, Phone.TYPE };
		try {
			peoples = activity.getContentResolver().query(Phone.CONTENT_URI,
					selPhoneCols, "contact_id = ?", new String[] { contanctId }, null);
			while (peoples.moveToNext()) {
				address = peoples
						.getString(peoples
								.getColumnIndex(Phone.NUMBER));
			}
		} catch (Exception e) {
			LogUtil.w(LOG_TAG, "getContactPhone", e);
		} finally {
			if (peoples != null)
				peoples.close();
		}
		// Strips spaces and dashes so the result can pass Util.isMobileNO; on any exception the
		// empty default is returned.
		return address.trim().replace(" ", "").replace("-", "");
	}
	
	/**
	 *	 初始化dialog弹出框
	 * @param mode	0 支付 1 绑定手机号
	 */
	private void initDialog(int mode) {
		// Builds the confirmation dialog: mode 0 shows the number and amount and its confirm
		// button sends the pay request, and any other mode asks the user to bind a phone and opens
		// BindingActivity.
		dialog = new Dialog(activity, R.style.loadingdialogBlackTranslucent);
		View dl = LayoutInflater.from(activity).inflate(R.layout.bill_dialog, null);
		if (mode == 0) {
			charPhone = (TextView)dl.findViewById(R.id.bd_phone);
			payMenoy = (TextView)dl.findViewById(R.id.bd_bill);
			charPhone.setText(phoneNumber);
			payMenoy.setText(payMy);
			dl.findViewById(R.id.v_button1).setOnClickListener(new View.OnClickListener() {	
				@Override
				public void onClick(View v) {
					requestJson(TASK_GET_PAY);
					dialog.dismiss();
				}
			});
		} else {
			LinearLayout cz = (LinearLayout)dl.findViewById(R.id.bd_cz);
			TextView ts = (TextView)dl.findViewById(R.id.bd_ts);
			TextView title = (TextView)dl.findViewById(R.id.alertTitle);
			Button qd = (Button)dl.findViewById(R.id.v_button1);
			cz.setVisibility(View.GONE);
			ts.setVisibility(View.VISIBLE);
			title.setText("是否绑定手机号码");
			ts.setText("您还没有绑定手机号码，无法充值");
			qd.setText("绑定");
			qd.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(v.getContext(),BindingActivity.class);
					intent.putExtra("COMEFROM", "handerEvent");
					startActivity(intent);
					dialog.dismiss();
				}
			});
		}
		dl.findViewById(R.id.v_button3).setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		
		//声明你定义的布局文件  
		dialog.setContentView(dl);  
		  
		//定义Window对象，并用此对象获取窗口的LayoutParams  
		 WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();   
		 // Stretches the dialog to the width returned by Util.getWidth.
		 lp.width = Util.getWidth(activity);  
		   
		//应用设置  
		dialog.getWindow().setAttributes(lp);  
		  
		//表示此对话框可有取消  
		dialog.setCancelable(true);  
		//表示点空白处是否可以取消对话框  
		dialog.setCanceledOnTouchOutside(true);  
	}
	
	/**
	 * Fills the logged-in header and may prefill the phone field.
	 */
	private void setUserData() {
		if (Util.isNotEmpty(AccountInfo.userPhoto)) {
			ImageLoadUtil.loadCircleImg(activity, AccountInfo.userPhoto, imgUserPhoto,
										  R.drawable.game_photo_default);
		}
		// Display name falls back from user name, to masked account number, to email, to empty.
		if (Util.isNotEmpty(AccountInfo.userName)) {
			tvName.setText(AccountInfo.userName);
		} else if (Util.isNotEmpty(AccountInfo.terminalId)) {
			tvName.setText(Util.hidePhoneNo(AccountInfo.terminalId));
		} else if (Util.isNotEmpty(AccountInfo.email)) {
			tvName.setText(AccountInfo.email);
		} else {
			tvName.setText("");
		}
			// The account number is prefilled and the balance fetched only when it exists and
			// Util.isJSYD() is true.
			if (Util.isNotEmpty(AccountInfo.terminalId) && Util.isJSYD()) {
				llUserBillInfo.setVisibility(View.VISIBLE);
				tvIsUserPhone.setVisibility(View.VISIBLE);
				etPhone.setText(AccountInfo.terminalId);
				etPhone.setSelection(etPhone.getText().length());
				if (activity instanceof PayAndRechargeActivity) {
					((PayAndRechargeActivity) activity).getUserBillInfo();
				}
			} else {
				llUserBillInfo.setVisibility(View.GONE);
				tvIsUserPhone.setVisibility(View.GONE);
			}
		// A non-empty phone value on the host activity overrides the prefill above, since it is
		// set last.
		if (Util.isNotEmpty(((PayAndRechargeActivity)activity).phone)) {
			etPhone.setText(((PayAndRechargeActivity)activity).phone);
			etPhone.setSelection(etPhone.getText().length());
		}
	}
	
	/**
	 * 初始化商品假数据
	 */
	private void initBillList() {
		// Built-in amounts used when the remote list fails to load; their ids become button ids in
		// addBillView.
		RCphoneBill bill = new RCphoneBill("10元", "64237432", "10");
		bills.add(bill);
		RCphoneBill bill1 = new RCphoneBill("30元", "64237653", "30");
		bills.add(bill1);
		RCphoneBill bill2 = new RCphoneBill("50元", "64237940", "50");
		bills.add(bill2);
		RCphoneBill bill3 = new RCphoneBill("100元", "64238334", "100");
		bills.add(bill3);
		RCphoneBill bill4 = new RCphoneBill("200元", "64237497", "200元");
		bills.add(bill4);
		RCphoneBill bill5 = new RCphoneBill("500元", "64237898", "500元");
		bills.add(bill5);
	}
	
	/**
	 * 动态增加商品
	 */
	private void addBillView() {
		// Lays bills out in rows of three buttons each. Example: seven bills give ceil(7 / 3.0) =
		// 3 rows, and the last row holds one real button and two invisible fillers.
		if (bills != null && bills.size() > 0) {
			int length = bills.size();
			int h = (int)Math.ceil(length / COLUMNS);
			for (int i = 0 ; i < h; i++) {
				LinearLayout myLinearLayout = new LinearLayout(activity);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						Util.dip2px(activity, 60));
				lp.setMargins(0, Util.dip2px(activity, 10), 0, 0);
				// lp2 is for the first column and lp3 adds a left margin for the others; equal
				// weights keep every column the same width.
				LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
				lp2.weight=1;
				LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
				lp3.weight=1;
				lp3.setMargins(Util.dip2px(activity, 6), 0, 0, 0);
				myLinearLayout.setLayoutParams(lp);
				myLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
				for (int j = 0; j < COLUMNS; j++) {
					// Maps row i and column j to a bill index, so row 1, column 2 gives index 5.
					int m = i * (int)COLUMNS + j;
					if (m < length) {
						RCphoneBill b =  bills.get(m);
						if (b != null) {
							Button bt = new Button(activity);
							if (j > 0) {
								bt.setLayoutParams(lp3);
							} else {
								bt.setLayoutParams(lp2);
							}
							bt.setGravity(Gravity.CENTER);
							bt.setText(b.getName());
							// Bill ids must be numeric strings that fit in an int, or parseInt
							// throws; the view id is later read back as billId.
							bt.setId(Integer.parseInt(b.getId()));
							bt.setTextColor(Color.parseColor("#3099ff"));
							bt.setBackgroundResource(R.drawable.flow_price);
							myLinearLayout.addView(bt);
							bt.setOnClickListener(new View.OnClickListener() {					
								@Override
								public void onClick(View v) {
									Button nowBt = (Button)v;
									// Restyling happens only when a different button is tapped, so
									// tapping the current button again leaves its style unchanged
									// but still places an order.
									if (previouBt != null) {
										if (previouBt.getId() != nowBt.getId()) {
											nowBt.setTextColor(Color.parseColor("#FFFFFF"));
											nowBt.setBackgroundResource(R.drawable.flow_price_press);
											previouBt.setTextColor(Color.parseColor("#3099ff"));
											previouBt.setBackgroundResource(R.drawable.flow_price);
										}
									}else{
										nowBt.setTextColor(Color.parseColor("#FFFFFF"));
										nowBt.setBackgroundResource(R.drawable.flow_price_press);
									}
									
									previouBt = nowBt;
									billId = v.getId();
										imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		  								etPhone.clearFocus();
		  								submitOrder();
									
									StringBuffer umengStr = new StringBuffer();
									umengStr.append("payAndRechargeToPriceBt");
									// Drops the last character of the label, so "10元" appends "10"
									// to the event name.
									umengStr.append(nowBt.getText().subSequence(0, nowBt.getText().length() - 1));
									Util.uMengLog(umengStr.toString(), activity, "充值缴费-话费金额按钮" + nowBt.getText());
								}
							});
						}
					} else {
						// Invisible filler buttons keep the columns of a short last row aligned
						// with the rows above.
						Button bt = new Button(activity);
						if (j > 0) {
							bt.setLayoutParams(lp3);
						} else {
							bt.setLayoutParams(lp2);
						}
						bt.setVisibility(View.INVISIBLE);
						myLinearLayout.addView(bt);
					}
					
				}
				llBills.addView(myLinearLayout);
			}
			
			
		}
	}
	
	/**
	 * A value of exactly zero hides the balance panel; any other value is shown with two decimals.
	 */
	public void setBillInfo(double billInfo) {
		if (billInfo != 0) {
			llUserBillInfo.setVisibility(View.VISIBLE);
			DecimalFormat df = new DecimalFormat("0.00");
			// For 12.5 the text is "12.50元", six characters long.
			String textString = "" + df.format(billInfo) + "元";
			Spannable WordtoSpan = new SpannableString(textString);
			// The last four characters, such as ".50元", get the smaller size, and everything
			// before them, here "12", gets the larger one.
			WordtoSpan.setSpan(new AbsoluteSizeSpan(48), 0, textString.length() - 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			WordtoSpan.setSpan(new AbsoluteSizeSpan(36), textString.length() - 4, textString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			tvBill.setText(WordtoSpan);
			// Balances of 20 or less are drawn in red.
			if (billInfo <= 20) {
				tvBill.setTextColor(getResources().getColor(R.color.red));
			} else {
				tvBill.setTextColor(getResources().getColor(R.color.white));
			}
		} else {
			llUserBillInfo.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Reloads every saved number into the adapter; clearing and notifying first keeps the view
	 * from showing stale rows if the load fails.
	 */
	private void getPhoneNumberInfo() {
		try {
			recordAdapter.list.clear();
			recordAdapter.notifyDataSetChanged();
			FinalDb finalDb = FinalDb.create(activity);
			List<BillRechargeRecordModel> list = finalDb.findAll(BillRechargeRecordModel.class);
			if (list != null && list.size() > 0) {
				LogUtil.e(LOG_TAG, "list.size() = " + list.size());
				for (int i = 0; i < list.size(); i++) {
					recordAdapter.list.add(list.get(i).getPhoneNumber());
				}
				recordAdapter.notifyDataSetChanged();
			}
		} catch (Exception e) {
			LogUtil.e(LOG_TAG, "getPhoneNumberInfo()", e);
		}
	}

	/**
	 * Empties the whole history table and hides the drop-down; the adapter's in-memory list is
	 * rebuilt on the next focus gain.
	 */
	@Override
	public void deleteData() {
		try {
			FinalDb finalDb = FinalDb.create(activity);
			finalDb.deleteAll(BillRechargeRecordModel.class);
			lvRecord.setVisibility(View.GONE);
		} catch (Exception e) {
			LogUtil.e(LOG_TAG, "deleteData()", e);
		}
	}
}

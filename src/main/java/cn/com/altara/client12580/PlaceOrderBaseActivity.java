/*
 * Drives an order-confirmation screen: it loads the user's saved addresses and picks one, then
 * asks the server for the postage of the good, and once postage is known asks for the gift list
 * priced on goods total plus postage. Every reply comes back through onSuccess keyed by task id,
 * which fills the address, postage and gift labels. onActivityResult takes picks from the address,
 * invoice and gift screens and refreshes the matching section. The fields address, postage,
 * totalPrice and giftBean are shared by these steps; goodId, goodIdArray and channel are protected
 * and read but never set in this class, so they must hold values before requests start.
 */
package cn.com.altara.client12580;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.Address;
import cn.com.altara.client12580.model.B2C_Bill;
import cn.com.altara.client12580.model.GiftBean;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.ModelUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.ShoppingCartJsonUtil;
import cn.com.altara.client12580.utils.Util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PlaceOrderBaseActivity extends BaseActivity implements
		HttpTaskListener {

	private static final String TAG = "PlaceOrderBaseActivity";

	/**
	 * Task ids given to HttpTask and handed back to onSuccess and onException to tell which
	 * request finished.
	 */
	private static final int TASK_CONSIGNEE_INFO = 101;
	private static final int TASK_POSTAGE = 102;
	private static final int TASK_GET_GIFT_LIST = 103;

	/**
	 * Request codes for startActivityForResult; onActivityResult switches on them.
	 */
	private static final int REQUEST_GIFT = 201;
	private static final int REQUEST_INVOICE = 202;
	private static final int REQUEST_CONSIGNEE = 203;

	private LinearLayout mConsigneeInfo;
	private TextView mAddConsigneeInfo;
	private LinearLayout mHasConsigneeInfo;
	private TextView mConsigneeName;
	private TextView mConsigneeNumber;
	private TextView mConsigneeAddress;

	private LinearLayout mOrderForGoods;
	private ImageView mGoodsImg;
	private TextView mGoodsName;
	private TextView mGoodsPrice;
	private TextView mGoodsNum;

	private TextView mUpdateNum;

	private RelativeLayout mUseInvoice;
	private TextView mNeedInvoice;
	private LinearLayout mInvoiceInfo;
	private TextView mInvoiceType;
	private TextView mInvoiceDetail;
	private TextView mInvoiceName;
	/**
	 * Postage for the current address, reset to 0 before each postage request and added to
	 * totalPrice in the shown totals.
	 */
	private double postage;

	private RelativeLayout mUseGift;
	private TextView mQuantityAvailable;
	private TextView mGiftUsed;

	private EditText mInputNote;

	private TextView mTotalNum;
	private TextView mGiftPrice;
	private TextView mTotalPrice;

	private TextView mSubmit;

	private String goodNum;
	/**
	 * Goods total before postage and gift; read in several places but never assigned in this
	 * class.
	 */
	private double totalPrice;
	private B2C_Bill bill;

	private int exceptionFlag;

	private HttpTask consigneeTask;
	/**
	 * Currently chosen address; null means none, which shows the add-address prompt instead of the
	 * details.
	 */
	private Address address;

	private HttpTask postageTask;

	protected String channel;
	private HttpTask giftsTask;
	private List<GiftBean> giftBeans;
	/**
	 * Gift picked on the gift screen; null when no gift is applied.
	 */
	private GiftBean giftBean;

	protected String goodId;
	protected String[] goodIdArray;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initUI();
	}

	private void initUI() {
		setContentView(R.layout.create_order_view);
		setHeadTitle(R.string.shopping_cart_order_confirm);

		mConsigneeInfo = (LinearLayout) findViewById(R.id.consignee_info);
		mConsigneeInfo.setOnClickListener(this);
		mAddConsigneeInfo = (TextView) findViewById(R.id.add_consignee_info);
		mHasConsigneeInfo = (LinearLayout) findViewById(R.id.has_consignee_info);
		mConsigneeName = (TextView) findViewById(R.id.consignee_name);
		mConsigneeNumber = (TextView) findViewById(R.id.consignee_number);
		mConsigneeAddress = (TextView) findViewById(R.id.consignee_address);

		mOrderForGoods = (LinearLayout) findViewById(R.id.order_for_goods);
		mGoodsImg = (ImageView) findViewById(R.id.goods_img);
		mGoodsName = (TextView) findViewById(R.id.goods_name);
		mGoodsPrice = (TextView) findViewById(R.id.goods_price);
		mGoodsNum = (TextView) findViewById(R.id.goods_num);
		mUpdateNum = (TextView) findViewById(R.id.update_num);
		mUpdateNum.setOnClickListener(this);

		mUseInvoice = (RelativeLayout) findViewById(R.id.use_invoice);
		mUseInvoice.setOnClickListener(this);
		mNeedInvoice = (TextView) findViewById(R.id.need_invoice);
		mInvoiceInfo = (LinearLayout) findViewById(R.id.invoice_info);
		mInvoiceType = (TextView) findViewById(R.id.invoice_type);
		mInvoiceDetail = (TextView) findViewById(R.id.invoice_detail);
		mInvoiceName = (TextView) findViewById(R.id.invoice_name);

		mUseGift = (RelativeLayout) findViewById(R.id.use_gift);
		mUseGift.setOnClickListener(this);
		mQuantityAvailable = (TextView) findViewById(R.id.quantity_available);
		mGiftUsed = (TextView) findViewById(R.id.gift_used);

		mInputNote = (EditText) findViewById(R.id.input_note);

		mTotalNum = (TextView) findViewById(R.id.total_num);
		mGiftPrice = (TextView) findViewById(R.id.gift_price);
		mTotalPrice = (TextView) findViewById(R.id.total_price);
		mSubmit = (TextView) findViewById(R.id.submit);

		setData();
	}

	private void setData() {
		// Postage starts at zero so totals read goods-only until a postage reply arrives.
		postage = 0d;
	}

	protected void getConsigneeInfo() {
		showInfoProgressDialog();
		// Cancels any earlier request still running so only the newest reply updates the address.
		if (consigneeTask != null) {
			consigneeTask.cancel(true);
		}
		consigneeTask = new HttpTask(TASK_CONSIGNEE_INFO, this);
		JSONObject json = new JSONObject();
		try {
			json.put("VERSION", version);
			json.put("U_ID", AccountInfo.mallUserId);
			// kw and sid travel with the JSON body; sid comes from the store_alliance preferences
			// and falls back to an empty string.
			String kw = Util.getVerifyString();
			String sid = PreferenceUtil.getValue(PlaceOrderBaseActivity.this,
					"store_alliance", "SID", "");
			consigneeTask.execute(new String[] { "http://mall.example:8080/client/getUserAddressList", json.toString(), kw, sid });
		} catch (Exception e) {
			// A failure while building the request only closes the dialog and logs; nothing is
			// retried.
			hideInfoProgressDialog();
			LogUtil.e(TAG, "getConsigneeInfo()", e);
		}
	}

	private void getPostage() {
		showInfoProgressDialog();
		// Reset so the previous address's fee is not shown or sent while the new one is fetched.
		postage = 0d;
		if (postageTask != null) {
			postageTask.cancel(true);
		}
		postageTask = new HttpTask(TASK_POSTAGE, this);
		String kw = Util.getVerifyString();
		String sid = PreferenceUtil.getValue(PlaceOrderBaseActivity.this,
				"store_alliance", "SID", "");
		JSONObject json = new JSONObject();
		try {
			// address must be non-null here; setConsigneeInfo only calls this after checking it.
			json.put("ADDRESS_ID", address.id);
			JSONObject good = new JSONObject();
			good.put("COUNT", goodNum);
			good.put("GOOD_ID", goodId);
			JSONArray array = new JSONArray();
			array.put(good);
			json.put("GOODS", array);
		} catch (Exception e) {
			hideInfoProgressDialog();
			LogUtil.e(TAG, "getPostage()", e);
		}
		postageTask.execute(new String[] { "http://mall.example:8080/client_new/v1/postage/getPostage", json.toString(), kw, sid });
	}

	protected void getGiftList() {
		showInfoProgressDialog();
		if (giftsTask != null) {
			giftsTask.cancel(true);
		}
		giftsTask = new HttpTask(TASK_GET_GIFT_LIST, this);
		JSONObject json = new JSONObject();
		try {
			json.put("channel", channel);
			json.put("irrigationDitch", "20003");
			json.put("mobile", AccountInfo.terminalId);
			json.put("userId", AccountInfo.mallUserId);
			// Gift eligibility is priced on goods plus postage, e.g. totalPrice 100.0 and postage
			// 8.0 send "108.0", which is why the postage branch of onSuccess starts this request.
			json.put("totalCost", String.valueOf(totalPrice + postage));
			json.put("act", "query");
			json.put("VERSION", Util.getVersionName(this));
			JSONArray array = new JSONArray();
			// A null or empty goodIdArray sends an empty items array.
			if (goodIdArray != null) {
				int len = goodIdArray.length;
				if (len != 0) {
					for (int i = 0; i < len; i++) {
						array.put(goodIdArray[i]);
					}
				}
			}
			json.put("items", array);
			String kw = Util.getVerifyString();
			String sid = PreferenceUtil.getValue(PlaceOrderBaseActivity.this,
					"store_alliance", "SID", "");
			giftsTask.execute(new String[] { "http://mall.example:8080/client/giftServlet", json.toString(), kw, sid });
		} catch (Exception e) {
			hideInfoProgressDialog();
			LogUtil.e(TAG, "getGift()", e);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.consignee_info:
			toAddressListActivity();
			break;
		case R.id.update_num:
			break;

		case R.id.use_invoice:
			toB2CBillEditActivity();
			break;
		case R.id.use_gift:
			// The gift screen opens only when the last gift reply held at least one gift;
			// otherwise the tap is ignored.
			if (giftBeans != null && giftBeans.size() != 0) {
				toChooseGiftListActivity();
			}
			break;

		default:
			super.onClick(v);
			break;
		}
	}

	private void toAddressListActivity() {
		Intent intent = new Intent(this, AddressListActivity.class);
		// Passes the current address id only when there is one with a non-empty id.
		if (address != null && !TextUtils.isEmpty(address.id)) {
			intent.putExtra("id", address.id);
		}
		startActivityForResult(intent, REQUEST_CONSIGNEE);
	}

	private void toB2CBillEditActivity() {
		Intent intent = new Intent(this, B2CBillEditActivity.class);
		startActivityForResult(intent, REQUEST_INVOICE);
	}

	private void toChooseGiftListActivity() {
		Intent intent = new Intent(PlaceOrderBaseActivity.this,
				ChooseGiftListActivity.class);
		// The list is passed as a Serializable extra; onSuccess builds it as an ArrayList.
		intent.putExtra("GIFTEBANS", (Serializable) giftBeans);
		intent.putExtra("CHANNEL", channel);
		if (giftBean != null) {
			intent.putExtra("GIFTID", giftBean.giftId);
		}
		startActivityForResult(intent, REQUEST_GIFT);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case REQUEST_GIFT:
			// Any return from the gift screen clears the current gift first; only result code 11
			// with data puts one back, so backing out removes the applied gift.
			giftBean = null;
			switch (resultCode) {
			case 11:
				if (data != null) {
					giftBean = (GiftBean) data.getSerializableExtra("gift");
				}
				break;

			default:
				break;
			}
			setGiftPrice();
			break;

		case REQUEST_INVOICE:
			// The invoice is replaced only on result code 1 with data; otherwise the previous bill
			// and labels stay.
			if (resultCode == 1) {
				if (data != null) {
					bill = (B2C_Bill) data.getSerializableExtra("bill");
					setInvoice();
				}
			}
			break;

		case REQUEST_CONSIGNEE:
			// A pick is taken only on result code 0 with data; the same id or two nulls leave
			// everything, postage included, untouched.
			if (resultCode == 0) {
				if (data != null) {
					Address resultAddress = (Address) data.getSerializableExtra("ADDRESS");
					// nothing to do when the chosen address did not change
					if ((resultAddress == null && address == null)
							|| (resultAddress != null && address != null && resultAddress.id
									.equals(this.address.id))) {
						break;
					}
					// Storing a changed address redraws the section, and a non-null one restarts
					// the postage and then gift requests.
					address = resultAddress;
					setConsigneeInfo();
				}
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onSuccess(int id, JSONObject jsonObject) {
		switch (id) {
		case TASK_CONSIGNEE_INFO:
			try {
				String flag = jsonObject.optString("FLAG");
				// The address reply signals success with FLAG "0"; any other value goes to
				// onException.
				if ("0".equals(flag)) {
					JSONArray jArray = jsonObject.optJSONArray("DATA");
					if (jArray != null) {
						int len = jArray.length();
						for (int i = 0; i < len; i++) {
							Address add = new Address();
							JSONObject json = jArray.optJSONObject(i);
							add.id = json.optString("ID");
							add.name = json.optString("NAME");
							add.zip = json.optString("ZIP_CODE");
							add.province = json.optString("PROVINCE_NAME");
							add.city = json.optString("CITY_NAME");
							add.country = json.optString("COUNTY_NAME");
							add.detail = json.optString("ADDRESS");
							add.phone = json.optString("TERMINAL_ID");
							// The first entry is taken when no address is chosen yet, and any
							// entry with IS_DEFAULT "1" replaces it, so the last default wins;
							// e.g. list [A, B(default)] ends on B, and each choice is saved under
							// address_id.
							if (address == null) {
								address = add;
								PreferenceUtil.saveValue(this,
										"store_alliance",
										"address_id", address.id);
							}
							// getString throws when IS_DEFAULT is missing, which ends the loop and
							// skips setConsigneeInfo through the catch below.
							if ("1".equals(json.getString("IS_DEFAULT"))) {
								address = add;
								PreferenceUtil.saveValue(this,
										"store_alliance",
										"address_id", address.id);
							}
						}
					}
				} else {
					onException(id);
				}
				// Runs after a failure flag too, showing the prompt or the address already held.
				setConsigneeInfo();
			} catch (Exception e) {
				LogUtil.e(TAG, "onSucess#TASK_CONSIGNEE_INFO", e);
			}
			break;

		case TASK_POSTAGE:
			try {
				// Postage succeeds only on flag "00-00"; a missing flag defaults to "-1" and
				// counts as failure.
				String flag = jsonObject.optString("flag", "-1");
				if ("00-00".equals(flag)) {
					// TOTALFEE, when present, wins over per-good fees; e.g. TOTALFEE 12.5 sets
					// postage to 12.5.
					if (jsonObject.has("TOTALFEE")) {
						postage = jsonObject.optDouble("TOTALFEE", 0d);
						// A zero postage leaves the total labels as they were.
						if (postage != 0d) {
							setPostage();
						}
						getGiftList();
						break;
					}
					// no total fee: take the logistics fee of the first good
					JSONArray fareArray = jsonObject.optJSONArray("GOODS");
					// A missing GOODS array makes this throw into the catch, so no gift list is
					// requested for that reply.
					int length = fareArray.length();
					if (length > 0) {
						postage = ShoppingCartJsonUtil.getPostageModel(
								fareArray).get(0).getLOGISTICSFEE();

						if (postage != 0d) {
							setPostage();
						}
					}
					getGiftList();
				} else {
					onException(id);
				}
			} catch (Exception e) {
				LogUtil.e(TAG, "onSucess#TASK_POSTAGE", e);
			}

			break;

		case TASK_GET_GIFT_LIST:
			try {
				String flag = jsonObject.optString("flag");
				if ("0".equals(flag)) {
					// Each reply builds a fresh list, replacing gifts from any earlier reply.
					giftBeans = new ArrayList<GiftBean>();
					ModelUtil.readChoooseGiftList(jsonObject, giftBeans);
					if (giftBeans != null && giftBeans.size() != 0) {
						int len = giftBeans.size();
						// The label shows the gift count, e.g. three gifts put 3 in the text.
						mQuantityAvailable.setText("("
								+ String.valueOf(len) + "张可用)");
					} else {
						mQuantityAvailable.setText("暂无可用");
					}

				} else {
					onException(id);
				}

			} catch (Exception e) {
				onException(id);
			}
			hideInfoProgressDialog();
			break;

		default:
			break;
		}
		hideInfoProgressDialog();
	}

	private void setConsigneeInfo() {
		mConsigneeInfo.setVisibility(View.VISIBLE);
		if (address != null) {
			mAddConsigneeInfo.setVisibility(View.GONE);
			mHasConsigneeInfo.setVisibility(View.VISIBLE);
			mConsigneeName.setText("收货人：" + address.name);
			mConsigneeNumber.setText(address.phone);
			mConsigneeAddress.setText("收货地址：" + address.getAddressDetail());
			// Every time an address is shown a new postage request starts, which in turn refreshes
			// the gift list.
			getPostage();
		} else {
			mAddConsigneeInfo.setVisibility(View.VISIBLE);
			mHasConsigneeInfo.setVisibility(View.GONE);
		}
	}

	private void setPostage() {
		// e.g. totalPrice 100.0 and postage 8.0 show 108.0 after the currency string.
		mGiftPrice.setText("(含邮费：" + String.valueOf(postage) + "元)");
		mTotalPrice.setText("合计："
				+ getResources().getString(R.string.rmb)
				+ String.valueOf(totalPrice + postage));
	}

	private void setInvoice() {
		// A null bill shows the no-invoice text and hides the detail rows.
		if (bill != null) {
			mNeedInvoice.setText("");
			mInvoiceInfo.setVisibility(View.VISIBLE);
			mInvoiceType.setText(bill.bill_cata);
			mInvoiceDetail.setText(bill.bill_sort);
			mInvoiceName.setText(bill.bill_context);
		} else {
			mNeedInvoice.setText("无需发票");
			mInvoiceInfo.setVisibility(View.GONE);
		}
	}

	private void setGiftPrice() {
		if (giftBean != null) {
			mGiftUsed.setText("已使用1张");
			// Double.valueOf throws NumberFormatException if giftId is not numeric; the total is
			// totalPrice + postage - giftPrice, e.g. 100 + 8 - 20 gives 88.0.
			double giftPrice = Double.valueOf(giftBean.giftId);
			mTotalPrice.setText("合计："
					+ getResources().getString(R.string.rmb)
					+ String.valueOf(totalPrice + postage - giftPrice));
			StringBuilder builder = new StringBuilder();
			builder.append("(已优惠" + String.valueOf(giftPrice));
			// The postage part is added to the discount label only when postage is non-zero.
			if (postage != 0) {
				builder.append(",邮费" + String.valueOf(postage));
			}
			builder.append("元)");
			mGiftPrice.setText(builder.toString());
		} else {
			mGiftUsed.setText("");
			mGiftPrice.setText("");
			mTotalPrice.setText("合计："
					+ getResources().getString(R.string.rmb)
					+ String.valueOf(totalPrice));

		}
	}

	@Override
	public void onException(int id) {
		switch (id) {
		case TASK_CONSIGNEE_INFO:
			exceptionFlag = TASK_CONSIGNEE_INFO;
			break;

		case TASK_POSTAGE:
			exceptionFlag = TASK_CONSIGNEE_INFO;

			break;

		case TASK_GET_GIFT_LIST:
			exceptionFlag = TASK_CONSIGNEE_INFO;

			break;

		default:
			break;
		}
		showToast(R.string.network_anomaly);
	}
}

/*
 * Builds and submits an order for one book passed in the launching intent, showing its price, the
 * saved delivery address, the gift coupons available and an image captcha. setData reads the book,
 * asks for a captcha, queries coupons for the current total and loads the address. Three
 * HttpTasks, told apart by the TASK_* ids, report back through onSuccess and onException, and each
 * new request cancels the earlier one of the same kind. refreshPrice redraws the totals from
 * buyNumInt, nowPriceDouble and giftBean whenever one of them changes. A created order is handed
 * to the pay screen, and its result code 14 refreshes the captcha and coupons.
 */
package cn.com.altara.client12580;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.BookModel;
import cn.com.altara.client12580.model.BookOrderModel;
import cn.com.altara.client12580.model.GiftBean;
import cn.com.altara.client12580.model.NumSelectDialogModel;
import cn.com.altara.client12580.model.XyyAddressModel;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.ImageLoadUtil;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.ModelUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;
import cn.com.altara.client12580.widget.B2cNumSelectDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BookCreateOrderActivity extends BaseActivity implements
		HttpTaskListener, B2cNumSelectDialog.confirmClick {
	private static final String TAG_LOG = "BookCreateOrderActivity";
	/**
	 * Request codes for startActivityForResult. They share the values 101 to 103 with the TASK_*
	 * ids, but the two sets are compared in separate callbacks and never meet.
	 */
	private static final int REQUEST_ADDRESS = 101;
	private static final int REQUEST_GIFT = 102;
	private static final int REQUEST_CREATE_ORDER = 103;
	/**
	 * Ids passed to each HttpTask and handed back as the first argument of onSuccess and
	 * onException to route the response.
	 */
	private static final int TASK_IDENTIFY = 101;
	private static final int TASK_GIFT = 102;
	private static final int TASK_CREATE_ORDER = 103;
	private TextView addressNameTv;
	private TextView addressPhoneTv;
	private TextView addressDetailTv;
	private TextView emptyAddressTv;
	private LinearLayout haveAddressLl;
	private ImageView bookImg;
	private TextView bookNameTv;
	private TextView nowPriceTv;
	private TextView buyNumTv;
	private TextView giftNumTv;
	private TextView selectGiftTv;
	private EditText identifyingCodeEt;
	private ImageView identifyingImg;
	private EditText inputNoteEt;
	private TextView totalNumTv;
	private TextView totalPriceTv;
	private TextView giftPriceTv;
	private TextView submitBtn;

	/**
	 * Quantity being ordered. It starts at 1 and changes only through the quantity dialog in
	 * onConfirmClick.
	 */
	private int buyNumInt = 1;
	private double nowPriceDouble = 0.00;
	private XyyAddressModel xyyAddressModel;
	private List<GiftBean> giftBeans;
	/**
	 * Coupon currently applied, or null. It is cleared whenever the coupon list is fetched again,
	 * so a quantity change always drops the chosen coupon.
	 */
	private GiftBean giftBean;
	private BookModel bookModel;
	private BookOrderModel bookOrderModel;
	/**
	 * Coupon fetch state read by toChooseGiftActivity: 1 while a fetch is running, 2 after it
	 * failed (a tap retries), 3 after it finished or before any fetch (a tap with an empty list
	 * reports no coupons).
	 */
	private int exceptionFlag = 3;

	private HttpTask identifyTask;
	private HttpTask giftTask;
	private HttpTask createOrderTask;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initUI();
	}

	private void initUI() {
		setContentView(R.layout.book_create_order);
		setHeadTitle(R.string.shopping_cart_order_confirm);
		findViewById(R.id.consignee_info).setOnClickListener(this);
		emptyAddressTv = (TextView) findViewById(R.id.add_consignee_info);
		emptyAddressTv.setText("请点击填写收货地址！");
		haveAddressLl = (LinearLayout) findViewById(R.id.has_consignee_info);
		addressNameTv = (TextView) findViewById(R.id.consignee_name);
		addressPhoneTv = (TextView) findViewById(R.id.consignee_number);
		addressDetailTv = (TextView) findViewById(R.id.consignee_address);
		bookImg = (ImageView) findViewById(R.id.shopping_create_order_item_img);
		bookNameTv = (TextView) findViewById(R.id.shopping_create_order_item_name);
		nowPriceTv = (TextView) findViewById(R.id.shopping_create_order_item_price);
		buyNumTv = (TextView) findViewById(R.id.shopping_create_order_item_num);
		findViewById(R.id.shopping_create_order_divider)
				.setVisibility(View.GONE);
		findViewById(R.id.shopping_create_order_item_edit_btn)
				.setOnClickListener(this);
		findViewById(R.id.scd_item_content_layout).setOnClickListener(this);
		findViewById(R.id.use_gift).setOnClickListener(this);
		giftNumTv = (TextView) findViewById(R.id.quantity_available);
		selectGiftTv = (TextView) findViewById(R.id.gift_used);
		identifyingCodeEt = (EditText) findViewById(R.id.identifying_code);
		identifyingImg = (ImageView) findViewById(R.id.identifying_img);
		findViewById(R.id.refresh).setOnClickListener(this);
		inputNoteEt = (EditText) findViewById(R.id.input_note);
		totalNumTv = (TextView) findViewById(R.id.total_num);
		totalPriceTv = (TextView) findViewById(R.id.tvPayPrice);
		giftPriceTv = (TextView) findViewById(R.id.gift_price);
		submitBtn = (TextView) findViewById(R.id.submit);
		submitBtn.setOnClickListener(this);
		giftBeans = new ArrayList<GiftBean>();
		setData();
	}

	private void setData() {
		setBookInfo();
		// The address is loaded last and does not depend on the two requests, which finish later
		// on their own.
		changeIdentifyingCode();
		getGiftInfo();
		setAddressInfo();
	}

	private void changeIdentifyingCode() {
		// Cancelling the older task keeps a slow earlier reply from overwriting a newer captcha
		// image.
		if (identifyTask != null) {
			identifyTask.cancel(true);
		}
		identifyTask = new HttpTask(TASK_IDENTIFY, this);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userId", AccountInfo.mallUserId);
			String kw = Util.getVerifyString();
			String sid = PreferenceUtil.getValue(this,
					"store_alliance", "SID", "");
			// The four strings are, in order, the URL, the JSON body, the verify string and the
			// stored session id; doSubmit and getGiftInfo use the same order.
			identifyTask.execute(new String[] {
					"http://shop.example:8080/client_new/v1/xueyou/sendGraphicCaptcha",
					jsonObject.toString(), kw, sid });
		} catch (JSONException e) {
			LogUtil.e(TAG_LOG, "changeIdentifyingCode", e);
		}
	}

	private void getGiftInfo() {
		showInfoProgressDialog();
		if (giftTask != null) {
			giftTask.cancel(true);
		}
		// Clearing before the request empties the list and the chosen coupon and redraws the total
		// without a discount while the new answer is pending.
		clearGiftInfo();
		if (bookModel != null) {
			exceptionFlag = 1;
			giftTask = new HttpTask(TASK_GIFT, this);
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("channel", "10001");
				jsonObject.put("irrigationDitch", "20003");
				jsonObject.put("mobile", AccountInfo.terminalId);
				jsonObject.put("userId", AccountInfo.mallUserId);
				// Total before any discount, e.g. 3 copies at 12.5 sends "37.5".
				jsonObject.put("totalCost",
						String.valueOf(buyNumInt * nowPriceDouble));
				jsonObject.put("act", "query");
				jsonObject.put("VERSION", Util.getVersionName(this));

				JSONArray array = new JSONArray();
				array.put(bookModel.getId());

				jsonObject.put("items", array);
				jsonObject.put("storeId", bookModel.getShopId());
				String kw = Util.getVerifyString();
				String sid = PreferenceUtil.getValue(this,
						"store_alliance", "SID", "");
				giftTask.execute(new String[] {
						"http://shop.example:8080/client/giftServlet",
						jsonObject.toString(), kw, sid });
			} catch (JSONException e) {
				LogUtil.e(TAG_LOG, "getGiftInfo", e);
				onException(TASK_GIFT);
			}
		}
	}

	/**
	 * A null stored address shows the tap-to-fill prompt; otherwise the name, phone and address
	 * rows are filled in.
	 */
	private void setAddressInfo() {
		xyyAddressModel = Util.getXyyAddress(this);
		if (xyyAddressModel == null) {
			emptyAddressTv.setVisibility(View.VISIBLE);
			haveAddressLl.setVisibility(View.GONE);
		} else {
			emptyAddressTv.setVisibility(View.GONE);
			haveAddressLl.setVisibility(View.VISIBLE);
			addressNameTv.setText(xyyAddressModel.getStudentName());
			addressPhoneTv.setText(xyyAddressModel.getParentsNumber());
			addressDetailTv.setText(xyyAddressModel.getAddress());
		}
	}

	private void setBookInfo() {
		bookModel = (BookModel) getIntent().getSerializableExtra("BOOKMODEL");
		if (bookModel != null) {
			ImageLoadUtil.loadImg(this, bookModel.getImage(), bookImg,
					R.drawable.item_default_image);
			bookNameTv.setText(bookModel.getName());
			try {
				// A price that cannot be parsed is treated as 0.00, so the totals still display.
				nowPriceDouble = Double.valueOf(bookModel.getNowPrice());
			} catch (NumberFormatException e) {
				nowPriceDouble = 0.00;
			}
			nowPriceTv.setText("单价：" + Util.getNumber(nowPriceDouble));
			// Runs once the price is known, because the totals depend on nowPriceDouble.
			refreshPrice();
		}
	}

	private void refreshPrice() {
		if (bookModel != null) {
			buyNumTv.setText("X" + String.valueOf(buyNumInt));
			totalNumTv.setText("共计" + String.valueOf(buyNumInt) + "件商品");
			// For example 12.5 times 3 gives 37.5; a 40.0 coupon would take it to -2.5, which is
			// then shown as 0.
			double totalPriceDouble = nowPriceDouble * buyNumInt;
			if (giftBean != null) {
				double giftPrice = 0.00;
				try {
					giftPrice = giftBean.price;
				} catch (Exception e) {
					LogUtil.e(TAG_LOG, "refreshPrice#礼金券金额", e);
				}
				selectGiftTv.setText(R.string.gift_used);
				giftPriceTv.setText("已优惠："+getString(R.string.rmb)
						+ Util.getNumber(giftPrice));
				totalPriceDouble = totalPriceDouble - giftPrice;
			} else {
				selectGiftTv.setText("");
				giftPriceTv.setText("");
			}
			// A coupon worth more than the order never produces a negative amount to pay.
			if (totalPriceDouble < 0) {
				totalPriceDouble = 0.00;
			}
			totalPriceTv.setText(getString(R.string.rmb)
					+ Util.getNumber(totalPriceDouble));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.consignee_info:
			toAddressActivity();
			break;
		case R.id.submit:
			// The checks run in a fixed order: login first, then a bound phone number in
			// terminalId, then the form; each failing step stops the submit.
			if (!isLogon()) {
				doLogin();
				return;
			}
			if (AccountInfo.terminalId == null
					|| AccountInfo.terminalId.length() == 0) {
				// Asks the user to bind a phone number first
				showDialog(DIALOG_BIND_PHONE);
				return;
			}
			if (isAllowSubmit()) {
				doSubmit();
			}
			break;
		case R.id.refresh:
			changeIdentifyingCode();
			break;
		case R.id.use_gift:
			toChooseGiftActivity();
			break;
		case R.id.shopping_create_order_item_edit_btn:
			showUpdateNumDialog();
			break;
		case R.id.scd_item_content_layout:
			toBookDetailActivity();
			break;
		default:
			super.onClick(v);
			break;
		}
	}

	/**
	 * Checks the address before the captcha, so only the first missing item is reported in a
	 * toast.
	 */
	private boolean isAllowSubmit() {
		boolean flag = false;
		if (xyyAddressModel == null) {
			showToast("请填写收货地址！");
		} else if (!Util.isNotNull(identifyingCodeEt.getText().toString()
				.trim())) {
			showToast("验证码不能为空！");
		} else {
			flag = true;
		}
		return flag;
	}

	private void doSubmit() {
		showInfoProgressDialog();
		// The button stays disabled until onSuccess or onException re-enables it, which blocks a
		// second submit while one is running.
		setSubmitBtn(false);
		if (createOrderTask != null) {
			createOrderTask.cancel(true);
		}
		JSONObject json = new JSONObject();
		try {
			JSONObject goodjson = new JSONObject();
			goodjson.put("GOOD_ID", bookModel.getId());
			goodjson.put("COUNT", String.valueOf(buyNumInt));
			JSONArray goods = new JSONArray();
			goods.put(goodjson);
			json.put("GOODS", goods);

			JSONObject address = new JSONObject();
			address.put("MOBILE", xyyAddressModel.getParentsNumber());
			address.put("RECEIVER_NAME", xyyAddressModel.getStudentName());
			// The six address parts are joined with commas into one string, in province, city,
			// county, school, grade, classes order.
			String ad = xyyAddressModel.getProvince() + ","
					+ xyyAddressModel.getCity() + ","
					+ xyyAddressModel.getCounty() + ","
					+ xyyAddressModel.getSchool() + ","
					+ xyyAddressModel.getGrade() + ","
					+ xyyAddressModel.getClasses();
			address.put("ADDRESS", ad);
			json.put("ADDRESS_INFO", address);

			json.put("U_ID", AccountInfo.mallUserId);
			json.put("USER_REMARK", inputNoteEt.getText().toString().trim());
			json.put("INVOICE_TYPE", "0");
			json.put("PAY_ON_DELIVERY", "0");
			json.put("BUSINESS_ID", bookModel.getShopId());
			json.put("CAPTCHA", identifyingCodeEt.getText().toString().trim());
			json.put("CREATE_SOURCE", "3");
			json.put("ORDER_TYPE", "200");
			// Coupon fields are added only when a coupon is chosen; orderAmount and TOTALCOST
			// carry the undiscounted total.
			if (giftBean != null) {
				json.put("MOBILE", AccountInfo.terminalId);
				double totalCost = nowPriceDouble * buyNumInt;
				json.put("orderAmount", String.valueOf(totalCost));
				json.put("userId", AccountInfo.mallUserId);
				json.put("GIFTID", giftBean.giftId);
				json.put("CHANNEL", "10001");
				json.put("irrigationDitch", "20003");
				json.put("TOTALCOST", String.valueOf(totalCost));
				JSONArray array = new JSONArray();
				array.put(bookModel.getId());
				json.put("items", array);
				JSONArray jsonArray = new JSONArray();
				JSONObject object23 = new JSONObject();
				object23.put("itemId", bookModel.getId());
				// The coupon value is multiplied by 100 and sent as a double string, e.g. 5.0
				// becomes "500.0".
				object23.put("payAmount", String.valueOf(giftBean.price * 100.0));
				jsonArray.put(object23);
				json.put("PAYMENT", jsonArray);
			}
			String kw = Util.getVerifyString();
			String sid = PreferenceUtil.getValue(this,
					"store_alliance", "SID", "");
			createOrderTask = new HttpTask(TASK_CREATE_ORDER, this);
			createOrderTask.execute(new String[] {
					"https://shop.example:8080/client_new/v1/xueyou/createOrder",
					json.toString(), kw, sid });
		} catch (JSONException e) {
			onException(TASK_CREATE_ORDER);
			LogUtil.e(TAG_LOG, "doSubmit", e);
		}
	}

	private void setSubmitBtn(boolean b) {
		submitBtn.setEnabled(b);
		if (b) {
			submitBtn.setText(R.string.commit);
		} else {
			submitBtn.setText(R.string.httptask_waittip);
		}
	}

	private void showUpdateNumDialog() {
		NumSelectDialogModel dialogModel = new NumSelectDialogModel();
		dialogModel.setUrl(bookModel.getImage());
		dialogModel.setPrice(bookModel.getNowPrice());
		dialogModel.setNum(String.valueOf(buyNumInt));
		// The store value is fixed to "-1000" for this dialog; the chosen count returns through
		// onConfirmClick.
		dialogModel.setStore("-1000");
		B2cNumSelectDialog b2cNumSelectDialog = new B2cNumSelectDialog(this,
				this, dialogModel);
		b2cNumSelectDialog.setCanceledOnTouchOutside(false);
		b2cNumSelectDialog.show();
	}

	private void toPayOrderActivity() {
		// bookOrderModel is created in onSuccess with the order id, so this runs only after a
		// successful create reply.
		bookOrderModel.setBookModel(bookModel);
		bookOrderModel.setGiftBean(giftBean);
		bookOrderModel.setNum(buyNumInt);
		bookOrderModel.setPostage("0");
		Intent intent = new Intent(this, BookPayOrderActivity.class);
		intent.putExtra("BOOKORDERMODEL", bookOrderModel);
		startActivityForResult(intent, REQUEST_CREATE_ORDER);
	}

	private void toBookDetailActivity() {
		if (bookModel != null) {
			String bookId = bookModel.getId();
			if (Util.isNotNull(bookId)) {
				Intent intent = new Intent(this, BookDetailActivity.class);
				intent.putExtra("BOOKID", bookId);
				startActivity(intent);
			}
		}
	}

	private void toChooseGiftActivity() {
		// With no coupons loaded the tap is answered from exceptionFlag: a toast while loading, a
		// new fetch after a failure, a toast when none exist.
		if (giftBeans == null || giftBeans.size() == 0) {
			switch (exceptionFlag) {
			case 1:
				showToast("正在获取礼金券数据");
				break;
			case 2:
				showInfoProgressDialog();
				getGiftInfo();
				break;
			case 3:
				showToast("暂无可用的礼金券");
				break;
			default:
				break;
			}
		} else {
			Intent intent = new Intent(this, ChooseGiftListActivity.class);
			// giftBeans is the ArrayList made in initUI, so it can be passed as a Serializable
			// extra; the current coupon id is sent along so it can be marked.
			intent.putExtra("GIFTEBANS", (Serializable) giftBeans);
			if (giftBean != null) {
				intent.putExtra("GIFTID", giftBean.giftId);
			}
			startActivityForResult(intent, REQUEST_GIFT);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case REQUEST_ADDRESS:
			if (RESULT_OK == resultCode) {
				setAddressInfo();
			}
			break;
		case REQUEST_GIFT:
			switch (resultCode) {
			// Result 11 carries the picked coupon in the "gift" extra; 12 means the coupon was
			// removed. Both redraw the totals.
			case 11:
				if (data != null) {
					giftBean = (GiftBean) data.getSerializableExtra("gift");
					refreshPrice();
				}
				break;
			case 12:
				giftBean = null;
				refreshPrice();
				break;
			default:
				break;
			}
			break;
		case REQUEST_CREATE_ORDER:
			// Result 14 from the pay screen brings a new captcha; coupons are fetched again only
			// if one was in use, which also clears it.
			if (14 == resultCode) {
				changeIdentifyingCode();
				if (giftBean != null) {
					getGiftInfo();
				}
			}
			break;
		default:
			break;
		}
	}

	private void toAddressActivity() {
		Intent intent = new Intent(this, XyyAddressActivity.class);
		intent.putExtra("XAM", xyyAddressModel);
		startActivityForResult(intent, REQUEST_ADDRESS);
	}

	@Override
	public void onSuccess(int id, JSONObject jsonObject) {
		switch (id) {
		case TASK_IDENTIFY:
			// The captcha and order replies report success as "00-00", while the coupon reply in
			// the next case uses "0".
			if ("00-00".equals(jsonObject.optString("flag"))) {
				String imageCaptcha = jsonObject.optString("imageCaptcha");
				// A failed decode yields null, which leaves the image view empty instead of
				// raising an error.
				identifyingImg.setImageBitmap(stringtoBitmap(imageCaptcha));
			} else {
				onException(id);
			}
			break;
		case TASK_GIFT:
			if ("0".equals(jsonObject.optString("flag"))) {
				// Marks the fetch as finished, so an empty result later makes a coupon tap report
				// that none are available.
				exceptionFlag = 3;
				ModelUtil.readChoooseGiftList(jsonObject, giftBeans);
				if (giftBeans == null || giftBeans.size() == 0) {
					giftNumTv.setText("暂无可用");
				} else {
					int len = giftBeans.size();
					giftNumTv.setText("(" + String.valueOf(len) + "张可用)");
				}
				hideInfoProgressDialog();
			} else {
				onException(id);
			}
			break;
		case TASK_CREATE_ORDER:
			if ("00-00".equals(jsonObject.optString("flag"))) {
				bookOrderModel = new BookOrderModel();
				bookOrderModel.setId(jsonObject.optString("ORDER_ID"));
				toPayOrderActivity();
			} else {
				// A rejected order gets a fresh captcha so the next attempt can use a new code,
				// and the server's msg is shown as given.
				changeIdentifyingCode();
				showToast(jsonObject.optString("msg"));
			}
			// Runs for both outcomes so the button is always enabled again after a reply.
			setSubmitBtn(true);
			hideInfoProgressDialog();
			break;
		default:
			break;
		}
	}

	/**
	 * Decodes a Base64 image string into a Bitmap. Base64.decode throws on malformed input and
	 * BitmapFactory returns null for unreadable bytes; both cases end with null.
	 */
	public Bitmap stringtoBitmap(String string) {
		Bitmap bitmap = null;
		try {
			byte[] bitmapArray = Base64.decode(string, Base64.DEFAULT);
			bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0,
					bitmapArray.length);
		} catch (Exception e) {
			LogUtil.e(TAG_LOG, "stringtoBitmap", e);
		}
		return bitmap;
	}

	@Override
	public void onException(int id) {
		switch (id) {
		case TASK_GIFT:
			showToast("网络异常,请稍后重试!");
			// State 2 lets the next coupon tap start the fetch again.
			exceptionFlag = 2;
			hideInfoProgressDialog();
			break;
		case TASK_CREATE_ORDER:
			// The captcha is renewed after a failed order too, as in the rejected case in
			// onSuccess.
			changeIdentifyingCode();
			showToast("网络异常,请稍后重试!");
			hideInfoProgressDialog();
			setSubmitBtn(true);
			break;
		default:
			break;
		}
	}

	@Override
	public void onConfirmClick(NumSelectDialogModel model) {
		// If the dialog returns text that is not a number, the previous quantity is kept.
		int num = buyNumInt;
		try {
			num = Integer.parseInt(model.getNum());
		} catch (NumberFormatException e) {
			LogUtil.e(TAG_LOG, "onConfirmClick", e);
		}
		buyNumInt = num;
		// Changing the quantity changes the total the coupons depend on, so the list is fetched
		// again; clearGiftInfo inside it redraws the price for the new count.
		getGiftInfo();
	}

	/**
	 * 清除礼金券数据，包括说明及礼金券model
	 */
	private void clearGiftInfo() {
		if (giftBeans != null) {
			giftBeans.clear();
			giftNumTv.setText("");
			if (giftBean != null) {
				giftBean = null;
			}
		}
		// Runs even when giftBeans is null, so the totals always match the current quantity and
		// coupon.
		refreshPrice();
	}
}

/*
 * Shows a book order handed over in the intent, works out the amount to pay after any gift
 * deduction, and sends a pay request through an HttpTask. setData fills bookOrderModel, bookModel
 * and amount, and every later step reads them. The server reply either opens a web payment page or
 * goes to a result screen. When the payment page returns, a dialog asks whether payment succeeded
 * and, on yes, opens the order detail. The back key and the return button both go through a
 * confirm dialog before the screen closes.
 */
package cn.com.altara.client12580;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.BookModel;
import cn.com.altara.client12580.model.BookOrderModel;
import cn.com.altara.client12580.model.GiftBean;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.Base64;
import cn.com.altara.client12580.utils.ImageLoadUtil;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class BookPayOrderActivity extends BaseActivity implements HttpTaskListener {
	private static final String TAG_LOG = "BookPayOrderActivity";
	private TextView submitBtn;
	private HttpTask submitPayTask;
	/**
	 * Id given to the HttpTask and matched in onSuccess and onException, so only this request's
	 * callbacks run the pay handling.
	 */
	private static final int TASK_SUBMIT_PAY = 101;
	private TextView bookNameTv;

	private TextView bookPriceTv;

	private ImageView bookIconIv;

	private TextView bookNumTv;

	private TextView totalPriceTv;

	private BookModel bookModel;
	/**
	 * Request code used by startPay; onActivityResult matches it to show the payment confirm
	 * dialog.
	 */
	public static final int ALIPAY_REQUESTCODE = 0;

	private BookOrderModel bookOrderModel;

	private TextView realTotalPriceTv;

	/**
	 * Amount the user pays in yuan: price times quantity, minus any gift price, never below zero.
	 * submitPay converts it to fen for the bill, coin and score branches.
	 */
	private double amount;

	private LinearLayout giftLl;
	private TextView giftPriceTv;
	private GiftBean giftBean;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		intiUI();
	}

	private void intiUI() {
		setContentView(R.layout.book_pay_order);
		setHeadTitle(R.string.storealliance_ticket_confirm_title);
		bookIconIv = (ImageView) findViewById(R.id.iv_book_icon);
		bookNameTv = (TextView) findViewById(R.id.tv_book_name);
		bookPriceTv = (TextView) findViewById(R.id.tv_book_price);
		bookNumTv = (TextView) findViewById(R.id.tv_book_num);
		totalPriceTv = (TextView) findViewById(R.id.tv_total_price);
		realTotalPriceTv = (TextView) findViewById(R.id.tv_real_total_price);
		submitBtn = (TextView) findViewById(R.id.btn_submit);
		giftLl = (LinearLayout) findViewById(R.id.ll_gift);
		giftPriceTv = (TextView) findViewById(R.id.tv_gift_price);
		setData();
	}

	private void setData() {
		bookOrderModel = (BookOrderModel) getIntent().getSerializableExtra("BOOKORDERMODEL");
		// Both the order and its book are read by every later step, so the screen closes when
		// either is missing.
		if (bookOrderModel == null) {
			finish();
			return;
		}
		bookModel = bookOrderModel.getBookModel();
		if (bookModel == null) {
			finish();
			return;
		}

		submitBtn.setOnClickListener(this);
		ImageLoadUtil.loadImg(this, bookModel.getImage(), bookIconIv, R.drawable.item_default_image);
		bookNameTv.setText(bookModel.getName());
		// getNowPrice is parsed with Double.valueOf, so it must be a numeric string.
		bookPriceTv.setText(Util.getNumber(Double.valueOf(bookModel.getNowPrice())));
		int buyNum = bookOrderModel.getNum();
		bookNumTv.setText(String.valueOf(buyNum));
		totalPriceTv.setText(Util.getNumber(Double.valueOf(bookModel.getNowPrice()) * buyNum));
		giftBean = bookOrderModel.getGiftBean();
		if (giftBean != null) {
			giftLl.setVisibility(View.VISIBLE);
			double giftPrice = giftBean.price;
			// A gift priced 0 hides the gift row, yet still goes through the subtraction below,
			// which leaves the total unchanged.
			if (giftPrice != 0) {
				giftPriceTv.setText(Util.getNumber(giftPrice));
			} else {
				giftLl.setVisibility(View.GONE);
			}
			// Example: price 12.5 and buyNum 2 give 25; a gift of 30 gives -5, which is clamped to
			// 0.
			amount = Double.valueOf(bookModel.getNowPrice()) * buyNum - giftPrice;
			if (amount < 0) {
				amount = 0D;
			}
			realTotalPriceTv.setText(Util.getNumber(amount));

		} else {
			giftLl.setVisibility(View.GONE);
			amount = Double.valueOf(bookModel.getNowPrice()) * buyNum;// 总价
			realTotalPriceTv.setText(Util.getNumber(amount));
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_return:
			backDialog();
			break;
		case R.id.btn_submit:
			submitPay();
			break;
		default:
			super.onClick(v);
			break;
		}
	}

	private void submitPay() {

		// The progress dialog and the disabled button block repeat taps; any earlier pay task is
		// cancelled so only one reply is handled.
		showInfoProgressDialog();
		setPayBtn(false);
		if (submitPayTask != null) {
			submitPayTask.cancel(true);
		}

		JSONObject json = new JSONObject();
		try {
			json.put("VERSION", Util.getVersionName(this));
			json.put("TERMINAL_ID", AccountInfo.terminalId);
			json.put("U_ID", AccountInfo.mallUserId);
			json.put("ORDER_ID", bookOrderModel.getId());
			// The order id is Base64-encoded and appended after a fixed scheme prefix.
			json.put("RETURN_URL",
					"umsg://121_" + new String(Base64.encode(String.valueOf(bookOrderModel.getId()).getBytes())));
			// Support flags are checked in the order cash, bill, coin, score, and the first "1"
			// wins. Cash sends zero for all three amounts; each other branch puts the whole
			// amount, in fen, into its own field. If no flag is "1", only the common fields are
			// sent.
			if ("1".equals(bookModel.getSupportCash())) {
				json.put("PAY_TYPE", "unify.wap.alipay");
				json.put("PAY_FORM_NEW", "all");
				json.put("SCORE", "0");
				json.put("BALANCE", "0");
				json.put("COIN", "0");
			} else if ("1".equals(bookModel.getSupportBill())) {
				json.put("PAY_TYPE", "unify.wap.alipay");
				json.put("SCORE", "0");
				json.put("PAY_FORM", "only_balance");
				json.put("PAY_FORM_NEW", "all");
				json.put("COIN", "0");
				json.put("BALANCE", "" + Util.parseYuanToFen(Double.valueOf(amount)));
			} else if ("1".equals(bookModel.getSupportCoin())) {
				json.put("PAY_TYPE", "unify.wap.alipay");
				json.put("SCORE", "0");
				json.put("BALANCE", "0");
				json.put("PAY_FORM_NEW", "all");
				json.put("COIN", "" + Util.parseYuanToFen(Double.valueOf(amount)));
			} else if ("1".equals(bookModel.getSupportScore())) {
				json.put("PAY_TYPE", "unify.wap.alipay");
				json.put("PAY_FORM_NEW", "all");
				json.put("SCORE", "" + Util.parseYuanToFen(Double.valueOf(amount)));
				json.put("BALANCE", "0");
				json.put("COIN", "0");
			}

			String kw = Util.getVerifyString();
			String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
			submitPayTask = new HttpTask(TASK_SUBMIT_PAY, this);
			// The task gets four arguments: the service address, the JSON body, the verify string
			// and the saved SID, which is empty when none was stored.
			submitPayTask.execute(new String[] { "https://service.example:8080/client/payB2cOrder", json.toString(), kw, sid });

		} catch (JSONException e) {

			// No request was sent, so the dialog is closed and the button enabled again.
			hideInfoProgressDialog();
			submitBtn.setEnabled(true);
			LogUtil.e(TAG_LOG, "submitPay", e);

		}

	}

	/**
	 * true shows the buy label and enables the button; false shows the paying label and disables
	 * it.
	 */
	private void setPayBtn(boolean b) {
		submitBtn.setEnabled(b);
		if (b) {
			submitBtn.setText(R.string.storealliance_ticket_buy_now);
		} else {
			submitBtn.setText(R.string.paying);
		}
	}

	@Override
	public void onSuccess(int id, JSONObject jsonObject) {
		// Replies that arrive after the screen has begun closing are dropped.
		if (isFinishing()) {
			return;
		}
		switch (id) {

		case TASK_SUBMIT_PAY:
			setPayBtn(true);
			// A missing FLAG defaults to "-1" and falls to the failure branch. "0" opens the
			// payment page; "2005" shows result type 3; anything else shows type 4 with the
			// server's MSG.
			String flag = jsonObject.optString("FLAG", "-1");
			if ("0".equals(flag)) {
				String url = jsonObject.optString("REDIRECT_URL");
				startPay(url);
			} else if ("2005".equals(flag)) {
				startToPayResult(3, "");
			} else {
				startToPayResult(4, jsonObject.optString("MSG", ""));
			}
			hideInfoProgressDialog();
			break;
		default:
			break;

		}
	}

	private void startPay(String url) {

		// Only a non-empty URL starting with "http" opens WapPayActivity. An empty URL shows the
		// type 4 result.
		if (Util.isNotEmpty(url)) {
			if (url.startsWith("http")) {
				Intent intent = new Intent(this, WapPayActivity.class);
				intent.putExtra("URL", url);
				intent.putExtra("TIME", 2880);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivityForResult(intent, ALIPAY_REQUESTCODE);
			}
		} else {
			startToPayResult(4, "");
		}

	}

	/**
	 * Opens the result screen with the book name, order id and message. Type 3 also calls exit on
	 * OrderPayProcess after starting it.
	 */
	public void startToPayResult(int type, String msg) {
		Intent intent = new Intent(this, B2CPayResult.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("type", type);
		intent.putExtra("title", bookModel.getName());
		intent.putExtra("orderId", bookOrderModel.getId());
		intent.putExtra("msg", msg);
		intent.putExtra("ORDER_TYPE", "200");
		startActivity(intent);
		if (type == 3) {
			OrderPayProcess.getInstance().exit();
		}
	}

	@Override
	public void onException(int id) {
		// A network failure restores the button, closes the dialog and shows the type 4 result
		// with no message.
		if (!isFinishing()) {
			switch (id) {
			case TASK_SUBMIT_PAY:
				setPayBtn(true);
				hideInfoProgressDialog();
				startToPayResult(4, "");// 失败
				break;
			default:
				break;

			}

		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is taken over so that leaving asks first, the same as the return button.
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			backDialog();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}


	public void backDialog() {
		dialogShow(this, "\u5426", "\u662f", "", "\u63d0\u793a",
				"\u662f\u5426\u653e\u5f03\u4ed8\u6b3e\uff1f", null, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialogDismis();
					}
				}, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Result code 14 tells the calling screen that the user gave up paying
						// before this one closes.
						setResult(14);
						dialogDismis();
						finish();
					}
				}, null, 0, R.drawable.btn_version_selector, R.drawable.btn_blue_selector, R.drawable.btn_blue_selector,
				-1);

	}
	
	/**
	 * Shown after the payment page returns, whatever its result code; the positive button runs
	 * AlipaySucess.
	 */
	public void queryDialog() {
		dialogShow(this, "\u5426", "\u662f", "", "\u63d0\u793a",
				"\u662f\u5426\u6210\u529f\u652f\u4ed8\uff1f", null, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialogDismis();
					}
				}, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						AlipaySucess();
						dialogDismis();

					}
				}, null, 0, R.drawable.btn_version_selector, R.drawable.btn_blue_selector, R.drawable.btn_blue_selector,
				-1);

	}
	
	/**
	 * Opens the order detail for this order with type "200", closes this screen, then calls exit
	 * on OrderPayProcess.
	 */
	private void AlipaySucess() {
		Intent intent = new Intent(this, UserMallDetailActivity.class);
		intent.putExtra("ORDER_ID", bookOrderModel.getId());
		intent.putExtra("ORDER_TYPE", "200");
		startActivity(intent);
		finish();
		OrderPayProcess.getInstance().exit();
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case ALIPAY_REQUESTCODE:
           queryDialog();
			break;
		default:
			break;

		}
	}

	@Override
	protected void onPause() {
		super.onPause();	
	}

}

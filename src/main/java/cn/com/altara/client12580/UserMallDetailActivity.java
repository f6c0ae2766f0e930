/*
 * Shows the detail page of one mall order and lets the user act on it. init reads the order id and
 * type from the launching intent, and doSearch posts a detail request. onSuccess parses the reply
 * with getOrderDetail into the shared `order` field, and setDetails fills the goods, amounts,
 * buttons, delivery and invoice sections from it. Taps in onClick branch on order.status and
 * orderType to open logistics, receipt confirmation, refund, comment or payment screens; their
 * results return through onActivityResult, which changes order flags and redraws the buttons. Most
 * handlers read `order`, so they expect a successful detail load to have happened first.
 */
package cn.com.altara.client12580;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.altara.client12580.adapter.OrderDetailInvoiceAdapter;
import cn.com.altara.client12580.dialog.CustomerDialog;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.ExpressOrder;
import cn.com.altara.client12580.model.Good;
import cn.com.altara.client12580.model.MallOrder;
import cn.com.altara.client12580.model.Payment;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.utils.Base64;
import cn.com.altara.client12580.utils.Hex;
import cn.com.altara.client12580.utils.ImageLoadUtil;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Toggles the od_* rows and btn_* buttons inherited from OrderDetailBaseActivity, and uses its
 * orderId, type, version and isNeedHideBtnLayout fields. HttpTask replies come back through
 * onSuccess and onException, keyed by the id each task was built with.
 */
public class UserMallDetailActivity extends OrderDetailBaseActivity {

	private String TAG = "UserMallDetailActivity";
	/**
	 * Request code for the web payment screen. onActivityResult matches it to choose between
	 * opening the result screen and asking the user whether payment went through.
	 */
	public static final int ALIPAY_REQUESTCODE = 0;
	/**
	 * Task id of the detail request. Both onSuccess and onException switch on it.
	 */
	protected static final int ORDER_DETAIL = 1;
	/**
	 * Task id of the payment request. It differs from ORDER_DETAIL, so replies reach the payment
	 * branches of onSuccess and onException.
	 */
	private static final int TASK_PAY = 101;
	private Intent intent;
	/**
	 * Latest payment task. pay cancels any earlier one before it creates a new one.
	 */
	private HttpTask payTask;
	/**
	 * Copied from ORDER_TYPE by getOrderDetail. onClick, setBtnView and setBalanceDetail compare
	 * it with codes such as "0", "170", "190" and "200".
	 */
	private String orderType;
	/**
	 * Null until the first successful detail reply. onActivityResult later changes its status,
	 * isRefund and isComment in place.
	 */
	protected MallOrder order;
	private Good good;
	/**
	 * Set in onActivityResult when receipt confirmation, refund or comment succeeds.
	 * returnLastActivity turns them into "Y" extras for the caller.
	 */
	private boolean isRefunded, isGetGoodsed, isCommented;
	/**
	 * True while the goods past the first three are shown. Only the btn_more branch of onClick
	 * flips it.
	 */
	private boolean mSeeMore = false;
	/**
	 * Copied from APPID in getOrderDetail. Compared with one fixed value to block opening goods
	 * screens and to pick the fare and total labels.
	 */
	private String appId;
	private TextView mBtnMore;
	/**
	 * Rows added by setGoodsView(1), kept so hideMore removes exactly those rows.
	 */
	private List<View> mMoreList;
	/**
	 * Row holding the more/hide button. It is removed and re-added so it stays the last child of
	 * orderGoodsLayout.
	 */
	private View btnView;
	// for lvInvoiceUrl
	private OrderDetailInvoiceAdapter orderDetailInvoiceAdapter;
	private ListView lvInvoiceUrl;
	/**
	 * True when the parsed category is "3". pay uses it to choose the PAY_FORM_NEW request shape,
	 * and onActivityResult uses it to always ask the user after payment.
	 */
	private boolean threePeriodGoods = false;
	private String payStaus;
	/**
	 * Stored by pay. startToPayResult reads it to pick the title extra.
	 */
	private boolean fromShopCart;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// init reads the intent extras and starts the detail request right away.
		init();

	}

	@Override
	public void init() {
		super.init();
		payStaus = getIntent().getStringExtra("payStaus");
		orderId = getIntent().getStringExtra("ORDER_ID");
		// TYPE is 0 when absent. Only the value 2 reveals the tip and the manual refresh view.
		type = getIntent().getIntExtra("TYPE", 0);
		if (type == 2) {
			findViewById(R.id.Alipay_tip).setVisibility(View.VISIBLE);
			findViewById(R.id.orderRefresh).setVisibility(View.VISIBLE);
		} 
		// The page stays mostly empty until onSuccess or onException responds to this request.
		doSearch();
	}

	@Override
	public void onClick(View v) {
		// Dispatches by view id. Ids not handled here fall through to the base class. Every branch
		// except return, retry and refresh dereferences `order`.
		switch (v.getId()) {
		case R.id.btn_return:
			returnLastActivity();
			break;
		case R.id.btn_showDeliver:// 显示物流
			// isFeiniu orders open the native express screen with an ExpressOrder built from order
			// fields. Other orders open expressUrl in a web view only when it is non-empty, so a
			// blank URL makes the tap do nothing.
			if (order.isFeiniu) {
				intent = new Intent(this, ExpressDetailActivity.class);
				ExpressOrder express = new ExpressOrder();
				express.title = order.shopName;
				express.name = order.expressName;
				express.code = order.expressCode;
				express.img = order.orderImg;
				express.exp = order.expressID;
				intent.putExtra("EXPRESS", express);
				intent.putExtra("orderId", order.orderId);
				intent.putExtra("ORDER", order);
				startActivity(intent);
			} else {
				if (Util.isNotEmpty(order.expressUrl)) {
					intent = new Intent(this, WebViewActivity.class);
					intent.putExtra("URL", order.expressUrl);
					intent.putExtra("TYPE", "express");
					intent.putExtra("TITLE", "物流详情");
					startActivity(intent);
				}
			}
			break;
		case R.id.btn_reSearch:// 重新请求
			doSearch();
			break;
		case R.id.orderRefresh:// 刷新订单
			doSearch();
			break;
		case R.id.btn_conFirmGoods:// 确认收货
			// Acts only in status 3. Request code 205 lets onActivityResult mark the order
			// finished on result 103.
			if (3 == order.status) {
				intent = new Intent(this, ConfirmReceiptActivity.class);
				intent.putExtra("MALLORDER", order);
				startActivityForResult(intent, 205);
			}
			break;
		case R.id.btn_goodsRejected:// 商品退货
			// Acts only when no refund is recorded. refundGoodsType "2" shows the service
			// explanation dialog; any other value opens the refund form with request code 204.
			if (!order.isRefund) {
				if("2".equals(order.refundGoodsType)) {
					showRefundServiceDialog();
				}else {
					intent = new Intent(this, RefundApplyActivity.class);
					intent.putExtra("ORDER_ID", orderId);
					startActivityForResult(intent, 204);
				}
			}
			break;
		case R.id.btn_comment: // 商品评论
			// Acts only in status 4. The whole goods list is wrapped as one element of the
			// parcelable list sent under "list"; request code 203 reports back the comment result.
			if (4 == order.status) {
				intent = new Intent(this, CommentGoodsActivity.class);
				Bundle bundle = new Bundle();
				ArrayList arraylist = new ArrayList();
				arraylist.add(order.list);
				bundle.putParcelableArrayList("list", arraylist);
				bundle.putString("ORDER_ID", orderId);
				intent.putExtra("flag", "FromOrderdetail");
				intent.putExtras(bundle);
				startActivityForResult(intent, 203);
			}
			break;
		case R.id.btn_seeRejectOrder://查看退货
			if(order.isRefund){
				intent = new Intent(this, RefundOrderDetailActivity.class);
				intent.putExtra("ORDER_ID", orderId);
				startActivity(intent);
			}
			break;
		// -1 equals View.NO_ID. Item rows built in setGoodsView register this listener and carry
		// their MallOrder.Good as the tag read here.
		case -1:// 详情页查看商品
			System.out.println("zhuhm:-1");
			MallOrder.Good temp = (MallOrder.Good) v.getTag();
			good = new Good();
			System.out.println("zhuhm:temp.goodId" + temp.goodId
					+ ",orderType:" + orderType + "," + temp.goodName);
			// Needs a goods id and an orderType other than "10". The screen is started only when
			// appId differs from the fixed value checked below.
			if (temp != null
					&& Util.isNotEmpty(temp.goodId)
					&& !"10".equals(orderType)) {
				good.id = temp.goodId;
				good.name = temp.goodName;
				good.remark = "order";
				good.source = "order";
				intent = new Intent();
				intent.setClass(UserMallDetailActivity.this,
						B2CDetailActivity.class);
				intent.putExtra("GOOD", good);
				if(!"9999110009".equals(appId)) {
					startActivity(intent);
				}
			}
			break;
		case R.id.btn_reBuy:// 支付
			// The currency is taken from the first entry of order.payments, or stays null when
			// there is none. The call below passes true when the order holds more than one good.
			String currency = null;
			if (1 == order.status) {
				if (order.payments != null && !order.payments.isEmpty()) {
					currency = order.payments.get(0).currency;

				}
				pay(currency,order.list.size()>1);

			}
			break;

		case R.id.orderGoodsName:// 订单：商城。充值：缴费。话费：缴费
			// orderType "170" returns to the recharge screen, with CLEAR_TOP dropping screens
			// above an existing instance. "0", "90" and "190" open the store page. Any other type
			// ignores the tap.
			if("170".equals(order.orderType)) {//话费充值
				intent = new Intent(this, PayAndRechargeActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}else if("0".equals(order.orderType)||"90".equals(order.orderType)||"190".equals(order.orderType)){//商城商品
				intent = new Intent(this, BusinessActivity.class);
				intent.putExtra("storeId", order.storeId);
				intent.putExtra("storeName", order.storeName);
				startActivity(intent);
			}
			break;
		case R.id.orderSingleGoodLayout:// 详情页查看商品
			System.out.println("zhuhm:orderSingleGoodLayout");
			good = new Good();
			// Needs goodorder.good with a non-empty id and an orderType of "200", "0" or "190".
			// "200" opens the book screen by id. The other two open goods detail with a Good
			// copied from goodorder.good.
			if (order != null && order.goodorder.good != null
					&& Util.isNotEmpty(order.goodorder.good.id)
					&& ("200".equals(orderType)||"0".equals(orderType)||"190".equals(orderType))) {
				intent = new Intent();
				if("200".equals(orderType)) {//图书详情
					intent = new Intent(this, BookDetailActivity.class);
					intent.putExtra("BOOKID", order.goodorder.good.id);
				}else{
				good.id = order.goodorder.good.id;
				good.name = order.goodorder.good.name;
				good.remark = "order";
				good.source = "order";
				intent.setClass(UserMallDetailActivity.this,
						B2CDetailActivity.class);
				intent.putExtra("GOOD", good);
				intent.putExtra("orderId", order.orderId);
				}
				if(!"9999110009".equals(appId)) {
					startActivity(intent);	
				}
			}
			break;
		case R.id.btn_more:
			// Collapsing removes the extra rows through hideMore. Expanding appends the rows from
			// index 3 onward through setGoodsView(1).
			if (mSeeMore) {
				hideMore();
				mSeeMore = false;
			} else {
				mSeeMore = true;
				setGoodsView(1);
			}
			break;
		default:
			super.onClick(v);
			break;
		}
	}

	/**
	 * 开始支付
	 * @param currency
	 * @param fromShopCart
	 */
	private void pay(String currency,boolean fromShopCart) {
		// Kept for startToPayResult, which runs later from onSuccess or onActivityResult.
		this.fromShopCart = fromShopCart;
		try {
			// Replaces any payment task still held from an earlier tap.
			if (payTask != null)
				payTask.cancel(true);
			payTask = new HttpTask(TASK_PAY, this);
			JSONObject json = new JSONObject();
			json.put("VERSION", Util.getVersionName(this));
			json.put("TERMINAL_ID", AccountInfo.terminalId);
			json.put("U_ID", AccountInfo.mallUserId);
			
			// Both branches send the goodorder id and a RETURN_URL made of a fixed prefix plus the
			// Base64 of that id's bytes.
			if(fromShopCart) {
				json.put("ORDER_ID", order.goodorder.id);
				json.put(
						"RETURN_URL",
						"umsg://121_"
								+ new String(Base64.encode(String.valueOf(order.goodorder.id)
										.getBytes())));
			}
			else {
				json.put("ORDER_ID", order.goodorder.id);
				json.put(
						"RETURN_URL",
						"umsg://121_"
								+ new String(Base64.encode(String.valueOf(order.goodorder.id)
										.getBytes())));
			}
			// goodorder.cash comes from the AMOUNT field of the detail reply. The per-currency
			// fields below send it through Util.parseYuanToFen, and the code's own notes describe
			// those amounts as fen.
			double amount = order.goodorder.cash;
			// For a known currency, the other asset fields are "0" and the whole amount goes in
			// that currency's own field. PAY_FORM_NEW is "only_" plus the currency when
			// isSupportPermium is true, and "all" otherwise.
			if(threePeriodGoods) {//题三期支付
				if("cash".equals(currency)) {
					json.put("PAY_TYPE", "unify.wap.alipay");
					if(order.isSupportPermium)
						json.put("PAY_FORM_NEW", "only_cash");
					else
						json.put("PAY_FORM_NEW", "all");
					json.put("SCORE", "0");
					json.put("BALANCE", "0");
					json.put("COIN", "0");
				}else if("balance".equals(currency)) {
					json.put("PAY_TYPE", "unify.wap.alipay");
					json.put("SCORE", "0");
					json.put("PAY_FORM", "only_balance");
					if(order.isSupportPermium)
						json.put("PAY_FORM_NEW", "only_balance");
					else
						json.put("PAY_FORM_NEW", "all");
					json.put("COIN", "0");
					//余额支付的金额是以分为单位的
					json.put("BALANCE", ""+Util.parseYuanToFen(amount));
				}
				else if ("coin".equals(currency)) {
					json.put("PAY_TYPE", "unify.wap.alipay");
					json.put("SCORE", "0");
					json.put("BALANCE", "0");
					if(order.isSupportPermium)
						json.put("PAY_FORM_NEW", "only_coin");
					else
						json.put("PAY_FORM_NEW", "all");
					//商城币支付的金额是以分为单位的
					json.put("COIN", ""+Util.parseYuanToFen(amount));
				}else if ("score".equals(currency)) {
					json.put("PAY_TYPE", "unify.wap.alipay");
					if(order.isSupportPermium)
						json.put("PAY_FORM_NEW", "only_score");
					else
						json.put("PAY_FORM_NEW", "all");
					//积分支付的金额是以分为单位的
					json.put("SCORE", ""+Util.parseYuanToFen(amount));
					json.put("BALANCE", "0");
					json.put("COIN", "0");
				}
				else if ("ticket".equals(currency)) {
					json.put("PAY_TYPE", "unify.wap.alipay");
					if(order.isSupportPermium)
						json.put("PAY_FORM_NEW", "only_ticket");
					else
						json.put("PAY_FORM_NEW", "all");
					json.put("SCORE", "0");
					json.put("BALANCE", "0");
					json.put("COIN", "0");
					json.put("TICKET", ""+Util.parseYuanToFen(amount));
				}
				else if ("hedou".equals(currency)) {
					json.put("PAY_TYPE", "unify.wap.alipay");
					if(order.isSupportPermium)
						json.put("PAY_FORM_NEW", "only_hedou");
					else
						json.put("PAY_FORM_NEW", "all");
					json.put("SCORE", "0");
					json.put("BALANCE", "0");
					json.put("COIN", "0");
					json.put("HEDOU", ""+Util.parseYuanToFen(amount));
				}
				else {
					// A null or unrecognised currency sends the whole amount as CASH only when
					// isSupportPermium is true. Otherwise it sends PAY_FORM_NEW "all" with no
					// amount field.
					json.put("PAY_TYPE", "unify.wap.alipay");
					if(order.isSupportPermium) {
						json.put("PAY_FORM_NEW", "only_cash");
						json.put("CASH", ""+Util.parseYuanToFen(amount));
					} else {
						json.put("PAY_FORM_NEW", "all");
					}
					
					json.put("SCORE", "0");
					json.put("BALANCE", "0");
					json.put("COIN", "0");
				}
			} else {
				// Outside the category "3" path, only "cash" adds fields. Any other currency sends
				// just the common fields, ORDER_ID and RETURN_URL.
				if("cash".equals(currency)) {
					json.put("PAY_TYPE", "unify.wap.alipay");
					json.put("PAY_FORM", "only_cash");
					json.put("SCORE", "0");
					json.put("COIN", "0");
					json.put("BALANCE", "0");
				}
			}
			// The verify string and the stored SID go into the body, as blanks when null, and are
			// also passed as-is to execute.
			String kw = Util.getVerifyString();
			String sid = PreferenceUtil.getValue(this, "store_alliance", "SID",
					"");

			json.put("CHECK_KW", kw == null ? "" : kw);
			json.put("CHECK_SID", sid == null ? "" : sid);
			payTask.execute("http://api.mall.example:8080/client/payB2cOrder",
					json.toString(), kw, sid);
			// The progress dialog stays up until onSuccess or onException hides it.
			this.showInfoProgressDialog();
		} catch (JSONException e) {
			// If building the JSON fails, the new task is never executed and the dialog is hidden
			// at once.
			LogUtil.e(TAG, "pay()", e);
			this.hideInfoProgressDialog();
		}
	}

	/**
	 * 退货申请服务说明弹窗
	 */
	private void showRefundServiceDialog() {
		// Inflates the dialog and makes the text from the first 《 through the first 》 blue and
		// tappable.
		View v = LayoutInflater.from(this).inflate(
				R.layout.dialog_refund_service_view, null);
		final CustomerDialog dialog = new CustomerDialog(this);
		TextView Content = (TextView) v.findViewById(R.id.tvContent);
		//设置textview部分文字可点击
		String tempStr = Content.getText().toString().trim();
		// The layout text is expected to hold 《 before 》. For "见《规则》", begin is 1 and end is 4 + 1
		// = 5, so the span covers 《规则》 including both marks.
		final int begin = tempStr.indexOf("《");
		final int end = tempStr.indexOf("》") + 1;
		SpannableString result = new SpannableString(tempStr);
		//设置书名号内文字颜色
		result.setSpan(new ForegroundColorSpan(Color.BLUE),begin,end,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		// Tapping the span opens the help page in SettingQuestionAndFeedActivity and closes the
		// dialog.
		ClickableSpan clickableSpan = new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				Intent intent = new Intent();
				intent.setClass(UserMallDetailActivity.this,SettingQuestionAndFeedActivity.class);
				intent.putExtra("URL","http://api.mall.example/h5-market-activity/help/back.html");
				startActivity(intent);
				dialog.dismiss();
			}
			// super is not called, so ClickableSpan does not apply its default link colour and the
			// blue ForegroundColorSpan stays visible.
			@Override
			public void updateDrawState(TextPaint ds) {
				//去掉下划线
				ds.setUnderlineText(false);
			}

		};
		result.setSpan(clickableSpan,begin,end,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		Content.setText(result);
		// Without LinkMovementMethod the TextView passes no taps to the ClickableSpan.
		Content.setMovementMethod(LinkMovementMethod.getInstance());
		
		// The confirm button only closes the dialog.
		v.findViewById(R.id.tvConfirm).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
		dialog.setCustomerView(v);
		dialog.show();
	}

	/**
	 * Builds and runs the detail request. The reply is handled in onSuccess under ORDER_DETAIL.
	 */
	protected void doSearch() {
		// The retry button is hidden while the request runs. onException shows it again on
		// failure.
		btn_reSearch.setVisibility(View.GONE);
		showInfoProgressDialog();
		HttpTask task = new HttpTask(ORDER_DETAIL, this);
		JSONObject json = new JSONObject();
		try {
			json.put("VERSION", version);
			json.put("ORDER_ID", orderId);
			json.put("GOOD_TYPE", "1");
			String kw = Util.getVerifyString();
			String sid = PreferenceUtil.getValue(this, "store_alliance", "SID",
					"");
			
			// Unlike pay, the verify string and SID are passed only as execute arguments, not
			// inside the JSON body.
			task.execute("http://api.mall.example:8080/client/getUserGoodOrderDetail",
					json.toString(), kw, sid);
		} catch (Exception e) {
			// A failure while building or starting the request leads to the same failure view as a
			// bad reply.
			onException(ORDER_DETAIL);
			LogUtil.e(TAG, "doSearch()", e);
		}
	}

	/**
	 * Ignores replies once the activity is finishing. The progress dialog is hidden before any
	 * branch runs.
	 */
	@Override
	public void onSuccess(int id, JSONObject jsonObject) {
		super.onSuccess(id, jsonObject);
		if (!isFinishing()) {
			hideInfoProgressDialog();
			switch (id) {
			case ORDER_DETAIL:
				try {
					String flag = jsonObject.optString("FLAG");
					// Success when FLAG or lowercase flag is the string "0". opt returns the raw
					// value, so a numeric 0 under "flag" does not match.
					if ("0".equals(flag) || "0".equals(jsonObject.opt("flag"))) {

						// The order is stored in the field before setDetails, which reads only
						// that field.
						order = getOrderDetail(jsonObject);
						if (order != null) {
							setDetails();
						} else {
							onException(id);
						}

					} else {
						onException(id);
					}
				} catch (Exception e) {
					onException(id);
					LogUtil.e(TAG, "onSuccess()-ORDER_DETAIL", e);
				}
				break;
			case TASK_PAY://支付
				try {
					// FLAG defaults to "-1", so a reply without it goes to the last branch and the
					// result screen with type 4.
					String flag = jsonObject.optString("FLAG","-1");
					if ("0".equals(flag)) {
						// "0" hands the redirect URL to startPay.
						String url = jsonObject.optString("REDIRECT_URL");
						startPay(url);
					} else if("2005".equals(flag)) {
						if(jsonObject.optString("MSG").contains("订单已关闭")) {
							startToPayResult(4,jsonObject.optString("MSG",""));
						} else {
							startToPayResult(3,"");
						}
					} else {
						startToPayResult(4,jsonObject.optString("MSG",""));
					} 
				} catch (Exception e) {
					// Parse errors here are only logged. The dialog was already hidden above.
					LogUtil.e(TAG, "onsucess_pay", e);
				}
				break;
			}
		}

	}
	  /**
	   * Only a URL starting with "http" opens WapPayActivity, with request code
	   * ALIPAY_REQUESTCODE. A non-empty URL with another scheme does nothing. An empty URL shows a
	   * failure toast.
	   */
	  private void startPay(String url) {
		if (Util.isNotEmpty(url) ) {
            if(url.startsWith("http")) {
                Intent intent = new Intent(UserMallDetailActivity.this, WapPayActivity.class);
                intent.putExtra("URL", url);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivityForResult(intent, ALIPAY_REQUESTCODE);
            }
		} else {
			Util.showToast(this,"支付失败，请稍后重试");
		}

	}
	/**
	 * Empty in this class. setDetails still calls it, and because it is protected a subclass can
	 * override it.
	 */
	protected void setPhone() {

	}

	/**
	 * 处理异常
	 * 
	 * @param id
	 *            自己定义的一个ID
	 */
	@Override
	public void onException(int id) {
		super.onException(id);
		if (!isFinishing()) {
			hideInfoProgressDialog();
			// A failed detail load hides the goods and info sections, shows the retry button and
			// applies setBtnLlToGone. A failed payment only shows a toast.
			switch (id) {
			case ORDER_DETAIL:
				this.showToast("订单详情加载失败");
				goodsDetailLayout.setVisibility(View.GONE);
				orderDetailInfoLayout.setVisibility(View.GONE);
				btn_reSearch.setVisibility(View.VISIBLE);
				setBtnLlToGone();
				break;
			case TASK_PAY://支付
				showToast("网络异常，请稍后重试");
				break;
			}
		}
	}

	/**
	 * Fills the page from `order` after a successful parse. threePeriodGoods is computed first
	 * because pay and onActivityResult read it later. setBtnView begins by hiding every button, so
	 * any button hidden during parsing is decided again here.
	 */
	protected void setDetails() {
		threePeriodGoods = "3".equals(order.goodorder.good.catagory)?true:false;
		goodsDetailLayout.setVisibility(View.VISIBLE);
		orderDetailInfoLayout.setVisibility(View.VISIBLE);
		setGoodsDetail();
		setBalanceDetail();
		setBtnView();
		setDeliverDetail();
		setPhone();
		setInvoiceUrl();
	}

	/**
	 * 地址信息
	 */
	private void setDeliverDetail() {
		// expressID "ziti" shows only the pickup row. Otherwise the address block appears only
		// when address is non-empty.
		if (Util.isNotEmpty(order.expressID)
				&& "ziti".equals(order.expressID)) {
			// 自提
			orderDetailZi.setVisibility(View.VISIBLE);
		} else {
			orderDetailZi.setVisibility(View.GONE);
			if (Util.isNotEmpty(order.address)) {
				orderDetailGoods.setVisibility(View.VISIBLE);
				// idCard is the third "/"-separated part of DELIVERY_NAME. It is hex-decoded to
				// bytes, then Base64-decoded, then shown masked by Util.hideIdCard.
				if (Util.isNotEmpty(order.idCard)){ //需要身份证的地址
					llOrderdetailEnglishName.setVisibility(View.VISIBLE);
					llOrderdetailIdCard.setVisibility(View.VISIBLE);
					tvOrderdetailEnglishName.setText(order.englishName);
					//用hex转化为char[]，然后传给base64
					try {
						// On a decoding failure only the stack trace is printed, and the ID row
						// keeps whatever text it had.
						String idCard = new String(Base64.decode(Hex.decodeHex(order.idCard.toCharArray())));
						tvOrderdetailIdCard.setText(Util.hideIdCard(idCard));
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					llOrderdetailEnglishName.setVisibility(View.GONE);
					llOrderdetailIdCard.setVisibility(View.GONE);
				}
				orderDetailReceiver.setText(order.deliveryName);
				orderDetailPhone.setText(order.deliveryPhone);
				// Commas are removed from the address, so "A,B" is shown as "AB".
				orderDetailAddress.setText(order.address.replace(",", ""));
			}
		}
	}

	/**
	 * Acts only for isFeiniu orders. Each non-blank invoice field reveals the section and its own
	 * row. A blank field leaves its row as the layout defines it, because nothing here hides rows.
	 */
	private void setInvoiceUrl(){
		 LinearLayout llOrderInvoiceLayout = (LinearLayout) findViewById(R.id.llOrderInvoiceLayout);

			 if (order.isFeiniu) {
				 LinearLayout llInvoiceType = (LinearLayout)findViewById(R.id.llInvoiceType);
				 LinearLayout llInvoiceDetail = (LinearLayout)findViewById(R.id.llInvoiceDetail);
				 LinearLayout llInvoiceHead = (LinearLayout)findViewById(R.id.llInvoiceHead);
				 TextView tvInvoiceType = (TextView)findViewById(R.id.tvInvoiceType);
				 TextView tvInvoiceDetail = (TextView)findViewById(R.id.tvInvoiceDetail);
				 TextView tvInvoiceHead = (TextView)findViewById(R.id.tvInvoiceHead);

				 if(StringUtils.isNotBlank(order.invoiceSubject)){
					 llOrderInvoiceLayout.setVisibility(View.VISIBLE);
					 llInvoiceHead.setVisibility(View.VISIBLE);
					 tvInvoiceHead.setText(order.invoiceSubject);
				 }
				 if(StringUtils.isNotBlank(order.invoiceContent)){
					 llOrderInvoiceLayout.setVisibility(View.VISIBLE);
					 llInvoiceDetail.setVisibility(View.VISIBLE);
					 tvInvoiceDetail.setText(order.invoiceContent);

				 }
				 if(StringUtils.isNotBlank(order.invoiceType)){
					 llOrderInvoiceLayout.setVisibility(View.VISIBLE);
					 llInvoiceType.setVisibility(View.VISIBLE);
					 tvInvoiceType.setText(order.invoiceType);

				 }

				 // Invoice URLs are listed through OrderDetailInvoiceAdapter, and the ListView
				 // appears only when at least one URL exists.
				 if (order.invoiceUrlList.size() > 0) {
					 orderDetailInvoiceAdapter = new OrderDetailInvoiceAdapter(UserMallDetailActivity.this, order.invoiceUrlList);
					 lvInvoiceUrl= (ListView) findViewById(R.id.lvInvoiceUrl);
					 llOrderInvoiceLayout.setVisibility(View.VISIBLE);
					 lvInvoiceUrl.setVisibility(View.VISIBLE);
					 lvInvoiceUrl.setAdapter(orderDetailInvoiceAdapter);
				 }
				}
	}

	/**
	 * 底部btn 设置 那些需要显示，要隐藏
	 */
	private void setBtnView() {
		// Hides every button first, then reveals buttons by status, but only when Util.canDeal
		// accepts orderType. For other types all buttons stay hidden and the state label is left
		// unchanged.
		setAllBtnGone();
		if (Util.canDeal(orderType)) {
			String state = "";
			switch (order.status) {
			case 1:// 待付款
				// payType 5 is set when PAYMENTS has more than one entry, and hides the pay
				// button. With isSupportPermium, pay is shown only when payments is non-null.
				// Cancelling is always offered in this status.
				state = "待付款";
				// 组合支付不显示支付按钮
				if (5 != order.goodorder.payType) {
					if(order.isSupportPermium) {
						if(order.payments == null)
							btn_reBuy.setVisibility(View.GONE);
						else
							btn_reBuy.setVisibility(View.VISIBLE);	
					}else {
						btn_reBuy.setVisibility(View.VISIBLE);
					}
				} else {
					btn_reBuy.setVisibility(View.GONE);
				}
				btn_orderCancle.setVisibility(View.VISIBLE);// 取消订单
				break;
			case 2:// 已付款
				state = "已付款";
				// isSupportRefund 0 offers a refund labelled by refundGoodsType "1" or "2"; other
				// values keep the existing text. A recorded refund then swaps in the view-refund
				// button, and refundStatus "6" changes the state label.
				if (0 == order.isSupportRefund) {
					btn_goodsRejected.setVisibility(View.VISIBLE);
					btn_seeRejectOrder.setVisibility(View.GONE);
					if("1".equals(order.refundGoodsType))
						btn_goodsRejected.setText("申请退款");
					else if("2".equals(order.refundGoodsType))
						btn_goodsRejected.setText("申请售后");
				}
				if (order.isRefund) {
					if("6".equals(order.refundStatus)){//退货进度完成
						state="已退款";
					}
					btn_seeRejectOrder.setVisibility(View.VISIBLE);
					btn_goodsRejected.setVisibility(View.GONE);
				}
				break;
			case 3:// 待收货
				state = "待收货";
				btn_conFirmGoods.setVisibility(View.VISIBLE);
				// isFeiniu orders always show logistics. Other orders show it only when they have
				// an express URL.
				if (order.isFeiniu) {
					btn_showDeliver.setVisibility(View.VISIBLE);
				} else {
					if (Util.isNotEmpty(order.expressUrl)) {
						btn_showDeliver.setVisibility(View.VISIBLE);
					} else {
						btn_showDeliver.setVisibility(View.GONE);
					}
				}
				break;
			case 4:// 已完成
				state = "已完成";
				// Uncommented orders: a refund type other than "1" or "2" hides the refund button.
				// A recorded refund shows view-refund; otherwise comment and, when tracking
				// exists, logistics appear.
				if (!order.isComment) {
					if (0 == order.isSupportRefund) {
						btn_seeRejectOrder.setVisibility(View.GONE);
						btn_goodsRejected.setVisibility(View.VISIBLE);
						if("1".equals(order.refundGoodsType))
							btn_goodsRejected.setText("申请退款");
						else if("2".equals(order.refundGoodsType))
							btn_goodsRejected.setText("申请售后");
						else
							btn_goodsRejected.setVisibility(View.GONE);
					}
					if(order.isRefund){
						btn_seeRejectOrder.setVisibility(View.VISIBLE);
						btn_goodsRejected.setVisibility(View.GONE);
					}else {
						btn_comment.setVisibility(View.VISIBLE);
						if (Util.isNotEmpty(order.expressUrl)
								|| order.isFeiniu) {
							btn_showDeliver.setVisibility(View.VISIBLE);
						}
					}
				} else {
					// Commented orders get either view-refund or a refund button. Comment and
					// logistics are not offered again.
					if(order.isRefund){
						btn_seeRejectOrder.setVisibility(View.VISIBLE);
						btn_goodsRejected.setVisibility(View.GONE);
					}else {
						if (0 == order.isSupportRefund) {
							btn_goodsRejected.setVisibility(View.VISIBLE);
							if("1".equals(order.refundGoodsType))
								btn_goodsRejected.setText("申请退款");
							else if("2".equals(order.refundGoodsType))
								btn_goodsRejected.setText("申请售后");
							else
								btn_goodsRejected.setVisibility(View.GONE);
						}
					}
				}
				break;
			case 5:// 已取消
				state = "已取消";
				btn_orderDelete.setVisibility(View.VISIBLE);
				break;
			}
			if (Util.isNotEmpty(state)) {
				od_payState.setVisibility(View.VISIBLE);
				od_payStateTxV.setText(state);
			}else {
				od_payState.setVisibility(View.GONE);
			}
			// orderType "170" in status 2, 3 or 4 sets the inherited isNeedHideBtnLayout before
			// calling the inherited setBtnLlToGone.
			if("170".equals(orderType)&&(order.status==2 ||order.status==3|| order.status==4)) {
				isNeedHideBtnLayout = true;
			}else {
				isNeedHideBtnLayout = false;
			}
			setBtnLlToGone();
		}
	}

	/**
	 * Chooses the header row by orderType. "170" shows phone recharge; "310" shows fuel card with
	 * its card number. Otherwise the store name is shown when present; with no store name the
	 * header is made invisible but keeps its space.
	 */
	private void setGoodsDetail() {
		if("170".equals(order.orderType)) {//话费充值
			findViewById(R.id.storeLayout).setVisibility(View.VISIBLE);
			orderGoodsName.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_fee), null, getResources().getDrawable(R.drawable.shop_rightarrow), null);
			orderGoodsName.setText("话费充值");
		}else if("310".equals(order.orderType)){//加油卡充值
			findViewById(R.id.storeLayout).setVisibility(View.VISIBLE);
			orderGoodsName.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_fuel), null, getResources().getDrawable(R.drawable.shop_rightarrow), null);
			orderGoodsName.setText("加油卡充值");
			//加油卡的卡号
			od_cardJiayouTxV.setText(order.cardId);
			od_cardJiayouLayout.setVisibility(View.VISIBLE);
		}else if(Util.isNotEmpty(order.storeName)) {//商城商品
			findViewById(R.id.storeLayout).setVisibility(View.VISIBLE);
			orderGoodsName.setText(order.storeName);
			//其他类型商品时不跳转
			if(!Util.isEmpty(order.storeId)&&("0".equals(order.orderType)||"90".equals(order.orderType)||"190".equals(order.orderType))) {
				if("10".equals(order.orderType)) {
					orderGoodsName.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_shops), null, getResources().getDrawable(R.drawable.shop_rightarrow), null);
				}else if("170".equals(order.orderType)||"100".equals(order.orderType)){//话费充值
					orderGoodsName.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_fee), null, getResources().getDrawable(R.drawable.shop_rightarrow), null);
				}else{
					orderGoodsName.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_shops), null, getResources().getDrawable(R.drawable.shop_rightarrow), null);
				}
			} else {
				orderGoodsName.setOnClickListener(null);
				orderGoodsName.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_shops), null, null, null);	
			}
		}else {
			findViewById(R.id.storeLayout).setVisibility(View.INVISIBLE);
			orderGoodsName.setOnClickListener(null);
		}
		
		// A non-empty remark is shown after the shop_remark string resource; an empty one hides
		// its row.
		String remarkString = order.remark;
		if (Util.isNotEmpty(remarkString)) {
			remarkLayout.setVisibility(View.VISIBLE);
			remark_tv.setText(getResources().getString(R.string.shop_remark)
					+ remarkString);
		} else {
			remarkLayout.setVisibility(View.GONE);
		}
		if (order.list != null) {
			if (order.list.size() > 0) {
				// Exactly one good uses the single-item layout with shopName, price and order
				// count. Two or more goods are built as rows by setGoodsView(0). An empty or null
				// list shows neither.
				if (order.list.size() == 1) {
					orderSingleGoodLayout.setVisibility(View.VISIBLE);
					goodItemName.setText(order.shopName);
					MallOrder.Good good = order.list.get(0);
					// A mallPrice of -1.0 leaves the price text blank.
					double price = good.mallPrice;
					goodItemPrice
							.setText(price != -1.0 ? getString(R.string.rmb)
									+ " "
									+ Util.showMoreOneNumAfterPoint(price)
									: "");
					goodItemNum.setText("× " + order.count);
					goodItemImg
							.setImageResource(R.drawable.shop_pic_default);
					if (Util.isNotEmpty(order.orderImg)) {
						// The order image is also copied into goodorder.good.icon before it is
						// loaded into the view.
						order.goodorder.good.icon = order.orderImg;
						ImageLoadUtil.loadImg(UserMallDetailActivity.this,
								order.orderImg, goodItemImg);
					}
				} else {
					orderSingleGoodLayout.setVisibility(View.GONE);
					setGoodsView(0);
				}
			}
		}
	}

	/**
	 * type 0 rebuilds up to three rows, plus a "more" button when there are more goods. Any other
	 * type appends rows from index 3 onward and moves the button below them with the hide text.
	 */
	private void setGoodsView(int type) {
		LayoutInflater inflater = LayoutInflater.from(this);
		if (type == 0) {
			orderGoodsLayout.removeAllViews();
			// 大于3 就显示三个
			int len = 0;
			// With 5 goods, len is 3: rows 0 to 2 are added and the more button follows.
			if (order.list.size() > 3)
				len = 3;
			else
				len = order.list.size();

			for (int i = 0; i < len; i++) {
				MallOrder.Good temp = order.list.get(i);
				View v = inflater.inflate(R.layout.order_buycar_base_item, null);
				ImageView img = (ImageView) v.findViewById(R.id.goodItemImg);
				TextView name = (TextView) v.findViewById(R.id.goodItemName);
				TextView num = (TextView) v.findViewById(R.id.goodItemNum);
				TextView price = (TextView) v.findViewById(R.id.goodItemPrice);
				View lineV = v.findViewById(R.id.goodLine);
				ImageLoadUtil.loadImg(UserMallDetailActivity.this, temp.imgUrl,
						img);
				name.setText(temp.goodName);
				num.setText("X " + temp.number);
				price.setText(getString(R.string.rmb) + " "
						+ Util.getNumber(temp.mallPrice));
				v.setTag(temp);
				v.setOnClickListener(this);
				// The divider is hidden on the last row only when at most two rows are shown. With
				// 2 goods the second row has no line; with 3 or more every shown row keeps its
				// line.
				if(i==len-1&&len<=2) {
					lineV.setVisibility(View.GONE);
				}else {
					lineV.setVisibility(View.VISIBLE);
				}
				orderGoodsLayout.addView(v);
			}
			if (len < order.list.size()) {
				btnView = inflater.inflate(R.layout.sigle_button, null);
				mBtnMore = (TextView) btnView.findViewById(R.id.btn_more);
				mBtnMore.setText(getString(R.string.btn_more));
				mBtnMore.setOnClickListener(this);

				LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);
				lp.gravity = Gravity.RIGHT;
				btnView.setLayoutParams(lp);
				orderGoodsLayout.addView(btnView);
			}
		} else {
			// Taking the button out before adding rows and re-adding it afterwards keeps it at the
			// bottom.
			orderGoodsLayout.removeView(btnView);
			mMoreList = new ArrayList<View>();
			for (int i = 3; i < order.list.size(); i++) {
				MallOrder.Good temp = order.list.get(i);
				View v = inflater.inflate(R.layout.order_buycar_base_item, null);
				ImageView img = (ImageView) v.findViewById(R.id.goodItemImg);
				TextView name = (TextView) v.findViewById(R.id.goodItemName);
				TextView num = (TextView) v.findViewById(R.id.goodItemNum);
				TextView price = (TextView) v.findViewById(R.id.goodItemPrice);
				View lineV = v.findViewById(R.id.goodLine);
				// Only the very last good has no divider.
				if (i == order.list.size() - 1) {
					lineV.setVisibility(View.GONE);
				} else {
					lineV.setVisibility(View.VISIBLE);
				}
				ImageLoadUtil.loadImg(UserMallDetailActivity.this, temp.imgUrl,
						img);
				name.setText(temp.goodName);
				num.setText("X " + temp.number);
				price.setText(getString(R.string.rmb) + " "
						+ Util.getNumber(temp.mallPrice));
				v.setTag(temp);
				v.setOnClickListener(this);
				orderGoodsLayout.addView(v);
				mMoreList.add(v);
			}
			// Uses mBtnMore from the type-0 pass. This branch runs only from btn_more, which
			// exists only after that pass.
			mBtnMore.setText(getString(R.string.btn_hide));
			orderGoodsLayout.addView(btnView);
		}
	}

	/**
	 * Removes only the rows added by the last expand and restores the "more" text. btnView stays
	 * as the last child.
	 */
	private void hideMore() {
		for (int i = 0; i < mMoreList.size(); i++) {
			orderGoodsLayout.removeView(mMoreList.get(i));
		}
		mMoreList.clear();
		mBtnMore.setText(getString(R.string.btn_more));

	}

	/**
	 * 付款详情
	 */
	private void setBalanceDetail() {
		// Each row is shown only when its value is present or positive. The total is always
		// written.
		if (Util.isNotEmpty(order.orderId)) {
			od_orderId.setVisibility(View.VISIBLE);
			od_orderIdTxV.setText(order.orderId);
		}else {
			od_orderId.setVisibility(View.GONE);
		}
		if (Util.isNotEmpty(order.date)) {
			od_buyTime.setVisibility(View.VISIBLE);
			od_buyTimeTxV.setText(order.date);
		}else {
			od_buyTime.setVisibility(View.GONE);
		}
		// The fare label depends on appId. With express 0 the fare row is hidden.
		if (order.express > 0) {
			od_fare.setVisibility(View.VISIBLE);
			if ("9999110009".equals(appId)) {
				od_fare_text.setText("物流税费：");
			} else {
				od_fare_text.setText("物流运费：");
			}
			od_fareTxV.setText(Util.getCashStyle(Util
					.showMoreOneNumAfterPoint(order.express)));
		} else {
			od_fare.setVisibility(View.GONE);
		}
		if (order.shopOffer > 0) {
			od_preferences.setVisibility(View.VISIBLE);
			od_preferencesTxV.setText(Util.getCashStyle(Util
					.showMoreOneNumAfterPoint(order.shopOffer)));
		} else {
			od_preferences.setVisibility(View.GONE);
		}
		

		// 总价
		od_totalPriceTxV.setText(Util.getCashStyle(Util
				.showMoreOneNumAfterPoint(order.price)));
		// For "170" the total label keeps its layout text.
		if (!"170".equals(orderType)) {// 话费不用处理
			if ("9999110009".equals(appId)) {
				od_totalPrice.setText("实付金额（含税运费）：");
			} else {
				od_totalPrice.setText("实付金额（含运费）：");
			}
		}
			

		// 支付方式
		String payWay = "";
		// Maps the payType set by getOrderDetail to a label. 8 and any unlisted value give an
		// empty label, which hides the row.
		if (2 == order.goodorder.payType)// 是商城币
			payWay = "商城币";
		else if (1 == order.goodorder.payType)// 是话费
			payWay = "话费";
		else if (4 == order.goodorder.payType)// 是现金
			payWay = "现金";
		else if (3 == order.goodorder.payType)// 是积分
			payWay = "积分";
		else if (5 == order.goodorder.payType)// 是组合
			payWay = "组合";
		else if(6 == order.goodorder.payType)// 是电子券
			payWay = "电子券";
		else if(7 == order.goodorder.payType)// 是红包
			payWay = "红包";
		else if(10 == order.goodorder.payType)// 是和豆
			payWay = "和豆";
		else if(8 == order.goodorder.payType)// 是题三期
			payWay = "";
		// The payment method row appears only for non-refunded orders in status 2, 3 or 4.
		if (!order.isRefund && Util.isNotEmpty(payWay)
				&& (order.status == 2
						|| order.status == 3 || order.status == 4)) {
			
			od_payType.setVisibility(View.VISIBLE);
			od_payTypeTxV.setText(payWay);
		}else {
			od_payType.setVisibility(View.GONE);
		}
	}

	/**
	 * Returns result code 101 with "Y" extras only when something changed and an order was loaded.
	 * The activity finishes in every case.
	 */
	private void returnLastActivity() {
		if ((isRefunded || isGetGoodsed || isCommented) && order != null){
			Intent data = new Intent();
			data.putExtra("orderId", orderId);
			if (isRefunded)
				data.putExtra("isRefund", "Y");
			if (isCommented)
				data.putExtra("isComment", "Y");
			if (isGetGoodsed)
				data.putExtra("isGetGoods", "Y");
			setResult(101,data);// 后退刷新列表
		}
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is routed through returnLastActivity so the caller still receives the change flags.
		if (KeyEvent.KEYCODE_BACK == keyCode)
			returnLastActivity();
		return false;

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results without a data intent are ignored entirely, including the payment check, so no
		// dialog or result screen follows them.
		if(null!=data) {
			String msg = data.getStringExtra("msg");
			switch (requestCode) {
			case 205://确认收货
				// 103 sets status 4 locally and redraws the buttons without reloading. -103 only
				// shows the returned message.
				if (resultCode==103) {
					isGetGoodsed = true;
					order.status = 4;
					showToast(msg);
					setBtnView();
				}else if(resultCode==-103) {
					showToast(msg);
				}
			
				break;
			case 204://退货
				// 102 marks the order refunded, so setBtnView swaps in the view-refund button.
				if (resultCode==102) {
					isRefunded = true;
					order.isRefund = true;
					setBtnView();
				}
				break;
			case 203://评论
				// 209 marks the order commented, so setBtnView stops offering the comment button.
				if (resultCode==209) {
					isCommented = true;
					order.isComment = true;
					setBtnView();
				}
				break;
			case ALIPAY_REQUESTCODE:
				// Category "3" orders always ask the user. Otherwise STATUS "OK" opens the result
				// screen as type 3, and anything else asks.
				if(threePeriodGoods) {//题三期支付
					queryDialog();
				}else {
					if (data != null&&"OK".equals(data.getStringExtra("STATUS"))) {//成功
						startToPayResult(3,"");
					}else {
						//取消或支付失败
						queryDialog();
					}				
				}
				break;
			}
		}
	}
	
	
	public void queryDialog() {
		// "是" sends the refresh broadcast through AlipaySucess and then dismisses. "否" only
		// dismisses. No middle button or listener is passed.
		dialogShow(UserMallDetailActivity.this,
				"否",//左按钮
				"是",//右按钮
				"",//中间按钮
				"提示",
				"是否成功支付？", null,
				new OnClickListener() {//leftListener
					@Override
					public void onClick(View v) {
						dialogDismis();
					}
				}, new OnClickListener() {//rightListener
					@Override
					public void onClick(View v) {
						AlipaySucess();
						dialogDismis();
					}
				}, null,0,//middleListener
				R.drawable.btn_version_selector, R.drawable.btn_blue_selector, R.drawable.btn_blue_selector,Color.WHITE);
	}

	public void startToPayResult(int type,String msg) {
		intent = new Intent(UserMallDetailActivity.this,
				B2CPayResult.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("type",type);
		// The title is empty when pay was started with several goods, and the goods name
		// otherwise. Both branches send the same order id.
		if(fromShopCart) {
			intent.putExtra("title","");
			intent.putExtra("orderId",order.goodorder.id);
		} else {
			intent.putExtra("title", order.goodorder.good.name);
			intent.putExtra("orderId",order.goodorder.id);
		}
		
		intent.putExtra("msg",msg);
		startActivity(intent);
		// Only type 3 also calls OrderPayProcess.getInstance().exit().
		if(type == 3) {
			OrderPayProcess.getInstance().exit();
		}
	}
	
	public void AlipaySucess() {
		// Local broadcast with flag 1. Only receivers registered in this process for that action
		// receive it.
		Intent intentRefresh = new Intent("cn.com.altara.client12580.fragment.MyOrderAllFragment.refresh");
		intentRefresh.putExtra("flag", 1);
		LocalBroadcastManager.getInstance(this).sendBroadcast(intentRefresh);
	}
	
	protected MallOrder getOrderDetail(JSONObject object) {
		// Builds a new MallOrder from the reply. As side effects it sets the appId and orderType
		// fields, and it shows or hides deduction rows and the pay button while reading PAYMENTS.
		MallOrder order = new MallOrder();
		order.appId = object.optString("APPID");
		appId = order.appId;
		order.orderType = object.optString("ORDER_TYPE");
		orderType = order.orderType;
		// "310" orders take phoneNum from cardId instead of PHONE.
		if("310".equals(orderType)) {
			order.phoneNum = object.optString("cardId");
		} else {
			order.phoneNum = object.optString("PHONE");
		}

		order.remark = object.optString("REMARK");
		order.orderId = object.optString("ORDER_ID");
		order.expressUrl = object.optString("KUDIURL");
		order.isFeiniu = object.optBoolean("FEINIU");

		// An empty value or "3", "5" or "7" means not refunded; any other value, such as "6", sets
		// isRefund. The raw status is kept for setBtnView's "6" check.
		String refunded = object.optString("REFUND_STATUS");
		if (Util.isEmpty(refunded)
				|| "3".equals(refunded)
				|| "5".equals(refunded)
				|| "7".equals(refunded)) {
			order.isRefund = false;
		} else {
			order.isRefund = true;
		}
		order.refundStatus = object.optString("REFUND_STATUS");

		order.supportRefund = object.optInt("isRefund");
		order.isSupportRefund = object.optInt("isSupportRefund");
		order.isSupportPermium = object.optBoolean("isSupportPermium");
		order.refundGoodsType = object.optString("refundGoodsType");

		String iscommented = object.optString("COMMENT_STATUS");
		// Only the exact string "1" marks the order commented.
		if (!"".equals(iscommented) && "1".equals(iscommented)) {
			order.isComment = true;
		} else {
			order.isComment = false;
		}

		// date holds the formatted time for display, while goodorder.createTime keeps the raw
		// string.
		order.date = Util.formatTimeString(object.optString("CREATE_TIME"));
		order.orderImg = object.optString("IMAGE");

		order.express = object.optDouble("FARE",
				0.0);
		order.shopOffer = object.optDouble("SHOP_OFFER",
				0.0);
		order.storeName = object.optString("STORE_NAME");
		order.storeId = object.optString("STORE_ID");
		order.price = object.optDouble("AMOUNT",
				0.0);
		order.status = object.optInt("STATUS");
		order.count = object.optInt("COUNT");
		order.goodorder.id = object.optString("ORDER_ID");
		order.goodorder.count = object.optInt("COUNT");
		// optDouble without a default returns NaN when AMOUNT is missing, unlike price above,
		// which falls back to 0.0.
		order.goodorder.cash = object.optDouble("AMOUNT");
		order.goodorder.createTime = object
				.optString("CREATE_TIME");
		order.goodorder.expireTime = object.optInt("EXPIRE_TIME");

		order.coinState = object.optBoolean("COIN_STATUS");
		order.scoreState = object.optBoolean("SCORE_STATUS");
		order.cashState = object.optBoolean("CASH_STATUS");
		order.coinPrice = object.optDouble("COIN", 0.0);
		order.cashPrice = object.optDouble("CASH", 0.0);
		order.scorePrice = object.optDouble("SCORE", 0.0);
		order.ticketPrice = object.optDouble("ticketPay",0.0);
		String nameMessage = object.optString("DELIVERY_NAME");
		// Splits on "/". "A/B/C" gives name A, English name B and idCard C. "A/" gives only ["A"],
		// so the other two become "". A name without a slash is kept whole.
		if(nameMessage.contains("/")) {
			String[] strarray= nameMessage.split("[/]"); 
			order.deliveryName = strarray[0];
			order.englishName = strarray.length > 1 ? strarray[1] : ""; 
			order.idCard = strarray.length > 2 ? strarray[2] : ""; 
		} else {
			order.deliveryName = object.optString("DELIVERY_NAME");
		}
		
		order.deliveryPhone = object.optString("DELIVERY_PHONE");
		order.address = object.optString("ADDRESS");
		order.expressName = object.optString("EXPRESS_NAME");
		order.expressID = object.optString("EXPRESS_ID");
		order.expressCode = object.optString("EXPRESS_CODE");
		order.cardId = object.optString("cardId");
		try {
			// getJSONArray throws when GOODS_INFOS is missing. The catch below then skips
			// everything after it, including category, shopName, payments and invoices.
			JSONArray array = object.getJSONArray("GOODS_INFOS"); // 商品列表
			if (array.length() > 0) {
				for (int i = 0; i < array.length(); i++) {
					// goodorder.good is replaced on each pass, so after the loop it holds the last
					// good's fields, while order.list receives every good.
					order.goodorder.good = new Good();
					MallOrder orderTemp = new MallOrder();
					JSONObject good = (JSONObject) array.get(i);
					orderTemp.good.goodId = good.optString("GOODS_ID");
					orderTemp.good.imgUrl = good.optString("GOODS_IMAGE");
					orderTemp.good.goodName = good.optString("GOODS_NAME");
					orderTemp.good.mallPrice = good.optDouble("PRICE");
					orderTemp.good.totalPrice = good.optDouble("TOTAL_AMOUNT");
					orderTemp.good.number = good.optInt("COUNT");

					order.list.add(orderTemp.good);

					order.goodorder.good.id = good.optString("GOODS_ID");
					order.goodorder.good.mallPrice = good.optDouble("PRICE");
					order.goodorder.good.memberPrice = good.optDouble("PRICE");
					order.goodorder.good.name = good.optString("GOODS_NAME");
					order.goodorder.good.fare = object.optDouble("FARE");
					// goodorder.coin comes from the item's AMOUNT. The support flags come from the
					// top-level object, so each pass writes the same values.
					order.goodorder.coin = good.optDouble("AMOUNT", 0.0);
					order.goodorder.good.supportBill = "1".equals(object.optString("billPay"));
					order.goodorder.good.supportCash = "1".equals(object.optString("ALLOW_CASH"));
					order.goodorder.good.supportTicket = "1".equals(object.optString("ticketPay"));
					order.goodorder.good.supportCoin = "1".equals(object.optString("ALLOW_COIN"));
					order.goodorder.good.supportScore = "1".equals(object.optString("ALLOW_SCORE"));

				
					
				}
			}
			
			// supportHeDou is set only when itemPayment is present, and hedouPay must be the
			// string "1".
			JSONObject itemPayment = object.optJSONObject("itemPayment");
			if(itemPayment!=null) {
				if (itemPayment.optString("hedouPay", "0").equals("1")) {
					order.goodorder.good.supportHeDou = true;
				} else {
					order.goodorder.good.supportHeDou = false;
				}
			}
			order.goodorder.good.catagory = object.optString("category");
			// SUBJECT is used unless it is empty or the literal "null"; otherwise the first good's
			// name. With no goods, list.get(0) throws IndexOutOfBoundsException, which is not
			// caught here and reaches onSuccess's catch.
			order.shopName = (!TextUtils.isEmpty(object.optString("SUBJECT")) &&
					!"null".equals(object.optString("SUBJECT")))
							? object.optString("SUBJECT") : order.list.get(0).goodName;
			
			// Each entry is stored, and a recognised CURRENCY (matched ignoring case) sets
			// payType: balance 1, hedou 10, coin 2, score 3, cash 4, redpack 7, ticket 6. The last
			// recognised entry wins until the length check below.
			if (object.has("PAYMENTS")) {
				JSONArray jsonArray = object.getJSONArray("PAYMENTS");

				if (jsonArray != null && jsonArray.length() > 0) {
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject = (JSONObject) jsonArray.get(i);
						Payment payment = new Payment();
						payment.amount = jsonObject
								.optString("AMOUNT");
						payment.currency = jsonObject
								.optString("CURRENCY");
						order.payments.add(payment);

						String pay = jsonObject.optString("CURRENCY");
						String amountString = jsonObject.optString("AMOUNT");

						// 有值
						if (Util.isNotEmpty(pay)) {
							if ("balance"
									.equalsIgnoreCase(pay)) {
								order.goodorder.payType = 1;
								// A deduction row appears only for payments with more than one
								// entry on non-refunded orders in status 2 to 4, so isRefund and
								// status must be parsed before this. The amount is divided by 100,
								// so "1250" shows as 12.5 before formatting.
								if(!order.isRefund&&jsonArray.length() > 1&&Util.isNotEmpty(amountString)&&(order.status == 2
										|| order.status == 3
										|| order.status == 4)){
									od_balanceDeduction.setVisibility(View.VISIBLE);
									od_balanceDeductionTxV
									.setText(Util.getCashStyle(Util
											.showMoreOneNumAfterPoint(Double.valueOf(amountString)/100)));
								}else {
									od_balanceDeduction.setVisibility(View.GONE);
								}
							} else if ("hedou"
									.equalsIgnoreCase(pay)) {
								order.goodorder.payType = 10;
								if(!order.isRefund&&jsonArray.length() > 1&&Util.isNotEmpty(amountString)&&(order.status == 2
										|| order.status == 3
										|| order.status == 4)){
									od_hedouDeduction.setVisibility(View.VISIBLE);
									od_hedouDeductionTxV
									.setText(Util.getCashStyle(Util
											.showMoreOneNumAfterPoint(Double.valueOf(amountString)/100)));
								}else {
									od_hedouDeduction.setVisibility(View.GONE);
								}
							}else if ("coin"
									.equalsIgnoreCase(pay)) {
								order.goodorder.payType = 2;
								if(!order.isRefund&&jsonArray.length() > 1&&Util.isNotEmpty(amountString)&&(order.status == 2
										|| order.status == 3
										|| order.status == 4)){
									od_coinDeduction.setVisibility(View.VISIBLE);
									od_coinDeductionTxV
									.setText(Util.getCashStyle(Util
											.showMoreOneNumAfterPoint(Double.valueOf(amountString)/100)));
								}else {
									od_coinDeduction.setVisibility(View.GONE);
								}
							} else if ("score"
									.equalsIgnoreCase(pay)) {
								order.goodorder.payType = 3;
								if(!order.isRefund&&jsonArray.length() > 1&&Util.isNotEmpty(amountString)&&(order.status == 2
										|| order.status == 3
										|| order.status == 4)){
									od_scoreDeduction.setVisibility(View.VISIBLE);
									od_scoreDeductionTxV
									.setText(Util.getCashStyle(Util
											.showMoreOneNumAfterPoint(Double.valueOf(amountString)/100)));
								}else {
									od_scoreDeduction.setVisibility(View.GONE);
								}
							} else if ("cash"
									.equalsIgnoreCase(pay)) {
								order.goodorder.payType = 4;
								if(!order.isRefund&&jsonArray.length() > 1&&Util.isNotEmpty(amountString)&&(order.status == 2
										|| order.status == 3
										|| order.status == 4)){
									od_cashDeduction.setVisibility(View.VISIBLE);
									od_cashDeductionTxV
									.setText(Util.getCashStyle(Util
											.showMoreOneNumAfterPoint(Double.valueOf(amountString)/100)));
								}else {
									od_cashDeduction.setVisibility(View.GONE);
								}
							} else if("redpack".equalsIgnoreCase(pay)) {
								order.goodorder.payType = 7;
								if(!order.isRefund&&jsonArray.length() > 1&&Util.isNotEmpty(amountString)&&(order.status == 2
										|| order.status == 3
										|| order.status == 4)) {
									od_redpackDeduction.setVisibility(View.VISIBLE);
									od_redpackDeductionTxV.setText(Util.getCashStyle(Util
											.showMoreOneNumAfterPoint(Double.valueOf(amountString)/100)));
								}else {
									od_redpackDeduction.setVisibility(View.GONE);
								}
							}  else if("ticket".equalsIgnoreCase(pay)) {
								order.goodorder.payType = 6;
								if(!order.isRefund&&jsonArray.length() > 1&&Util.isNotEmpty(amountString)&&(order.status == 2
										|| order.status == 3
										|| order.status == 4)) {
									od_ticketDeduction.setVisibility(View.VISIBLE);
									od_ticketDeductionTxV.setText(Util.getCashStyle(Util
											.showMoreOneNumAfterPoint(Double.valueOf(amountString)/100)));
								}else {
									od_ticketDeduction.setVisibility(View.GONE);
								}
							} 							
						}
					}
					// Several entries override payType with 5 and hide the pay button; setBtnView
					// keeps it hidden in status 1.
					if (jsonArray.length() > 1) {
						order.goodorder.payType = 5;
						btn_reBuy.setVisibility(View.GONE);
					}
				} else {
					//题三期
					if("3".equals(order.goodorder.good.catagory)&&order.goodorder.good.supportCash&&order.goodorder.good.supportCoin&&order.goodorder.good.supportBill&&order.goodorder.good.supportTicket&&order.goodorder.good.supportHeDou) {
						// An empty PAYMENTS array gives payType 8 only for category "3" when all
						// five support flags are true.
						order.goodorder.payType = 8;
					}
				}
			}
				// getString throws if a key exists with a null value, and the catch then leaves
				// the rest of the invoice data unset.
				if(object.has("INVOICE_CONTENT")) {
					order.invoiceContent = object.getString("INVOICE_CONTENT");
				}
				if(object.has("INVOICE_SUBJECT")) {
					order.invoiceSubject = object.getString("INVOICE_SUBJECT");
				}
				if(object.has("INVOICE_TYPE")) {
					order.invoiceType = object.getString("INVOICE_TYPE");
				}
				// The URL list is recreated on every parse. Each invoice entry must have
				// invoice_url, or parsing stops at that entry.
				order.invoiceUrlList = new ArrayList<>();
				if(object.has("invoice")) {
					JSONArray invoiceArray = object.getJSONArray("invoice");
					for(int i= 0;i<invoiceArray.length();i++){
						order.invoiceUrlList.add(invoiceArray.getJSONObject(i).getString("invoice_url"));
					}
				}
		} catch (JSONException e) {
			// JSON errors are only logged. The partly filled order is still returned, and
			// onSuccess goes on to setDetails with it.
			LogUtil.e(TAG, "jsonParse", e);
		}
		return order;
	}

}

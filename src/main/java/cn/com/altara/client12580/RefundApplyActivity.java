/*
 * Loads one order's detail from the mall server and shows its goods, amount paid and postage, then
 * lets the user pick a refund reason from a popup and submit a refund request. The order id comes
 * from the ORDER_ID intent extra and goes into every request. Each HttpTask carries one of the
 * request ids below, and onSuccess/onException branch on that id. The refund button is disabled
 * while a request runs and also serves as a reload button after a failed detail load. A refund
 * response that is neither success nor a known error triggers a second detail query to check
 * whether the refund was recorded.
 */
package cn.com.altara.client12580;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.altara.client12580.adapter.ReasonSelectListAdapter;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.Good;
import cn.com.altara.client12580.model.MallOrder;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.ImageLoadUtil;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RefundApplyActivity extends BaseActivity implements AdapterView.OnItemClickListener, HttpTaskListener, PopupWindow.OnDismissListener {

	private TextView isHaveGou;
	private TextView upDown;
	// 理由
	private TextView selectRefundResonTv;
	// 提交申请
	private Button refundBtn;
	/**
	 * Original label, kept so the button can be restored after it was switched to the reload text.
	 */
	private CharSequence refundBtnText;
	//请选择你的退款理由
	private RelativeLayout selectRefundResonRl;

	private String TAG = "RefundApplyActivity";

	private Intent intent;
	private PopupWindow pop;

	private ListView refundReasonLv;

	/**
	 * Request ids handed to HttpTask and echoed back to the listener callbacks; REFUND_APPLY is
	 * also the result code returned to the caller.
	 */
	private static final int ORDER_DETAIL = 0x65;
	private static final int REFUND_APPLY = 0x66;
	private static final int CHECK_STATUS = 0x67;
	/**
	 * Set as the view id of each goods row so onClick can route row taps through the same switch
	 * as layout ids.
	 */
	private static final int GOODS_ITEM = 0xC9;

	// 申请退款原因
	private List<String> mRefundApplySelectList;

	private ReasonSelectListAdapter mAdapter;

	private TextView orderIdTv; // 订单编号
	private TextView refundOrderIdTv; // 退款编号
	private TextView payPriceTv; // 付款金额
	private TextView postageTv; // 物流费
	private TextView refundPriceTv; // 退款金额

	private String orderId = "";
	private TextView mBtnMore;// 查看更多

	/**
	 * True while goods past the third are shown; flipped by the btn_more handler.
	 */
	private boolean mSeeMore;

	private LinearLayout ll;// 存放商品的容器
	private View btnView; // 更多
	/**
	 * Rows added by the expanded view, kept so hideMore removes exactly those and leaves the first
	 * three.
	 */
	private List<View> mMoreList; // 更多商品的列表

	/**
	 * Last parsed order; replaced by both ORDER_DETAIL and CHECK_STATUS responses.
	 */
	private MallOrder order;
	
	private TextView remarkTv;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_refund_apply);

		init();

	}

	private void init() {

		setHeadTitle(R.string.my_scenery_order);

		mSeeMore = false;
		findViewById(R.id.btn_return).setOnClickListener(this);
		ll = (LinearLayout) findViewById(R.id.od_goods_layout);
		orderIdTv = (TextView) findViewById(R.id.order_id_tv);
		refundOrderIdTv = (TextView) findViewById(R.id.refund_order_id_tv);
		payPriceTv = (TextView) findViewById(R.id.pay_price_tv);
		postageTv = (TextView) findViewById(R.id.postage_tv);
		refundPriceTv = (TextView) findViewById(R.id.refund_price_tv);
		selectRefundResonRl = (RelativeLayout) findViewById(R.id.select_refund_reson_rl);
		selectRefundResonRl.setOnClickListener(this);
		isHaveGou = (TextView) findViewById(R.id.is_have_gou);
		isHaveGou.setBackgroundResource(R.drawable.nohave_gou);
		selectRefundResonTv = (TextView) findViewById(R.id.select_refund_reson_tv);
		selectRefundResonTv.setText("请选择你的退款理由");
		upDown = (TextView) findViewById(R.id.up_down);
		upDown.setBackgroundResource(R.drawable.reason_unselected_sign);
		refundBtn = (Button) findViewById(R.id.refund_btn);
		refundBtnText = refundBtn.getText();
		refundBtn.setOnClickListener(this);
		remarkTv=(TextView) this.findViewById(R.id.remark_tv);
		orderId = getIntent().getStringExtra("ORDER_ID");

		// Detail loading starts at once; the screen stays empty until the ORDER_DETAIL response
		// arrives.
		doSearch();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 商品条目
		case GOODS_ITEM:
			// The tag is the MallOrder.Good set on the row in setGoodsView.
			MallOrder.Good temp = (MallOrder.Good) v.getTag();
			Good good = new Good();
			if (temp != null) {
				// Rows whose good has no id do nothing on tap.
				if (!TextUtils.isEmpty(temp.goodId)) {
					good.id = temp.goodId;
					good.name = temp.goodName;
					good.remark = "order";
					good.source = "order";
					intent = new Intent();
					intent.setClass(RefundApplyActivity.this, B2CDetailActivity.class);
					intent.putExtra("GOOD", good);
					startActivity(intent);
				}
			}
			break;
		case R.id.select_refund_reson_rl:
			if (pop == null) {
				initPopupWindow();
			}
			// Icons switch only when opening; onDismiss switches them back.
			if (!pop.isShowing()) {
				isHaveGou.setBackgroundResource(R.drawable.have_gou);
				upDown.setBackgroundResource(R.drawable.reason_selected_sign);
			}
			pop.showAsDropDown(v, -5, 0);
			break;
		// 提交退款申请
		case R.id.refund_btn:
			// Disabled to block repeat taps until a callback or a request-building failure
			// re-enables it.
			refundBtn.setEnabled(false);
			// When the label reads this literal, the tap re-runs the detail query instead of
			// submitting a refund.
			if ("重新加载".equals(refundBtn.getText().toString())) {
				doSearch();
			} else {
				doRefund();
			}
			break;
		
		case R.id.btn_more:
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
	 * Hands the order id back with result code REFUND_APPLY (0x66) and closes the screen.
	 */
	private void returnLastActivity() {
		Intent data = new Intent();
		data.putExtra("orderId", orderId);
		setResult(REFUND_APPLY, data);
		finish();
	}

	// 申请退款
	private void doRefund() {
		showInfoProgressDialog(new String[] { "退款申请中..." });
		HttpTask task = new HttpTask(REFUND_APPLY, this);

		JSONObject json = new JSONObject();
		try {
			json.put("ORDER_ID", orderId);
			// The placeholder text means no reason was picked, so "无" is sent as the remark
			// instead.
			String reson = selectRefundResonTv.getText().toString().trim();
			if (!"请选择你的退款理由".equals(reson)) {
				json.put("remark", reson);
			}else{
				json.put("remark", "无");
			}
			json.put("GOOD_TYPE", "1");
			json.put("VERSION", version);
			json.put("uid", AccountInfo.mallUserId);
			String kw = Util.getVerifyString();
			String sid = PreferenceUtil.getValue(this, "store_alliance",
					"SID", "");
			// Arguments are the endpoint, the JSON body, the verify string and the stored SID
			// (empty when none is saved).
			task.execute(new String[] { "http://api.mall.example:8080/client_new/v1/order/createRefund",
					json.toString(), kw, sid });
		} catch (Exception e) {
			// A failure while building the request must undo the dialog and the disabled button,
			// since no callback will follow.
			hideInfoProgressDialog();
			refundBtn.setEnabled(true);
			LogUtil.e(TAG, "doRefund()", e);
		}

	}

	// 订单详情
	private void doSearch() {
		showInfoProgressDialog(new String[] { "获取退款详情..." });
		HttpTask task = new HttpTask(ORDER_DETAIL, this);

		JSONObject json = new JSONObject();
		try {
			json.put("VERSION", version);
			json.put("ORDER_ID", orderId);
			json.put("GOOD_TYPE", "1");
			String kw = Util.getVerifyString();
			String sid = PreferenceUtil.getValue(this, "store_alliance",
					"SID", "");
			task.execute(new String[] { "http://api.mall.example:8080/client/getUserGoodOrderDetail",
					json.toString(), kw, sid });
		} catch (Exception e) {
			refundBtn.setEnabled(true);
			LogUtil.e(TAG, "doSearch()", e);
		}

	}

	// 查看退款审批结果
	private void doCheckRefundStatus() {
		// Same endpoint and body as doSearch, but the CHECK_STATUS id makes the reply be read as a
		// refund check; no new dialog is shown because the refund dialog is still up.
		HttpTask task = new HttpTask(CHECK_STATUS, this);

		JSONObject json = new JSONObject();
		try {
			json.put("VERSION", version);
			json.put("ORDER_ID", orderId);
			json.put("GOOD_TYPE", "1");
			String kw = Util.getVerifyString();
			String sid = PreferenceUtil.getValue(this, "store_alliance",
					"SID", "");
			task.execute(new String[] { "http://api.mall.example:8080/client/getUserGoodOrderDetail",
					json.toString(), kw, sid });
		} catch (Exception e) {
			refundBtn.setEnabled(true);
			LogUtil.e(TAG, "doCheckRefundStatus()", e);
		}
	}

	@Override
	public void onSuccess(int id, JSONObject jsonObject) {
		// Replies that arrive after the activity is finishing are dropped so no views are touched.
		if (isFinishing()) {
			return;
		}
		switch (id) {
		case ORDER_DETAIL:
			hideInfoProgressDialog();
			refundBtn.setEnabled(true);
			try {
				// The detail endpoint reports success as uppercase FLAG "0", while the refund
				// endpoint uses lowercase flag codes.
				if ("0".equals(jsonObject.optString("FLAG"))) {
					order = getOrderDetail(jsonObject);
					refundBtn.setText(refundBtnText);
					setDetails();
				} else {
					showToast("订单详情加载失败");
					// With this label the next button tap calls doSearch again.
					refundBtn.setText(R.string.reload);
				}
			} catch (Exception e) {
				refundBtn.setText(R.string.reload);
				LogUtil.e(TAG, "onSuccess()#ORDER_DETAIL", e);
			}
			break;
		case REFUND_APPLY:
			// "00-00" means accepted and "11-10" carries a server message to show; any other flag
			// leads to a status check.
			if ("00-00".equals(jsonObject.optString("flag"))) {
				hideInfoProgressDialog();
				refundBtn.setEnabled(true);
				returnLastActivity();
			} else if("11-10".equals(jsonObject.optString("flag"))) {
				hideInfoProgressDialog();
				refundBtn.setEnabled(true);
				showToast(jsonObject.optString("msg"));
			}else {
				// Dialog and disabled button are left as they are until the CHECK_STATUS reply
				// clears them.
				doCheckRefundStatus();
			}
			break;
		case CHECK_STATUS:
			hideInfoProgressDialog();
			refundBtn.setEnabled(true);
			try {
				if ("0".equals(jsonObject.optString("FLAG"))) {
					order = getOrderDetail(jsonObject);
					if (order != null) {
						// Success needs status 2 or 4 and isRefund; e.g. status 2 with
						// REFUND_STATUS "1" returns to the caller, while REFUND_STATUS "3" gives
						// isRefund false and a failure toast.
						if (2 == order.status || 4 == order.status) {
							if (order.isRefund) {
								returnLastActivity();
							} else {
								showToast("退款失败");
							}
						} else {
							showToast("退款失败");
						}
					} else {
						showToast("退款失败");
					}
				} else {
					showToast("退款失败");
				}
			} catch (Exception e) {
				showToast("退款失败");
				LogUtil.e(TAG, "onSuccess()#CHECK_STATUS", e);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onException(int id) {
		if (isFinishing()) {
			return;
		}
		// Every network failure re-enables the button and hides the dialog before the per-request
		// message.
		refundBtn.setEnabled(true);
		hideInfoProgressDialog();
		switch (id) {
		case ORDER_DETAIL:
			showToast("系统忙，请稍后重试！");
			// Only a failed detail load turns the button into reload; refund failures keep the
			// submit label.
			refundBtn.setText(R.string.reload);
			break;
		case REFUND_APPLY:
			showToast("退款失败，请稍后重试");
			break;
		case CHECK_STATUS:
			showToast("退款失败，请稍后重试");
			break;
		default:
			break;
		}
	}

	/**
	 * The remark line stays hidden unless the order carries a non-null remark, and goods rows are
	 * built only for a non-empty list.
	 */
	private void setDetails() {
		if (order != null) {
			remarkTv.setVisibility(View.GONE);
			String remarkString = order.remark;
			if (Util.isNotNull(remarkString)){
				remarkTv.setVisibility(View.VISIBLE);
				remarkTv.setText(getResources().getString(R.string.shop_remark)
						+ remarkString);
			}
			List<MallOrder.Good> goodsArray = order.list;
			if (goodsArray != null && goodsArray.size() > 0) {
				setGoodsView(0);
			}
			setBalanceDetail();
		}
	}

	// 显示商品详情 0：显示默认3个，1：显示更多
	private void setGoodsView(int type) {

		LayoutInflater inflater = LayoutInflater.from(this);
		if (type == 0) {
			ll.removeAllViews();
			int len;
			if (order.list.size() > 3) {
				len = 3;
			} else {
				len = order.list.size();
			}
			for (int i = 0; i < len; i++) {
				MallOrder.Good temp = order.list.get(i);
				View view = inflater.inflate(R.layout.od_goods_info_item, null);
				ImageView img = (ImageView) view	.findViewById(R.id.od_goods_item_img);
				TextView name = (TextView) view.findViewById(R.id.od_goods_item_name);
				TextView num = (TextView) view.findViewById(R.id.od_goods_item_num);
				TextView price = (TextView) view.findViewById(R.id.od_goods_item_price);
				View lineV = view.findViewById(R.id.good_line);
				ImageLoadUtil.loadImg(this, temp.imgUrl, img);
				name.setText(temp.goodName);
				num.setText("商品数量 : " + temp.number);
				price.setText("商品单价 : " + temp.mallPrice);
				view.setId(GOODS_ITEM);
				view.setTag(temp);
				view.setOnClickListener(this);
				// Hides the divider under the last row of the collapsed list.
				if (i == len - 1) {
					lineV.setVisibility(View.GONE);
				}

				ll.addView(view);
			}
			// The more button exists only when there are more than three goods, which is also when
			// btn_more can be tapped.
			if (len < order.list.size()) {
				btnView = inflater.inflate(R.layout.sigle_button, null);
				mBtnMore = (TextView) btnView.findViewById(R.id.btn_more);
				mBtnMore.setText(getString(R.string.btn_more));
				mBtnMore.setOnClickListener(this);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				lp.gravity = Gravity.RIGHT;

				btnView.setLayoutParams(lp);
				ll.addView(btnView);
			}
		} else {

			// The button is taken out first and re-added after the new rows so it stays at the
			// bottom.
			ll.removeView(btnView);
			mMoreList = new ArrayList<View>();
			for (int i = 3; i < order.list.size(); i++) {
				MallOrder.Good temp = order.list.get(i);

				View view = inflater.inflate(R.layout.od_goods_info_item, null);
				ImageView img = (ImageView) view	.findViewById(R.id.od_goods_item_img);
				TextView name = (TextView) view.findViewById(R.id.od_goods_item_name);
				TextView num = (TextView) view.findViewById(R.id.od_goods_item_num);
				TextView price = (TextView) view.findViewById(R.id.od_goods_item_price);
				ImageLoadUtil.loadImg(this, temp.imgUrl, img);
				name.setText(temp.goodName);
				num.setText("商品数量 : " + temp.number);
				price.setText("商品单价 : " + temp.mallPrice);
				view.setId(GOODS_ITEM);
				view.setTag(temp);
				view.setOnClickListener(this);
				ll.addView(view);
				mMoreList.add(view);
			}
			mBtnMore.setText(getString(R.string.btn_hide));
			ll.addView(btnView);
		}

	}

	/**
	 * Removes only the expanded rows; the button remains at the end with its label reset.
	 */
	private void hideMore() {
		for (int i = 0; i < mMoreList.size(); i++) {
			ll.removeView(mMoreList.get(i));
		}
		mMoreList.clear();
		mBtnMore.setText(getString(R.string.btn_more));
	}

	private void setBalanceDetail() {
		orderIdTv.setText(order.orderId);
		// The refund number is not known before submission, so a fixed label is shown.
		refundOrderIdTv.setText("自动生成");
		try {
			// 订单金额
			String orderPriceString = Util.getNumber(order.price);
			payPriceTv.setText(getResources().getString(R.string.rmb)
			+ orderPriceString);

		} catch (Exception e) {
			LogUtil.e(TAG, "setBalanceDetail()#总价字段有问题", e);
			payPriceTv.setText("");
		}
		try {
			// 快递
			double expressDouble = order.express;
			// Zero postage, which includes a missing FARE because the parser defaults it to 0.00,
			// shows free shipping.
			if (0 == expressDouble) {
				postageTv.setText("包邮");
			} else {
				String expressString = Util.getNumber(expressDouble);
				postageTv.setText("(包含物流费："
						+ getResources().getString(R.string.rmb)
						+ expressString + ")");
			}
		} catch (Exception e) {
			LogUtil.e(TAG, "setBalanceDetail()#邮费字段有问题", e);
			postageTv.setVisibility(View.GONE);
		}
		// Refund amount is left blank and the reason reset to the placeholder on each detail load.
		refundPriceTv.setText("");
		selectRefundResonTv.setText("请选择你的退款理由");
	}
	


	/**
	 * Builds a MallOrder from a detail reply. isRefund is false when REFUND_STATUS is empty or
	 * "3", "5" or "7", and true for any other value, e.g. "1". A JSONException from the goods or
	 * payment parts ends parsing early and returns the order with the fields filled so far.
	 */
	private MallOrder getOrderDetail(JSONObject object) {
		MallOrder order = new MallOrder();
		order.orderId = object.optString("ORDER_ID");
		String refunded = object.optString("REFUND_STATUS");
		if (Util.isEmpty(refunded) || "3".equals(refunded)
				|| "5".equals(refunded) || "7".equals(refunded)) {
			order.isRefund = false;
		} else {
			order.isRefund = true;
		}
		order.date = Util.formatTimeString(object.optString("CREATE_TIME"));
		order.orderImg = object.optString("IMAGE");
		order.express = object.optDouble("FARE", 0.00);
		order.shopOffer = object.optDouble("SHOP_OFFER", 0.00);
		order.price = object.optDouble("AMOUNT", 0.00);
		order.status = object.optInt("STATUS");
		order.count = object.optInt("COUNT");

		order.goodorder.id = object.optString("ORDER_ID");
		order.goodorder.count = object.optInt("COUNT");
		order.goodorder.cash = object.optDouble("AMOUNT");
		order.goodorder.createTime = object.optString("CREATE_TIME");
		order.goodorder.expireTime = object.optInt("EXPIRE_TIME");
		order.coinState = object.optBoolean("COIN_STATUS");
		order.scoreState = object.optBoolean("SCORE_STATUS");
		order.cashState = object.optBoolean("CASH_STATUS");
		order.coinPrice = object.optDouble("COIN", 0.00);
		order.cashPrice = object.optDouble("CASH", 0.00);
		order.scorePrice = object.optDouble("SCORE", 0.00);
		order.deliveryName = object.optString("DELIVERY_NAME");
		order.deliveryPhone = object.optString("DELIVERY_PHONE");
		order.address = object.optString("ADDRESS");
		order.expressName = object.optString("EXPRESS_NAME");
		order.expressID = object.optString("EXPRESS_ID");
		order.expressCode = object.optString("EXPRESS_CODE");

		try {

			JSONArray array = object.getJSONArray("GOODS_INFOS");
			if (array.length() > 0) {
				for (int i = 0; i < array.length(); i++) {
					// goodorder.good is replaced on each pass, so after the loop it holds the last
					// good's values.
					order.goodorder.good = new Good();

					MallOrder orderTemp = new MallOrder();
					JSONObject good = (JSONObject) array.get(i);

					orderTemp.good.goodId = good.optString("GOODS_ID");
					orderTemp.good.imgUrl = good.optString("GOODS_IMAGE");
					orderTemp.good.goodName = good.optString("GOODS_NAME");
					orderTemp.good.mallPrice = good.optDouble("PRICE");
					orderTemp.good.totalPrice = good.optDouble("TOTAL_AMOUNT");
					orderTemp.good.number = good.optInt("COUNT");

					// 单商品数组
					order.list.add(orderTemp.good);

					order.goodorder.good.id = good.optString("GOODS_ID");
					order.goodorder.good.mallPrice = good.optDouble("PRICE");
					order.goodorder.good.memberPrice = good.optDouble("PRICE");
					order.goodorder.good.name = good.optString("GOODS_NAME");
					order.goodorder.good.fare = object.optDouble("FARE");
					order.goodorder.coin = good.optDouble("AMOUNT", 0.00);
					order.goodorder.good.supportBill = "1".equals(object
							.optString("billPay"));
					order.goodorder.good.supportCash = "1".equals(object
							.optString("ALLOW_CASH"));
					order.goodorder.good.supportCoin = "1".equals(object
							.optString("ALLOW_COIN"));
					order.goodorder.good.supportScore = "1".equals(object
							.optString("ALLOW_SCORE"));
				}
			}

			order.goodorder.good.catagory = object.optString("category");

			// SUBJECT is used unless empty or the literal text "null", in which case the first
			// good's name is taken.
			order.shopName = !TextUtils.isEmpty(object.optString("SUBJECT"))
					&& !"null".equals(object.optString("SUBJECT")) ? object
					.optString("SUBJECT") : order.list.get(0).goodName;

			// 根据 PAYMENTS 字段确定支付类型
			if (object.has("PAYMENTS")) {
				// The first recognised CURRENCY decides payType: balance 1, coin 2, score 3, cash
				// 4, or 6 for cash when the category is "3" and all four support flags are set. An
				// empty array applies the same test for 6 without any currency.
				JSONArray jsonArray = object.getJSONArray("PAYMENTS");
				if (jsonArray != null && jsonArray.length() > 0) {
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject Payments = (JSONObject) jsonArray.get(i);
						String pay = Payments.optString("CURRENCY");
						// 余额支付、积分支付、彩贝支付、现金支付、组合支付
						if (!TextUtils.isEmpty(pay)
								&& "balance".equalsIgnoreCase(pay)) {
							order.goodorder.payType = 1;
							break;
						} else if (!TextUtils.isEmpty(pay)
								&& "coin".equalsIgnoreCase(pay)) {
							order.goodorder.payType = 2;
							break;
						} else if (!TextUtils.isEmpty(pay)
								&& "cash".equalsIgnoreCase(pay)) {
							order.goodorder.payType = 4;
							if ("3".equals(order.goodorder.good.catagory)
									&& order.goodorder.good.supportCash
									&& order.goodorder.good.supportCoin
									&& order.goodorder.good.supportBill
									&& order.goodorder.good.supportScore) {
								order.goodorder.payType = 6;
							}
							break;
						} else if (!TextUtils.isEmpty(pay)
								&& "score".equalsIgnoreCase(pay)) {
							order.goodorder.payType = 3;
							break;
						}
					}
				} else if ("3".equals(order.goodorder.good.catagory)
						&& order.goodorder.good.supportCash
						&& order.goodorder.good.supportCoin
						&& order.goodorder.good.supportBill
						&& order.goodorder.good.supportScore) {
					order.goodorder.payType = 6;
				}
			}
		} catch (JSONException e) {
			LogUtil.e(TAG, "jsonParse", e);
		}
		return order;
	}

	private void initPopupWindow() {
		View v = LayoutInflater.from(this).inflate(
				R.layout.search_result_pop_view, null);
		refundReasonLv = (ListView) v.findViewById(R.id.order_select_list);

		mRefundApplySelectList = new ArrayList<String>();
		// The list is built without the reason already shown, so the popup offers only the others.
		setRefundApplyList(selectRefundResonTv.getText().toString().trim());
		// 设置适配器
		mAdapter = new ReasonSelectListAdapter(this, mRefundApplySelectList);
		refundReasonLv.setAdapter(mAdapter);
		refundReasonLv.setOnItemClickListener(this);

		pop = new PopupWindow(v, Util.dip2px(this, 245),
				Util.dip2px(this, 130), false);
		pop.setOnDismissListener(this);
		// A background together with outside-touchable lets a touch outside the popup dismiss it.
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setOutsideTouchable(true);

		pop.setAnimationStyle(R.style.AnimationPreview);

		pop.setFocusable(true);

	}

	/**
	 * Rebuilds the six options and removes the one equal to reason; e.g. after picking "其他" five
	 * entries remain, starting with the placeholder. A reason not in the list removes nothing.
	 */
	private void setRefundApplyList(String reason) {
		mRefundApplySelectList.clear();
		mRefundApplySelectList.add("请选择你的退款理由");
		mRefundApplySelectList.add("现在不想买了");
		mRefundApplySelectList.add("商品价格较贵");
		mRefundApplySelectList.add("卖家长期未发货");
		mRefundApplySelectList.add("错误或重复下单");
		mRefundApplySelectList.add("其他");

		mRefundApplySelectList.remove(reason);
	}

	// 退款理由下拉菜单选择时
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		if (refundReasonLv.equals(parent)) {
			// The entry is read before the list is rebuilt, because the position refers to the
			// current filtered order.
			String reason = mRefundApplySelectList.get(position);
			selectRefundResonTv.setText(reason);
			setRefundApplyList(reason);
			pop.dismiss();
		}
	}

	// 弹窗关闭时恢复图标
	@Override
	public void onDismiss() {
		// Restores the closed-state icons whether the popup closed by selection or by an outside
		// touch.
		isHaveGou.setBackgroundResource(R.drawable.nohave_gou);
		upDown.setBackgroundResource(R.drawable.reason_unselected_sign);
	}

}

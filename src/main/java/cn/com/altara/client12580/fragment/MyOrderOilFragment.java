/*
 * Loads fuel-card recharge orders (order type L310) for the account in AccountInfo.mallUserId one
 * page at a time and shows them in the list inherited from MyOrderBaseFragment. requsetOrderList
 * builds a JSON query from pageNum and currentStatus and starts an HttpTask. onSuccess takes the
 * reply, and setAdapter turns each DATA entry into a MallOrder through getOrderFromJson, then into
 * a MyOrderBean through exchangeBean, adds it to myOrderList and decides whether another page may
 * load. A local broadcast with flag 1, and some activity results, call retryLoad to reload.
 * Tapping a row opens FuelChargeDetailActivity for that order.
 */
package cn.com.altara.client12580.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import cn.com.altara.client12580.FuelChargeDetailActivity;
import cn.com.altara.client12580.FuelRechargeActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.MallOrder;
import cn.com.altara.client12580.model.MallOrder.Good;
import cn.com.altara.client12580.model.MyOrderBean;
import cn.com.altara.client12580.model.MyOrderBean.OrderStatus;
import cn.com.altara.client12580.model.MyOrderBean.OrderType;
import cn.com.altara.client12580.model.Payment;
import cn.com.altara.client12580.model.UserOilOrder;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyOrderOilFragment extends MyOrderBaseFragment implements HttpTaskListener {

	/**
	 * Id given to the list HttpTask and checked in onSuccess; onXItemClick also passes it as the
	 * request code for the detail screen.
	 */
	private static final int ORDER_REQUESTID = 1;

	private static final String LOG_TAG = "MyOrderTuanFragment";

	private List<UserOilOrder> tuanOrderList;

	private HttpTask task;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created here, before onCreateView sends the first request, so setAdapter can clear it
		// when the reply comes back.
		tuanOrderList = new ArrayList<UserOilOrder>();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		// Sends the first page request as soon as the base view exists, so the list starts loading
		// with no user action.
		requsetOrderList();
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);
		LocalBroadcastManager mLocalBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
		IntentFilter mIntentFilter = new IntentFilter();
		mIntentFilter.addAction("cn.com.altara.client12580.fragment.MyOrderAllFragment.refresh");
		// Listens on the shared refresh action; the matching unregister in onDestroyView stops a
		// recreated view from holding two registrations.
		mLocalBroadcastManager.registerReceiver(mBroadcastReceiver, mIntentFilter);
	}

	@Override
	public void onDestroyView() {
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mBroadcastReceiver);
		super.onDestroyView();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reloads only when currentStatus is "3" or "1", and only if the request code is 10 or the
		// result code is 7 or 4. Any other status keeps its list as it is.
		if (10 == requestCode || 7 == resultCode || 4 == resultCode) {
			if ("3".equals(currentStatus) || "1".equals(currentStatus)) {
				retryLoad();
			}
		}
	}

	BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			LogUtil.e("onReceive", "onReceive");
			// A missing extra yields -1, so such broadcasts are logged and then ignored.
			int flag = intent.getIntExtra("flag", -1);
			// 1 表示需要刷新列表
			if (1 == flag) {
				LogUtil.e("onReceive", "retryLoad");
				retryLoad();
			}
		}
	};

	@Override
	public void requsetOrderList() {
		// Cancels the request still held in the field before a new task takes its place.
		if (task != null) {
			task.cancel(true);
		}
		task = new HttpTask(ORDER_REQUESTID, this);
		JSONObject json = new JSONObject();
		try {
			json.put("U_ID", AccountInfo.mallUserId);
			json.put("PAGE_NO", pageNum);
			// Page size 10 must match the len >= 10 test in setAdapter that decides whether
			// another page exists.
			json.put("PAGE_SIZE", 10);
			json.put("deleteStatus", "0");
			json.put("filter_INS_orderType", "L310");

			// Adds either a STATUS filter or the closeStatus filter, depending on the tab, before
			// the body is turned into a string.
			setRequestStatus(json);
			String kw = Util.getVerifyString();
			String sid = PreferenceUtil.getValue(activity, "store_alliance", "SID", "");
			task.execute("https://api.example:8080/client_new/v1/order/userGoodOrderList", json.toString(), kw, sid);
			// Only a type-0 request shows the full loading layout; other request types start with
			// the list still on screen.
			if (currentRequestType == 0) {
				showLoadingLayout();
			}
		} catch (JSONException e) {
			LogUtil.w(LOG_TAG, e);
		}

	}

	private void setRequestStatus(JSONObject json) {
		try {
			// "2" and "1" are sent as STATUS filters. Every other status, "3" included, sends no
			// STATUS and instead adds filter_EQI_closeStatus=1.
			if ("2".equals(currentStatus)) {
				// 待领取
				json.put("STATUS", "2");
			} else if ("1".equals(currentStatus)) {
				// 未支付
				json.put("STATUS", "1");
			} else {
				// 全部只能看到所有订单,闭环订单不显示
				json.put("filter_EQI_closeStatus", "1");
			}
		} catch (Exception e) {
			LogUtil.w(LOG_TAG, e);
		}
	}

	@Override
	public void onSuccess(int id, JSONObject jsonObject) {
		resetListViewStyle();
		switch (id) {
		case ORDER_REQUESTID:
			if ("0".equals(jsonObject.optString("flag"))) {
				// Stores the server's total row count as a string even when the page is empty.
				AccountInfo.tuanNum = jsonObject.optString("TOTAL_ROW");
				JSONArray jsonArray = jsonObject.optJSONArray("DATA");

				// A success flag with a missing or empty DATA array shows the empty layout rather
				// than an error.
				if (jsonArray == null || jsonArray.length() == 0) {
					showEmptyLayout();
					setAutoLoadView();
				} else {
					setAdapter(jsonObject);
				}

			} else {
				showErrorLaout();
				setAutoLoadView();
			}
			break;
		default:
			showErrorLaout();
			break;
		}
	}

	private void setAdapter(JSONObject jsonObject) {

		// Request types 0 and 1 replace the list; any other type appends the new page to the rows
		// already held.
		if (currentRequestType == 1 || currentRequestType == 0) {
			tuanOrderList.clear();
			myOrderList.clear();
		}

		int totalCount = jsonObject.optInt("TOTAL_ROW", 0);

		JSONArray jsonArray = jsonObject.optJSONArray("DATA");
		int len = jsonArray.length();
		
		for (int i = 0; i < len; i++) {
			MallOrder mallOrder = getOrderFromJson(jsonArray.optJSONObject(i));
			
			MyOrderBean bean = exchangeBean(mallOrder);
			myOrderList.add(bean);
		}
	
		adapter.notifyDataSetChanged();
		showListLayout();

		// More pages are assumed only when this page was full and fewer rows are held than the
		// total. Example: TOTAL_ROW 25 gives 10, then 20 held with auto-load on; the third page
		// brings 5, so len < 10 stops loading.
		if (len >= 10 && myOrderList.size() < totalCount) {
			setAutoLoad(true);
			hasNextPage = true;
		} else {
			setAutoLoad(false);
			stopLoadMore();
			hasNextPage = false;
		}

	}

	// 将MallOrder类转为MyOrderBean类。
	private MyOrderBean exchangeBean(MallOrder mallOrder) {
		MyOrderBean myOrderBean = new MyOrderBean();
		myOrderBean.setOrderId(mallOrder.orderId);
		myOrderBean.setOrderName(mallOrder.shopName);
		myOrderBean.setOrderCount(mallOrder.count + "");
		myOrderBean.setOrderImage(mallOrder.orderImg);
		myOrderBean.setOrderStatus(getOrderStatus(mallOrder.status));
		myOrderBean.setOrderPrice(Util.getNumber(mallOrder.price) + "");
		myOrderBean.setOrderTime(Util.formatTimeString(mallOrder.date));
		myOrderBean.setOrderType(OrderType.ALL);
		// The MallOrder address field holds the ORDER_TYPE value read in getOrderFromJson.
		myOrderBean.setOrderTypeTeam(mallOrder.address);
		myOrderBean.setOrderTypeImage(mallOrder.orderImg);
		myOrderBean.setPayStatus(mallOrder.payStatus);
		myOrderBean.setRefund(mallOrder.isRefund);
		myOrderBean.setRefundStatus(mallOrder.refundStatus);
		myOrderBean.setCommend(mallOrder.isComment);
		myOrderBean.setSupportRefund(mallOrder.supportRefund);
		myOrderBean.setIsSupportRefund(mallOrder.isSupportRefund);
		myOrderBean.setGoodList(mallOrder.list);
		myOrderBean.setStoreId(mallOrder.storeId);
		myOrderBean.setStoreName("加油卡充值");
		myOrderBean.setCinemaName(mallOrder.cinemaName);
		myOrderBean.setCinemaId(mallOrder.cinemaId);
		myOrderBean.setMovieName(mallOrder.filmName);

		int surplusTime = mallOrder.timeLeft;

		// Splits seconds into minutes and seconds with no hour part. Example: 125 gives 2 and 5,
		// so "02:05", and 3725 gives "62:05". Zero or a negative value shows "00:00".
		if (surplusTime > 0) {
			int minute = surplusTime / 60;
			int seconds = surplusTime % 60;
			myOrderBean.setTime(getFormatTime(minute, seconds));
		} else {
			myOrderBean.setTime("00:00");
		}

		return myOrderBean;
	}

	/**
	 * Pads each part to at least two digits with one leading zero. Minutes of 100 or more print in
	 * full, and a negative part is never padded.
	 */
	public String getFormatTime(int minute, int seconds) {
		StringBuilder formatString = new StringBuilder();

		if (minute < 10) {
			formatString.append("0");
		}

		formatString.append(minute);
		formatString.append(":");
		if (seconds < 10) {
			formatString.append("0");
		}

		formatString.append(seconds);
		return formatString.toString();
	}

	/**
	 * Reads one DATA entry. Missing keys fall back to the org.json opt defaults: "" for strings, 0
	 * for ints, NaN for doubles.
	 */
	private MallOrder getOrderFromJson(JSONObject jsonObject) {
		MallOrder mallOrder = new MallOrder();
		mallOrder.orderId = jsonObject.optString("ORDER_ID");
		mallOrder.price = jsonObject.optDouble("AMOUNT");
		mallOrder.express = jsonObject.optDouble("FARE");
		mallOrder.status = jsonObject.optInt("STATUS");
		mallOrder.date = jsonObject.optString("CREATE_TIME");
		
		// 添加非空以及"null"的判断.
		mallOrder.shopName = (!TextUtils.isEmpty(jsonObject.optString("SUBJECT")) && !"null".equals(jsonObject.optString("SUBJECT")))?jsonObject.optString("SUBJECT"):"订单号:"+ jsonObject.optString("ORDER_ID");
		
		mallOrder.count = jsonObject.optInt("COUNT");
		mallOrder.orderImg = jsonObject.optString("IMAGE");
		mallOrder.address = jsonObject.optString("ORDER_TYPE");
		mallOrder.payStatus = jsonObject.optString("PAY_STATUS");
		String refund = jsonObject.optString("REFUND_STATUS");
		// The refund flag is set for any REFUND_STATUS that Util.isEmpty does not report empty,
		// except "3", "5" and "7".
		if (!Util.isEmpty(refund) && !"3".equals(refund) && !"5".equals(refund) && !"7".equals(refund)) {
			mallOrder.isRefund = true;
		} else {
			mallOrder.isRefund = false;
		}
		mallOrder.refundStatus = jsonObject.optString("REFUND_STATUS");
		mallOrder.supportRefund = jsonObject.optInt("isRefund");
		mallOrder.isSupportRefund = jsonObject.optInt("isSupportRefund");

		String iscommented = jsonObject.optString("COMMENT_STATUS");
		// Only COMMENT_STATUS "1" marks the order as commented; any other value or a missing key
		// leaves it false.
		if ("1".equals(iscommented)) {
			mallOrder.isComment = true;
		} else {
			mallOrder.isComment = false;
		}

		mallOrder.storeId = jsonObject.optString("storeId");
		mallOrder.storeName = jsonObject.optString("storeName");
		mallOrder.cinemaName = jsonObject.optString("cinemaName");
		mallOrder.cinemaId = jsonObject.optString("cinemaId");
		mallOrder.filmName = jsonObject.optString("filmName");

		mallOrder.timeLeft = jsonObject.optInt("timeLeft", 0);
		JSONArray paymentJa = jsonObject.optJSONArray("PAYMENTS");

		// Payments and goods are set only when their arrays are present, so either list may stay
		// unset on the returned order.
		if (paymentJa != null) {
			ArrayList<Payment> payments = new ArrayList<Payment>();
			int length = paymentJa.length();

			for (int i = 0; i < length; i++) {
				JSONObject paymentsJo = paymentJa.optJSONObject(i);
				Payment payment = new Payment();

				payment.amount = paymentsJo.optString("AMOUNT");
				payment.currency = paymentsJo.optString("CURRENCY");
				payments.add(payment);

			}
			mallOrder.payments = payments;

		}

		JSONArray goodJa = jsonObject.optJSONArray("GOODS_INFOS");
		if (goodJa != null) {
			ArrayList<Good> goodList = new ArrayList<Good>();
			int length = goodJa.length();
			for (int i = 0; i < length; i++) {
				JSONObject goodJo = goodJa.optJSONObject(i);
				// Good is an inner class, so each entry is created through the owning MallOrder
				// instance.
				Good good = mallOrder.new Good();
				good.goodId = goodJo.optString("GOODS_ID");
				good.imgUrl = goodJo.optString("GOODS_IMAGE");
				good.mallPrice = goodJo.optDouble("PRICE");
				good.goodName = goodJo.optString("GOODS_NAME");
				good.number = goodJo.optInt("COUNT");
				goodList.add(good);
			}
			mallOrder.list = goodList;
		}

		return mallOrder;
	}

	private OrderStatus getOrderStatus(int status) {
		// Maps server codes 1 to 5 onto order states. Any other code, including the 0 that optInt
		// gives for a missing STATUS, becomes NONE.
		switch (status) {
		case 1:
			return OrderStatus.UNPAY;
		case 2:
			return OrderStatus.PAY;
		case 3:
			return OrderStatus.SENDOUT;
		case 4:
			return OrderStatus.RECEIPT;
		case 5:
			return OrderStatus.CANCEL;
		default:
			return OrderStatus.NONE;
		}

	}

	@Override
	public void goToBuy() {
		Intent intent = new Intent(activity, FuelRechargeActivity.class);
		// Reuses an existing recharge screen on the back stack and clears the activities above it;
		// the host activity stays open.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	@Override
	public void onXItemClick(AdapterView<?> parent, View view, int position, long id) {
		LogUtil.i("MyOrderTuanFragment", "position：" + position);

		String selectOrderId = myOrderList.get(position).getOrderId();

		// Starts from a copy of the host activity's intent so its extras travel with it, then
		// points it at the detail screen.
		Intent intent = new Intent(activity.getIntent());
		intent.setClass(activity, FuelChargeDetailActivity.class);
		intent.putExtra("ORDER_ID", selectOrderId);
		startActivityForResult(intent, ORDER_REQUESTID);

	}

	@Override
	protected void setEmptyLayout() {
		super.setEmptyLayout();
		// Statuses "2" and "3" both replace the base empty-state text with the same longer
		// message; other statuses keep the base text.
		if ("2".equals(currentStatus)) {
			// 待领取
			mShowMsgWaringText.setText(activity.getString(R.string.orderlist_empty_moremsg));
		} else if ("3".equals(currentStatus)) {
			// 全部只能看到所有订单,闭环订单不显示
			mShowMsgWaringText.setText(activity.getString(R.string.orderlist_empty_moremsg));
		}
	}

}

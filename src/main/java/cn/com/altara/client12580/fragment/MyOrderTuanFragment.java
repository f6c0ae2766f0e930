/*
 * Shows the signed-in user's group-buy orders as a paged list on top of the base order-list
 * fragment. requsetOrderList posts a JSON query with the user id, page number, page size 10, order
 * type 20 and a status filter through an HttpTask. onSuccess hands the reply to setAdapter, which
 * turns each order into a UserTuanOrder and a MyOrderBean and appends them to two parallel lists.
 * A local refresh broadcast with flag 1 reloads the list, and so does a matching result from the
 * order detail screen. Item clicks open that detail screen for a result.
 */
package cn.com.altara.client12580.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.TeamBuyListNewActivity;
import cn.com.altara.client12580.TeamOrderDetailActivity;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.MallOrder;
import cn.com.altara.client12580.model.MyOrderBean;
import cn.com.altara.client12580.model.Payment;
import cn.com.altara.client12580.model.TeamBuyNew;
import cn.com.altara.client12580.model.UserTuanOrder;
import cn.com.altara.client12580.model.VerifyCodeInfos;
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

public class MyOrderTuanFragment extends MyOrderBaseFragment implements HttpTaskListener {

	private final static String LOG_TAG = "MyOrderTuanFragment";

	/**
	 * Holds the single in-flight list request; requsetOrderList cancels it before starting a new
	 * one.
	 */
	private HttpTask task;
	private final static int ORDER_REQUESTID = 1;

	/**
	 * Kept parallel to myOrderList, so index i in both lists refers to the same order;
	 * onXItemClick relies on this.
	 */
	private List<UserTuanOrder> tuanOrderList;
	/**
	 * Sent as the order-type filter of every request; fixed to 20 in onCreate.
	 */
	private int tuanType;

	/**
	 * Reloads only when the broadcast carries flag 1; a missing flag reads as -1 and is ignored.
	 */
	BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			LogUtil.e("onReceive", "onReceive");
			int flag = intent.getIntExtra("flag", -1); 
			if(1 == flag){
				LogUtil.e("onReceive", "retryLoad");
				retryLoad();
			}
		}
	};	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created here, before onCreateView fires the first request, so setAdapter never finds it
		// null.
		tuanOrderList = new ArrayList<UserTuanOrder>();
		tuanType = 20;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = super.onCreateView(inflater, container, savedInstanceState);

		// The first page is requested as soon as the view exists, before onActivityCreated
		// registers the refresh receiver.
		requsetOrderList();
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
		IntentFilter filter = new IntentFilter();
		filter.addAction("cn.com.altara.client12580.fragment.MyOrderAllFragment.refresh");
		// Registered on the activity's LocalBroadcastManager; onDestroyView must unregister it, or
		// a recreated view would add a second receiver.
		localBroadcastManager.registerReceiver(mBroadcastReceiver, filter);
	}

	@Override
	public void onDestroyView() {
		// Unregistering before super.onDestroyView pairs with the registration in
		// onActivityCreated.
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mBroadcastReceiver);
		super.onDestroyView();
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {//刷新界面
		super.onActivityResult(requestCode, resultCode, data);
		int TO_PAY = 7;//去支付
		int TO_CONFIRM = 4;//确认收货
		// Reloads only for result 7 (to pay) or 4 (confirm receipt), and only on status "3" or
		// "1". For example, result 7 while status is "2" leaves the list as it is.
		if ((resultCode == TO_PAY || resultCode == TO_CONFIRM)
				&& ("3".equals(currentStatus) || "1"
						.equals(currentStatus))) {
			retryLoad();
		}
	}

	@Override
	public void requsetOrderList() {
		// Cancelling the previous task keeps a slower, older page from arriving after a newer
		// request.
		if (task != null) {
			task.cancel(true);
		}

		task = new HttpTask(ORDER_REQUESTID, this);
		JSONObject json = new JSONObject();
		try {
			json.put("U_ID", AccountInfo.mallUserId);
			json.put("PAGE_NO", pageNum);
			// This page size of 10 matches the size < 10 end-of-data test in setAdapter.
			json.put("PAGE_SIZE", 10);
			json.put("filter_EQL_orderType", tuanType);
			json.put("deleteStatus", "0");

			// Adds the status-dependent filter to the same query object before it is serialised.
			setRequestStatus(json);

			String kw = Util.getVerifyString();
			String sid = PreferenceUtil.getValue(activity, "store_alliance",
					"SID", "");
			task.execute(new String[] { "https://orders.example:8080/client_new/v1/order/userGoodOrderList",
					json.toString(), kw, sid });

			// Only request type 0 shows the full loading layout; other request types keep the
			// current layout during the load.
			if (currentRequestType == 0) {
				showLoadingLayout();
			}
		} catch (JSONException e) {
			LogUtil.w(LOG_TAG, e);
		}

	}

	/**
	 * Status "2" or "1" is sent as STATUS with the same value. Any other status, including null,
	 * sends filter_EQI_closeStatus "1" instead, with no STATUS key.
	 */
	private void setRequestStatus(JSONObject json) {
		try {

			if ("2".equals(currentStatus)) {
				json.put("STATUS", "2");
			} else if ("1".equals(currentStatus)) {
				json.put("STATUS", "1");
			} else {
				json.put("filter_EQI_closeStatus", "1");
			}

		} catch (Exception e) {
			LogUtil.w(LOG_TAG, e);
		}
	}

	@Override
	public void onSuccess(int id, JSONObject jsonObject) {

		// Runs on every reply, before the success and error branches.
		resetListViewStyle();

		switch (id) {
		case ORDER_REQUESTID:

			// A flag of "0" marks success; any other value, or a missing flag, shows the error
			// layout.
			if ("0".equals(jsonObject.optString("flag"))) {

				// Keeps the server's total row count, as a string, in the shared AccountInfo.
				AccountInfo.tuanNum = jsonObject.optString("TOTAL_ROW");

				JSONArray array = jsonObject.optJSONArray("DATA");
				// A missing or empty DATA array shows the empty layout whatever the page number
				// is.
				if (array == null || array.length() == 0) {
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

		// Request types 0 and 1 replace both lists; any other type appends, which is how further
		// pages are added.
		if (currentRequestType == 1
				|| currentRequestType == 0) {
			tuanOrderList.clear();
			myOrderList.clear();
		}

		int totalCount = jsonObject.optInt("TOTAL_ROW", 0);
		JSONArray array = jsonObject.optJSONArray("DATA");
		int size = array.length();
		for (int i = 0; i < size; i++) {

			UserTuanOrder order = getOrderFromJson(array.optJSONObject(i));
			tuanOrderList.add(order);
			MyOrderBean bean = exchangeBean(order);
			myOrderList.add(bean);

		}

		adapter.notifyDataSetChanged();

		showListLayout();
		// Paging stops on a short page or once every row has been loaded. With a total of 25, the
		// third page returns 5 rows, and 5 < 10 stops it. With a total of 20, the second page
		// brings myOrderList to 20 >= 20, so no empty third page is requested.
		if (size < 10 || myOrderList.size() >= totalCount) {
			setAutoLoad(false);
			stopLoadMore();
			hasNextPage = false;
		} else {
			setAutoLoad(true);
			hasNextPage = true;

		}

	}

	/**
	 * Missing keys fall back to the optX defaults: empty string, 0 or false. An exception while
	 * reading the nested arrays is logged, and the partly filled order is still returned.
	 */
	private UserTuanOrder getOrderFromJson(JSONObject json) {
		UserTuanOrder tuanOrder = new UserTuanOrder();
		try {

			tuanOrder.isSupportPermium = json.optBoolean("isSupportPermium");
			tuanOrder.orderId = json.optString("ORDER_ID");
			tuanOrder.subject = json.optString("SUBJECT");
			// A literal "null" subject is cleared so that exchangeBean falls back to the
			// order-number label.
			if ("null".equals(tuanOrder.subject))
				tuanOrder.subject = "";
			tuanOrder.fare = json.optDouble("FARE", 0);
			tuanOrder.status = json.optString("STATUS");
			tuanOrder.payStatus = json.optString("PAY_STATUS");
			tuanOrder.amount = json.optString("AMOUNT");
			tuanOrder.count = json.optInt("COUNT");
			tuanOrder.img = json.optString("IMAGE");

			tuanOrder.createTime = json.optString("CREATE_TIME");
			tuanOrder.payTime = json.optString("PAY_TIME");
			tuanOrder.closeTime = json.optString("CLOSE_TIME");
			tuanOrder.expireTime = json.optInt("EXPIRE_TIME", 0);

			tuanOrder.deliveryName = json.optString("DELIVERY_NAME");
			tuanOrder.deliveryPhone = json.optString("DELIVERY_PHONE");
			tuanOrder.address = json.optString("ADDRESS");

			tuanOrder.expressId = json.optString("EXPRESS_ID");
			tuanOrder.expressName = json.optString("EXPRESS_NAME");
			tuanOrder.expressCode = json.optString("EXPRESS_CODE");

			tuanOrder.cashStatus = json.optInt("CASH_STATUS");
			tuanOrder.coinStatus = json.optInt("COIN_STATUS");
			tuanOrder.scoreStatus = json.optInt("SCORE_STATUS");

			tuanOrder.cash = json.optString("CASH");
			tuanOrder.coin = json.optString("COIN");
			tuanOrder.score = json.optString("SCORE");

			tuanOrder.orderType = json.optString("ORDER_TYPE");

			tuanOrder.storeId = json.optString("storeId");
			tuanOrder.storeName = json.optString("storeName");

			// getJSONObject throws if an entry is not an object; the catch below then keeps the
			// goods already added and skips the payments and codes.
			JSONArray arrayGood = json.optJSONArray("GOODS_INFOS");
			if (arrayGood != null) {
				int len = arrayGood.length();
				if (len != 0) {
					for (int i = 0; i < len; i++) {
						JSONObject jsonObject = arrayGood.getJSONObject(i);
						TeamBuyNew teamBuyNew = new TeamBuyNew();
						teamBuyNew.tuanId = jsonObject.optString("GOODS_ID");
						teamBuyNew.tuanTitle = jsonObject
								.optString("GOODS_NAME");
						teamBuyNew.tuanImg = jsonObject
								.optString("GOODS_IMAGE");
						teamBuyNew.nowPrice = jsonObject.optString("PRICE");
						teamBuyNew.count = jsonObject.optString("COUNT");
						teamBuyNew.amont = jsonObject
								.optString("TOTAL_AMOUNT");
						tuanOrder.goodOrders.add(teamBuyNew);
					}
				}
			}

			// Each payment keeps only its amount and currency.
			JSONArray arrayPay = json.optJSONArray("PAYMENTS");
			if (arrayPay != null) {
				int len = arrayPay.length();
				if (len != 0) {
					for (int i = 0; i < len; i++) {
						JSONObject jsonObject = arrayPay.getJSONObject(i);
						Payment payment = new Payment();
						payment.amount = jsonObject.optString("AMOUNT");
						payment.currency = jsonObject.optString("CURRENCY");
						tuanOrder.payments.add(payment);
					}
				}
			}

			// Each verification entry keeps only its code.
			JSONArray arrayCode = json.optJSONArray("verifyCodeInfos");
			if (arrayCode != null) {
				int len = arrayCode.length();
				if (len != 0) {
					for (int i = 0; i < len; i++) {
						JSONObject jsonObject = arrayCode.getJSONObject(i);
						VerifyCodeInfos vcis = new VerifyCodeInfos();
						vcis.code = jsonObject.optString("code");

						tuanOrder.verifyCodeInfos.add(vcis);
					}
				}
			}

		} catch (Exception e) {
			LogUtil.e(LOG_TAG, "readTeamOrder()", e);
		}
		return tuanOrder;
	}

	/**
	 * Builds the shared bean that the list adapter shows. The status and amount strings, and each
	 * good's price and count, are parsed as numbers here.
	 */
	private MyOrderBean exchangeBean(UserTuanOrder order) {
		MyOrderBean bean = new MyOrderBean();
		bean.setIsSupportPermium(order.isSupportPermium);
		bean.setOrderId(order.orderId);
		// An empty subject is replaced by "订单号:" followed by the order id.
		bean.setOrderName("".equals(order.subject) ? "订单号:" + order.orderId
				: order.subject);
		bean.setOrderCount(String.valueOf(order.count));
		bean.setOrderImage(order.img);
		// The status string is parsed to an int, then mapped by getOrderStatus.
		bean.setOrderStatus(getOrderStatus(Integer.valueOf(order.status)));

		// The amount is parsed as a double and passed through Util.getNumber before it is turned
		// back into a string.
		bean.setOrderPrice(String.valueOf(Util.getNumber(Double
				.parseDouble(order.amount))));
		bean.setOrderTime(Util.formatTimeString(order.createTime));
		bean.setOrderType(MyOrderBean.OrderType.TUAN);
		bean.setOrderTypeTeam(order.orderType);

		// 商品信息设置
		ArrayList<MallOrder.Good> glist = new ArrayList<MallOrder.Good>();
		if (order.goodOrders != null && order.goodOrders.size() > 0) {
			for (int i = 0; i < order.goodOrders.size(); i++) {
				TeamBuyNew tb = order.goodOrders.get(i);
				// Good is an inner class of MallOrder, so each one needs a fresh MallOrder
				// instance to construct it.
				MallOrder.Good g = (new MallOrder()).new Good();
				g.imgUrl = tb.tuanImg;
				g.goodName = tb.tuanTitle;
				g.mallPrice = Double.parseDouble(tb.nowPrice);
				g.number = Integer.valueOf(tb.count);
				glist.add(g);
			}
		}
		bean.setGoodList(glist);
		
		bean.setStoreId(order.storeId);
		bean.setStoreName(order.storeName);

		return bean;
	}

	/**
	 * Codes 1 to 5 map to UNPAY, PAY, SENDOUT, RECEIPT and CANCEL in that order; any other code
	 * gives NONE.
	 */
	private MyOrderBean.OrderStatus getOrderStatus(int status) {
		MyOrderBean.OrderStatus orderStatus;
		switch (status) {
		case 1:
			orderStatus = MyOrderBean.OrderStatus.UNPAY;
			break;
		case 2:
			orderStatus = MyOrderBean.OrderStatus.PAY;
			break;
		case 3:
			orderStatus = MyOrderBean.OrderStatus.SENDOUT;
			break;
		case 4:
			orderStatus = MyOrderBean.OrderStatus.RECEIPT;
			break;
		case 5:
			orderStatus = MyOrderBean.OrderStatus.CANCEL;
			break;
		default:
			orderStatus = MyOrderBean.OrderStatus.NONE;
			break;
		}
		return orderStatus;

	}

	@Override
	public void goToBuy() {
		// Inside the group-buy list activity this only shows that activity's header and bottom
		// bar. Anywhere else it starts the activity with CLEAR_TOP.
		if (activity instanceof TeamBuyListNewActivity) {
			((TeamBuyListNewActivity) activity).showHeadAndBottom();
		} else {
			Intent intent = new Intent(activity, TeamBuyListNewActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}

	}

	@Override
	public void onXItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		LogUtil.i(LOG_TAG, "position：" + position);
		// position indexes both parallel lists; the order-id comparison below guards against the
		// lists being out of step and logs when they differ.
		String selectOrderId = myOrderList.get(position).getOrderId();
		UserTuanOrder userTuanOrder = tuanOrderList.get(position);
		String tuanOrderId = userTuanOrder.orderId;
		if (selectOrderId.equals(tuanOrderId)) {
			if (userTuanOrder != null) {
				// Copies the host activity's intent, so its extras also reach the detail screen.
				Intent intent = new Intent(activity.getIntent());
				intent.putExtra("ORDER_ID", selectOrderId);
				try {

					intent.putExtra("type", userTuanOrder.orderType);

					// The current tab status is passed only for orders of type "20".
					if ("20".equals(userTuanOrder.orderType))
						intent.putExtra("payStaus", currentStatus);
				} catch (Exception e) {
					LogUtil.e(LOG_TAG, "onXitemClick", e);
				}

				intent.setClass(activity, TeamOrderDetailActivity.class);
				// Request code 1; the returned result code is checked in onActivityResult.
				startActivityForResult(intent, 1);
			}
		} else {
			LogUtil.e(LOG_TAG, "点击item出错");
		}
	}

	@Override
	protected void setEmptyLayout() {
		super.setEmptyLayout();

		// Statuses "2" and "3" set the extra empty-list message; "1" and any other status keep the
		// base layout's text.
		if ("2".equals(currentStatus)) {
			mShowMsgWaringText.setText(activity
					.getString(R.string.orderlist_empty_moremsg));
		} else if ("1".equals(currentStatus)) {

		} else if ("3".equals(currentStatus)) {
			mShowMsgWaringText.setText(activity
					.getString(R.string.orderlist_empty_moremsg));
		}
	}

}

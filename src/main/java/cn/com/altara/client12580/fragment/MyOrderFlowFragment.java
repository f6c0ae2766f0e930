/*
 * Loads the signed-in user's flow-package and phone-fare orders from an order-list endpoint and
 * shows them in the list that the base fragment manages. Each JSON record is parsed into a
 * MallOrder and converted into a MyOrderBean, and the two are added to mallOrderList and
 * myOrderList together so their indices match. A fresh request is sent on every onResume, on a
 * local broadcast whose "flag" extra is 1, and when a detail screen returns result code 7 or 4
 * while status "1" or "3" is shown. The broadcast receiver is registered in onActivityCreated and
 * unregistered in onDestroyView.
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

import cn.com.altara.client12580.FlowOrderDetailActivity;
import cn.com.altara.client12580.PayAndRechargeActivity;
import cn.com.altara.client12580.PhoneFareOrderDetailActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.MallOrder;
import cn.com.altara.client12580.model.MyOrderBean;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 流量包
 */
public class MyOrderFlowFragment extends MyOrderBaseFragment implements
		HttpTaskListener {

	/**
	 * Callback id given to each HttpTask and matched in onSuccess; any other id falls to the error
	 * layout.
	 */
	private final static int ORDER_REQUESTID = 1;
	/**
	 * Holds the most recent request so it can be cancelled before a new one is started.
	 */
	private HttpTask task;

	private List<MallOrder> mallOrderList;

	private final static String LOG_TAG = "MyOrderFlowFragment";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mallOrderList = new ArrayList<MallOrder>();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		return view;
	}

	@Override
	public void onResume() {
		// The request is issued on every resume, so returning from a detail screen or another tab
		// reloads the list.
		requsetOrderList();
		super.onResume();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		LocalBroadcastManager lbm = LocalBroadcastManager
				.getInstance(getActivity());
		IntentFilter filter = new IntentFilter();
		filter.addAction("cn.com.altara.client12580.fragment.MyOrderAllFragment.refresh");
		// Registration here is paired with unregistration in onDestroyView, so the receiver lives
		// only as long as the view.
		lbm.registerReceiver(mBroadcastReceiver, filter);
	}

	@Override
	public void onDestroyView() {
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(
				mBroadcastReceiver);
		super.onDestroyView();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		LogUtil.e("MyOrderFlowFragment", " re:" + resultCode + "  st:"
				+ currentStatus);

		// Only the result code and the shown status matter; requestCode is ignored. For example,
		// code 7 while status "1" is shown reloads, but code 7 while "2" is shown does nothing.
		if ((resultCode == 7 || resultCode == 4)
				&& ("3".equals(currentStatus) || "1".equals(currentStatus))) {
			retryLoad();
		}
	}

	BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			LogUtil.e("onReceive", "onReceive");
			// A missing extra reads as -1, so only intents that explicitly carry flag 1 cause a
			// reload.
			int position = intent.getIntExtra("flag", -1);
			if (1 == position) {
				LogUtil.e("onReceive", "retryLoad");
				retryLoad();
			}
		}
	};

	@Override
	public void requsetOrderList() {

		if (task != null) {
			task.cancel(true);
		}

		task = new HttpTask(ORDER_REQUESTID, this);

		JSONObject object = new JSONObject();
		try {
			object.put("VERSION", activity.version);
			object.put("U_ID", AccountInfo.mallUserId);
			// kw and sid travel as separate execute arguments, not in the JSON body; sid is ""
			// when no preference is stored.
			String kw = Util.getVerifyString();
			String sid = PreferenceUtil.getValue(activity, "store_alliance",
					"SID", "");

			object.put("PAGE_NO", pageNum);
			object.put("PAGE_SIZE", 10);
			object.put("filter_INS_orderType", "L100" + "_170");
			object.put("deleteStatus", "0");
			// Status fields are added last and depend on currentStatus at the moment of the call.
			setRequestStatus(object);
			task.execute(new String[] {
					"https://orders.example:8080/client_new/v1/order/userGoodOrderList",
					object.toString(), kw, sid });
			// Only request type 0 swaps in the full loading layout; other types keep the current
			// view while waiting.
			if (currentRequestType == 0)
				showLoadingLayout();
		} catch (Exception e) {
			// A failure while building the body or starting the task is only logged, and no
			// loading, empty or error layout is shown.
			LogUtil.w("MyOrderFlowFragment", e);
		}
	}

	/**
	 * <status 1-未付款 2-已付款 3-已发货>
	 * 
	 * @param object
	 */
	private void setRequestStatus(JSONObject object) {
		// Mapping: "2" sends STATUS "2", "1" sends STATUS "1", and any other value, including "3"
		// or null, sends no STATUS but adds the closeStatus filter "1".
		try {
			// 已完成
			if ("2".equals(currentStatus)) {
				object.put("STATUS", "2");
			}
			// 待付款
			else if ("1".equals(currentStatus)) {
				object.put("STATUS", "1");
			}
			else {
				object.put("filter_EQI_closeStatus", "1");
			}
		} catch (Exception e) {
			LogUtil.w("MyOrderFlowFragment", e);
		}
	}

	@Override
	public void onSuccess(int callbackId, JSONObject result) {
		resetListViewStyle();// 清空底部布局
		switch (callbackId) {
		case ORDER_REQUESTID:
			// Success is a lowercase "flag" equal to "0"; a missing or different flag shows the
			// error layout.
			if ("0".equals(result.optString("flag"))) {
				JSONArray dataArray = result.optJSONArray("DATA");
				if (dataArray != null && dataArray.length() != 0) {
					setAdapter(result);
				} else {
					showEmptyLayout();
					setAutoLoadView();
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

	private void setAdapter(JSONObject result) {
		// Request types 0 and 1 replace both lists, and any other type appends to them.
		if (currentRequestType == 1
				|| currentRequestType == 0) {
			mallOrderList.clear();
			myOrderList.clear();
		}

		int totalCount = result.optInt("TOTAL_ROW", 0);
		JSONArray dataArray = result.optJSONArray("DATA");
		// dataArray is non-null and non-empty here because onSuccess checks it before calling.
		int length = dataArray.length();
		for (int i = 0; i < length; i++) {
			MallOrder mallOrder = getOrderFromJson(dataArray.optJSONObject(i));
			mallOrderList.add(mallOrder);
			MyOrderBean orderBean = exchangeBean(mallOrder);
			myOrderList.add(orderBean);
		}

		adapter.notifyDataSetChanged();
		showListLayout();

		// Paging stops on a short page or once every row is loaded. Example: TOTAL_ROW 25 gives
		// pages of 10 and 10 (more pages expected), then 5, which is under 10, so auto-load is
		// turned off.
		if (length < 10
				|| myOrderList.size() >= totalCount) {
			setAutoLoad(false);
			stopLoadMore();
			hasNextPage = false;
		} else {
			setAutoLoad(true);
			hasNextPage = true;
		}

	}

	/**
	 * The opt getters never throw: missing strings become "", missing ints 0 and missing doubles
	 * NaN.
	 */
	private MallOrder getOrderFromJson(JSONObject o) {
		MallOrder order = new MallOrder();
		order.orderId = o.optString("ORDER_ID");
		order.price = o.optDouble("AMOUNT");
		order.express = o.optDouble("FARE");
		order.status = o.optInt("STATUS");
		order.date = o.optString("CREATE_TIME");
		// An empty or literal "null" SUBJECT falls back to a label built from the order id, such
		// as "订单号:" followed by ORDER_ID.
		order.shopName = (TextUtils.isEmpty(o.optString("SUBJECT")) || "null"
				.equals(o.optString("SUBJECT"))) ? ("订单号:" + o
				.optString("ORDER_ID")) : o.optString("SUBJECT");
		order.count = o.optInt("COUNT");
		order.orderImg = o.optString("IMAGE");
		order.orderType = o.optString("ORDER_TYPE");
		order.supportRefund = o.optInt("isRefund");
		order.isSupportRefund = o.optInt("isSupportRefund");
		order.storeId = o.optString("storeId");
		order.storeName = o.optString("storeName");

		// Without GOODS_INFOS, order.list is left unassigned.
		JSONArray array = o.optJSONArray("GOODS_INFOS");
		if (array != null) {
			ArrayList<MallOrder.Good> nList = new ArrayList<MallOrder.Good>();
			int size = array.length();
			for (int i = 0; i < size; i++) {
				JSONObject objc = array.optJSONObject(i);
				// Good is an inner class, so each instance is created through its owning order.
				MallOrder.Good good = order.new Good();
				good.goodId = objc.optString("GOODS_ID");
				good.imgUrl = objc.optString("GOODS_IMAGE");
				good.mallPrice = objc.optDouble("PRICE");
				good.goodName = objc.optString("GOODS_NAME");
				good.number = objc.optInt("COUNT");
				nList.add(good);
			}
			order.list = nList;
		}
		return order;
	}

	private MyOrderBean exchangeBean(MallOrder mallOrder) {

		MyOrderBean orderBean = new MyOrderBean();
		orderBean.setOrderId(mallOrder.orderId);
		orderBean.setOrderName(mallOrder.shopName);
		orderBean.setOrderCount(String.valueOf(mallOrder.count));
		orderBean.setOrderImage(mallOrder.orderImg);
		orderBean.setOrderStatus(getOrderStatus(mallOrder.status));
		orderBean.setOrderPrice(String.valueOf(Util
				.getNumber(mallOrder.price)));
		orderBean.setOrderTime(Util.formatTimeString(mallOrder.date));// 订单创建时间
		orderBean.setOrderTypeTeam(mallOrder.orderType);
		// An order type of exactly "170" is HUAFEE and any other value, including "", is FLOW;
		// this choice picks the detail screen in onXItemClick.
		if ("170".equals(mallOrder.orderType)) {
			orderBean.setOrderType(MyOrderBean.OrderType.HUAFEE);
		} else {
			orderBean.setOrderType(MyOrderBean.OrderType.FLOW);
		}
		// The same order image serves as both the row image and the type image.
		orderBean.setOrderTypeImage(mallOrder.orderImg);// 订单类型图片
		orderBean.setSupportRefund(mallOrder.supportRefund);
		orderBean.setIsSupportRefund(mallOrder.isSupportRefund);
		orderBean.setGoodList(mallOrder.list);
		orderBean.setStoreId(mallOrder.storeId);
		orderBean.setStoreName(mallOrder.storeName);
		return orderBean;
	}

	/**
	 * Server codes 1 to 5 map to named states; anything else, including 0 from a missing STATUS,
	 * becomes NONE.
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
		Intent intent = new Intent(activity, PayAndRechargeActivity.class);
		// The host activity's "pos" extra is forwarded as "index"; CLEAR_TOP reuses an existing
		// PayAndRechargeActivity in the task instead of stacking a new one.
		intent.putExtra("index", activity.getIntent().getStringExtra("pos"));
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
	}

	@Override
	public void onXItemClick(AdapterView<?> adapterView, View view,
			int position, long id) {
		LogUtil.i(LOG_TAG, "position：" + position);
		try {
			// The click position is used directly as an index into myOrderList; an out-of-range
			// index or any other failure is caught and logged.
			MyOrderBean orderBean = myOrderList.get(position);
			if (MyOrderBean.OrderType.HUAFEE.equals(orderBean.getOrderType())) {
				// 话费
				Intent intent = new Intent(getActivity(),
						PhoneFareOrderDetailActivity.class);
				intent.putExtra("ORDER_ID", orderBean.getOrderId());
				// Phone-fare detail also receives the shown status and the fixed type "170", while
				// flow detail receives only the order id.
				intent.putExtra("payStaus", currentStatus);
				intent.putExtra("ORDER_TYPE", "170");
				// The result from this screen comes back through onActivityResult, which decides
				// whether to reload.
				startActivityForResult(intent, 1);

			} else {
				// 流量
				Intent intent2 = new Intent(getActivity(),
						FlowOrderDetailActivity.class);
				intent2.putExtra("ORDER_ID", orderBean.getOrderId());
				startActivityForResult(intent2, 1);

			}
		} catch (Exception e) {
			LogUtil.w(LOG_TAG, e);
		}
	}

	@Override
	protected void setEmptyLayout() {
		super.setEmptyLayout();
		// Statuses "2" and "3" replace the empty-list message, while "1" and any other value keep
		// the text the base class set.
		if ("2".equals(currentStatus)) {
			mShowMsgWaringText.setText(activity
					.getString(R.string.orderlist_empty_moremsg));
		} else if ("1".equals(currentStatus)) {
			// keeps the default message
		} else if ("3".equals(currentStatus)) {
			mShowMsgWaringText.setText(activity
					.getString(R.string.orderlist_empty_moremsg));
		}

	}
}

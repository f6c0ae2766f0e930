/*
 * Lists the user's voucher orders (order type 60), ten per page, and refreshes the list when other
 * screens report a change. requsetOrderList builds a JSON request whose filters depend on the
 * inherited currentStatus and runs it as an HttpTask. onSuccess turns each returned order into a
 * MallOrder, then into a MyOrderBean added to the inherited myOrderList, and then sets the
 * auto-load flags. Reloads are triggered by a local broadcast carrying flag 1, or by the detail
 * screen returning result 7 or 4 while the tab status is "1" or "3".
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

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.VoucherListActivity;
import cn.com.altara.client12580.VoucherOrderDetailActivity;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.MallOrder;
import cn.com.altara.client12580.model.MyOrderBean;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的订单 代金券
 *
 */
public class MyOrderVoucherFragment extends MyOrderBaseFragment {
	/**
	 * Serves as both the HttpTask id that onSuccess switches on and the request code for opening
	 * the detail screen.
	 */
	private static final int ORDER_REQUESTID = 0x01;
	private HttpTask task;
	private static final String LOG_TAG = "MyOrderVoucherFragment";
	private List<MallOrder> mallOrderList;//代金券
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created here, before onCreateView sends the first request, so setAdapter always has a
		// list to clear and fill.
		mallOrderList = new ArrayList<MallOrder>();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = super.onCreateView(inflater, container, savedInstanceState);
		// The request is sent every time the view is built, so a recreated view loads again from
		// the current pageNum.
		requsetOrderList();
		return v;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(getActivity());
		IntentFilter filter = new IntentFilter();
		filter.addAction("cn.com.altara.client12580.fragment.MyOrderAllFragment.refresh");
		// Paired with the unregister in onDestroyView, so the receiver is registered only while
		// the view exists.
		lbm.registerReceiver(mBroadcastReceiver, filter);
	}
	
	@Override
	public void onDestroyView() {
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mBroadcastReceiver);
		super.onDestroyView();
	}
	
	BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			LogUtil.e("onReceive", "onReceive");
			// A missing extra gives -1 and is ignored; only flag 1 causes a reload.
			int position = intent.getIntExtra("flag", -1);
			if(1 == position) {
				LogUtil.e("onReceive", "retryLoad");
				retryLoad();
			}
		}
	};
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		LogUtil.e(LOG_TAG, " re:" + resultCode +"  st:" + currentStatus);
		// Reloads only when both hold, for example result 4 on tab "3"; result 7 on tab "2" leaves
		// the list as it is.
		if((resultCode == 7 || resultCode == 4)
				&& ("3".equals(currentStatus) || "1".equals(currentStatus))) {
			retryLoad();
		}
	}
	
	@Override
	public void requsetOrderList() {
		// The previous task is cancelled before the field is replaced, so only the newest request
		// is tracked.
		if (task != null) {
			task.cancel(true);
		}
		task = new HttpTask(ORDER_REQUESTID, this);
		JSONObject paramJson = new JSONObject();
		try {
			paramJson.put("VERSION", activity.version);
			paramJson.put("U_ID", AccountInfo.mallUserId);
			String kw = Util.getVerifyString();
			String sid = PreferenceUtil.getValue(activity,
                    "store_alliance", "SID", "");
			// kw and sid are sent in the JSON body, with null replaced by "", and also passed raw
			// as extra execute arguments.
			paramJson.put("KW", kw == null ? "" : kw);
			paramJson.put("SID", sid == null ? "" : sid);
			paramJson.put("PAGE_NO", pageNum);
			// This page size matches the num >= 10 test in setAdapter that decides whether another
			// page may exist.
			paramJson.put("PAGE_SIZE", 10);
			//60代金券
			paramJson.put("filter_EQL_orderType", 60);
			paramJson.put("deleteStatus", "0");
			setRequestStatus(paramJson);
			task.execute(
					new String[] {
							"https://api.example:8080/client_new/v1/order/userGoodOrderList",
							paramJson.toString(), kw, sid });
			// The full loading layout appears only for request type 0; other types keep the
			// current list on screen.
			if(currentRequestType == 0) {
				showLoadingLayout();
			}
			
		} catch (Exception e) {
			LogUtil.w(LOG_TAG, e);
		}
	}
	
	private void setRequestStatus(JSONObject paramJson) {
		try {
			// Tab "2" and tab "1" filter on STATUS; any other value, null included, filters on
			// closeStatus 1 instead.
			if("2".equals(currentStatus)) {
				paramJson.put("STATUS","2");
			} else if("1".equals(currentStatus)) {
				paramJson.put("STATUS","1");
			} else {
				paramJson.put("filter_EQI_closeStatus","1");
			}
		} catch(Exception e) {
			LogUtil.w(LOG_TAG, e);
		}
	}
	
	@Override
	public void onSuccess(int requestId, JSONObject data) {
		// Runs for every response before branching, so the list style is reset whatever the
		// outcome.
		resetListViewStyle();
		switch (requestId) {
			case ORDER_REQUESTID:
				String flag = data.optString("flag");
				// A flag of "0" means success; an empty or missing DATA array then shows the empty
				// layout, and any other flag shows the error layout.
				if ("0".equals(flag)) {
					JSONArray list = data.optJSONArray("DATA");
					if (list != null && list.length() != 0) {
						setAdapter(data);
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

	private void setAdapter(JSONObject data) {
		// Request types 0 and 1 replace the current rows; any other type appends, as when loading
		// more. Both lists are changed together so their indexes stay aligned.
		if(currentRequestType == 1 || currentRequestType == 0) {
			mallOrderList.clear();
			myOrderList.clear();
		}
		int total = data.optInt("TOTAL_ROW", 0);
		JSONArray list = data.optJSONArray("DATA");
		int num = list.length();
		MallOrder mallOrder = null;
		MyOrderBean myOrderBean = null;
		for (int i = 0; i < num; i++) {
			JSONObject json = list.optJSONObject(i);
			mallOrder = getOrderFromJson(json);
			mallOrderList.add(mallOrder);
			myOrderBean = exchangeBean(mallOrder);
			myOrderList.add(myOrderBean);
        }
		adapter.notifyDataSetChanged();
		showListLayout();

		// Example: TOTAL_ROW 25 and a first page of 10 gives 10 < 25, so auto-load stays on; a
		// third page of 5 fails num >= 10 and stops. With TOTAL_ROW 20, the second full page
		// brings the size to 20, which is not < 20, so loading also stops.
		if (num >= 10 && myOrderList.size() < total) {
			setAutoLoad(true);
			hasNextPage = true;
		} else {
			LogUtil.i("msg", "size:" + num + "," +"orderList.size:" + myOrderList.size() + ",total:" + total);
			setAutoLoad(false);
			stopLoadMore();
			hasNextPage = false;
		}
	}

	private MallOrder getOrderFromJson(JSONObject json) {
		MallOrder order = new MallOrder();
		order.orderId = json.optString("ORDER_ID");
		// optDouble returns NaN when the key is absent.
		order.price = json.optDouble("AMOUNT");
		order.express = json.optDouble("FARE");
		order.status = json.optInt("STATUS");
		order.date = json.optString("CREATE_TIME");
		// If SUBJECT is empty or the literal text "null", the name falls back to "订单号:" plus
		// ORDER_ID.
		order.shopName = TextUtils.isEmpty(json.optString("SUBJECT")) || "null".equals(json.optString("SUBJECT")) ?  "订单号:"+json.optString("ORDER_ID") : json.optString("SUBJECT");
		order.count = json.optInt("COUNT");
		order.orderImg = json.optString("IMAGE");
		order.orderType = json.optString("ORDER_TYPE");
		order.supportRefund = json.optInt("isRefund");
		order.isSupportRefund = json.optInt("isSupportRefund");
		order.storeId = json.optString("storeId");
		order.storeName = json.optString("storeName");
		// When GOODS_INFOS is absent, order.list is left unset.
		JSONArray goodArr = json.optJSONArray("GOODS_INFOS");
		if (goodArr != null) {
			int count = goodArr.length();
			ArrayList<MallOrder.Good> goodList = new ArrayList<MallOrder.Good>();
			for (int i = 0; i < count; i++) {
				JSONObject good = goodArr.optJSONObject(i);
				// Good is an inner class, so each instance is created bound to this order.
				MallOrder.Good gt = order.new Good();
				gt.goodId = good.optString("GOODS_ID");
				gt.imgUrl = good.optString("GOODS_IMAGE");
				gt.mallPrice = good.optDouble("PRICE");
				gt.goodName = good.optString("GOODS_NAME");
				gt.number = good.optInt("COUNT");
				goodList.add(gt);
			}
			order.list = goodList;
		}
		return order;
	}

	private MyOrderBean exchangeBean(MallOrder mOrder) {
		MyOrderBean or = new MyOrderBean();
		or.setOrderId(mOrder.orderId);
		or.setOrderName(mOrder.shopName);
		or.setOrderCount(String.valueOf(mOrder.count));
		or.setOrderImage(mOrder.orderImg);
		or.setOrderStatus(getOrderStatus(mOrder.status));
		// The price goes through Util.getNumber before being turned into text.
		or.setOrderPrice(String.valueOf(Util.getNumber(mOrder.price)));
		or.setOrderTime(Util.formatTimeString(mOrder.date));
		or.setOrderType(MyOrderBean.OrderType.VOUCHER);
		or.setOrderTypeImage(mOrder.orderImg);
		or.setSupportRefund(mOrder.supportRefund);
		or.setIsSupportRefund(mOrder.isSupportRefund);
		or.setGoodList(mOrder.list);
		or.setStoreId(mOrder.storeId);
		or.setStoreName(mOrder.storeName);
		or.setOrderTypeTeam(mOrder.orderType);
		return or;
	}

	/**
	 * Server codes 1 to 5 map to the listed states; any other code maps to NONE.
	 */
	private MyOrderBean.OrderStatus getOrderStatus(int status) {
		MyOrderBean.OrderStatus os;
		switch (status) {
		case 1:
			os = MyOrderBean.OrderStatus.UNPAY;
			break;
		case 2:
			os = MyOrderBean.OrderStatus.PAY;
			break;
		case 3:
			os = MyOrderBean.OrderStatus.SENDOUT;
			break;
		case 4:
			os = MyOrderBean.OrderStatus.RECEIPT;
			break;
		case 5:
			os = MyOrderBean.OrderStatus.CANCEL;
			break;
		default:
			os = MyOrderBean.OrderStatus.NONE;
			break;
		}
		return os;
	}

	@Override
	public void goToBuy() {
		// Inside the voucher list screen this only reveals its header and bottom bar; elsewhere it
		// opens that screen with CLEAR_TOP.
		if (activity instanceof VoucherListActivity) {
			((VoucherListActivity) activity).showHeadAndBottom();
		} else {
			Intent intent = new Intent(activity, VoucherListActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			activity.startActivity(intent);
		}
	}

	@Override
	public void onXItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		LogUtil.i(LOG_TAG, "position：" + position);
		try {
			Intent intent = new Intent(activity, VoucherOrderDetailActivity.class);
			// The clicked position indexes myOrderList directly; any exception here is logged and
			// no screen opens.
			intent.putExtra("ORDER_ID", myOrderList.get(position).getOrderId());
			startActivityForResult(intent, ORDER_REQUESTID);
		} catch(Exception e) {
			LogUtil.w(LOG_TAG, e);
		}
	}
	
	@Override
	protected void setEmptyLayout() {
		super.setEmptyLayout();
		// Tabs "2" and "3" replace the empty-state text; tab "1" keeps the text set by the base
		// class.
		if("2".equals(currentStatus)) {
			mShowMsgWaringText.setText(activity.getString(R.string.orderlist_empty_moremsg));
		} else if("1".equals(currentStatus)) {
		} else if("3".equals(currentStatus)) {
			mShowMsgWaringText.setText(activity.getString(R.string.orderlist_empty_moremsg));
		}
	}
}

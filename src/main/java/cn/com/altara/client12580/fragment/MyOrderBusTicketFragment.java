/*
 * Loads the user's bus-ticket order history in a single request per load and shows it in the list
 * inherited from MyOrderBaseFragment. Each fetch cancels any pending task and sends a JSON query
 * built from the selected tab. On success every JSON record is parsed into a TicketOrder and
 * converted to a MyOrderBean. The two results go into busOrderList and myOrderList at the same
 * index, and an item click relies on that pairing to open the matching order's detail screen.
 * Auto-load is turned off, so refresh and retry are the only ways to reload.
 */
package cn.com.altara.client12580.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import cn.com.altara.client12580.MyOrderBusTicketActivity;
import cn.com.altara.client12580.TicketMainActivity;
import cn.com.altara.client12580.UserTicketDetailActivity;
import cn.com.altara.client12580.adapter.MyOrderBusTicketAdapter;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.MyOrderBean;
import cn.com.altara.client12580.model.Ticket;
import cn.com.altara.client12580.model.TicketOrder;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyOrderBusTicketFragment extends MyOrderBaseFragment {

	private static final String LOG_TAG = "MyOrderBusTicketFragment";
	private static final int ORDER_REQUESTID = 1;
	/**
	 * Index-aligned with myOrderList: entry i of both lists describes the same order.
	 */
	private MyOrderBusTicketAdapter busAdapter;
	private List<TicketOrder> busOrderList;
	private HttpTask task;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		busOrderList = new ArrayList<TicketOrder>();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The base view setup has already run, so mOrderListView exists; auto-load is disabled
		// here because the whole history comes back in one response.
		View view = super.onCreateView(inflater, container, savedInstanceState);
		mOrderListView.setAutoLoadEnable(false);
		mOrderListView.setAdapter(adapter);
		requsetOrderList();
		return view;
	}

	@Override
	public void requsetOrderList() {
		// Cancelling the previous task keeps an older response from arriving after a newer request
		// and overwriting its rows.
		if (task != null) {
			task.cancel(true);
		}
		task = new HttpTask(ORDER_REQUESTID, this);
		JSONObject json = new JSONObject();
		try {
			// - **`action`** : order
			// - **`subAction`** : history
			// - **`mobile`** : 手机号码
			// - **`status`** : 状态
			// - **`beginDate`** : 交易开始日期
			// - **`endDate`** : 交易结束日期
			json.put("action", "order");
			json.put("subAction", "history");
			json.put("mobile", AccountInfo.terminalId);
			json.put("status", getRequestStatus());
			// Only the cancelled tab narrows the start of the date range; every other tab queries
			// with a fixed earliest date.
			if (STATUS_CANCLE.equals(currentStatus)) {
				json.put("beginDate", Util.getThreeMonthLater());
			} else {
				json.put("beginDate", "1900-01-01");
			}
			json.put("endDate", "2099-12-31");
			String kw = Util.getVerifyString();
			String sid = PreferenceUtil.getValue(getActivity(),
					"store_alliance", "SID", "");
			task.execute("http://ticket.example:8080/client_new/v1/ticket/linkage",
					json.toString(), kw, sid);
			// Refresh and load-more already show the list's own progress indicator, which
			// onSuccess and onException stop through resetListViewStyle.
			if (currentRequestType == REQUEST_TYPE_NORMAL) {
				showLoadingLayout();
			}

		} catch (Exception e) {
			LogUtil.w(LOG_TAG, e.toString());
		}
	}

	/**
	 * Maps the tab to the server's status code: GONE "2" sends UNPAYED "1", USED "1" sends UNUSE
	 * "0", and any other tab, such as CANCLE "3", sends "2".
	 */
	private String getRequestStatus() {
		return STATUS_GONE.equals(currentStatus) ? STATUS_UNPAYED : STATUS_USED
				.equals(currentStatus) ? STATUS_UNUSE : STATUS_GONE;
	}

	@Override
	public void onSuccess(int type, JSONObject jsonObject) {
		// Stops the pull-to-refresh and footer indicators before any branch returns.
		resetListViewStyle();
		switch (type) {
		case ORDER_REQUESTID:
			if ("success".equals(jsonObject.optString("code"))) {
				JSONArray array = jsonObject.optJSONArray("objlist");
				if (array == null || array.length() == 0) {
					showEmptyLayout();
					return;
				}
				setAdapter(jsonObject);
			} else {
				// A response whose code is not "success" shows the empty pane, not the error pane.
				showEmptyLayout();
			}
			break;
		default:
			// Any other request id is treated as an error.
			showErrorLaout();
			break;
		}
	}

	private void setAdapter(JSONObject jsonObject) {
		// A refresh or first load replaces both lists, and only then are the new rows appended, so
		// the two lists stay aligned.
		if (currentRequestType == REQUEST_TYPE_REFRESH
				|| currentRequestType == REQUEST_TYPE_NORMAL) {
			busOrderList.clear();
			myOrderList.clear();
		}
		JSONArray array = jsonObject.optJSONArray("objlist");
		int size = array.length();
		// Every status branch below appends the order and its bean together, which keeps the index
		// pairing that onXItemClick depends on.
		for (int i = 0; i < size; i++) {
			TicketOrder order = getOrderFromJson(array.optJSONObject(i));
			// 填Bean
			if (STATUS_GONE.equals(currentStatus)) {
				busOrderList.add(order);
				MyOrderBean bean = exchangeBean(order);
				myOrderList.add(bean);
			} else if (STATUS_CANCLE.equals(currentStatus)) {
				busOrderList.add(order);
				MyOrderBean bean = exchangeBean(order);
				myOrderList.add(bean);
			} else {
				busOrderList.add(order);
				MyOrderBean bean = exchangeBean(order);
				myOrderList.add(bean);
			}
		}
		if (busOrderList.size() == 0) {
			showEmptyLayout();
		} else {
			adapter.notifyDataSetChanged();
			showListLayout();
		}
	}

	/**
	 * 解析响应的信息
	 * 
	 * @param ob
	 * @return
	 */
	private TicketOrder getOrderFromJson(JSONObject ob) {
		// The customer name comes from AccountInfo, not the response, and the site codes are
		// copies of the site names.
		TicketOrder order = new TicketOrder();
		order.ticket = new Ticket();
		order.orderId = ob.optString("orderNo", "");
		order.name = AccountInfo.userName;
		order.phone = ob.optString("mobile", "");
		order.status = ob.optString("statusType", "");// status
		order.time = ob.optString("orderTime", "");

		order.ticket.schedule = ob.optString("runsNo", ""); // 车次--->ticket
		order.ticket.startCity = ob.optString("area", ""); // 地区--->始发地
		order.ticket.startSite = ob.optString("ridesite", ""); // 起点--->始发站
		order.ticket.startSiteCode = order.ticket.startSite;
		order.ticket.endSite = ob.optString("reachsite", "");// 终点--->终点站
		order.ticket.endSiteCode = order.ticket.endSite; // 终点站的编号
		order.ticket.date = ob.optString("rideDate", ""); // 发车日期
		order.ticket.time = ob.optString("runsTime", "");// 发车时间
		order.ticket.type = ob.optString("busType", "");// 车种名称

		order.gate = ob.optString("checkGate", "");// 检票口
		order.ticket.price = ob.optDouble("fullPrice", 0); // 票价
		order.ticket.priceChild = ob.optDouble("halfPrice", 0); // 儿童票价
		order.content = ob.optString("content", "");
		order.adultNum = ob.optInt("fullNum", 0); // 成人票数量
		order.childNum = ob.optInt("halfNum", 0); // 儿童票数量
		order.seatno = ob.optString("seatNo", "");// 座位号
		order.money = ob.optDouble("money", 0.0);
		order.orderPrice = order.money;
		// Without a fallback, optDouble returns NaN when actualPrice is missing, and optString
		// returns an empty string when payType is missing.
		order.actualprice = ob.optDouble("actualPrice");
		order.payWay = ob.optString("payType");
		return order;
	}

	/**
	 * Example: startSite "A", endSite "B", 2 adults and 1 child give name "A——>B" and count "3";
	 * the time joins rideDate and runsTime with two spaces.
	 */
	private MyOrderBean exchangeBean(TicketOrder order) {
		MyOrderBean bean = new MyOrderBean();
		bean.setOrderId(String.valueOf(order.orderId));
		bean.setOrderName(order.ticket.startSite + "——>" + order.ticket.endSite);
		bean.setOrderCount(String.valueOf(order.adultNum + order.childNum));
		// Integer.valueOf throws NumberFormatException on a non-numeric statusType, and the
		// exception propagates out of setAdapter.
		bean.setOrderStatus(getOrderStatus(Integer.valueOf(order.status)));
		bean.setOrderPrice(Util.getNumber(order.money));
		bean.setOrderTime(order.ticket.date + "  " + order.ticket.time);
		bean.setOrderType(MyOrderBean.OrderType.BUSTICKET);
		return bean;
	}

	/**
	 * Codes 9 and 11 both mean cancelled; 7, 8, 10 and any other value map to NONE.
	 */
	private MyOrderBean.OrderStatus getOrderStatus(int stateCode) {

		MyOrderBean.OrderStatus orderStatus = null;
		switch (stateCode) {
		case 0:
			// 已预订尚未支付
			orderStatus = MyOrderBean.OrderStatus.UNPAY;
			break;
		case 1:
			// 已支付尚未出票
			orderStatus = MyOrderBean.OrderStatus.UNGETTICKET;
			break;
		case 2:
			// 已出票
			orderStatus = MyOrderBean.OrderStatus.GETTICKET;
			break;
		case 3:
			// 出票失败
			orderStatus = MyOrderBean.OrderStatus.UNOUTTICKET;
			break;
		case 4:
			orderStatus = MyOrderBean.OrderStatus.DCZTTICKET;
			break;
		case 5:
			orderStatus = MyOrderBean.OrderStatus.UNREFUDED;
			break;
		case 6:
			// 已退票
			orderStatus = MyOrderBean.OrderStatus.REFUNDED;
			break;
		case 9:
		case 11:
			orderStatus = MyOrderBean.OrderStatus.CANCELED;
			break;
		default:
			orderStatus = MyOrderBean.OrderStatus.NONE;
			break;
		}
		return orderStatus;

	}

	/**
	 * 跳转到汽车票首页
	 */
	@Override
	public void goToBuy() {

		// In the standalone order screen this opens the ticket home and clears the activities
		// above it. Inside TicketMainActivity it switches content in place, and any other host
		// does nothing.
		if (activity instanceof MyOrderBusTicketActivity) {
			Intent intent = new Intent(activity, TicketMainActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			activity.startActivity(intent);
		} else if (activity instanceof TicketMainActivity) {
			((TicketMainActivity) activity).switchContentFrom4To1();
		}
	}

	@Override
	public void onXItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position has already been shifted past the header by the base click listener.
		LogUtil.i(LOG_TAG, "position：" + position);
		String selectOrderId = myOrderList.get(position).getOrderId();
		TicketOrder userOrder = busOrderList.get(position);
		String orderId = userOrder.orderId;
		// Opens the detail screen only when both lists hold the same order id at this index.
		if (selectOrderId.equals(orderId)) {
			Intent intent = new Intent(activity, UserTicketDetailActivity.class);
			intent.putExtra("order", userOrder);
			intent.putExtra("orderId", orderId);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			activity.startActivity(intent);
		} else {
			LogUtil.e(LOG_TAG, "点击item出错");
		}
	}
}

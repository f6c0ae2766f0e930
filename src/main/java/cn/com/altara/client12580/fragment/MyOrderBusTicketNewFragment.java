/*
 * Lists bus-ticket orders on top of TicketOrderBaseFragment and sends continue-pay, cancel and
 * delete requests for them. Each request first cancels any earlier task of the same kind, then
 * builds a JSON body. It runs an HttpTask with the endpoint, that body, a verify string and the
 * stored SID. HttpTask reports back to onSuccess with the task id, and a successful continue-pay
 * reply opens WapPayActivity on its REDIRECT_URL. Paging works through pageNum: onRefresh resets
 * it, onScroll advances it at the list bottom, and the inherited doSearch loads it.
 */
package cn.com.altara.client12580.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;

import cn.com.altara.client12580.UserTicketDetailActivity;
import cn.com.altara.client12580.WapPayActivity;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.Ticket;
import cn.com.altara.client12580.model.TicketOrder;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.utils.Base64;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class MyOrderBusTicketNewFragment extends TicketOrderBaseFragment {

	private static final String LOG_TAG = "MyOrderBusTicketNewFragment";

	/**
	 * Ids handed to HttpTask come back as the id argument of onSuccess, which is how replies are
	 * told apart.
	 */
	private static final int TASK_CONTINUE_TO_PAY = 101;

	private static final int TASK_CANCEL_ORDER = 102;

	private static final int TASK_DELETE_ORDER = 103;

	/**
	 * One field per request kind lets a new request cancel only the previous request of the same
	 * kind.
	 */
	private HttpTask continueTask;

	private HttpTask cancelOrderTask;

	private HttpTask deleteOrderTask;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = super.onCreateView(inflater, container, savedInstanceState);
		return v;
	}

	

	@Override
	public void onSuccess(int id, JSONObject result) {
		// TASK_DELETE_ORDER has no case here, so a delete reply only reaches the dialog hide
		// below.
		switch (id) {
		case TASK_CONTINUE_TO_PAY:
			// optString yields "" for a missing flag, so such a reply fails the check and no
			// payment page opens.
			if ("00-00".equals(result.optString("flag"))) {
				String url = result.optString("REDIRECT_URL");
				startPay(url);
			}
			break;
		case TASK_CANCEL_ORDER:
			if ("00-00".equals(result.optString("flag"))) {
			}
			break;
		}

		// Runs for every id, including replies whose flag check failed, so the dialog shown before
		// the request is always closed on success.
		activity.hideInfoProgressDialog();
	}

	/**
	 * The parameter holds the redirect URL; with FLAG_ACTIVITY_CLEAR_TOP, an existing
	 * WapPayActivity in the task is reused and the activities above it are cleared.
	 */
	private void startPay(String result) {
		Intent intent = new Intent(activity, WapPayActivity.class);
		intent.putExtra("URL", result);
		intent.putExtra("TIME", 9);
		intent.putExtra("SECOND", 30);
		intent.putExtra("FROM", "bticket");
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("show_bottom", true);
		startActivity(intent);
	}

	@Override
	public void continueToPay(TicketOrder order) {
		if (continueTask != null) {
			continueTask.cancel(true);
		}
		JSONObject params = new JSONObject();
		try {
			// the payment page returns to the app through this scheme with the Base64 order id
			params.put("RETURN_URL",
					"umsg://128_"
							+ new String(Base64.encode(String.valueOf(
									order.orderId).getBytes())));
			params.put("orderno", order.orderId);
			params.put("mobile", AccountInfo.terminalId);
			// orderPrice equals the money field read in getOrderFromJson.
			params.put("money", Util.getNumber(order.orderPrice));
			params.put("startCity", order.ticket.startCity);
			Log.e("startCity", order.ticket.startCity);
			params.put("startSite", order.ticket.startSite);

			// Both values go to HttpTask as extra execute arguments after the body; the SID falls
			// back to "" when nothing is stored.
			String flag = Util.getVerifyString();
			String sid = PreferenceUtil.getValue(getActivity(),
					"store_alliance", "SID", "");
			// All puts run before this, so a JSONException skips both the dialog and the request.
			activity.showInfoProgressDialog();
			continueTask = new HttpTask(TASK_CONTINUE_TO_PAY, this);
			continueTask
					.execute("http://api.example:8080/client_new/v1/ticket/continuePay",
							params.toString(), flag, sid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void cancelOrder(String orderId) {
		if (cancelOrderTask != null) {
			cancelOrderTask.cancel(true);
		}
		JSONObject params = new JSONObject();
		try {
			params.put("orderno", orderId);
			String flag = Util.getVerifyString();
			String sid = PreferenceUtil.getValue(getActivity(),
					"store_alliance", "SID", "");
			activity.showInfoProgressDialog();
			cancelOrderTask = new HttpTask(TASK_CANCEL_ORDER, this);
			cancelOrderTask.execute("http://api.example:8080/client_new/v1/ticket/cancel",
					params.toString(), flag, sid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void deleteOrder(String orderId) {
		if (deleteOrderTask != null) {
			deleteOrderTask.cancel(true);
		}
		JSONObject params = new JSONObject();
		try {
			params.put("orderno", orderId);
			String flag = Util.getVerifyString();
			String sid = PreferenceUtil.getValue(getActivity(),
					"store_alliance", "SID", "");
			// Unlike the other two requests, no progress dialog is shown here, though onSuccess
			// still calls hideInfoProgressDialog.
			deleteOrderTask = new HttpTask(TASK_DELETE_ORDER, this);
			deleteOrderTask.execute("http://api.example:8080/client_new/v1/ticket/delete",
					params.toString(), flag, sid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Missing string fields become "" and missing fullPrice, halfPrice and money become 0, but
	 * actualPrice has no default, so a missing value gives NaN. The site codes copy the site
	 * names, and the name comes from AccountInfo, not the JSON.
	 */
	private TicketOrder getOrderFromJson(JSONObject object) {
		TicketOrder order = new TicketOrder();
		order.ticket = new Ticket();

		order.name = AccountInfo.userName;
		order.phone = object.optString("mobile", "");
		order.orderId = object.optString("orderNo", "");
		order.status = object.optString("status", "");
		order.time = object.optString("orderTime", "");

		order.ticket.schedule = object.optString("runsNo", "");
		order.ticket.date = object.optString("rideDate", "");
		order.ticket.time = object.optString("runsTime", "");
		order.ticket.startSite = object.optString("ridesite", "");
		order.ticket.startCity = object.optString("area", "");
		order.ticket.startSiteCode = order.ticket.startSite;
		order.ticket.endSite = object.optString("reachsite", "");
		order.ticket.endSiteCode = order.ticket.endSite;
		order.ticket.type = object.optString("busType", "");
		order.gate = object.optString("checkGate", "");
		order.ticket.price = object.optDouble("fullPrice", 0);
		order.ticket.priceChild = object.optDouble("halfPrice", 0);
		order.content = object.optString("content", "");
		order.number = object.optString("number", "");
		order.seatno = object.optString("seatNo", "");
		order.money = object.optDouble("money", 0);
		order.orderPrice = order.money;
		order.actualprice = object.optDouble("actualPrice");
		order.payWay = object.optString("payType");

		return order;
	}

	@Override
	public void onRetry() {
		// Clears the error state and redraws before reloading, so the error row disappears while
		// the request runs.
		ticketAdapter.networkError = false;
		ticketAdapter.notifyDataSetChanged();
		doSearch();
	}

	@Override
	public void onRefresh() {
		// Refresh starts again from the first page.
		pageNum = 1;
		doSearch();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Once the adapter reports no more data, scrolling stops triggering loads.
		if (ticketAdapter.noMore) {
			lvTciketList.setOnScrollListener(null);
		} else if (firstVisibleItem + visibleItemCount == totalItemCount
				&& totalItemCount > 1) {
			// Removing the listener first makes one arrival at the bottom advance pageNum only
			// once.
			lvTciketList.setOnScrollListener(null);
			pageNum++;
			doSearch();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions at or beyond the list size are ignored; only the order id is passed to the
		// detail screen.
		if (ticketAdapter.list != null && ticketAdapter.list.size() > position) {
			TicketOrder ticketOrder = ticketAdapter.list.get(position);
			if (ticketOrder != null) {
				Intent intent = new Intent(activity,
						UserTicketDetailActivity.class);
				intent.putExtra("orderId", ticketOrder.orderId);
				startActivity(intent);

			}
		}
	}

}

/*
 * Shows the user's bus ticket orders in a pull-to-refresh list, loads them from the server 20 at a
 * time, and sends continue-pay, cancel and delete requests. doSearch builds a request from
 * currentStatus and pageNum and runs it on an HttpTask. The result comes back through onSuccess or
 * onException, which branch on the task id. onSuccess appends rows to ticketAdapter.list and sets
 * the adapter's noMore flag, which onScroll reads to decide whether to fetch the next page. The
 * scroll listener is removed while a page loads and put back once a page with rows arrives.
 * continueToPay saves the order so that onActivityResult can pass its ticket on after payment.
 */
package cn.com.altara.client12580.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.altara.client12580.BaseActivity;
import cn.com.altara.client12580.MyOrderBusTicketActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.TicketBookResultActivity;
import cn.com.altara.client12580.TicketMainActivity;
import cn.com.altara.client12580.UserTicketDetailActivity;
import cn.com.altara.client12580.WapPayActivity;
import cn.com.altara.client12580.adapter.MyOrderBusTicketAdapter;
import cn.com.altara.client12580.adapter.MyOrderListAdapter;
import cn.com.altara.client12580.adapter.RetryCallback;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.MyOrderBean;
import cn.com.altara.client12580.model.Ticket;
import cn.com.altara.client12580.model.TicketOrder;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.Base64;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is itself the listener for clicks, list items, scrolling, HTTP results, retry and
 * pull-to-refresh, so each callback branches on a view id or a task id.
 */
public class TicketOrderBaseFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener, AbsListView.OnScrollListener, HttpTaskListener, RetryCallback,
		SwipeRefreshLayout.OnRefreshListener {

	private final static String LOG_TAG = "TicketOrderBaseFragment";

	protected BaseActivity activity;

	// 刷新
	protected SwipeRefreshLayout srlTickets;

	// listview
	protected MyOrderBusTicketAdapter ticketAdapter;

	// listview
	protected ListView lvTciketList;
	/**
	 * Backs the adapter field and is the list that showEmptyLayout checks; the rows on screen live
	 * in ticketAdapter.list instead.
	 */
	protected List<MyOrderBean> myOrderList;
	protected BaseAdapter adapter;
	protected boolean hasNextPage;

	/**
	 * The order last passed to continueToPay; onActivityResult reads its ticket once payment
	 * returns.
	 */
	private TicketOrder order;

	// empty
	protected LinearLayout mOrderEmptyLayout;

	private TextView mShowMsgText;

	protected TextView mShowMsgWaringText;

	protected Button mGoBuyBtn;

	protected LayoutInflater inflater;
	// 订单可以选择的状态
	public static final String STATUS_UNPAYED = "1";
	public static final String STATUS_PAYED = "2";
	public static final String STATUS_CANCLE = "3";
	/**
	 * Picks both the status sent to the server and the empty-state texts; it starts as paid until
	 * setStatus changes it.
	 */
	protected String currentStatus = STATUS_PAYED;

	// 搜索
	private static final int SEARCH_LIST = 100;
	private HttpTask ordersTask;

	public static final int ALIPAY_REQUESTCODE = 0;

	/**
	 * Task ids that onSuccess uses to tell these responses apart from the SEARCH_LIST response.
	 */
	private static final int TASK_CONTINUE_TO_PAY = 101;
	private static final int TASK_CANCEL_ORDER = 102;
	private static final int TASK_DELETE_ORDER = 103;

	private HttpTask continueTask;
	private HttpTask cancelOrderTask;
	private HttpTask deleteOrderTask;

	/**
	 * One-based page index: onRefresh and a successful cancel or delete set it back to 1, and
	 * onScroll raises it to load the next page.
	 */
	protected int pageNum = 1;

	/**
	 * Only LOTTERY changes anything here, by choosing other empty-state messages in
	 * setEmptyLayout.
	 */
	protected MyOrderBean.OrderType orderType = MyOrderBean.OrderType.MALL;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The host activity must be a BaseActivity, or this cast throws ClassCastException.
		activity = (BaseActivity) this.getActivity();
		myOrderList = new ArrayList<MyOrderBean>();
		adapter = new MyOrderListAdapter(activity, myOrderList);
		inflater = LayoutInflater.from(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The first search starts as soon as the view is built, so the list begins loading when
		// the fragment appears.
		View root = inflater.inflate(R.layout.fragment_ticket_order_base, null);
		initView(root);
		doSearch();
		return root;
	}

	/*
	 * 初始化视图
	 */
	private void initView(View root) {
		// 刷新
		srlTickets = (SwipeRefreshLayout) root.findViewById(R.id.srlTickets);
		srlTickets.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_green_light, android.R.color.holo_orange_light);
		srlTickets.setOnRefreshListener(this);
		ticketAdapter = new MyOrderBusTicketAdapter(activity, lvTciketList, R.layout.usercenter_ticket_list_item, this, this);

		lvTciketList = (ListView) root.findViewById(R.id.lv_ticketList);
		lvTciketList.setSelector(android.R.color.transparent);
		lvTciketList.setOnItemClickListener(this);
		lvTciketList.setAdapter(ticketAdapter);

		mOrderEmptyLayout = (LinearLayout) root.findViewById(R.id.order_none_ll);
		// The empty layout stays hidden until a search finds no orders at all.
		mOrderEmptyLayout.setVisibility(View.GONE);
		mGoBuyBtn = (Button) root.findViewById(R.id.btn_orderbuy);
		mShowMsgText = (TextView) root.findViewById(R.id.showmsg);
		mShowMsgWaringText = (TextView) root.findViewById(R.id.showmsg_warning);
		mGoBuyBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// Only the buy button is registered here; the retry case serves any other view that uses
		// this fragment as its click listener.
		case R.id.btn_retry:
			doSearch();
			break;
		case R.id.btn_orderbuy:
			goToBuy();
			break;
		default:
			break;
		}
	}

	/**
	 * 请求的sattus
	 * 
	 * @return 请求给服务器的相应的状态
	 */
	private String getRequestStatus() {
		// 2--->3 1--->0 3--->9
		String status = "9";
		// Maps local to server codes, for example paid "2" gives "3" and unpaid "1" gives "0";
		// cancelled "3" or any other value gives "9".
		if (STATUS_PAYED.equals(currentStatus)) {
			status = "3";
		} else if (STATUS_UNPAYED.equals(currentStatus)) {
			status = "0";
		}
		return status;
	}

	protected void doSearch() {
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("mobile", AccountInfo.terminalId);
			jsonObject.put("status", getRequestStatus());
			// A fixed, very wide date range, so results are filtered only by status and page.
			jsonObject.put("beginDate", "1900-01-01");
			jsonObject.put("endDate", "2099-12-31");
			jsonObject.put("pageno", pageNum);
			// The page size of 20 must match the 20 that onSuccess compares against to decide
			// whether more pages exist.
			jsonObject.put("pagesize", 20);

			ordersTask = new HttpTask(SEARCH_LIST, this);
			// The progress dialog opens before the request; onSuccess and onException close it
			// when the response arrives.
			activity.showInfoProgressDialog();
			String kw = Util.getVerifyString();
			String sid = PreferenceUtil.getValue(activity, "store_alliance", "SID", "");
			ordersTask.execute("http://api.example:8080/client_new/v1/ticket/orderDetail", jsonObject.toString(), kw, sid);
			// 显示列表
			srlTickets.setVisibility(View.VISIBLE);
			// Page 1 clears the rows so that a refresh replaces the list, while later pages are
			// appended to it.
			if (pageNum == 1) {
				// 更新的时候置空
				ticketAdapter.list.clear();
				ticketAdapter.notifyDataSetChanged();
			}

		} catch (Exception e) {
			LogUtil.e(LOG_TAG, "doSearch()", e);
			// A failure while building the request takes the same path as a network failure, so
			// the list shows its error state.
			onException(SEARCH_LIST);
		}
	}

	/*
	 * 检测是否需要显示empty
	 */
	protected void showEmptyLayout() {
		// Switches to the empty layout only when there are no orders, hiding the refresh list.
		if (myOrderList.size() == 0) {
			setEmptyLayout();
			mOrderEmptyLayout.setVisibility(View.VISIBLE);
			srlTickets.setVisibility(View.GONE);
		}
	}

	/**
	 * Fills the button and message texts from the current status; the warning line is set only for
	 * unpaid orders that are not of type LOTTERY.
	 */
	protected void setEmptyLayout() {
		if (STATUS_PAYED.equals(currentStatus)) {
			mGoBuyBtn.setText(activity.getString(R.string.orderlist_empty_btn_msg1));
			if (orderType == MyOrderBean.OrderType.LOTTERY) {
				mShowMsgText.setText(activity.getString(R.string.orderlist_empty_msg5));
			} else {
				mShowMsgText.setText(activity.getString(R.string.orderlist_empty_msg1));
			}
		} else if (STATUS_UNPAYED.equals(currentStatus)) {
			mGoBuyBtn.setText(activity.getString(R.string.orderlist_empty_btn_msg1));
			if (orderType == MyOrderBean.OrderType.LOTTERY) {
				mShowMsgText.setText(activity.getString(R.string.orderlist_empty_msg6));
			} else {
				mShowMsgText.setText(activity.getString(R.string.orderlist_empty_msg2));
				mShowMsgWaringText.setText(activity.getString(R.string.orderlist_empty_msg4));
			}
		} else if (STATUS_CANCLE.equals(currentStatus)) {
			mGoBuyBtn.setText(activity.getString(R.string.orderlist_empty_btn_msg1));
			mShowMsgText.setText(activity.getString(R.string.orderlist_empty_msg3));
		}
	}

	/*
	 * 隐藏empty
	 */
	protected void showListLayout() {
		srlTickets.setVisibility(View.VISIBLE);
		mOrderEmptyLayout.setVisibility(View.GONE);
	}

	@Override
	public void onSuccess(int id, JSONObject jsonObject) {
		switch (id) {
		case SEARCH_LIST:
			try {
				String flag = jsonObject.optString("flag");
				// "00-00" is the success flag; any other flag is handled like an empty page.
				if ("00-00".equals(flag)) {
					JSONArray objlist = jsonObject.optJSONArray("objlist");
					if (objlist != null && objlist.length() != 0) {
						LogUtil.e(LOG_TAG, "array.length() = " + objlist.length());
						for (int i = 0; i < objlist.length(); i++) {
							JSONObject object = objlist.optJSONObject(i);
							TicketOrder order = readOrder(object);
							if (order != null) {
								ticketAdapter.list.add(order);
							}
						}
						// For example, a full page of 20 means more may follow, while 13 rows mark
						// the last page; noMore = true makes onScroll stop fetching.
						if (objlist.length() < 20) {
							ticketAdapter.noMore = true;
						} else {
							ticketAdapter.noMore = false;
						}
						ticketAdapter.notifyDataSetChanged();
						LogUtil.e(LOG_TAG, "ticketAdapter.list.size()" + ticketAdapter.list.size());
						// Puts back the scroll listener that onScroll removed before loading, so
						// reaching the bottom can fetch the next page.
						lvTciketList.setOnScrollListener(this);
					} else {
						// An empty later page keeps the rows already shown; the empty layout
						// appears only when nothing was ever loaded.
						if (ticketAdapter.list.size() == 0) {
							showEmptyLayout();
						}
						ticketAdapter.noMore = true;
						ticketAdapter.notifyDataSetChanged();
					}
				} else {
					if (ticketAdapter.list.size() == 0) {
						showEmptyLayout();
					}
					ticketAdapter.noMore = true;
					ticketAdapter.notifyDataSetChanged();
				}
				activity.hideInfoProgressDialog();
			} catch (Exception e) {
				LogUtil.e(LOG_TAG, "onSuccess()", e);
				showEmptyLayout();
			}
			// Stops the refresh spinner whatever the outcome, including a parse error.
			srlTickets.setRefreshing(false);
			break;

		case TASK_CONTINUE_TO_PAY:
			if ("00-00".equals(jsonObject.optString("flag"))) {
				// The server's redirect URL is opened in the payment web screen.
				startPay(jsonObject.optString("REDIRECT_URL"));
			} else {
				Util.showToast(activity, jsonObject.optString("msg"));
			}
			activity.hideInfoProgressDialog();
			break;
		case TASK_CANCEL_ORDER:
			if ("00-00".equals(jsonObject.optString("flag"))) {
				// After a cancel or delete, the list reloads from page 1 so it matches the server.
				pageNum = 1;
				doSearch();
			} else {
				Util.showToast(activity, jsonObject.optString("msg"));
			}
			activity.hideInfoProgressDialog();
			break;
		case TASK_DELETE_ORDER:
			if ("00-00".equals(jsonObject.optString("flag"))) {
				pageNum = 1;
				doSearch();
			} else {
				Util.showToast(activity, jsonObject.optString("msg"));
			}
			activity.hideInfoProgressDialog();
			break;
		}

	}

	@Override
	public void onException(int id) {
		switch (id) {
		case SEARCH_LIST:
			srlTickets.setVisibility(View.VISIBLE);
			mOrderEmptyLayout.setVisibility(View.GONE);
			// Marks the adapter as being in network-error state; onRetry clears this flag before
			// it searches again.
			ticketAdapter.networkError = true;
			ticketAdapter.noMore = false;
			ticketAdapter.notifyDataSetChanged();
			srlTickets.setRefreshing(false);
			break;
		}
		// Closes the progress dialog for every task id, not only for the search.
		activity.hideInfoProgressDialog();
	}

	/**
	 * Builds an order from one JSON row; missing strings become "" and missing numbers become 0,
	 * except area and payType, which fall back to "", and actualPrice, which falls back to NaN as
	 * org.json does.
	 */
	private TicketOrder readOrder(JSONObject object) {

		TicketOrder order = new TicketOrder();
		order.ticket = new Ticket();
		try {
			order.name = AccountInfo.userName;
			order.phone = object.optString("mobile", "");
			order.orderId = object.optString("orderNo", "");
			order.status = object.optString("status", "");
			order.time = object.optString("orderTime", "");

			order.ticket.schedule = object.optString("runsNo", "");
			order.ticket.date = object.optString("rideDate", "");
			order.ticket.time = object.optString("runsTime", "");
			order.ticket.startSite = object.optString("ridesite", "");
			// The site codes are copied from the site names, as the row carries no separate codes.
			order.ticket.startSiteCode = order.ticket.startSite;
			order.ticket.startCity = object.optString("area");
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

			// orderPrice equals money, and continueToPay sends it as the amount to pay.
			order.orderPrice = order.money;
			order.actualprice = object.optDouble("actualPrice");
			order.payWay = object.optString("payType");
		} catch (Exception e) {
			LogUtil.w(LOG_TAG, e.getMessage());
		}
		return order;
	}

	public void goToBuy() {
		// From the order activity, CLEAR_TOP brings up the ticket main screen; inside that screen
		// it only switches its content.
		if (activity instanceof MyOrderBusTicketActivity) {
			Intent ticketIntent = new Intent(activity, TicketMainActivity.class);
			ticketIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			activity.startActivity(ticketIntent);
		} else if (activity instanceof TicketMainActivity) {
			((TicketMainActivity) activity).switchContentFrom4To1();
		}
	}

	private void startPay(String url) {
		Intent startWapIntent = new Intent(this.getActivity(), WapPayActivity.class);
		// 传入参数
		startWapIntent.putExtra("URL", url);
		// Extras that the payment screen reads: the URL, timing values, the source tag and whether
		// to show its bottom bar.
		startWapIntent.putExtra("TIME", 100);
		startWapIntent.putExtra("SECOND", 30);
		startWapIntent.putExtra("FROM", "bticket");
		startWapIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startWapIntent.putExtra("show_bottom", true);
		// The payment result comes back in onActivityResult.
		startActivityForResult(startWapIntent, 0);
	}

	public void continueToPay(final TicketOrder order) {
		// Cancels any earlier continue-pay request before starting a new one.
		if (continueTask != null) {
			continueTask.cancel(true);
		}
		// Saved so that onActivityResult can pass this order's ticket to the result screen.
		this.order = order;
		JSONObject param = new JSONObject();
		try {
			// The return URL is a fixed prefix followed by the Base64 form of the order id.
			param.put("RETURN_URL", "umsg://128_" + new String(Base64.encode(String.valueOf(order.orderId).getBytes())));
			param.put("orderno", order.orderId);
			param.put("mobile", AccountInfo.terminalId);
			param.put("money", Util.getNumber(order.orderPrice));
			param.put("startCity", order.ticket.startCity);
			Log.e("startCity", order.ticket.startCity);
			param.put("startSite", order.ticket.startSite);
			String kw = Util.getVerifyString();
			String sid = PreferenceUtil.getValue(activity, "store_alliance", "SID", "");
			activity.showInfoProgressDialog();
			continueTask = new HttpTask(TASK_CONTINUE_TO_PAY, this);
			continueTask.execute("http://api.example:8080/client_new/v1/ticket/continuePay", param.toString(), kw, sid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void cancelOrder(String orderNo) {
		// Cancels an earlier cancel request first; a success reloads the list in onSuccess.
		if (cancelOrderTask != null) {
			cancelOrderTask.cancel(true);
		}
		JSONObject param = new JSONObject();
		try {
			param.put("orderno", orderNo);
			String kw = Util.getVerifyString();
			String sid = PreferenceUtil.getValue(activity, "store_alliance", "SID", "");
			activity.showInfoProgressDialog();
			cancelOrderTask = new HttpTask(TASK_CANCEL_ORDER, this);
			cancelOrderTask.execute("http://api.example:8080/client_new/v1/ticket/cancel", param.toString(), kw, sid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void deleteOrder(String orderNo) {
		// Cancels an earlier delete request first; a success reloads the list from page 1.
		if (deleteOrderTask != null) {
			deleteOrderTask.cancel(true);
		}
		JSONObject param = new JSONObject();
		try {
			param.put("orderno", orderNo);

			String kw = Util.getVerifyString();
			String sid = PreferenceUtil.getValue(activity, "store_alliance", "SID", "");
			activity.showInfoProgressDialog();
			deleteOrderTask = new HttpTask(TASK_DELETE_ORDER, this);
			deleteOrderTask.execute("http://api.example:8080/client_new/v1/ticket/delete", param.toString(), kw, sid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public String getStatus() {
		return currentStatus;
	}

	public void setStatus(String status) {
		currentStatus = status;
	}

	@Override
	public void onRetry() {
		// Clears the error state, then searches the same pageNum again, so a failed page loads
		// again instead of being skipped.
		ticketAdapter.networkError = false;
		ticketAdapter.notifyDataSetChanged();
		doSearch();
	}

	@Override
	public void onRefresh() {
		// A pull-to-refresh always starts again from the first page.
		pageNum = 1;
		doSearch();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Once the last page is known, the listener is removed so scrolling fetches nothing more.
		if (ticketAdapter.noMore) {
			lvTciketList.setOnScrollListener(null);
			return;
		} else if ((firstVisibleItem + visibleItemCount) == totalItemCount && totalItemCount > 1) {
			lvTciketList.setOnScrollListener(null);
			pageNum++;
			doSearch();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions past the end of the order list are ignored.
		if (ticketAdapter.list != null && ticketAdapter.list.size() > position) {
			TicketOrder item = ticketAdapter.list.get(position);
			if (item != null) {
				Intent intent = new Intent(activity, UserTicketDetailActivity.class);
				intent.putExtra("orderId", item.orderId);
				intent.putExtra("ticket", item.ticket);
				startActivity(intent);
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a returned "OK" state opens the booking result screen, using the ticket of the
		// order saved in continueToPay.
		if (resultCode == ALIPAY_REQUESTCODE) {
			if (data != null) {
				String state = data.getStringExtra("STATE");
				if ("OK".equals(state)) {
					Intent intent = new Intent(this.getActivity(), TicketBookResultActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("status", "0");
					intent.putExtra("ticket", order.ticket);
					startActivity(intent);
				}
			}
		}
	}
}

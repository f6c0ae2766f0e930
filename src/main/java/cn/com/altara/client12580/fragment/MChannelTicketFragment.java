/*
 * Shows the logged-in user's movie ticket orders in a paged list with three filter tabs. status
 * holds the payStatus value sent to the server: -1 for the all tab, 3 for the unpay tab and 2 for
 * the payed tab. selectTab recolours the tabs and calls doResearch, which clears the list and
 * fetches page 1. onSuccess compares the server's totalPage with the current page to decide
 * whether to reattach the scroll listener that fetches the next page at the end of the list. When
 * the user is not logged in, tab clicks record clickModel and ask the host activity to log in
 * instead of loading, and clicking an order opens a detail activity that carries the order object.
 */
package cn.com.altara.client12580.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.altara.client12580.BaseActivity;
import cn.com.altara.client12580.NewMovieDetailActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.adapter.RetryCallback;
import cn.com.altara.client12580.adapter.SimpleOrderInfoVoAdapter;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.SimpleOrderInfoVo;
import cn.com.altara.client12580.movie.activity.MovieTheaterHotActivity;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MChannelTicketFragment extends Fragment implements View.OnClickListener,
		AdapterView.OnItemClickListener, RetryCallback, HttpTaskListener, AbsListView.OnScrollListener {

	private Intent intent;
	private HttpTask task;
	/**
	 * Task id given to HttpTask and matched in onSuccess and onException.
	 */
	private static final int GET_ORDER_DATA = 101;
	private TextView ticketAll, ticketUnpay, ticketPayed, remind, suggest;
	private ListView mListView;
	private Button resubmit;
	/**
	 * Page count from the last response, compared with orderPageNo to decide whether paging
	 * continues.
	 */
	private Integer totalPage;
	/**
	 * orderPageNo is 1-based; clickModel records which tab asked for login: 0 from init, otherwise
	 * the tab's status value.
	 */
	private int orderPageNo = 1, status, clickType = -1, clickModel = 0;
	private SimpleOrderInfoVoAdapter mAdapter;
	private Integer totalNum;
	private LinearLayout emptyOrder;

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_movie_channel_ticket, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		init();
	}

	@Override
	public void onDestroy() {
		// Cancels a pending order request when the fragment is destroyed.
		if (task != null) {
			task.cancel(true);
		}
		super.onDestroy();
	}

	private void init() {
		getActivity().findViewById(R.id.moTuan).setVisibility(View.GONE);
		getActivity().findViewById(R.id.lmTuan).setVisibility(View.GONE);
		emptyOrder = (LinearLayout) getActivity().findViewById(R.id.emptyOrder);
		remind = (TextView) getActivity().findViewById(R.id.remind);
		suggest = (TextView) getActivity().findViewById(R.id.suggest);
		resubmit = (Button) getActivity().findViewById(R.id.resubmit);
		ticketAll = (TextView) getActivity().findViewById(R.id.ticket_all);
		ticketUnpay = (TextView) getActivity().findViewById(R.id.ticket_unpay);
		ticketPayed = (TextView) getActivity().findViewById(R.id.ticket_payed);
		mListView = (ListView) getActivity().findViewById(R.id.user_tuanList);
		mAdapter = new SimpleOrderInfoVoAdapter(getActivity(), mListView, R.layout.movieorder_list_item, this);
		mListView.setAdapter(mAdapter);
		mAdapter.setEmptyString(R.string.empty_search);
		// Starting state: the list is visible and the empty panel is hidden with loading text
		// until the first response decides which one to show.
		mListView.setVisibility(View.VISIBLE);
		emptyOrder.setVisibility(View.GONE);
		remind.setText(R.string.loading);
		resubmit.setText(R.string.empty_btn_buy);
		suggest.setText(R.string.buy_remind);
		ticketAll.setText(R.string.all_orders);
		ticketAll.setTextColor(getResources().getColor(R.color.white));
		ticketUnpay.setText(R.string.nopay_orders);
		ticketPayed.setText(R.string.pay_orders);
		// Starts on the all tab, which matches ticketAll being coloured white above.
		status = -1;
		resubmit.setOnClickListener(this);
		ticketAll.setOnClickListener(this);
		ticketUnpay.setOnClickListener(this);
		ticketPayed.setOnClickListener(this);
		mListView.setOnItemClickListener(this);
		// Orders are loaded only for a logged-in user; otherwise login is requested from the host
		// activity.
		boolean isLogon = ((BaseActivity) getActivity()).isLogon();
		if (isLogon) {
			doResearch();
		} else {
			clickModel = 0;
			((BaseActivity) getActivity()).doLogin();
		}
	}

	public Drawable getFootDrawable(int id) {
		Drawable drawable = getResources().getDrawable(id);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		return drawable;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.resubmit:
			// On the all tab the empty-state button opens the theater list with CLEAR_TOP and
			// finishes this activity; on the other tabs it switches back to all and reloads.
			if (status == -1) {
				Intent intent = getActivity().getIntent();
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.setClass(getActivity(), MovieTheaterHotActivity.class);
				startActivity(intent);
				getActivity().finish();
			} else {
				status = -1;
				selectTab();
			}
			break;
		case R.id.ticket_all:
			if (((BaseActivity) getActivity()).isLogon()) {
				// Tapping the tab that is already selected does nothing, so the list is not
				// reloaded.
				if (status != -1) {
					status = -1;
					selectTab();
				}
			} else {
				clickModel = -1;
				((BaseActivity) getActivity()).doLogin();
			}
			break;
		case R.id.ticket_unpay:
			if (((BaseActivity) getActivity()).isLogon()) {
				if (status != 3) {
					status = 3;
					selectTab();
				}
			} else {
				clickModel = 3;
				((BaseActivity) getActivity()).doLogin();
			}

			break;
		case R.id.ticket_payed:
			if (((BaseActivity) getActivity()).isLogon()) {
				if (status != 2) {
					status = 2;
					selectTab();
				}
			} else {
				clickModel = 2;
				((BaseActivity) getActivity()).doLogin();
			}
			break;
		}
	}

	/**
	 * Colours the selected tab white and the other two with the top bar colour, sets the matching
	 * empty-state texts, then reloads page 1 for the new filter.
	 */
	private void selectTab() {
		if (status == -1) {
			ticketAll.setTextColor(getResources().getColor(R.color.white));
			ticketUnpay.setTextColor(getResources().getColor(
					R.color.ticket_topbar_text));
			ticketPayed.setTextColor(getResources().getColor(
					R.color.ticket_topbar_text));
			remind.setText(R.string.not_buy_order);
			resubmit.setText(R.string.empty_btn_buy);
		} else if (status == 2) {
			ticketAll.setTextColor(getResources().getColor(
					R.color.ticket_topbar_text));
			ticketUnpay.setTextColor(getResources().getColor(
					R.color.ticket_topbar_text));
			ticketPayed.setTextColor(getResources().getColor(R.color.white));
			remind.setText(R.string.not_Payed_order);
			resubmit.setText(R.string.empty_btn_back);
		} else if (status == 3) {
			ticketAll.setTextColor(getResources().getColor(
					R.color.ticket_topbar_text));
			ticketUnpay.setTextColor(getResources().getColor(R.color.white));
			ticketPayed.setTextColor(getResources().getColor(
					R.color.ticket_topbar_text));
			remind.setText(R.string.not_noPay_order);
			resubmit.setText(R.string.empty_btn_back);
		}
		doResearch();
	}

	// 获取订单数据
	private void getOrdersData() {
		// Only the first page shows the blocking dialog; onSuccess or onException hides it.
		if (orderPageNo == 1) {
			((BaseActivity) getActivity()).showInfoProgressDialog();
		}
		if (task != null) {
			task.cancel(true);
		}
		task = new HttpTask(GET_ORDER_DATA, this);
		JSONObject jsonParam = new JSONObject();
		try {
			String kw = Util.getVerifyString();
			String sid = PreferenceUtil.getValue(getActivity(),
					"store_alliance", "SID", "");
			jsonParam.put("CHECK_KW", kw == null ? "" : kw);
			jsonParam.put("CHECK_SID", sid == null ? "" : sid);
			jsonParam.put("userId", AccountInfo.mallUserId);
			// Fixed filters: closeStatus 0 and 10 orders per page, with payStatus taken from the
			// current tab.
			jsonParam.put("closeStatus", 0);
			jsonParam.put("payStatus", status);
			jsonParam.put("pageNo", orderPageNo);
			jsonParam.put("pageSize", 10);
			task.execute("https://api.example:8080/client_new/v1/movie/getMyOrders",
					jsonParam.toString(), kw, sid);
		} catch (Exception e) {
			LogUtil.w("e", e);
		}
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		try {
			SimpleOrderInfoVo order = (SimpleOrderInfoVo) parent.getItemAtPosition(position);
			if (order != null) {
				// Copies the activity's intent so its extras are carried along without changing
				// the original.
				Intent intent = new Intent(getActivity().getIntent());
				intent.putExtra("simpleOrderInfoVo", order);
				intent.setClass(getActivity().getApplicationContext(), NewMovieDetailActivity.class);
				startActivity(intent);
			}
		} catch (Exception e) {
			LogUtil.w("e", e);
		}
	}

	@Override
	public final void onRetry() {
		doResearch();
	}

	/**
	 * The page is reset and the scroll listener detached before the request, so a scroll event
	 * during loading cannot ask for page 2 of the old filter.
	 */
	private void doResearch() {
		mAdapter.list.clear();
		mAdapter.networkError = false;
		mAdapter.notifyDataSetChanged();
		mAdapter.noMore = false;
		orderPageNo = 1;
		mListView.setOnScrollListener(null);
		getOrdersData();
	}

	@Override
	public final void onSuccess(int id, JSONObject result) {
		if (getActivity() == null || getActivity().isFinishing()) {
			return;
		}
		((BaseActivity) getActivity()).hideInfoProgressDialog();
		switch (id) {
		case GET_ORDER_DATA:
			try {
				// getInt throws if either field is missing; the exception is caught below and the
				// list is left unchanged, with the dialog already hidden.
				totalPage = result.getInt("totalPage");
				totalNum = result.getInt("totalNum");

				// A response without a datas key changes nothing in the list.
				if (result.has("datas")) {
					mListView.setVisibility(View.VISIBLE);
					emptyOrder.setVisibility(View.GONE);
					remind.setText(R.string.loading);

					JSONArray jsonArray = result.optJSONArray("datas");
					// An empty page stops paging; if no orders were loaded at all, the list is
					// swapped for the empty panel with the message for the current tab.
					if (jsonArray == null || jsonArray.length() == 0) {
						mAdapter.noMore = true;
						if (mAdapter.list.size() == 0) {
							mListView.setVisibility(View.GONE);// 没有订单时候显示错误页面
							emptyOrder.setVisibility(View.VISIBLE);
							if (status == -1) {
								remind.setText(R.string.not_buy_order);
							} else if (status == 2) {
								remind.setText(R.string.not_Payed_order);
							} else if (status == 3) {
								remind.setText(R.string.not_noPay_order);
							}
						}
						mAdapter.notifyDataSetChanged();
					} else {
						// For example, with totalPage 3, pages 1 and 2 reattach the scroll
						// listener, while page 3 sets noMore and leaves it detached.
						if (totalPage > orderPageNo) {
							mAdapter.noMore = false;
							parseOrderData(jsonArray);
							mListView.setOnScrollListener(MChannelTicketFragment.this);

						} else if (totalPage == orderPageNo) {
							mAdapter.noMore = true;
							parseOrderData(jsonArray);

						}
					}
				}
			} catch (JSONException e) {
				LogUtil.w("e", e);
			}
			break;
		}
	}

	/**
	 * Uses strict getters, so a missing or mistyped field throws and is logged; orders parsed
	 * before that element stay in the list.
	 */
	private void parseOrderData(JSONArray jsonArray) {
		try {
			int count = jsonArray.length();
			for (int i = 0; i < count; i++) {
				JSONObject subOderjo = jsonArray.getJSONObject(i);
				SimpleOrderInfoVo simpleOrderInfoVo = new SimpleOrderInfoVo();
				// 记录id
				simpleOrderInfoVo.b2cOrderId = subOderjo.getLong("b2cOrderId");
				simpleOrderInfoVo.closeDescription = subOderjo
						.getString("closeDescription");
				simpleOrderInfoVo.closeStatus = subOderjo.getInt("closeStatus");
				simpleOrderInfoVo.closeTime = subOderjo.getString("closeTime");
				simpleOrderInfoVo.createTime = subOderjo.getString("createTime");
				simpleOrderInfoVo.goodsId = subOderjo.getLong("goodsId");
				simpleOrderInfoVo.goodsTitle = subOderjo.getString("goodsTitle");
				simpleOrderInfoVo.orderAmount = subOderjo.getLong("orderAmount");
				simpleOrderInfoVo.payStatus = subOderjo.getInt("payStatus");
				simpleOrderInfoVo.price = subOderjo.getLong("price");
				simpleOrderInfoVo.quantity = subOderjo.getInt("quantity");
				mAdapter.list.add(simpleOrderInfoVo);
			}
			mAdapter.notifyDataSetChanged();
		} catch (Exception e) {
			LogUtil.w("e", e);
		}
	}

	@Override
	public final void onException(int id) {
		if (getActivity() == null || getActivity().isFinishing()) {
			return;
		}
		((BaseActivity) getActivity()).hideInfoProgressDialog();
		switch (id) {
		case GET_ORDER_DATA:
			// The adapter shows its error state; onRetry then reloads from page 1 through
			// doResearch.
			mAdapter.networkError = true;
			mAdapter.notifyDataSetChanged();
			break;
		}
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Once noMore is set, the listener removes itself, so no further pages are requested.
		if (mAdapter.noMore) {// 如果全部加载完毕，就停止滚屏事件的继续执行
			mListView.setOnScrollListener(null);
		} else {
			// Same end-of-list test as the news list: the last row must be visible and the list
			// must not be empty.
			if ((firstVisibleItem + visibleItemCount == totalItemCount)
					&& totalItemCount > 0) {
				mListView.setOnScrollListener(null);
				orderPageNo++;
				getOrdersData();
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}
}

/*
 * Lists the red packets the user has sent, fetched page by page from a server endpoint. They are
 * shown in a RecyclerView wrapped by an endless-scroll adapter, with pull-to-refresh. doSearch
 * posts terminalId and the cursor currentId. The HttpTask callbacks onSuccess and onException fill
 * pickList, advance pageNo and the cursor, and start or stop the load-more footer. After the first
 * page, index 0 of pickList holds a summary row of totals, followed by one row per sent packet. A
 * local broadcast lets the pick-info screen update one row's counts in place.
 */
package cn.com.altara.client12580.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.RedbagPickInfoActivity;
import cn.com.altara.client12580.adapter.EndlessRecyclerViewAdapter;
import cn.com.altara.client12580.adapter.EndlessRecyclerViewAdapter.RequestToLoadMoreListener;
import cn.com.altara.client12580.adapter.SendRedBagAdapter;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.SendRedBagModel;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.RecyclerViewItemClickListener;
import cn.com.altara.client12580.utils.Util;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SendRedBagFragment extends BaseFragment implements OnClickListener, HttpTaskListener,
										OnRefreshListener, RequestToLoadMoreListener{

	public static final String LOG_TAG = "SendRedBagFragment";
	
	/**
	 * Request id handed to HttpTask and checked in both callbacks; it is the only kind of request
	 * this fragment makes.
	 */
	private static final int TASK_GET_SEND = 0;
	
	private LinearLayout llEmpty;
	private LinearLayout llError;
	
	private SwipeRefreshLayout swipeRefresh;
	private RecyclerView recycler;
	private EndlessRecyclerViewAdapter endlessRecyclerViewAdapter;
	
	/**
	 * Shared with SendRedBagAdapter through its constructor, so in-place edits show after the
	 * adapter is notified. After a first-page load, index 0 is the summary row.
	 */
	protected ArrayList<SendRedBagModel> pickList;
	private SendRedBagAdapter adapter;
	/**
	 * A value of 1 means the next response replaces the list. It is incremented after each
	 * response that contains senders, and reset by reSearch and onRefresh.
	 */
	private int pageNo = 1;
	
	private HttpTask getSendTask;
	
	/**
	 * Set false and back to true within the same click call, so it only blocks re-entry during
	 * that call.
	 */
	private boolean clickEnable = true;
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_redbag_list, container, false);
		initView(view);
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Registered here and unregistered in onDestroy; broadcasts with this one action are
		// routed to refreshRedbagItems.
		LocalBroadcastManager bManager = LocalBroadcastManager.getInstance(getActivity());
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("cn.com.altara.client12580.RedbagPickInfoActivity.SendList.refresh");
		bManager.registerReceiver(mBroadcastReceiver, intentFilter);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_retry:
			reSearch();
			break;
		default:
			super.onClick(v);
			break;
		}
	}
	
	private RecyclerViewItemClickListener mRecyclerViewItemClickListener = new RecyclerViewItemClickListener() {
		@Override
		public void onItemClick(int postion) {
			if (!Util.isNetworkAvailable(activity)) {
				showToast("无网络连接，请检查网络");
			} else if(clickEnable) {
				clickEnable = false;
				
				SendRedBagModel model = pickList.get(postion);
				if(model != null){
					Intent intent = new Intent(getActivity(), RedbagPickInfoActivity.class);
					intent.putExtra("id", model.id);
					// The row index travels with the intent, so a later broadcast can name the row
					// to update.
					intent.putExtra("fromSendIndex", postion);
					startActivity(intent);
				}
				clickEnable = true;
			}
		}
	};
	
	private void initView(View v) {
		llEmpty = (LinearLayout) v.findViewById(R.id.llEmpty);
		llError = (LinearLayout) v.findViewById(R.id.llError);
		
		swipeRefresh = (SwipeRefreshLayout) v.findViewById(R.id.srlRefresh);
		swipeRefresh.setVisibility(View.VISIBLE);
		
		swipeRefresh.setOnRefreshListener(this);
		swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, 
			android.R.color.holo_orange_light, android.R.color.holo_green_light);
		
		recycler = (RecyclerView) v.findViewById(R.id.rvRedbag);
		
		v.findViewById(R.id.btn_retry).setOnClickListener(this);
		
		LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
		recycler.setLayoutManager(layoutManager);
		recycler.setHasFixedSize(true);
		
		//初始化
		pickList = new ArrayList<SendRedBagModel>();
		adapter = new SendRedBagAdapter(getActivity(), pickList);
		adapter.setListener(mRecyclerViewItemClickListener);
		// This fragment is passed as the RequestToLoadMoreListener, so onLoadMoreRequested is
		// called for the load-more footer.
		endlessRecyclerViewAdapter = new EndlessRecyclerViewAdapter(getActivity(), adapter,this);
		recycler.setAdapter(endlessRecyclerViewAdapter);
		// The first page is requested as soon as the views exist, behind the blocking dialog; a
		// pull-to-refresh does not show this dialog.
		showInfoProgressDialog();
		doSearch(pageNo);
	}
	
	/**
	 * Paging cursor sent with every request. A value of 0 asks for the start, the server's
	 * returned value replaces it after each response, and -1 ends appending.
	 */
	private int currentId = 0;
	public void reSearch() {
		currentId = 0;
		pageNo = 1;
		showInfoProgressDialog();
		doSearch(pageNo);
	}
	public void doSearch(int nowPageNo) {
		try {
			// Any earlier request is cancelled before a new one starts, so an older page request
			// does not run alongside the new one.
			if (getSendTask != null) {
				getSendTask.cancel(true);
			}
			getSendTask = new HttpTask(TASK_GET_SEND, this);
			JSONObject json = new JSONObject();
			json.put("terminalId", AccountInfo.terminalId);
			json.put("currentId", currentId);
			
			String kw = Util.getVerifyString();
			String sid = PreferenceUtil.getValue(activity, "store_alliance", "SID", "");
			// Before Honeycomb, execute already runs tasks in parallel. From Honeycomb on, execute
			// is serial, so the thread-pool executor is requested explicitly.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
				// The arguments are passed in this order: endpoint address, JSON body,
				// verification string, and the session value read from preferences.
				getSendTask.execute(new String[]{"http://hi.service.example:8080/client-luckymoney/v1/luckymoney/usersenders", json.toString(), kw, sid});
			} else {
				getSendTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{"http://hi.service.example:8080/client-luckymoney/v1/luckymoney/usersenders", json.toString(), kw, sid});
			}
		} catch (Exception e) {
			LogUtil.e(LOG_TAG, "doSearch()", e);
			onException(TASK_GET_SEND);
		}
	}
	
	@Override
	public void onSuccess(int id, JSONObject jsonObject) {
		// Returns when the hosting activity is finishing, so no views are touched.
		if (activity.isFinishing()) {
			return;
		}
		
		hideInfoProgressDialog();
		swipeRefresh.setRefreshing(false);
		if (id == TASK_GET_SEND) {
			try {
				if (jsonObject != null) {
					String flag = jsonObject.optString("flag");
					// The cursor is updated before the flag is checked, so even a response with a
					// failing flag moves it.
					currentId = jsonObject.optInt("currentId");
					if ("00-00".equals(flag)) {
						JSONObject userLuckyMoney = jsonObject.optJSONObject("userLuckyMoney");
						JSONArray userSenders = jsonObject.optJSONArray("userSenders");
						// The list is shown if either field is present. If both are absent on the
						// first page, only a summary row with zeros is added and the panels stay
						// as they were.
						if (userSenders != null || userLuckyMoney != null) {
							swipeRefresh.setVisibility(View.VISIBLE);
							recycler.setVisibility(View.VISIBLE);
							llEmpty.setVisibility(View.GONE);
							llError.setVisibility(View.GONE);
						}
						// Example: a first page with totals and 10 senders leaves pickList with 11
						// rows and pageNo at 2; a later page of 10 senders appends them for 21
						// rows and pageNo 3.
						if (pageNo == 1) {
							pickList.clear();
							SendRedBagModel model;
							if (userLuckyMoney !=  null) {
								String senderNum = userLuckyMoney.optString("senderCopies");
								String senderTotalMoney = userLuckyMoney.optString("senderTotalMoney");
								
								model = new SendRedBagModel();
								model.senderNum = senderNum;
								model.senderTotalMoney = senderTotalMoney;
							} else {
								model = new SendRedBagModel();
								model.senderNum = "0";
								model.senderTotalMoney = "0";
							}
							pickList.add(model);
						}
						int len = 0;
						if (userSenders != null && userSenders.length() > 0) {
							len = userSenders.length();
							LogUtil.e(LOG_TAG, "发红包个数="+len);
							SendRedBagModel model;
							for (int i = 0; i < userSenders.length(); i++) {
								JSONObject modelObject = userSenders.optJSONObject(i);
								if (modelObject != null) {
									model = new SendRedBagModel();
									model.id = modelObject.optString("luckyMoneyId");
									model.type = modelObject.optString("luckyMoneyType");
									model.money = modelObject.optString("senderMoney");
									model.time = modelObject.optString("senderDate");
									model.status = modelObject.optString("luckyMoneyStat");
									model.reciverNum = modelObject.optString("reciverCopies");
									model.senderNum = modelObject.optString("senderCopies");
									
									pickList.add(model);
								}
							}
							pageNo++;
						} 
						adapter.notifyDataSetChanged();
						// Appending stops when a page had no senders or the cursor came back as
						// -1; otherwise the footer is re-armed.
						if (len == 0 || currentId == -1) {
							endlessRecyclerViewAdapter.stopAppending();
						} else {
							endlessRecyclerViewAdapter.restartAppending();
						}
					} else {
						onException(id);
					}
				} else {
					onException(id);
				}
			} catch (Exception e) {
				LogUtil.e(LOG_TAG, "onSuccess()", e);
				onException(id);
			}
		}
	}

	@Override
	public void onException(int id) {
		if (activity.isFinishing()) {
			return;
		}
		
		hideInfoProgressDialog();
		swipeRefresh.setRefreshing(false);
		if (id == TASK_GET_SEND) {
			// A failure on the first page hides the list and shows the error panel with its retry
			// button. A failure on a later page keeps the existing rows, shows a toast, stops
			// appending, scrolls, and re-enables appending one second later through handler
			// message 1.
			if (pageNo == 1) {
				swipeRefresh.setVisibility(View.GONE);
				recycler.setVisibility(View.GONE);
				llEmpty.setVisibility(View.GONE);
				llError.setVisibility(View.VISIBLE);
			} else {
				if (!Util.isNetworkAvailable(activity)) {
					showToast("无网络连接，请检查网络");
				} else {
					showToast("数据加载异常");
				}
				endlessRecyclerViewAdapter.stopAppending();
				
				int y = swipeRefresh.getScrollY(); 
				LogUtil.e(LOG_TAG, "y = " + y);
				// Scrolls by the refresh layout's scroll offset minus 15dp converted to pixels.
				// With an offset of 0, dy is negative, which moves the list back toward the top.
				recycler.scrollBy(0, y-Util.dip2px(activity, 15));
				handler.sendEmptyMessageDelayed(1, 1000);
			}
		}
		
	}

	@Override
	public void onLoadMoreRequested(View view) {
		//加载更多
		if (pickList == null || pickList.size() == 0) {
			view.setVisibility(View.GONE);
		} else {
			view.setVisibility(View.VISIBLE);
			doSearch(pageNo);
		}
	}
	
	@Override
	public void onRefresh() {
		currentId = 0;
		pageNo = 1;
		doSearch(pageNo);
	}
	
	/**
	 * Message 1 is the only one sent, posted by onException after a later-page failure.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				endlessRecyclerViewAdapter.restartAppending();
				break;

			default:
				break;
			}
		};
	};
	
	BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			LogUtil.e(LOG_TAG, "onReceive");
			refreshRedbagItems(intent);
		}
	};
	
	/**
	 * 刷新对应红包领取情况
	 * @param intent 上一界面回传的值
	 */
	private void refreshRedbagItems(Intent intent){
		try {
			// Missing extras default to -1, which fails the check, so nothing changes. Index 0 is
			// also excluded, since it holds the summary row after a first-page load. Any
			// exception, such as an index beyond pickList's size, triggers a full reload from page
			// 1.
			int fromSendIndex = intent.getIntExtra("fromSendIndex", -1);
			int reciverCopies = intent.getIntExtra("reciverCopies", -1);
			int senderCopies = intent.getIntExtra("senderCopies", -1);
			if(fromSendIndex > 0 && reciverCopies > 0 && senderCopies > 0){
				pickList.get(fromSendIndex).reciverNum = String.valueOf(reciverCopies);
				pickList.get(fromSendIndex).senderNum = String.valueOf(senderCopies);
				adapter.notifyItemChanged(fromSendIndex);
			}
		} catch (Exception e) {
			LogUtil.e(LOG_TAG, "refreshRedbagItems()", e);
			reSearch();
		}
	}
	
	@Override
	public void onDestroy() {
		// Unregisters the receiver that was registered in onActivityCreated.
		super.onDestroy();
		if(mBroadcastReceiver != null){
			LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mBroadcastReceiver);
		}
	}
}

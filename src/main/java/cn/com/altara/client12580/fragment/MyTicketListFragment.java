/*
 * Shows one status page of the user's group-buy and coupon tickets as a paged list, built on the
 * order-list base fragment. The status set by the channel fragment is fixed when the adapter is
 * created in onCreate. It is also mapped to the server's status code on every request. Replies are
 * parsed with Gson into a ticket bean; its rows are added to the list the adapter shares, and its
 * total row count decides whether more pages exist.
 */
package cn.com.altara.client12580.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.adapter.MyTicketAdapter;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.UserTicketsBean;
import cn.com.altara.client12580.model.UserTicketsModel;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MyTicketListFragment extends MyOrderBaseFragment {
	private static final String LOG_TAG = "MyGiftFragment";
	private List<UserTicketsModel> ticketList;
	private MyTicketAdapter giftAdapter;
	private HttpTask task;
	private Activity act;
	private boolean isRefresh = false;
	private TextView mShowMsgText;
	private static final int ORDER_REQUESTID = 1;
	public MyTicketListFragment() {
	};
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ticketList = new ArrayList<UserTicketsModel>();
		// currentStatus must be set before onCreate, because the adapter receives it only here.
		giftAdapter = new MyTicketAdapter(activity, ticketList, currentStatus);
		act = getActivity();
		if (act == null) {
			onDestroy();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		initView();
		// Auto-load starts off and is only turned on by onSuccess once a full page arrives.
		mOrderListView.setAutoLoadEnable(false);
		mOrderListView.setBackgroundColor(activity.getResources().getColor(R.color.gift_default_bg));
		requsetOrderList();
		return view;
	}

	private void initView() {
		mOrderListView.setAdapter(giftAdapter);
		mOrderEmptyLayout.removeAllViews();
		View view = inflater.inflate(R.layout.mygift_empty, null);
		TextView msg=(TextView) view.findViewById(R.id.showmsg);
		WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth(); 
		int height = wm.getDefaultDisplay().getHeight(); 
		// The empty message is placed using the screen width. On a 720-pixel-wide screen the side
		// padding is 120 and the top padding is 360 minus 10dp in pixels.
		msg.setPadding(width/6, width/2-Util.dip2px(getActivity().getApplicationContext(), 10), width/6, 0);
		mOrderEmptyLayout.addView(view);
	}

	@SuppressWarnings("deprecation")
	@Override
	public void requsetOrderList() {
		if (this.task != null) {
			task.cancel(true);
		}
		task = new HttpTask(ORDER_REQUESTID, this);
		JSONObject json = new JSONObject();
		try {
			json.put("terminalId", AccountInfo.terminalId);
			String kw = Util.getVerifyString();
			String sid = PreferenceUtil.getValue(act, "store_alliance", "SID",
					"");
			json.put("curPage", pageNum);
			// This page size matches the 10-row threshold that onSuccess uses to decide whether
			// another page exists.
			json.put("pageSize", "10");
			json.put("isShow", "1");
			setRequestStatus(json);
			task.execute(new String[] { "http://api.example:8080/client_new/v1/mycenter/getGbuyAndCoupon",json.toString(), kw, sid });
			if (this.currentRequestType == 0) {
				showLoadingLayout();
			}
		} catch (Exception e) {
			LogUtil.w(LOG_TAG, e.toString());
		}
	}

	/**
	 * 赋值请求状态
	 * 
	 * @param json
	 */
	private void setRequestStatus(JSONObject json) {
		try {
			// Maps the tab status to the request status: 0 stays 0, 1 becomes 3 and 2 becomes 4.
			// Any other value sends no status field.
			if ("0".equals(currentStatus)) {
				json.put("status", "0");
			} else if ("1".equals(currentStatus)) {
				json.put("status", "3");
			} else if ("2".equals(currentStatus)) {
				json.put("status", "4");
			}
		} catch (Exception e) {
			LogUtil.w(LOG_TAG, e);
		}
	}

	@Override
	public void onXItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

	@Override
	public void onSuccess(int id, JSONObject jsonObject) {
		resetListViewStyle();
		// The list layout is shown before parsing. An empty reply then switches to the empty view
		// only if no rows were loaded before.
		showListLayout();
		switch (id) {
		case ORDER_REQUESTID:
			if (currentRequestType == 1 || currentRequestType == 0) {
				ticketList.clear();
			}
			UserTicketsBean ticketBean = new Gson().fromJson(jsonObject.toString(), UserTicketsBean.class);
			if(ticketBean != null 
					&& ticketBean.getData() != null 
					&& ticketBean.getData().size() > 0){
				
				ticketList.addAll(ticketBean.getData());
				
				// More pages need both a full page and fewer rows held than the bean's total row
				// count, which must parse as an integer. With a total of 25, page two leaves 20
				// rows and paging continues; page three's 5 rows end it.
				if(ticketBean.getData().size() >= 10 && ticketList.size() < Integer.parseInt(ticketBean.getTotalRow())){
					setAutoLoad(true);
					hasNextPage = true;
				}else{
					setAutoLoad(false);
					stopLoadMore();
					hasNextPage = false;
				}
				
				giftAdapter.notifyDataSetChanged();
			}else{
				//如果第一次返回的数据为空 显示空数据布局
				if(ticketList == null || ticketList.size() == 0){
					showEmptyLayout(); 
				}else{
					setAutoLoad(false);
					stopLoadMore();
					hasNextPage = false;
				}
			}
			break;
		default:
			showErrorLaout();
			break;
		}
		
	}

	@Override
	public void goToBuy() {
		
	}
}

/*
 * Shows the user's gift cards for one status as a paged list and opens a detail screen for a
 * tapped card. The first request is sent from onCreateView; requsetOrderList cancels any running
 * HttpTask and posts channel, account, page and status fields, and the task answers in onSuccess.
 * onSuccess clears the rows on request types 0 and 1, then either shows the empty layout or lets
 * setAdapter have ModelUtil read the gifts into myOrderList, the list giftAdapter displays. Paging
 * stops once a page has fewer than 10 rows or the loaded count reaches total_row.
 */
package cn.com.altara.client12580.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.com.altara.client12580.MyGiftDetailActivityDetail;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.adapter.MyGiftCardAdapter;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.GiftBean;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.utils.Fields;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.ModelUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyGiftFragment extends MyOrderBaseFragment {
	
	private final static String LOG_TAG = "MyGiftFragment";

	/**
	 * Id matched in onSuccess; any other id shows the error layout.
	 */
	private static final int ORDER_REQUESTID = 1;

	private List<GiftBean> giftBeans;

	private HttpTask task;

	private MyGiftCardAdapter giftAdapter;
	
	private TextView mShowMsgText;
	
	private Activity act;
	
	private boolean isRefresh = false;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		giftBeans = new ArrayList<GiftBean>();
		// The adapter shows myOrderList, not giftBeans, so rows and taps both index myOrderList.
		giftAdapter = new MyGiftCardAdapter(activity, myOrderList, currentStatus);
		act = getActivity();
		
		if(act == null) {
			onDestroy();
		}
	}
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		
		initView();
		// Auto-loading starts off and is only turned on by setAdapter when a full page arrives.
		mOrderListView.setAutoLoadEnable(false);
		mOrderListView.setBackgroundColor(activity.getResources().getColor(R.color.gift_default_bg));
		// The list is requested once each time the view is created, not on every resume.
		requsetOrderList();
		return view;
	}
	
	
	
	private void initView() {
		mOrderListView.setAdapter(giftAdapter);
		mOrderEmptyLayout.removeAllViews();
		View view = inflater.inflate(R.layout.mygift_empty, null);
		TextView msg = (TextView) view.findViewById(R.id.showmsg);
		WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		int height = wm.getDefaultDisplay().getHeight();
		
		// Sides get width/6 and the top gets width/2 minus 10dp in pixels, e.g. a 1080-pixel-wide
		// screen gives 180 on each side and 540 less that 10dp value on top.
		msg.setPadding(width/6, (width/2 - (Util.dip2px(getActivity().getApplicationContext(), 10.0F))), width/6, 0);
		
		mOrderEmptyLayout.addView(view);
	}
	


	/**
	 * Copies currentStatus "0", "1" or "2" into the state field; any other status sends no state,
	 * and a put failure is only logged.
	 */
	private void setRequestStatus(JSONObject json) {
		try {
			if ("0".equals(currentStatus)) {
				json.put(Fields.state, "0");
			} else if ("1".equals(currentStatus)) {
				json.put(Fields.state, "1");
			} else if ("2".equals(currentStatus)) {
				json.put(Fields.state, "2");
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
				// Rows are cleared before the data is checked, so a refresh returning no gifts
				// leaves the list empty behind the empty layout.
				if(currentRequestType == 1 || currentRequestType == 0) {
					giftBeans.clear();
					myOrderList.clear();
				}
				// show list
				JSONArray jsonArray = jsonObject.optJSONArray("data");
				// An empty array shows the empty layout for every request type, including later
				// pages.
				if (jsonArray == null || jsonArray.length() == 0) {
					showEmptyLayout();
					return;
				} else {
					setAdapter(jsonObject);
				}
			} else {
				showErrorLaout();
			}
			break;
		default:
			showErrorLaout();
			break;
		}

	}
	
	private void setAdapter(JSONObject jsonObject) {
		if(currentRequestType == 1 || currentRequestType == 0) {
			giftBeans.clear();
			myOrderList.clear();
		}
		
		// A missing total_row becomes 0, and then size() >= 0 holds, so paging stops after any
		// page.
		int totalRow = jsonObject.optInt("total_row", 0);
		JSONArray jsonArray = jsonObject.optJSONArray("data");
		int arrayLen = jsonArray.length();
		// ModelUtil receives the whole response and myOrderList; each entry is then cast to
		// GiftBean, so anything else in that list would throw here.
		ModelUtil.readMyGiftList(jsonObject, myOrderList);
		GiftBean bean;
		for (int i = 0; i < myOrderList.size(); i++) {
			bean = (GiftBean) myOrderList.get(i);
			giftBeans.add(bean);
		}
		giftAdapter.notifyDataSetChanged();
		showListLayout();
		// With total_row 25, page 1 brings 10 rows and 10 < 25, so auto-load stays on; page 3
		// brings 5 rows, and 5 < 10 stops paging.
		if(arrayLen < 10 || myOrderList.size() >= totalRow) {
			setAutoLoad(false);
			stopLoadMore();
			hasNextPage =false;
		} else {
			setAutoLoad(true);
			hasNextPage = true;
		}
	}

	@Override
	public void onXItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The tapped row is looked up in myOrderList, the adapter's list; a null entry opens
		// nothing.
		GiftBean gift = (GiftBean) myOrderList.get(position);
		if(gift != null) {
			Intent intent = new Intent(activity, MyGiftDetailActivityDetail.class);
			intent.putExtra("GIFTBEAN", gift);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// The detail screen receives the same currentStatus the list was loaded with.
			intent.putExtra("status", currentStatus);
			activity.startActivity(intent);
		}
	}
	
	

	@Override
	public void goToBuy() {
		
	}


	@Override
	public void requsetOrderList() {
		if (task != null) {
			task.cancel(true);
		}

		task = new HttpTask(ORDER_REQUESTID, this);
		JSONObject json = new JSONObject();
		try {
			// Channel values are fixed codes sent with every request; pageNo goes as a string,
			// pageTotal as a number, and pageTotal 10 is the page size setAdapter tests against.
			json.put("channel", "10004");
			json.put("channelAll", "true");
			json.put("irrigationDitch", "20003");
			json.put("mobile", AccountInfo.terminalId);
			json.put("userId", AccountInfo.mallUserId);
			json.put("act", "list");
			json.put("VERSION", Util.getVersionName(getActivity()));
			json.put("pageNo", String.valueOf(pageNum));
			json.put("pageTotal", 10);
			// Status is added last, after the page fields, and only for the three known status
			// values.
			setRequestStatus(json);
			String kw = Util.getVerifyString();
			// The verify string and stored SID go to HttpTask as extra arguments next to the JSON
			// body.
			String sid = PreferenceUtil.getValue(getActivity(),
					"store_alliance", "SID", "");
			task.execute("https://hi.mall.example:8080/client/giftServlet",
					json.toString(), kw, sid);
			// Only type 0 shows the full-screen loading layout.
			if (currentRequestType == 0) {
				showLoadingLayout();
			}
		} catch (Exception e) {
			LogUtil.w(LOG_TAG, e.toString());
		}
	}
	
}

/*
 * Shows the detail of one lucky money bag, named by the "id" intent extra: a header row with the
 * sender's summary, then one row per receiver, loaded page by page over HTTP. onCreate wraps the
 * RecyclerView in an EndlessRecyclerViewAdapter, which calls onLoadMoreRequested when more rows
 * are wanted. Every request goes through getRedbagPickInfo, and the HttpTask reports back to
 * onSuccess or onException with TASK_SEARCH. Paging state lives in pageNum and currentId: the
 * server hands back the next currentId with each page, and a retry resets both. On back, when
 * opened from a send list, a local broadcast carries the updated copy counts to it.
 */
package cn.com.altara.client12580;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import cn.com.altara.client12580.adapter.EndlessRecyclerViewAdapter;
import cn.com.altara.client12580.adapter.RedbagPickInfoAdapter;
import cn.com.altara.client12580.model.ErrorCode;
import cn.com.altara.client12580.model.LuckyMoney;
import cn.com.altara.client12580.model.LuckyMoneyReciver;
import cn.com.altara.client12580.model.OutDetailVo;
import cn.com.altara.client12580.model.RedbagPickModel;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;

import org.json.JSONObject;

public class RedbagPickInfoActivity extends BaseActivity implements View.OnClickListener,HttpTaskListener, EndlessRecyclerViewAdapter.RequestToLoadMoreListener{
	private static final String TAG = RedbagPickInfoActivity.class.getSimpleName();
	private static final int TASK_SEARCH = 1;

	public static final String UPDATE_REDBAG_SEND_LIST = "cn.com.altara.client12580.RedbagPickInfoActivity.SendList.refresh";

	/**
	 * Read from the "fromSendIndex" extra, defaulting to -1; onBackPressed broadcasts only when it
	 * is above 0, so both 0 and the default take the normal back path.
	 */
	private int fromSendIndex;
	private RedbagPickInfoAdapter adapter;
	private RecyclerView recycler;
	private OutDetailVo bean;
	private LinearLayout mEmptyLayout;
	private LinearLayout mErrorLaoyut;
	/**
	 * pageNum 1 means the next successful response replaces the list and adds the header row; it
	 * is incremented only after a page that had receivers. currentId is sent with each request and
	 * replaced by the server's value, and -1 from the server ends appending.
	 */
	private int pageNum = 1,currentId = 0;
	/**
	 * Shared with the adapter, which gets no fresh copy: onSuccess changes this list in place and
	 * then calls notifyDataSetChanged.
	 */
	protected ArrayList<RedbagPickModel> pickList;
	private EndlessRecyclerViewAdapter endlessRecyclerViewAdapter;

	/**
	 * Message 1 is posted by onException one second after a failed later page, so the footer can
	 * ask for more again and the user can retry by scrolling.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(android.os.Message msg){
			switch (msg.what) {
				case 1:
					endlessRecyclerViewAdapter.restartAppending();
					break;
			}
		}
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_redbag_pickinfo);

		setHeadTitle("红包详情");
		luckyMoneyId = getIntent().getStringExtra("id");
		fromSendIndex=getIntent().getIntExtra("fromSendIndex",-1);
		
		recycler=(RecyclerView)findViewById(R.id.recycler_view);
		
		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		recycler.setLayoutManager(layoutManager);
		recycler.setHasFixedSize(true);
		
		pickList=new ArrayList<>();
		adapter = new RedbagPickInfoAdapter(this,pickList);
		endlessRecyclerViewAdapter  =new EndlessRecyclerViewAdapter(this, adapter, this);
		recycler.setAdapter(endlessRecyclerViewAdapter);
		mEmptyLayout = (LinearLayout) findViewById(R.id.empty_ll);
		mErrorLaoyut=(LinearLayout) findViewById(R.id.error_ll);
		findViewById(R.id.btn_retry).setOnClickListener(this);
		// With no id, neither a progress dialog nor a request is started, and the list stays
		// empty.
		if (Util.isNotEmpty(luckyMoneyId)) {
			showInfoProgressDialog();
			getRedbagPickInfo();
		}
	}

	private String luckyMoneyId;
	private HttpTask pickDetailTask;
	/**
	 * Cancels any request still running before starting a new one, so a retry or load-more does
	 * not leave two detail requests in flight.
	 */
	private void getRedbagPickInfo() {
		if(pickDetailTask!=null)
			pickDetailTask.cancel(true);
		pickDetailTask=new HttpTask(TASK_SEARCH, this);
		JSONObject json=new JSONObject();
		try {
			json.put("luckyMoneyId",luckyMoneyId);
			json.put("currentId", currentId);
			String kw = Util.getVerifyString();
			String sid=PreferenceUtil.getValue(this,"store_alliance","SID","");
			// Before Honeycomb execute is used; from Honeycomb on, the thread pool executor is
			// passed so the request runs in parallel rather than on the default serial executor.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
				pickDetailTask.execute("https://hi.service.example:8080/client-luckymoney/v1/luckymoney/detail", json.toString(),kw,sid);
			} else {
				pickDetailTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "https://hi.service.example:8080/client-luckymoney/v1/luckymoney/detail", json.toString(),kw,sid);
			}
		} catch (Exception e) {
			LogUtil.e(TAG, "getRedbagPickInfo()", e);
		}
	}

	@Override
	public void onSuccess(int id, JSONObject jsonObject) {
		// A response that arrives after the activity began finishing is dropped without touching
		// views.
		if(isFinishing()) return;
		hideInfoProgressDialog();
		switch(id){
			case TASK_SEARCH:
				try {
					showNormalLayout();
					bean = JSON.parseObject(jsonObject.toString(), OutDetailVo.class);
					if(bean!=null){
              			LogUtil.e(TAG, "flag="+bean.getFlag());
              			LogUtil.e(TAG, "currentId="+bean.getCurrentId());
              			LogUtil.e(TAG, "object="+jsonObject.toString());
						// currentId is taken from the response before the flag is checked, so a
						// failure response still replaces it.
						currentId=bean.getCurrentId();
              			if(ErrorCode.SUCCESS.getCode().equals(bean.getFlag())){
							LogUtil.e(TAG, "ErrorCode.SUCCESS");
							ArrayList<RedbagPickModel> tempList = new ArrayList<RedbagPickModel>();
							// First page, traced: a response with 10 receivers gives header + 10
							// rows, pageNum becomes 2, and the next load-more request sends the
							// server's currentId so its rows are appended after these.
							if(pageNum == 1){
								pickList.clear();
								LuckyMoney luckyMoney = bean.getLuckyMoney();
								if(luckyMoney != null){
									RedbagPickModel rb = new RedbagPickModel();
									rb.setAuthorImg(luckyMoney.getAvatar());
									rb.setBagFrom(luckyMoney.getNickName());
									rb.setBagWord(luckyMoney.getGreetings());
									rb.setBagTotalMoney(""+luckyMoney.getSenderTotalMoney());
									rb.setBagReceiveTotalMoney(""+luckyMoney.getReciverTotalMoney());
									rb.setBagPickCount(luckyMoney.getReciverCopies());
									rb.setBagTotalCount(luckyMoney.getSenderCopies());
									pickList.add(rb);
								}
							}
							int temp_len = 0;
							if(bean.getLuckyMoneyRecivers() !=null && bean.getLuckyMoneyRecivers().size()>0){
								temp_len = bean.getLuckyMoneyRecivers().size();
								for(int i = 0 ;i < bean.getLuckyMoneyRecivers().size(); i ++){
									LuckyMoneyReciver reciver = bean.getLuckyMoneyRecivers().get(i);
									RedbagPickModel rb = new RedbagPickModel();
									rb.setUserHeadImg(reciver.getAvatar());
									rb.setUserName(reciver.getNickName());
									rb.setTime(reciver.getReciverDate());
									rb.setReceiveBagMoney(""+reciver.getReciverMoney());
									pickList.add(rb);
								}
								pageNum ++;
							}
							adapter.notifyDataSetChanged();
							// Appending goes on only when this page had receivers and the server
							// did not return -1; for example, a page with 0 receivers stops the
							// footer for good until a retry.
							if (temp_len != 0 && currentId != -1)
								endlessRecyclerViewAdapter.restartAppending();
							else
								endlessRecyclerViewAdapter.stopAppending();
						}else{
                        	onException(id);
                    	}
                	}else{
                    	onException(id);
                	}
            	}catch(Exception e){
					LogUtil.e(TAG, "onSuccess()", e);
                	onException(id);
            	}
            	break;
		}
	}

	private ArrayList<RedbagPickModel> transModel(OutDetailVo bean) {
		ArrayList<RedbagPickModel> tempList = new ArrayList<RedbagPickModel>();
		if(pageNum == 1){
			RedbagPickModel rb = new RedbagPickModel();
			LuckyMoney luckyMoney = bean.getLuckyMoney();
			if(luckyMoney != null){
				rb.setAuthorImg(luckyMoney.getAvatar());
				rb.setBagFrom(luckyMoney.getNickName());
				rb.setBagWord(luckyMoney.getGreetings());
				rb.setBagTotalMoney(""+luckyMoney.getSenderTotalMoney());
				rb.setBagReceiveTotalMoney(""+luckyMoney.getReciverTotalMoney());
				rb.setBagPickCount(luckyMoney.getReciverCopies());
				rb.setBagTotalCount(luckyMoney.getSenderCopies());
				tempList.add(rb);
			}
		}
			
		if(bean.getLuckyMoneyRecivers() !=null){
			for(int i = 0 ;i < bean.getLuckyMoneyRecivers().size(); i ++){
				LuckyMoneyReciver reciver = bean.getLuckyMoneyRecivers().get(i);
				RedbagPickModel rb = new RedbagPickModel();
				rb.setUserHeadImg(reciver.getAvatar());
				rb.setUserName(reciver.getNickName());
				rb.setTime(reciver.getReciverDate());
				rb.setReceiveBagMoney(""+reciver.getReciverMoney());
				tempList.add(rb);
			}
		}
		return tempList;
	}

	@Override
	public void onException(int id) {
		if(isFinishing()) return;
		hideInfoProgressDialog();
		switch(id){
			case TASK_SEARCH:
				// On the first page a failure swaps the list for the error layout with its retry
				// button. On later pages the loaded rows stay, a toast tells whether the network
				// is down, and the list scrolls up 15dp to move off the footer.
				if (pageNum == 1)
					showErrorLayout();
				else {
					if(!Util.isNetworkAvailable(this)){
						showToast("无网络连接，请检查网络");
					}else{
						showToast(R.string.error_msg_34);
					}
					endlessRecyclerViewAdapter.stopAppending();
					int pOff= 0;
					recycler.scrollBy(0, pOff- Util.dip2px(this, 15.0f));

					handler.sendEmptyMessageDelayed(1, 1000);
				}
				break;
		}
	}

	@Override
	public void onLoadMoreRequested(final View view) {
		// Load-more makes no request while the list is empty, since the first page is started from
		// onCreate or the retry button.
		if (pickList == null || pickList.size() == 0) {
			view.setVisibility(View.GONE);
		} else {
			view.setVisibility(View.VISIBLE);
			getRedbagPickInfo();
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_return:
			onBackPressed();
			break;
		case R.id.btn_retry:
			showInfoProgressDialog();
			// Resetting both paging values makes the next response be treated as a fresh first
			// page, clearing the list and rebuilding the header.
			currentId = 0;
			pageNum = 1;
			getRedbagPickInfo();
			break;
		default:
			super.onClick(v);
			break;
		}
	}
	
	/**
	 * Each of these three methods leaves exactly one of the empty view, the error view and the
	 * list visible.
	 */
	protected void showEmptyLayout() {		
		mEmptyLayout.setVisibility(View.VISIBLE);
		mErrorLaoyut.setVisibility(View.GONE);		
		recycler.setVisibility(View.GONE);
	}
	
	protected void showErrorLayout() {
		mEmptyLayout.setVisibility(View.GONE);
		mErrorLaoyut.setVisibility(View.VISIBLE);		
		recycler.setVisibility(View.GONE);
	}

	protected void showNormalLayout() {
		mEmptyLayout.setVisibility(View.GONE);
		mErrorLaoyut.setVisibility(View.GONE);		
		recycler.setVisibility(View.VISIBLE);
	}

	@Override
	public void onBackPressed(){
		LogUtil.e("RedbagPickInfoActivity","onBackPressed()");
		if(fromSendIndex>0) {
			Intent data = new Intent(UPDATE_REDBAG_SEND_LIST);
			data.putExtra("fromSendIndex", fromSendIndex);

			// The copy counts are added only when a response with a lucky money header was parsed;
			// otherwise the broadcast carries just the index.
			if(bean!=null && bean.getLuckyMoney()!=null){
				data.putExtra("reciverCopies",bean.getLuckyMoney().getReciverCopies());
				data.putExtra("senderCopies",bean.getLuckyMoney().getSenderCopies());
				LogUtil.e("RedbagPickInfoActivity","bean.getLuckyMoney().getReciverCopies() = "+bean.getLuckyMoney().getReciverCopies());
				LogUtil.e("RedbagPickInfoActivity","bean.getLuckyMoney().getSenderCopies() = "+bean.getLuckyMoney().getSenderCopies());
			}

			LocalBroadcastManager.getInstance(this).sendBroadcast(data);
			finish();
		}else
			super.onBackPressed();
	}
}

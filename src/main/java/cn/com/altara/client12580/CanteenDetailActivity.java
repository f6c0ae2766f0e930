/*
 * Shows a canteen user's recharge or consumption history, picked by the "type" extra. onCreate
 * reads the intent extras, builds the user-info header, then sends one HTTP request whose endpoint
 * depends on type. onSuccess passes a "00-00" response to dealJson, which fills the shared month
 * array and the month-to-records map, and then hands both to CanteenSearchDetail. Any other flag,
 * or a failed request, shows the "no information" view instead, and its refresh button runs
 * requestData again. Both result paths end by hiding the progress dialog.
 */
package cn.com.altara.client12580;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.ActiveModel;
import cn.com.altara.client12580.model.CanteenDetail;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;
import cn.com.altara.client12580.widget.CanteenIndexUserInfoView;
import cn.com.altara.client12580.widget.CanteenSearchDetail;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：员工食堂 充值明细  消费明细！
 *       通用，只需传递过来的参数不同就ok
 */
public class CanteenDetailActivity extends BaseActivity implements HttpTaskListener {
	
	private LinearLayout userContain;
	private ActiveModel model;
	/**
	 * Maps a month label to that month's records. dealJson fills it and CanteenSearchDetail reads
	 * it, so its keys match the labels stored in month.
	 */
	private Map<String, List<CanteenDetail>> allData;
	private LinearLayout detailContain;
	private CanteenIndexUserInfoView mUserInfoView;
	private String title;
	private String action;
	private String type;
	/**
	 * Month labels in response order: index i holds the month of the i-th element of the top-level
	 * data array. initData fixes its capacity at 5.
	 */
	public String[] month;
	/**
	 * Request ids given to HttpTask and handed back in onSuccess and onException. The id picks
	 * both the endpoint and the time field that dealJson reads.
	 */
	private final int TASK_RECHARGE_DETAIL = 1159;
	private final int TASK_CONSUME_DETAIL = 1122;
	private View defaultView;  //显示"暂无充值信息" 的默认view
	private Button reFresh;    //显示"暂无充值信息" 的默认view 里的刷新按钮
	private CanteenSearchDetail searchDetail;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.canteen_show_detail);
		/** 获取传递来的参数 */
		initData();   
		initView();
		requestData();
	}
	/** 获取传递来的参数 */
	private void initData() {
		month = new String[5];
		allData = new HashMap<String, List<CanteenDetail>>();
		title = getIntent().getStringExtra("title");
		action = getIntent().getStringExtra("action");
		// requestData handles only "consume" and "recharge"; any other value sends no request.
		type = getIntent().getStringExtra("type");
		// Provides the activityId sent in each request and the model passed to the header view.
		model = (ActiveModel) getIntent().getSerializableExtra("model");
	}
	/** 显示用户头像页面 */
	private void initView() {
		setHeadTitle(title);
		userContain = (LinearLayout) findViewById(R.id.csd_user_contain);
		detailContain = (LinearLayout) findViewById(R.id.csd_detail_contain);
		mUserInfoView = new CanteenIndexUserInfoView(this, model); 
		userContain.addView(mUserInfoView.getView());
		// The action extra decides whether the header shows its recharge button.
		mUserInfoView.setRechargeBtnVisable(action); //充值按钮显不显示
		// The header fetches the remaining balance on its own, apart from the detail request sent
		// below.
		mUserInfoView.requestRemain();
	}
	/** 显示默认界面，即“暂无信息”界面 */
	private void initDefaultView() {
		  // Clearing first leaves a single child in the container, whether it held the detail view
		  // or an earlier default view.
		  detailContain.removeAllViews();
		  defaultView = LayoutInflater.from(this).inflate(R.layout.canteen_detail_default, null);
		  reFresh = (Button) defaultView.findViewById(R.id.cdd_refresh);
		  // The activity is the listener; onClick matches cdd_refresh and sends the request again.
		  reFresh.setOnClickListener(this);
		  detailContain.addView(defaultView);
	 }
	
	/** 有消费明细或者充值明细就显示出来 */
	private void initDetailView() {
		detailContain.removeAllViews();
		// A new instance is built on each successful response, from the current month and allData
		// contents.
		searchDetail = new CanteenSearchDetail(this,month,type,getSupportFragmentManager(),allData);
		detailContain.addView(searchDetail.getView());
	}
	private void showDialog() {
		// The height of the detail area is passed to the base class's progress dialog. Before
		// layout has run, for example on the first call from onCreate, getHeight returns 0.
		int hight = detailContain.getHeight();
		showInfoProgressDialog(hight);
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch(v.getId()) {
		  case R.id.cdd_refresh:  //重新刷新
			  requestData();
			   break;
		}
	}
	/** 向后台发送使用请求 */
	private void requestData() {
		 showDialog();
		 // kw and sid go to execute as extra arguments next to the JSON body. sid is read from the
		 // "store_alliance" preferences and is empty if not stored.
		 String kw = Util.getVerifyString();
		 String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
		 showInfoProgressDialog();
		 
		 // Both branches send the same body, terminalId and activityId. Only the task id and the
		 // endpoint differ.
		 if("consume".equals(type)) {  //消费记录
			    HttpTask chargeDetail = new HttpTask(TASK_CONSUME_DETAIL, this);
				JSONObject jsonObject = new JSONObject();
				try {
					jsonObject.put("terminalId", AccountInfo.terminalId);
					jsonObject.put("activityId", model.getActivityId());
				} catch (JSONException e) {
					// A failed put is only logged; the request is still sent with the fields that
					// were added.
					e.printStackTrace();
				}
				chargeDetail.execute("https://api.canteen.example:8080/client_new/v1/canteenquery/getexpenseinfo", jsonObject.toString(),kw,sid);
		 }
		 else if("recharge".equals(type)) {  //充值记录
			 HttpTask chargeDetail = new HttpTask(TASK_RECHARGE_DETAIL, this);
			 JSONObject jsonObject = new JSONObject();
			 try {
					jsonObject.put("terminalId", AccountInfo.terminalId);
					jsonObject.put("activityId", model.getActivityId());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				chargeDetail.execute("https://api.canteen.example:8080/client_new/v1/canteenquery/getrechargeinfo", jsonObject.toString(),kw,sid);
		 }		 		
	}
	
	/**
	 * 处理充值明细接口和消费明细接口的结果集
	 * */
	private void dealJson(int id,JSONObject json) {
		// Expected shape: data is an array of {month, data:[records]}, and each record holds
		// amount, name and a time field.
		JSONArray jsonArray = json.optJSONArray("data");   //得到data数组
		int length = jsonArray.length();
		switch (id) {
		// Consumption records take their time from exchangeTime.
		case TASK_CONSUME_DETAIL: 
			if(length > 0) {
				for(int i = 0;i < length;i++) {
			           List<CanteenDetail> data = new ArrayList<CanteenDetail>();
					   JSONObject jsonObject = jsonArray.optJSONObject(i);
					   String mon = jsonObject.optString("month");
					   // With two month entries, month[0] and month[1] are set and allData gets
					   // two keys.
					   month[i] = mon;
					   JSONArray jsonArray1 = jsonObject.optJSONArray("data");
					   int length1 = jsonArray1.length();
					   // A month with no records still gets an empty list in allData, so it keeps
					   // its entry.
					   if(length1 > 0) {
						   for(int j = 0;j < length1;j ++) {
							   JSONObject jsonObject1 = jsonArray1.optJSONObject(j);
							   CanteenDetail canteenDetail = new CanteenDetail();
							   canteenDetail.setAmout(jsonObject1.optString("amount"));
							   canteenDetail.setPlace(jsonObject1.optString("name"));
							   canteenDetail.setTime(jsonObject1.optString("exchangeTime"));
							   data.add(canteenDetail);
						   }
					   }
					   // If two entries share a month label, the later list replaces the earlier
					   // one in allData, while both labels stay in month.
					   allData.put(mon, data); //每个月，对应，当月的消费数据，主要用于做显示的
				}
			}
			break;
		case TASK_RECHARGE_DETAIL: //充值记录接口信息
			if(length > 0) {
				for(int i = 0;i < length;i++) {
			           List<CanteenDetail> data = new ArrayList<CanteenDetail>();
					   JSONObject jsonObject = jsonArray.optJSONObject(i);
					   String mon = jsonObject.optString("month");
					   month[i] = mon;
					   JSONArray jsonArray1 = jsonObject.optJSONArray("data");
					   int length1 = jsonArray1.length();
					   if(length1 > 0) {   //某一月份中有充值记录
						   for(int j = 0;j < length1;j ++) {
							   JSONObject jsonObject1 = jsonArray1.optJSONObject(j);
							   CanteenDetail canteenDetail = new CanteenDetail();
							   canteenDetail.setAmout(jsonObject1.optString("amount"));
							   canteenDetail.setPlace(jsonObject1.optString("name"));
							   // Recharge records differ from consumption only here: the time
							   // comes from createTime.
							   canteenDetail.setTime(jsonObject1.optString("createTime"));
							   data.add(canteenDetail);
						   }
					   }
					   allData.put(mon, data); //每个月，对应，当月的充值数据，主要用于做显示的
				}	
			}
		}
	}
	@Override
	public void onSuccess(int id, JSONObject jsonObject) {
		switch(id) {
		  case TASK_CONSUME_DETAIL:
			   // Only flag "00-00" counts as having records; any other flag shows the empty view.
			   String flat = jsonObject.optString("flag");
			   if("00-00".equals(flat)) {  //有数据
				   dealJson(id,jsonObject);
				   initDetailView();    //显示消费明细界面
			   }
			   else {
				   initDefaultView();  //无数据，显示默认的"暂无信息"
			   }
			   break;
		   case TASK_RECHARGE_DETAIL: //充值记录
			   flat = jsonObject.optString("flag");
			   if("00-00".equals(flat)) {  //有数据
				   dealJson(id,jsonObject);
				   initDetailView();    //显示充值明细界面
			   }
			   else {
				   initDefaultView();  //无数据，显示默认的"暂无信息"
			   }
			   break;
		}
		// This runs after either handled id. For any other id the dialog is still hidden and the
		// view is left as it was.
		hideInfoProgressDialog();
	}
	@Override
	public void onException(int id) {
		// A failed request shows the same empty view, so the user can retry with its refresh
		// button.
		initDefaultView();
		hideInfoProgressDialog();
	} 	
}

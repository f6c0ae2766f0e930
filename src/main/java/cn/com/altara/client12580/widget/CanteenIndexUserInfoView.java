/*
 * Shows the user's mobile number and two remaining counts, plus buttons to recharge, open recharge
 * or consumption details, and retry. getView inflates the layout on its first call. requestRemain
 * sends a JSON request through HttpTask, and this object, as its HttpTaskListener, receives the
 * result and switches between the normal rows and an error panel. getView must run before the
 * request callbacks or setRechargeBtnVisable, since those use views that initView assigns. The
 * recharge and detail clicks pass the ActiveModel to the next screen in the Intent.
 */
package cn.com.altara.client12580.widget;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.altara.client12580.CanteenDetailActivity;
import cn.com.altara.client12580.DinningRechargeActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.ActiveModel;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import org.json.JSONObject;

public class CanteenIndexUserInfoView implements HttpTaskListener {
	
	private Context ctx;
	private ActiveModel activeModel;
	
	private TextView mMobileLbl;
	private TextView mBreakfastLbl;
	private TextView mLunchLbl;
	private TextView mRechargeBtn;
	private View     mCurView;
	private LinearLayout mBreakfastView;
	private LinearLayout mLunchView;
	private LinearLayout mErrorView;
	private View mDivider;       // 底部分割线
	
	private TextView mRetryBtn;
	
	/**
	 * Holds the latest request so that a new request can cancel it.
	 */
	private HttpTask remainTask;
	/**
	 * Request id given to HttpTask and matched again in onSuccess.
	 */
	private static final int TASK_GET_REMAIN = 8;
	
	// 请求回来的
	private String mobileNum;
	/**
	 * Filled from the response's "balance" field and shown in the breakfast label.
	 */
	private String breakFastRemain;
	/**
	 * Filled from the response's "times" field and shown in the lunch label.
	 */
	private String lunchRemain;

	private final String LOG_TAG = "CanteenIndexUserInfoView";

	/**
	 * 充值明细
	 */
	private TextView rechargeDetial;


	/**
	 * 使用明细
	 */
	private TextView useDetail;
	
	/**
	 * Only stores the arguments; views are built later by getView.
	 */
	public CanteenIndexUserInfoView(Context context,ActiveModel model){
		ctx = context;
		activeModel = model;
	}

    /**
     * Inflates once; later calls return the same view.
     */
    public View getView(){
    	if(mCurView == null){
    		initView();
    	}
    	
    	return mCurView;
    }
    
	/**
	 * 初始化 View
	 */
	private void initView() {
		mCurView = LayoutInflater.from(ctx).inflate(R.layout.canteen_index_userinfo_view, null);
		
		mMobileLbl       = (TextView) mCurView.findViewById(R.id.mobile_number);
		mBreakfastLbl    = (TextView) mCurView.findViewById(R.id.breakfast_remain);
		mLunchLbl        = (TextView) mCurView.findViewById(R.id.lunch_remain);
		mBreakfastView   = (LinearLayout) mCurView.findViewById(R.id.breakfast_view);
		mLunchView       = (LinearLayout) mCurView.findViewById(R.id.lunch_view);
		mRechargeBtn     = (TextView)mCurView.findViewById(R.id.recharge_btn);
		rechargeDetial   = (TextView) mCurView.findViewById(R.id.recharge_detail);
		useDetail        = (TextView)  mCurView.findViewById(R.id.use_detail);

		mErrorView       = (LinearLayout) mCurView.findViewById(R.id.error_view);
		mDivider         = mCurView.findViewById(R.id.bottom_divder);
		mRetryBtn        = (TextView) mCurView.findViewById(R.id.retry);
		
		// All four clickable views share one listener, which branches on the view id.
		mRechargeBtn.setOnClickListener(click);
		mRetryBtn.setOnClickListener(click);
		useDetail.setOnClickListener(click);
		rechargeDetial.setOnClickListener(click);
	}
	
	
	/**
	 * Also makes the row visible, so the row reappears even after setError hid it.
	 */
	public void setBreakFastText(String text){
		mBreakfastView.setVisibility(View.VISIBLE);
		mBreakfastLbl.setText(text);
	}
	
	public void setLunchText(String text){
		mLunchView.setVisibility(View.VISIBLE);
		mLunchLbl.setText(text);
	}
	
	public void setMobile(String text){
		mMobileLbl.setVisibility(View.VISIBLE);
		mMobileLbl.setText(text);
	}
 
	View.OnClickListener click = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.recharge_btn:
				Intent intent3 = new Intent();
				intent3.setClass(ctx, DinningRechargeActivity.class);
				intent3.putExtra("model", activeModel);

				ctx.startActivity(intent3);
				break;
			
			// Both detail entries open the same activity, told apart by the title and type extras.
			case R.id.recharge_detail:
				Intent intent1 = new Intent();
				intent1.setClass(ctx, CanteenDetailActivity.class);
				intent1.putExtra("title", "充值查询");
				intent1.putExtra("type", "recharge");
				intent1.putExtra("model",activeModel);
				intent1.putExtra("action", "detail");

				ctx.startActivity(intent1);
				break;
			
			case R.id.use_detail:
				Intent intent2 = new Intent();
				intent2.setClass(ctx, CanteenDetailActivity.class);
				intent2.putExtra("title", "消费查询");
				intent2.putExtra("type", "consume");
				intent2.putExtra("model", activeModel);
				intent2.putExtra("action", "detail");
                ctx.startActivity(intent2);
				break;
				
			// Retry simply sends the request again; the result arrives through onSuccess or
			// onException.
			case R.id.retry:
				requestRemain();
				break;
			}		
		}
	};
	
	/**
	 * 根据状态设置充值缴费按钮的显示隐藏
	 */
	public void setRechargeBtnVisable(String action){
		// "main" shows the recharge and use-detail buttons, "recharge" shows only recharge-detail,
		// "detail" hides all three; any other value changes nothing.
		if("main".equals(action)){
			mRechargeBtn.setVisibility(View.VISIBLE);
			useDetail.setVisibility(View.VISIBLE);
			rechargeDetial.setVisibility(View.GONE);
		}else if("recharge".equals(action)){
			mRechargeBtn.setVisibility(View.GONE);
			useDetail.setVisibility(View.GONE);
			rechargeDetial.setVisibility(View.VISIBLE);
		}else if("detail".equals(action)){
			Log.e("error",(mRechargeBtn==null)+"");
			Log.e("error",action);
			mRechargeBtn.setVisibility(View.GONE);
			useDetail.setVisibility(View.GONE);
			rechargeDetial.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 请求剩余的早餐份数
	 */
	public void requestRemain(){
		// A repeated call, such as several retry taps, cancels the earlier task before starting a
		// new one.
		if(remainTask != null)
			remainTask.cancel(true);
		
		remainTask = new HttpTask(TASK_GET_REMAIN, this);
		
		JSONObject json = new JSONObject();
		String kw = Util.getVerifyString();
		// The SID comes from preferences and is empty when none is stored.
		String sid = PreferenceUtil.getValue(ctx, "store_alliance", "SID", "");
		
		// A failure while building the JSON is only logged; the request is still sent with
		// whatever fields were already put.
		try {
			json.put("VERSION", Util.getVersionName(ctx));
			json.put("terminalId", AccountInfo.terminalId);
			json.put("activityId", activeModel.getActivityId());
			json.put("offlineStoreId", activeModel.getOffLineStoreId());
		} catch (Exception e) {
			LogUtil.e(LOG_TAG, "requestBreakfastRemain", e);
		}
		
		// Before Honeycomb, execute already ran tasks in parallel; from Honeycomb on, execute runs
		// tasks one at a time, so the thread pool is chosen to keep this request from waiting
		// behind other AsyncTasks.
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
			remainTask.execute("http://api.example:8080/client_new/v1/canteen/getBalanceTimes" ,json.toString(),kw,sid);
		else
			remainTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,"http://api.example:8080/client_new/v1/canteen/getBalanceTimes" ,json.toString(),kw,sid);
	}
	
	
	/**
	 * 根据请求回来的数据设置文本展示
	 */
	private void setUpView(){
		// Fills all three labels from the last successful response.
		setMobile(mobileNum);
		setLunchText(lunchRemain);
	    setBreakFastText(breakFastRemain);
		
	}
	
	/**
	 * 设置正常情况的显示
	 */
	private void setNormal(){
		// Shows the count rows and divider, hides the error panel, then fills the text.
		mBreakfastView.setVisibility(View.VISIBLE);
		mLunchView.setVisibility(View.VISIBLE);
		mDivider.setVisibility(View.VISIBLE);
		mErrorView.setVisibility(View.GONE);
		
		setUpView();
	}

	/**
	 * 设置异常情况的显示
	 */
	private void setError(){
		// Hides the count rows and divider and shows the error panel with its retry button; the
		// mobile label is left as it was.
		mBreakfastView.setVisibility(View.GONE);
		mLunchView.setVisibility(View.GONE);
		mDivider.setVisibility(View.GONE);
		mErrorView.setVisibility(View.VISIBLE);
	}
	
	@Override
	public void onSuccess(int id, JSONObject jsonObject) {
		switch (id) {
		case TASK_GET_REMAIN:
			// Only the flag value matched here counts as success; any other flag, including a
			// missing one (optString returns ""), shows the error panel.
			String flag = jsonObject.optString("flag");
			if("00-00".equals(flag)){
				mobileNum      = jsonObject.optString("mobile");
				breakFastRemain = jsonObject.optString("balance");
				lunchRemain = jsonObject.optString("times");
				
				setNormal();
			}else{
				setError();
			}
			break;
		}
	}

	@Override
	public void onException(int id) {
		setError();
	}
	
	
}

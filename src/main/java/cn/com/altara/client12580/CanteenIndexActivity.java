/*
 * Canteen home screen: it first asks ActiveListProvider for the user's canteen activities, then
 * picks a fragment from the answer. With exactly one activity it stores that activity through
 * setModel and shows CanteenIndexFragment. With two or more it stores them in list and shows
 * ActiveListFragment. Both are exposed through getModel and getList. An empty list, any flag other
 * than "00-00", or a failed request closes the screen with a toast. Back, from the key or the
 * return button, pops the fragment back stack while it holds more than one entry and otherwise
 * finishes.
 */
package cn.com.altara.client12580;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import cn.com.altara.client12580.fragment.ActiveListFragment;
import cn.com.altara.client12580.fragment.CanteenIndexFragment;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.ActiveModel;
import cn.com.altara.client12580.model.CanteenBookingModel;
import cn.com.altara.client12580.model.MenuModel;
import cn.com.altara.client12580.task.ActiveListProvider;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.Util;
import cn.com.altara.client12580.widget.CanteenIndexBookingView;
import cn.com.altara.client12580.widget.CanteenIndexLunchMenuView;
import cn.com.altara.client12580.widget.CanteenIndexUserInfoView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 功能：员工食堂首页
 */
public class CanteenIndexActivity extends BaseActivity implements HttpTaskListener {
    
	private LinearLayout mContainer;                    //包含所有的布局
	private static final int TASK_GET_MENU = 8;         //获取菜单
	private static final int TASK_GET_BOOK = 9;         //获取订餐信息
	private List<MenuModel> lunchList;
	private List<CanteenBookingModel> bookList;
	private HttpTask bookingTask;
	private HttpTask menuTask;
	private CanteenIndexUserInfoView mUserInfoView;
	private CanteenIndexLunchMenuView mWithImgMenuView;
	private CanteenIndexBookingView mBookingView;
	private ActiveModel activeModel;  //活动model
	private FragmentTransaction transaction;
	private List<ActiveModel> list;   //获取的活动的数据。
    private final String LOG_TAG = "CanteenIndexActivity";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.canteen_judge_activity_layout);
		setHeadTitle("员工食堂");
		// The activity is both context and listener, so the provider's answer arrives in onSuccess
		// or onException here.
		ActiveListProvider provider = new ActiveListProvider(this, this);
		provider.requestMenu();
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	private void initView() {
		mContainer = (LinearLayout) findViewById(R.id.content_container);
	}
	
	@Override
	public void onSuccess(int id, JSONObject jsonObject) {
		String flag = jsonObject.optString("flag");
		if ("00-00".equals(flag)) {
			// Activities are read from "datas", not "data".
			JSONArray array = jsonObject.optJSONArray("datas");
		        if(array != null && array.length() > 0) {
		        	// A single activity skips the list screen and goes straight to that activity's
		        	// page.
		        	if(array.length() == 1) {  //此时界面直接显示活动的界面了
		        		ActiveModel model = new ActiveModel();
		        		JSONObject object = array.optJSONObject(0);
		        		model.setActivityId(object.optString("activityId"));
		        		model.setName(object.optString("activityName"));
		        		model.setStoreId(object.optString("storeId"));
		        		model.setOffLineStoreId(object.optString("offlineStoreId"));
		        		model.setImgUrl(object.optString("activityPageImg"));
		        		setModel(model);
		        		CanteenIndexFragment fragment = new CanteenIndexFragment (); 
		        		transaction = getSupportFragmentManager().beginTransaction();
		        		transaction.replace(R.id.content_container, fragment);
		        		// This fragment is the first back-stack entry, so the count is 1 and
		        		// goBack finishes instead of popping to an empty container.
		        		transaction.addToBackStack(null);
		        		// Lets the commit go through even if the response arrives after the
		        		// activity state has been saved.
		        		transaction.commitAllowingStateLoss();
		        		hideInfoProgressDialog();
		        	}
		        	else if(array.length() >= 2){ //显示多个活动的界面
	        		   // A fresh list on each response, so getList holds only the latest
	        		   // activities.
	        		   list = new ArrayList<ActiveModel>();
		        	   for(int i = 0;i < array.length();i++) {
		        		JSONObject object = array.optJSONObject(i);
		        		ActiveModel model = new ActiveModel();
		        		model.setActivityId(object.optString("activityId"));
		        		model.setName(object.optString("activityName"));
		        		model.setStoreId(object.optString("storeId"));
		        		model.setImgUrl(object.optString("activityPageImg"));
		        		model.setOffLineStoreId(object.optString("offlineStoreId"));
		        		list.add(model);
		        	 }
	        	       ActiveListFragment fragment = new ActiveListFragment();
		        	   transaction = getSupportFragmentManager().beginTransaction();
		        	   transaction.replace(R.id.content_container, fragment);
		        	   transaction.addToBackStack(null);
		        	   transaction.commitAllowingStateLoss();
		        	   hideInfoProgressDialog();
		    }
		}
		else {
			 hideInfoProgressDialog();
			 finish();
		     Util.showToast(this,"暂未获取到您的食堂信息");
		  }      
	  }
		else if("00-01".equals(flag)) {  //提示用户绑定手机号或者登录！
			hideInfoProgressDialog();
			finish();
			if(AccountInfo.isLogon) {
				Util.showToast(this, "请绑定手机号");
			}
			else {
				Util.showToast(this, "请登陆");
			}	
		}
		else {
			 finish();
			 hideInfoProgressDialog();
			 Util.showToast(this,"暂未获取到您的食堂信息");
		}
	}

	@Override
	public void onException(int id) {
		  hideInfoProgressDialog();
		  finish();
		  Util.showToast(this,"暂未获取到您的食堂信息");
	} 
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_return:
			goBack();
			break;
		default:
			super.onClick(v);
			break;
		}
	}
	/**
	 * 返回处理
	 */
	private void goBack() {
	    FragmentManager fm = getSupportFragmentManager();
	    // The count is above 1 only after further entries were pushed on top of the initial
	    // fragment; with just that fragment the whole screen closes.
	    if(fm.getBackStackEntryCount()>1) {
	    	 fm.popBackStack();
	    }
	    else {
           finish();
	     }
	}
    
	/** 获取活动model */
	public ActiveModel getModel() {
		return activeModel;
	}
	/** 设置model,用于设置活动id */
	public void setModel(ActiveModel model) {
		this.activeModel = model;
	}
	
	/** 获取获取的活动的数据，不止一个 */
	public List<ActiveModel> getList() {
		return list;
	}

	/**
	 * 拦截返回键.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is always consumed here, so back stack handling goes through goBack only.
		boolean ret = false;
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			goBack();
			ret = true;
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}
}

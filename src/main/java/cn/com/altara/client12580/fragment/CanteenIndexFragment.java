/*
 * Builds the canteen home screen from one user-info block and two server requests, one for the
 * dish menu and one for bookable goods. When the view is created, setUpView adds the user-info
 * view and starts both HttpTasks in parallel. Each task reports back through onSuccess or
 * onException with its task id, and that id picks the parser that fills lunchList or bookList and
 * inserts the matching view. The host must be a CanteenIndexActivity, because its model, version
 * and toast are used throughout. onDestroyView cancels any task still running.
 */
package cn.com.altara.client12580.fragment;

import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.com.altara.client12580.CanteenIndexActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.ActiveModel;
import cn.com.altara.client12580.model.CanteenBookingModel;
import cn.com.altara.client12580.model.CanteenIndexLunchMenuModel;
import cn.com.altara.client12580.model.MenuModel;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;
import cn.com.altara.client12580.widget.CanteenIndexBookingView;
import cn.com.altara.client12580.widget.CanteenIndexLunchMenuView;
import cn.com.altara.client12580.widget.CanteenIndexUserInfoView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as the HttpTaskListener for both of its own requests and routes each result by task id.
 */
public class CanteenIndexFragment extends Fragment implements HttpTaskListener {
    private final String LOG_TAG = "CanteenIndexFragment";

	private LinearLayout mContainer;

	private ActiveModel activeModel;

	private List<MenuModel> lunchList;

	private List<CanteenBookingModel> bookList;


	/**
	 * Task ids passed to HttpTask and echoed back to the listener callbacks, so they must stay
	 * distinct.
	 */
	private static final int TASK_GET_MENU = 8;

	private static final int TASK_GET_BOOK = 9;

	private HttpTask menuTask;

	private HttpTask bookingTask;


	private CanteenIndexUserInfoView mUserInfoView;

	private CanteenIndexLunchMenuView withImgView;

	private CanteenIndexBookingView mBookingView;
	
	private CanteenIndexActivity mActivity;
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		// The cast throws if the fragment is attached to any other activity type.
		mActivity = (CanteenIndexActivity)getActivity();
		mActivity.setHeadTitle("员工食堂");
		activeModel = mActivity.getModel();
        // A missing model only shows a toast here; setUpView still runs later.
        if (activeModel == null) {
        	mActivity.showToast("活动数据获取失败，请重试");
        }
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		// Inflates with no parent, so the root's layout params come from the fragment container
		// when it is attached.
		View v = inflater.inflate(R.layout.canteen_index_activity_layout, null);
		initView(v);
		return v;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		if (mUserInfoView != null) {
			// Refreshes the user-info balance each time the fragment returns to the foreground.
			mUserInfoView.requestRemain();
		}
	}

	@Override
	public void onDestroyView() {
		// Cancelling here stops a late response from adding views to a destroyed layout.
		if (menuTask != null) {
			menuTask.cancel(true);
			menuTask = null;
		}
		if (bookingTask != null) {
			bookingTask.cancel(true);
			bookingTask = null;
		}
		super.onDestroyView();
	}
	
	private void initView(View v) {
		mContainer = (LinearLayout) v.findViewById(R.id.content_container);
		
        setUpView();
	}
	
	private void setUpView() {
        // Fresh lists on each view creation, so a recreated view does not keep items from the
        // previous one.
        lunchList = new ArrayList<MenuModel>();
        bookList = new ArrayList<CanteenBookingModel>();
        initUserInfo();
        requestMenu();
        requestBooking();
    }
	
	private void initUserInfo() {
        mUserInfoView = new CanteenIndexUserInfoView(mActivity, activeModel);
        // Index 0 keeps the user-info block at the top, whatever order the responses arrive in.
        mContainer.addView(mUserInfoView.getView(), 0);
        mUserInfoView.setRechargeBtnVisable("main");
    }
    
    /**
     * A null response still builds an empty menu view, so the slot below the user info is always
     * filled. Otherwise each group in "data" carries a time, a type and its own nested "data"
     * array of dishes.
     */
    private void initMenu(JSONObject json) {
        try {
            if (json == null) {
                initMenu();
            } else {
                JSONArray content = json.optJSONArray("data");
                if (content != null) {
                    for (int i = 0; i < content.length(); i++) {
                        // A missing inner array leaves that group with an empty dish list rather
                        // than skipping the group.
                        JSONObject tempItem = content.optJSONObject(i);
                        MenuModel menuModel = new MenuModel();
                        menuModel.setTime(tempItem.optString("time"));
                        menuModel.setType(tempItem.optString("type"));
                        List<CanteenIndexLunchMenuModel> list = new ArrayList<CanteenIndexLunchMenuModel>();
                        JSONArray data = tempItem.optJSONArray("data");
                        if (data != null) {
                            for (int j = 0; j < data.length(); j++) {
                                CanteenIndexLunchMenuModel model = new CanteenIndexLunchMenuModel();
                                JSONObject temp = data.optJSONObject(j);
                                model.setId(temp.optString("id"));
                                model.setImgPath(temp.optString("imgUrl"));
                                model.setName(temp.optString("name"));
                                model.setDesc(temp.optString("title"));
                                list.add(model);
                            }
                        }
                        menuModel.setList(list);
                        lunchList.add(menuModel);
                    }
                }
                initMenu();
            }
        } catch (Exception e) {
            LogUtil.e(LOG_TAG, "initMenu", e);
        }
    }

    
    private void initMenu() {
        withImgView = new CanteenIndexLunchMenuView(mActivity, lunchList);
        // Inserting at 1 keeps the menu directly under the user info. If the booking view was
        // appended first, at index 1, this pushes it down to 2.
        mContainer.addView(withImgView.getCurView(), 1);
    }
    
    /**
     * Unlike the menu, a null response or an empty "datas" array adds no booking view at all.
     */
    private void initBookingView(JSONObject json) {
    	if (json != null) {
	        try {
	        		JSONArray array = json.optJSONArray("datas");
	        		if (array != null) {
	        			for (int i = 0; i < array.length(); i++) {
	    	        		JSONObject obj = array.optJSONObject(i);
		        			CanteenBookingModel model = new CanteenBookingModel();
		        			model.setName(obj.optString("name"));
		        			model.setImg(obj.optString("imgPath"));
		        			model.setPrice(obj.optString("shopPrice"));
		        			model.setId(obj.optString("id"));
		        			bookList.add(model);
	    	        	}
	        		}
	        } catch (Exception e) {
	        	LogUtil.e(LOG_TAG, "initMenu", e);
	        }
	        if (bookList.size() > 0) {
	        	mBookingView = new CanteenIndexBookingView(mActivity, bookList);
	        	// Appended with no index, so the booking view ends up last.
	        	mContainer.addView(mBookingView.getView());
	        }
    	}
    }

    private void requestMenu() {
        // Any earlier menu request is cancelled first, so only one menu request is in flight.
        if (menuTask != null) {
            menuTask.cancel(true);
        }
        menuTask = new HttpTask(TASK_GET_MENU, this);
        JSONObject json = new JSONObject();
        String kw = Util.getVerifyString();
        String sid = PreferenceUtil.getValue(mActivity, "store_alliance", "SID", "");
        try {
            json.put("VERSION",  mActivity.version);
            json.put("storeId", activeModel.getStoreId());
            // Request body holds the app version, the store id and a fixed type of 3.
            json.put("type", 3);
        } catch (Exception e) {
        	LogUtil.e(LOG_TAG, "requestMenu", e);
        }
        // From Honeycomb on, plain execute runs AsyncTasks one at a time, so the thread-pool
        // executor is used to let the menu and booking requests run concurrently.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
        	// Parameters are ordered as URL, JSON body, verify string and stored SID.
        	menuTask.execute(new String[] { "http://api.example:8080/client_new/v1/canteen/getCanteenDishes", json.toString(), kw, sid });
    	} else {
    		menuTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 
    				new String[] { "http://api.example:8080/client_new/v1/canteen/getCanteenDishes", json.toString(), kw, sid });
    	}
    }
    
    private void requestBooking() {
    	if (bookingTask != null) {
    		bookingTask.cancel(true);
    	}
    	bookingTask = new HttpTask(TASK_GET_BOOK, this);
    	JSONObject json = new JSONObject();
    	String kw = Util.getVerifyString();
    	String sid = PreferenceUtil.getValue(mActivity, "store_alliance", "SID", "");
    	try {
    		 json.put("VERSION",  mActivity.version);
    		 // Goods are looked up by activity id, while the menu is looked up by store id.
    		 json.put("activityId", activeModel.getActivityId());
    	} catch (Exception e) {
    		 LogUtil.e(LOG_TAG, "requestBooking", e);
    	}
    	if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
    		bookingTask.execute(new String[] { "http://api.example:8080/client_new/v1/canteen/getGoods", json.toString(), kw, sid });
    	} else {
    		bookingTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 
    				new String[] { "http://api.example:8080/client_new/v1/canteen/getGoods", json.toString(), kw, sid });
    	}
    }

	@Override
	public void onSuccess(int type, JSONObject content) {
		// Ids other than the two task ids are ignored.
		switch (type) {
        case TASK_GET_MENU:
            initMenu(content);
            break;
        case TASK_GET_BOOK:
        	initBookingView(content);
        	break;
        }
	}

	@Override
	public void onException(int type) {
		switch (type) {
        case TASK_GET_MENU:
            // Failure is fed through the same parsers with null, so the menu still shows empty and
            // no booking view is added.
            initMenu(null);
            break;
        case TASK_GET_BOOK:
        	initBookingView(null);
        	break;
        }
	}
	
	/**
	 * Exposes the model taken from the host activity in onCreate; it may be null.
	 */
	public ActiveModel getModel()
	{
		return activeModel;
	}
}

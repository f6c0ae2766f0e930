/*
 * Lists the user's coupons in two tabs, all and near expiry, with paging and a shake-to-discover
 * coupon search on the empty screen. type selects the tab and is sent as IS_NEAR_END. Switching
 * tabs goes through initListType, which cancels the pending request, resets the adapter and
 * restarts at page 1. Responses return through onSuccess keyed by task id: id 0 appends UserCoupon
 * rows, and SHAKE_QUERY opens a randomly picked coupon in CouponDetailtActivity. onScroll removes
 * itself before each page request and onSuccess re-adds it. noParent and type together decide
 * whether the empty view offers a shake search or a way back to the all tab.
 */
package cn.com.altara.client12580;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.altara.client12580.adapter.RetryCallback;
import cn.com.altara.client12580.adapter.UserCouponListAdapter;
import cn.com.altara.client12580.location.BaiduLocationService;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.Coupon;
import cn.com.altara.client12580.model.UserCoupon;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.ModelUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.ShakeListener;
import cn.com.altara.client12580.utils.UMengUtil;
import cn.com.altara.client12580.utils.Util;

import com.baidu.location.BDLocation;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户信息·我的特权(优惠券)
 */
public class UserCouponActivity extends BaseActivity implements HttpTaskListener, AbsListView.OnScrollListener, RetryCallback, View.OnClickListener, AdapterView.OnItemClickListener, ShakeListener.OnShakeListener {
   
    private static final String LOG_TAG = "UserCoupon";

    /**
     * Tab header for all coupons; its background shows whether type is 0, while nearEnd shows type
     * 1.
     */
    private TextView all;
    private TextView nearEnd;
    
    private HttpTask task;  
    private ListView mListView;
    private int pageNo = 1;
    /**
     * 0 for all coupons, 1 for near expiry; it is sent as IS_NEAR_END and also chooses the
     * empty-view mode.
     */
    private int type = 0;
    private UserCouponListAdapter mAdapter;
    
    private static final int SHAKE_QUERY = 1001;
    private LinearLayout empty;
    private ShakeListener shakeListener;
    /**
     * Set when the all tab comes back empty and never cleared afterwards; once true, the empty
     * near-expiry tab offers a shake search instead of a way back to all.
     */
    private boolean noParent = false;
    
    /**
     * Last usable longitude and latitude; kept as fields so a later shake without a fresh fix
     * still sends the previous coordinates.
     */
    private String mapLong, mapDim;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.usercenter_coupon);
        setHeadTitle(R.string.my_privilege);
        empty = (LinearLayout) findViewById(R.id.ll_empty);
        shakeListener = new ShakeListener(this);
        mListView = (ListView) findViewById(R.id.user_couponList);
        mAdapter = new UserCouponListAdapter(this, mListView, R.layout.usercoupon_list_item, this);
        mAdapter.setEmptyString(R.string.empty_search);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
        findViewById(R.id.btn_return).setOnClickListener(this);
        all = (TextView) findViewById(R.id.coupon_all);
        all.setOnClickListener(this);
        nearEnd = (TextView) findViewById(R.id.coupon_near_end);
        nearEnd.setOnClickListener(this);
        // Backgrounds reflect the initial type 0; when the intent asks for near expiry,
        // initListType repaints them for type 1.
        all.setBackgroundResource((type == 0 ? R.drawable.myorder_checked : R.drawable.myorder_unchecked));
        nearEnd.setBackgroundResource((type == 1 ? R.drawable.myorder_checked : R.drawable.myorder_unchecked ));
        // IS_NEAR_END from the launching intent opens the activity directly on the near-expiry
        // tab.
        boolean near = getIntent().getBooleanExtra("IS_NEAR_END", false);
        if(near){
        	type = 1;
        	initListType();
        }else{
        	executeQueryCoupons();
        }
        
    }

    @Override
    protected void cancelTask() {
        if (task != null) {
            task.cancel(true);
        }
    }
    
    private void executeQueryCoupons() {
    	// Every request restores the list and hides the empty view, so an empty state from the
    	// other tab does not stay over new results.
    	mListView.setVisibility(View.VISIBLE);
        empty.setVisibility(View.GONE);
		// Each call replaces the task field, which is what cancelTask and initListType cancel.
		task = new HttpTask(0, this);
		JSONObject json = new JSONObject();
		try {
			json.put("VERSION", version);
			json.put("AREA_CODE", setting.getString("areacode", "025") );
			json.put("TERMINAL_ID", AccountInfo.terminalId == null ? "" : AccountInfo.terminalId);
			json.put("USER_ID", AccountInfo.userId == null ? "" : AccountInfo.userId);
			json.put("PAGE_NO", String.valueOf(pageNo));
			String v = Util.getVerifyString();
			String s = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
			json.put("CHECK_KW", v == null ? "" : v);
			json.put("CHECK_SID", s == null ? "" : s);
			// type is sent as the integer 0 or 1.
			json.put("IS_NEAR_END", type);
			task.execute("http://api.example:8080/client/ucListYhq", json.toString(), v, s);
			// Only page 1 shows the blocking progress dialog.
			if (pageNo == 1) {
			    showInfoProgressDialog();
			}
		} catch (JSONException e) {
			LogUtil.w(LOG_TAG, e.getLocalizedMessage());
		}
    }

    protected void onResume() {
        super.onResume();
        if (empty.getVisibility() == View.VISIBLE) {
            if (shakeListener == null) {
                shakeListener = new ShakeListener(this);
            }
            shakeListener.setOnShakeListener(this);
            shakeListener.start();
        }
        UMengUtil.onEvent(this, "myCouponList");
    }
    
    
    private void initListType() {
        // The old tab's pending request is cancelled before the list is cleared; the adapter flags
        // are reset so no-more, empty and error states from the old tab do not carry over.
        cancelTask();
    	all.setBackgroundResource((type == 0 ? R.drawable.myorder_checked : R.drawable.myorder_unchecked));
        nearEnd.setBackgroundResource((type == 1 ? R.drawable.myorder_checked : R.drawable.myorder_unchecked ));
        mAdapter.list.clear();
        mAdapter.noMore = false;
        mAdapter.empty = false;
        mAdapter.networkError = false;
        mAdapter.notifyDataSetChanged();
        pageNo = 1;
        executeQueryCoupons();
    }

    public void onClick(View v) {
        switch (v.getId()) {
        
            case R.id.btn_return:
                UMengUtil.onEvent(this, "myCouponListReturn");
                finish();
                break;
            case R.id.btn_empty:
            	// on an empty "near end" list the button goes back to all coupons
            	if (!noParent && type ==1){
            		type = 0;
            		shakeListener.setOnShakeListener(null);
            		initListType();
            	} else {
            		// Otherwise the button starts the same coupon search as a shake.
            		excuteShake();
            	}
                break;
            case R.id.coupon_all:
            	// Tapping the tab that is already selected does nothing, so the list is not
            	// reloaded.
            	if (type == 1){
	            	type = 0;
	            	initListType();
            	}
            	break;
            case R.id.coupon_near_end:
            	if (type == 0){
	            	type = 1;
	            	initListType();
            	}
            	break;
            
            default:
                super.onClick(v);
                break;
        }
    }
    
    public void onRetry() {
        // Clears the error row and re-requests the same pageNo, which was not rolled back after
        // the failure.
        mAdapter.networkError = false;
        mAdapter.notifyDataSetChanged();
        executeQueryCoupons();
    }
    
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (mAdapter.noMore) {
            mListView.setOnScrollListener(null);
        } else {
            // Fires when the last row is visible, e.g. 4 + 6 == 10; detaching first stops repeated
            // callbacks from requesting the next page twice before onSuccess re-attaches the
            // listener.
            if (firstVisibleItem + visibleItemCount == totalItemCount) {
                mListView.setOnScrollListener(null);
                pageNo++;
                executeQueryCoupons();
            }
        }
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
        
    }

    @Override
    public void onSuccess(int id, JSONObject jsonObject) {
        if (isFinishing()) {
            return;
        }
        hideInfoProgressDialog();
        switch (id) {
            case 0:
                try {
                    // Shakes are ignored while results are handled; showEmptyLoad re-attaches the
                    // callback if the list turns out empty.
                    shakeListener.setOnShakeListener(null);
                    // A missing DATA key throws here and is handled in the catch by showing the
                    // empty view.
                    JSONArray array = jsonObject.getJSONArray("DATA");
                    int len = array.length();
                    if (len == 0) {
                        if (mAdapter.list.size() == 0){
                        	// An empty all tab sets noParent, so the empty view offers the shake
                        	// search rather than a link back.
                        	if (type == 0) {
                        		noParent = true;
                        	}
                            showEmptyLoad();
                        }
                        mAdapter.noMore = true;
                        mAdapter.notifyDataSetChanged();
                        break;
                    }
                    for (int i = 0; i < len; i++) {
                        UserCoupon c = ModelUtil.readUcCoupon(array.getJSONObject(i));
                        if (c != null) {
                            mAdapter.list.add(c);
                        }
                    }
                    // Fewer than 10 rows marks the last page; exactly 10 keeps paging.
                    if (len < 10) {
                        mAdapter.noMore = true;
                    }
                    mAdapter.notifyDataSetChanged();
                    // Re-attached so the next scroll to the bottom can load the following page.
                    mListView.setOnScrollListener(this);
                } catch (JSONException e) {
                    // Parse errors show the empty screen rather than a retry row.
                    showEmptyLoad();
                    LogUtil.w(LOG_TAG, e.getMessage());
                }
                break;
                
            case SHAKE_QUERY:
				try {
					// open a randomly picked coupon from the shake results
					JSONArray array =jsonObject.getJSONArray("DATA");
					// The index runs from 0 to length-1: e.g. length 4 and 0.6 give 2.4, truncated
					// to 2. An empty array makes the lookup throw into the catch.
					int sj = (int) (Math.random()*array.length());
					JSONObject obj = array.getJSONObject(sj);
					Coupon couponList = ModelUtil.readCoupon(obj);
						Intent it = new Intent(this, CouponDetailtActivity.class);
						it.putExtra("id", couponList.id);
						it.putExtra("name", couponList.name);
						it.putExtra("enddate", couponList.endTime);
						it.putExtra("downcnt", couponList.downCnt);
						it.putExtra("img", couponList.img);  
						it.putExtra("COUPON_DETAIL",couponList );
						startActivity(it);	
				} catch (JSONException e) {
					LogUtil.e(LOG_TAG, "err:", e);
				}
                break;
            default:
                break;
        }
    }
    
    private void showEmptyLoad() { 
		int title = R.string.empty_coupon_title;
		int shakeButton = R.string.shake_btn;
		int content = R.string.empty_coupon_content;
		// On the near-expiry tab, while the all tab has not been found empty, the view shows a
		// no-results title, a back button and no content text (content 0); otherwise it shows the
		// coupon shake prompt.
		if (!noParent && type ==1){
			title = R.string.empty_search;
			shakeButton = R.string.back;
			content = 0;
		}
    	
        mAdapter.empty = true;
        mListView.setVisibility(View.GONE);
        empty.setVisibility(View.VISIBLE);
        // The view is inflated once; later calls update its title, button and content in place, so
        // switching between modes reuses it.
        if (empty.getChildCount() == 0) {
            View view = Util.showEmptySim(this, this, title, content, shakeButton);
            ((TextView) view.findViewById(R.id.empty_comment)).setCompoundDrawablesWithIntrinsicBounds(R.drawable.shake_icon, 0, 0, 0);
            empty.addView(view);
        } else {
        	Util.updateEmptySim(empty, title, shakeButton, content);
        }
        // Sensor listening starts, but without a terminal id the callback is removed again, so
        // shakes are ignored for users lacking one.
        shakeListener.start();
        shakeListener.setOnShakeListener(this);
		if (AccountInfo.terminalId == null || AccountInfo.terminalId.length() == 0) {
			shakeListener.setOnShakeListener(null);
		}
    }
    
    @Override
    public void onDestroy() {
        if (shakeListener != null) {
            shakeListener.stop();
        }
        super.onDestroy();
    }

    @Override
    public void onException(int id) {
        if (isFinishing()) {
            return;
        }
        hideInfoProgressDialog();
        // Failures restore the list view so the adapter's retry row is visible even if the empty
        // view was showing.
        mListView.setVisibility(View.VISIBLE);
        empty.setVisibility(View.GONE);
        mAdapter.networkError = true;
        mAdapter.notifyDataSetChanged();
    }

    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
        try {
            // Reads the adapter's list directly and opens the coupon detail with only its id and
            // name.
            UserCoupon cou = mAdapter.list.get(position);
            Intent it = new Intent(this, CouponDetailtActivity.class);
            it.putExtra("id", cou.CouponId);
            it.putExtra("name", cou.CouponName);
            startActivity(it);
        } catch (Exception e) {

        }
    }

    @Override
    public void onShake() {
    	excuteShake();
    }
    
    private void excuteShake() {
    	// Detached so more shakes during the request do not start more searches.
    	shakeListener.setOnShakeListener(null);
		Vibrator vibrator = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);
		vibrator.vibrate(200);
		HttpTask task = new HttpTask(SHAKE_QUERY, this);
		JSONObject json = new JSONObject();
		try {
			json.put("VERSION",Util.getVersionName(this));
			json.put("AREA_CODE", setting.getString("areacode", "025") );
			// Only the first page is requested; one coupon is chosen from it at random in
			// onSuccess.
			json.put("PAGE_NO", 1);
			json.put("SEARCH_TYPE",1);
			BDLocation bdLocation = BaiduLocationService.bdLocation;
			if(bdLocation!=null){
				// Coordinates equal to Double.MIN_VALUE are treated as unset and leave the stored
				// mapLong and mapDim unchanged.
				if(bdLocation.getLatitude()!= Double.MIN_VALUE&&bdLocation.getLongitude()!=Double.MIN_VALUE){
				mapLong = String.valueOf(bdLocation.getLongitude());
				mapDim = String.valueOf(bdLocation.getLatitude());
				}
			}
			// Coordinates are sent only once some fix has been stored; before that, the request
			// goes without MAP_LONG and MAP_DIM.
			if(mapLong!=null&&mapDim!=null){
				json.put("MAP_LONG", mapLong);
				json.put("MAP_DIM", mapDim);
			}
			String v = Util.getVerifyString();
			String s = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
			json.put("CHECK_KW", v==null?"":v);
			json.put("CHECK_SID", s==null?"":s);
			task.execute("http://api.example:8080/client/selectmms", json.toString(), v, s);
		    // Unlike list paging, the shake search always shows the progress dialog.
		    showInfoProgressDialog();
		} catch (JSONException e) {
			LogUtil.w(LOG_TAG, "Exception");
		}
    }
}

/*
 * Hosts the bus-ticket section as two tabs, a ticket-buying fragment and an order-list fragment,
 * which are swapped by hiding and showing them inside R.id.llFragmentItem rather than by replacing
 * them. onCreate builds the views, seeds the static supportCity list with defaults and restores or
 * creates both fragments. It then fills supportCity from a cached JSON city list in preferences,
 * or, when that cache is missing or stale, from an HttpTask whose reply arrives in onSuccess. Tab
 * clicks play a button animation and switch fragments only when it ends, and mContent tracks the
 * fragment currently shown.
 */
package cn.com.altara.client12580;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import cn.com.altara.client12580.fragment.MyOrderChannelBusTicketFragment;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.view.MaterialButton;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TicketMainActivity extends BaseActivity implements
		View.OnClickListener,HttpTaskListener
{
	private final static String LOG_TAG = "TicketMainActivity";

	public static final String START_STA_NAME = "START_STA_NAME";
	public static final String START_STA_CODE = "START_STA_CODE";
	public static final String START_LOC = "START_LOC";
	public static final String END_STA_NAME = "END_STA_NAME";
	public static final String END_STA_CODE = "END_STA_CODE";
	public static final String END_LOC = "END_LOC";
	public static final String RIDE_DATE = "RIDE_DATE";
	
	public static final String TICKET_START_DATE = "TICKET_START_DATE";
	public static final String TICKET_END_DATE = "TICKET_END_DATE";
	public static final String LOC_FLAG = "LOC_FLAG";
	
	/**
	 * Static, so it is shared by every instance and by any class that reads it. It holds city
	 * names two per city, as added by initData or parseNewStartCityArray, and each refill clears
	 * it first.
	 */
	public static List<String> supportCity = new ArrayList<String>();
	
    /**
     * Fragment currently visible; switchContent compares against it to skip redundant
     * transactions, so it must match what is actually shown.
     */
    private Fragment mContent;
    /**
     * Index 0 is the ticket-buying fragment and index 1 the order fragment, in the order
     * getFragments adds them.
     */
    private List<Fragment> fragments;
    private int clickType = -1;
    private MaterialButton home, order; // 主页按钮、我的订单按钮

    /**
     * Request id passed to HttpTask and matched in onSuccess to route the city-list reply.
     */
    private final static int TASK_GET_START_CITY = 0;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.storealliance_ticket_main_tab);
        // initUI must run before initFragment, because initFragment may call setTabStatus, which
        // uses the home and order buttons assigned in initUI. The list is likewise created before
        // initFragment fills it.
        initUI();
        initData();
        fragments = new ArrayList<Fragment>();
        initFragment();
        
		String city_list = PreferenceUtil.getValue(this, "出发_城市",
                "start_city_list", "");
        
        String refresh_date = PreferenceUtil.getValue(this, "出发_城市", "save_date", "");
        
        // Fetches from the network when the cached list or its save date is empty, or when
        // Util.isDateMax holds for today's date against the saved date; otherwise the cache is
        // parsed locally with no request.
        if (city_list.equals("") || refresh_date.equals("")
        		|| Util.isDateMax(Util.dateFormat(0), refresh_date)) {
        	
        	startSearch();
        	
        }else {
        	
            try {
            	
    			JSONArray array = new JSONArray(city_list);
    			parseNewStartCityArray(array);
    			
    		} catch (Exception e) {
    			LogUtil.e(LOG_TAG, "onCreate()", e);
    		}
        	
        }
    }

    private void initData()
    {
    	// These defaults stay in use until a city list is parsed. Because supportCity is static,
    	// clearing it first keeps repeated creation from duplicating entries.
    	supportCity.clear();
    	supportCity.add("无锡");
    	supportCity.add("无锡市");
    	supportCity.add("南通");
    	supportCity.add("南通市");
    }
    
    private void startSearch() {
		// 请求出发城市列表
		HttpTask task = new HttpTask(TASK_GET_START_CITY, this);
		// The request body is {"type":"01"}; a failure in put is only logged, and the request
		// still goes out.
		JSONObject json = new JSONObject();
		try {
			json.put("type", "01");
		} catch (Exception e) {
			LogUtil.e(LOG_TAG, "startSearch()", e);
		}
		String kw = Util.getVerifyString();
		String sid = PreferenceUtil.getValue(this, "store_alliance",
				"SID", "");
		// Parameters are passed positionally as URL, JSON body, verify string and session id. The
		// progress dialog shown next is hidden in onSuccess or onException.
		task.execute("https://ticket.example:8080/client_new/v1/ticket/departureCity",
				json.toString(), kw, sid);
		showInfoProgressDialog();
	}
    
    /**
     * add fragmnet init data
     */
    public void initFragment() {
    	// 从fragment以show和hide的方式
    	getFragments();
    	// Defaults to the buying tab. If the activity was recreated with the order fragment
    	// restored and visible, that fragment becomes current and its tab is highlighted.
    	mContent = fragments.get(0);
    	if (fragments.get(1).isAdded() && !fragments.get(1).isHidden()) {
    		mContent = fragments.get(1);
    		setTabStatus(1);
    	}
    	// A restored fragment 0 is already in the manager, so it is added only when it is new,
    	// which avoids a second copy under the same tag.
    	if (!fragments.get(0).isAdded()) {
    		FragmentTransaction tx = getSupportFragmentManager().beginTransaction();
    		tx.add(R.id.llFragmentItem, fragments.get(0), fragments.get(0).getClass().getName());
    		tx.commit();
    	}
    }
    
    private void initUI()
    {
		findViewById(R.id.imageCancel).setOnClickListener(this);
		home = (MaterialButton) findViewById(R.id.ticket_foot_home);
		order = (MaterialButton) findViewById(R.id.ticket_foot_my);
        findViewById(R.id.ticket_foot_home).setOnClickListener(this);
        findViewById(R.id.ticket_foot_my).setOnClickListener(this);
    }
    
	public void setTabStatus(int tabId) {
		
		// Colours the selected tab's text blue and shows its pressed icon while greying the other
		// tab; ids other than 0 and 1 change nothing.
		switch (tabId) {
		
		case 0:
			home.setTextColor(Color.parseColor("#3990ff"));
			order.setTextColor(Color.parseColor("#454545"));
			home.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.img_ticket_buy_press, 0, 0);
			order.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.img_ticket_usercenter_grey, 0, 0);
			break;
		case 1:
			home.setTextColor(Color.parseColor("#454545"));
			order.setTextColor(Color.parseColor("#3990ff"));
			home.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.img_ticket_buy_grey, 0, 0);
			order.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.img_ticket_usercneter_press, 0, 0);
			break;
		default:
			break;
		}
	}
    
    @Override
    public void onClick(View v)
    {
    	// Left and top are relative to the parent, so the home paint point below is the button's
    	// centre in parent coordinates. For example, left 100, top 0, width 200 and height 80 give
    	// (200, 40).
    	int x = v.getLeft(); // 获取控件左位置坐标
		int y = v.getTop(); // 获取控件顶部位置坐标
		
        switch (v.getId()) {
        
        case R.id.imageCancel:
            finish();
            break;
            
        case R.id.ticket_foot_home:
            MaterialButton btnButtonHome = (MaterialButton) v;
			btnButtonHome.setAutoDo(false);
			btnButtonHome.setPaintXY(((v.getWidth()) / 2 + x),
					((v.getHeight()) / 2 + y));
			btnButtonHome.startMoveRoundAnimatorNew(300);
			// The fragment switch waits for onAnimationEnd, so the ripple finishes before the
			// content changes.
			btnButtonHome.set.addListener(new Animator.AnimatorListener() {
				@Override
				public void onAnimationStart(Animator animation) {
				}
				@Override
				public void onAnimationRepeat(Animator animation) {
				}
				@Override
				public void onAnimationEnd(Animator animation) {
					setTabStatus(0);
					switchContent(mContent, fragments.get(0));
				}
				@Override
				public void onAnimationCancel(Animator animation) {
				}
			});
			btnButtonHome.set.start();
            break;
        case R.id.ticket_foot_my:
            MaterialButton btnButtonMy = (MaterialButton) v;
			btnButtonMy.setAutoDo(false);
			// The order button's x is left minus half the width; with the numbers above it would
			// be (0, 40).
			btnButtonMy.setPaintXY(x - (v.getWidth() / 2),
					((v.getHeight()) / 2 + y));
			btnButtonMy.startMoveRoundAnimatorNew(300);
			btnButtonMy.set.addListener(new Animator.AnimatorListener() {
				@Override
				public void onAnimationStart(Animator animation) {
				}
				@Override
				public void onAnimationRepeat(Animator animation) {
				}
				@Override
				public void onAnimationEnd(Animator animation) {
					
					// When the user is not logged in, doLogin runs instead and the tab stays as it
					// was; clickType records that the order tab was requested.
					clickType = 1;
		            if (!isLogon()) {
		    			doLogin();
		    		} else {
		                
		            	setTabStatus(1);
		                switchContent(mContent, fragments.get(1));
		    		}
		            
				}
				@Override
				public void onAnimationCancel(Animator animation) {
				}
			});
			btnButtonMy.set.start();
            break;
        default:
            super.onClick(v);
        }
    }

    @Override
	protected void onResume() {
		super.onResume();
		// Only tabId 1 forces the order tab. A missing extra defaults to 0 and leaves the current
		// tab alone. This check runs on every resume, not only the first.
		int tabId = getIntent().getIntExtra("tabId", 0);
		if (tabId == 1) {
            setTabStatus(1);
            switchContent(mContent, fragments.get(1));
		}
	}

	/**
     * 确定当前显示的Fragment，并选择是否添加到mContent中
     * @param to
     * @param from
     */
    public void switchContent(Fragment from, Fragment to) {
        // Does nothing when the target is already current. New fragments are added with their
        // class name as tag, so restoredOr can find them after recreation.
        if (mContent != to) {
            mContent = to;
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (!to.isAdded()) { // 先判断是否被add过
                transaction.hide(from).add(R.id.llFragmentItem, to, to.getClass().getName()).commit(); // 隐藏当前的fragment，add下一个到容器中
            } else {
                transaction.hide(from).show(to).commit(); // 隐藏当前的fragment，显示下一个
            }
        }
    }
    
    /**
     * 切换回第一个fragment
     */
    public void switchContentFrom4To1() {
        // Always resets the highlight to the buying tab, but it hides fragment 1 specifically
        // rather than mContent, so it assumes the order fragment is the one showing.
        setTabStatus(0);
        if (mContent != fragments.get(0)) {
            mContent = fragments.get(0);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (!fragments.get(0).isAdded()) { // 先判断是否被add过
                transaction.hide(fragments.get(1)).add(R.id.llFragmentItem, fragments.get(0), fragments.get(0).getClass().getName()).commit(); // 隐藏当前的fragment，add下一个到容器中
            } else {
                transaction.hide(fragments.get(1)).show(fragments.get(0)).commit(); // 隐藏当前的fragment，显示下一个
            }
        }
    }
    
    /**
     * Appends both fragments on each call, so the list must be empty beforehand for indices 0 and
     * 1 to mean the buying and order fragments.
     */
    public List<Fragment> getFragments() {

        // 这里将需要切换显示的Fragment放入到list中
        fragments.add(restoredOr(new TicketMainFragment()));
        fragments.add(restoredOr(new MyOrderChannelBusTicketFragment()));
        return fragments;
    }

    private Fragment restoredOr(Fragment fresh) {
        // Looks up a fragment the manager kept across recreation under the class-name tag. The
        // fresh instance is returned only when none is found.
        Fragment f = getSupportFragmentManager().findFragmentByTag(fresh.getClass().getName());
        return f != null ? f : fresh;
    }
    
	public void parseNewStartCityArray(JSONArray array) {
		
		try {
			
			// Clearing happens before parsing, so a malformed element stops the loop and leaves
			// only the cities read so far. For example, three good elements yield six entries, but
			// a bad second element leaves two.
			supportCity.clear();
			
			for (int i = 0; i < array.length(); i++) {
				JSONObject jsonObject = array.getJSONObject(i);
				// Each element contributes two names, areaNameJP first and then areaName.
				supportCity.add(jsonObject.getString("areaNameJP"));
				supportCity.add(jsonObject.getString("areaName"));
			}
			
		} catch (Exception e) {
			LogUtil.e(LOG_TAG, "parseNewStartCityArray()", e);
		}
		
	}

	@Override
	public void onSuccess(int id, JSONObject jsonObject) {
		
		switch (id) {
		
		case TASK_GET_START_CITY:
			try {
				
				// Skips the UI and cache work when the activity is already finishing as the reply
				// arrives.
				if (!isFinishing()) {
					
					hideInfoProgressDialog();
					
	                // Only a "success" code updates anything; any other code leaves the current
	                // list in place. A missing code or objlist throws, and the exception is
	                // logged.
	                if (jsonObject.getString("code").equals("success")) {
	                	
	                    JSONArray array = jsonObject.getJSONArray("objlist");
	                    // The raw array and Util.dateFormat(1) are cached together, and onCreate
	                    // reads both back to decide whether to fetch again.
	                    PreferenceUtil.saveValue(this, "出发_城市",
	                            "start_city_list", array.toString());
	                    PreferenceUtil.saveValue(this, "出发_城市", "save_date",
	                            Util.dateFormat(1));
	                    parseNewStartCityArray(array);
	                    
	                }
	                
				}
				
			} catch (Exception e) {
				LogUtil.e(LOG_TAG, "onSuccess()", e);
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onException(int id) {
		
		// A failure only dismisses the dialog; supportCity keeps whatever it already held.
		if (!isFinishing()) {
			hideInfoProgressDialog();
		}
	}
	
}

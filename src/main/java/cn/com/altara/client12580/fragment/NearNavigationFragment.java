/*
 * Drives the nearby screen: a quick-category grid, expandable category rows whose sub-category
 * panels open one at a time, and shortcuts to the user's saved home and work positions. Every
 * navigation tap first stores a destination code in handlerWhat, plus category levels where
 * needed, and then calls getCity. getCity checks the network and compares the located city with
 * the saved city; on a match the handler builds and starts the matching activity, otherwise a
 * dialog offers to switch city. Location results arrive through baiduLocationBack, which may also
 * prompt a city change, and saved positions come back from an HTTP task through onSuccess and
 * onException, keyed by GETPOSITION or SAVEPOSITION. Flags such as isRequestNow and
 * hasReStartLocation, and the two PositionData objects, are shared between these callbacks and the
 * click handlers, so a click can be refused while a fetch or relocation is still running.
 */
package cn.com.altara.client12580.fragment;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import cn.com.altara.client12580.AllClassifyActivity;
import cn.com.altara.client12580.ChangeCityActivity;
import cn.com.altara.client12580.HandlerEventActivity;
import cn.com.altara.client12580.MainActivity;
import cn.com.altara.client12580.NearBaiduMapAddPositionActivity;
import cn.com.altara.client12580.NearShopListActivity;
import cn.com.altara.client12580.NearTeamBuyListActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.SearchActivity;
import cn.com.altara.client12580.VoucherListActivity;
import cn.com.altara.client12580.WifiListActivity;
import cn.com.altara.client12580.location.BaiduLocationBackListener;
import cn.com.altara.client12580.location.BaiduLocationService;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.PositionData;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;
import cn.com.altara.client12580.view.animation.ExpandCollapseAnimation;

import com.baidu.location.BDLocation;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.view.MaterialButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as the click listener for its own buttons and grid, the location callback target and the
 * HTTP task listener, so all four kinds of event meet in the same fields.
 */
public class NearNavigationFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener,BaiduLocationBackListener,HttpTaskListener{
	private static final String LOG_TAG = "NearNavigationFragment";
	/**
	 * Passed as the third argument of every ExpandCollapseAnimation built in animateView, for both
	 * expanding and collapsing a category row.
	 */
	private static final int DEFAULT_HEIGHT = 202;
	/**
	 * Static, so it is shared by every instance; onCreateView sets it true and onResume clears it
	 * when it starts a position fetch, giving one automatic fetch per created view while logged
	 * in.
	 */
	public static boolean needUpdate = true;
	private TextView food_layout;
	
	private View mCurrentView;
	
	private View mFoodLay;
	private View mShoppingLay;
	private View mHotelLay;
	private View mBeautyLay;
	private ScrollView scrollView;
	/**
	 * Scroll offset captured in showSecond just before a panel opens; scrollToY compares against
	 * it to decide whether scrolling is needed.
	 */
	private int scrollViewHight;
	private ImageView modify_company;
	private ImageView modify_home;
	private TextView home_near_text;
	private TextView company_near_text;
	private GridView nearGridView;
	
	/** 临时意图对象 */
	private Intent intent;
	/**
	 * firstLevel and secondLevel are written by goNear and read by handler cases 0 and 2;
	 * firstValue is written by goAll and read by case 1.
	 */
	private int firstLevel = 0;
	private int secondLevel = 0;
	private int firstValue = 0;
	/**
	 * Destination code consumed by the handler in getCity: 0 shop list, 1 all categories, 2 team
	 * buy, 4 discount list, 5 and 6 home or work nearby list, 7 and 8 edit home or work position.
	 * The starting value -1 matches no case.
	 */
	private int handlerWhat = -1;
	/** 进入选择城市界面code */
	private final int INTENTCODECITYCHANGE = 12345;
	/**
	 * Task ids handed to HttpTask and echoed back to onSuccess and onException to tell a position
	 * fetch from a position save.
	 */
	private final int GETPOSITION = 0;
	private final int SAVEPOSITION = 1;
	/**
	 * Read only in the SAVEPOSITION success branch: 1 writes the located coordinates into the home
	 * data, any other value into the work data.
	 */
	private int positionSaveType;
	private LinearLayout modify_home_ll;
	private LinearLayout modify_company_ll;
	/**
	 * Replaced by fresh empty objects on every successful fetch before parsing, so a position the
	 * server stops returning is cleared.
	 */
	private PositionData homePositionData = new PositionData();
	private PositionData companyPositionData = new PositionData();
	/**
	 * The first tap on an empty home or work shortcut sets this and refetches; a later tap with
	 * the data still empty opens the edit screen instead.
	 */
	private boolean hasRequestHomePosition = false;
	private boolean hasRequestCompanyPosition = false;
	/**
	 * True from getLocationPosition until onSuccess or onException for GETPOSITION; while true,
	 * the home and work shortcuts only toast and onResume does not fetch again.
	 */
	private boolean isRequestNow = false;
	/**
	 * Set by reStartLocationService and cleared at the start of baiduLocationBack, so only one
	 * relocation is started per location callback.
	 */
	private boolean hasReStartLocation = false;
	/**
	 * Set when the change-city dialog in baiduLocationBack opens; the dialog's back-key listener
	 * acts only while it is true.
	 */
	private boolean dialogIsShow = false;
	/**
	 * Snapshot of the shared location taken in onException; the SAVEPOSITION success branch reads
	 * its latitude, longitude and address.
	 */
	private BDLocation bdLocation;
	
	private ProgressDialog progressDialog;
	
	/**
	 * btnHeight and nearGridViewHeight are natural heights measured once in initUi; scrollToY adds
	 * them up to estimate where an opened panel ends.
	 */
	private int btnHeight;
	private int nearGridViewHeight;
	/**
	 * Visible content height in pixels: screen height minus 55dp, 60dp and the status bar,
	 * computed in initUi.
	 */
	private int height;
	
	/**
	 * Indexed by the second argument of showSecond. Even indexes are left-column panels and odd
	 * indexes right-column ones; indexes 0-1, 2-3 and 4-5 share a row view, and 6 has its row to
	 * itself.
	 */
	private int[] secondFilter = {R.id.near_food_ll,
										R.id.near_play_ll,
									   R.id.near_shopping_ll,
									   R.id.near_service_ll,
									   R.id.near_hotel_ll,
									   R.id.near_study_ll,
									   R.id.near_beauty_ll};
	/**
	 * Set by setUi when the home or work address is empty and not cleared in this class; it gates
	 * the add-address hint after a fetch.
	 */
	private boolean isShowDialog = false;
	
	/**
	  动画执行的时间    毫秒
	 */
	private int ANIMATOR_TIME = 400;
	/**
	 * Duration in milliseconds of the four panel scale animations; ANIMATOR_TIME is the one used
	 * for the button ripple.
	 */
	private int ANIMATION_TIME = 200;
	/**
	 * Built once in initAnimotion and reused for every panel. The left pair pivots on the view's
	 * left edge and the right pair on its right edge, both on the top edge.
	 */
	private ScaleAnimation startAnimationLeft,endAnimationLeft,startAnimationRight,endAnimationRight;
	
	/**
	 * 用来标记哪个动画在执行
	 */
	private int animationSign = 0;
	/**
	 * Id of the panel currently open, or 0 when none; animationSign keeps its index into
	 * secondFilter so the next tap can tell whether the new panel is in the same row.
	 */
	private int secondFilterId = 0;
	/**
	 * 是否需要重新获取位置，定位回调后置为false
	 */
	private boolean isLocation = true;
	
	/**
	 * While true, onResume shows a locating dialog if no coordinates are saved; the first location
	 * callback received while this fragment is current clears it.
	 */
	private boolean needLocation = true;
	/**
	 * Hold whichever of the four prebuilt animations showSecond picked last for opening and
	 * closing.
	 */
	private ScaleAnimation signAnimationStart;
	private ScaleAnimation singAnimationEnd;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without a parent view; the view ids used by initUi and showSecond all come from
		// this layout.
		mCurrentView = inflater.inflate(R.layout.near_navigation, null);
		initUi();
		initAnimotion();
		// Re-armed on every view creation so the following onResume fetches the saved positions
		// again.
		needUpdate = true;
		return mCurrentView;
	}
	
	@Override
	public void onDestroy() {
		LogUtil.d(LOG_TAG, "onDestroy");
		super.onDestroy();
	}
	
	/**
	 * Starts location on every resume, so baiduLocationBack can follow each return to this screen.
	 */
	@Override
	public void onResume() {
		super.onResume();
		startLocationService(this);
		final String mapdim = PreferenceUtil.getValue(activity, "store_alliance",
				"MAP_DIM", "");
		final String maplong = PreferenceUtil.getValue(activity, "store_alliance",
				"MAP_LONG", "");
		// The wait dialog appears only if location is still wanted, this fragment is the one
		// MainActivity shows, and either stored coordinate is empty; baiduLocationBack dismisses
		// it.
		if(needLocation&&((MainActivity)activity).getM_currentFragment() instanceof NearNavigationFragment){
			if(Util.isEmpty(mapdim)||Util.isEmpty(maplong)){
				// One dialog is created lazily and reused across resumes.
				if(progressDialog==null)progressDialog = new ProgressDialog(activity);
				progressDialog.setMessage("定位中,请等待片刻...");
				progressDialog.show();
			}
		}
		LogUtil.d(LOG_TAG, "onResume");
		// needUpdate is cleared before the fetch, so later resumes skip it until onCreateView runs
		// again.
		if(isLogon()&&!isRequestNow&&needUpdate){//如果登录后，获取位置信息中的标识为false，则获取位置
			needUpdate = false;
			getLocationPosition();
		}
		
		// A stored true under nearMesg hides the wifi push footer; it is not shown again from
		// here.
		if (PreferenceUtil.getValue(activity, "nearMesg", "nearMesg", false))
		{
			mCurrentView.findViewById(R.id.foot_wifi_push).setVisibility(View.GONE);
		}
	
			
	}
	
	/**
	 * Opening scales from half width and zero height up to full size; closing reverses that. Both
	 * take ANIMATION_TIME.
	 */
	private void initAnimotion(){
		startAnimationLeft = new ScaleAnimation(0.5f, 1.0f, 0f, 1.0f,
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
		startAnimationLeft.setDuration(ANIMATION_TIME);
		
		endAnimationLeft = new ScaleAnimation(1.0f, 0.5f, 1.0f, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
		endAnimationLeft.setDuration(ANIMATION_TIME);

		startAnimationRight = new ScaleAnimation(0.5f, 1.0f, 0f, 1.0f,
				Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
		startAnimationRight.setDuration(ANIMATION_TIME);
		
		endAnimationRight = new ScaleAnimation(1.0f, 0.5f, 1.0f, 0.0f,
				Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
		endAnimationRight.setDuration(ANIMATION_TIME);
	}
	
	/**
	 * Finds the views, fills the grid, measures the heights used later for scrolling and routes
	 * every Button below the root layout to onClick.
	 */
	private void initUi() {
		setHeadTitle(mCurrentView, R.string.nearby);
		mFoodLay = mCurrentView.findViewById(R.id.food_lay);
		mShoppingLay = mCurrentView.findViewById(R.id.shopping_lay);
		mHotelLay = mCurrentView.findViewById(R.id.hotel_lay);
		mBeautyLay = mCurrentView.findViewById(R.id.beauty_lay);
		scrollView = (ScrollView) mCurrentView.findViewById(R.id.scrollView);
		modify_company = (ImageView) mCurrentView.findViewById(R.id.modify_company);
		modify_home = (ImageView) mCurrentView.findViewById(R.id.modify_home);
		modify_home_ll = (LinearLayout) mCurrentView.findViewById(R.id.modify_home_ll);
		modify_company_ll = (LinearLayout) mCurrentView.findViewById(R.id.modify_company_ll);
		home_near_text = (TextView) mCurrentView.findViewById(R.id.home_near_text);
		company_near_text = (TextView) mCurrentView.findViewById(R.id.company_near_text);
		
		modify_company_ll.setOnClickListener(this);
		modify_home_ll.setOnClickListener(this);
		home_near_text.setOnClickListener(this);
		company_near_text.setOnClickListener(this);
		food_layout = (TextView) mCurrentView.findViewById(R.id.food_layout);
		food_layout.setOnClickListener(this);
		
		nearGridView = (GridView) mCurrentView.findViewById(R.id.nearGridView);
		// Titles and images are parallel arrays; a title's index is the position onItemClick
		// switches on, so reordering either array means changing that switch too.
		String[] titles = new String[] { "美食", "KTV", "银行", "电影院","附近团购","WiFi探索" ,"折扣","全部"};
		int[] images = new int[] { R.drawable.near_food,R.drawable.near_ktv,R.drawable.near_bank,R.drawable.near_theatre,R.drawable.near_tuan, R.drawable.wifi,R.drawable.near_shop, R.drawable.near_all};
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < titles.length; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("image", images[i]);
			map.put("name", titles[i]);
			list.add(map);
		}
		// Each map's "image" and "name" values are bound to R.id.image and R.id.name in the
		// near_gridview item layout.
		SimpleAdapter simpleAdapter = new SimpleAdapter(activity, list, R.layout.near_gridview, new String[] {"image","name"} ,new int[] { R.id.image, R.id.name });
		nearGridView.setAdapter(simpleAdapter);
		nearGridView.setOnItemClickListener(this);

		// Measured before layout with unspecified bounds, so these are natural heights and not the
		// sizes the views end up with.
		btnHeight = getHeight(food_layout);
		nearGridViewHeight = getHeight(nearGridView);
		
		LogUtil.e(LOG_TAG, "nearGridView:"+getHeight(nearGridView));
		
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		
		// Example at density 3 with a 1920 px screen and a 72 px status bar: 1920 - 165 - 180 - 72
		// = 1503.
		height = dm.heightPixels-Dp2Px(activity, 55)-Dp2Px(activity, 60)-getStatusBarHeight();
		mCurrentView.findViewById(R.id.btn_search).setOnClickListener(this);
		
		LinearLayout layout = (LinearLayout) mCurrentView.findViewById(R.id.alllayout);//获取根节点的对象
		// Walks the whole tree under alllayout, so each Button inside the category rows and panels
		// reaches onClick without being wired by id.
		setListener(layout);
		
	}
	/**
	 * Plays the button's ripple from its centre and opens the wifi list only when the ripple
	 * animator set ends.
	 */
	private void goToWifi(View v ,int width ,int height){
		MaterialButton btnButton = (MaterialButton) v;
		btnButton.setAutoDo(false);
		btnButton.setPaintXY(width/2, height/2);
		btnButton.startMoveRoundAnimatorNew(ANIMATOR_TIME);
		
		btnButton.set.addListener(new Animator.AnimatorListener() {
			
			@Override
			public void onAnimationStart(Animator animation) {
			}
			
			@Override
			public void onAnimationRepeat(Animator animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animator animation) {
				// CLEAR_TOP brings back an existing wifi list activity in the task instead of
				// stacking a second one.
				Intent intent = new Intent(activity,WifiListActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
			
			@Override
			public void onAnimationCancel(Animator animation) {
				
			}
		});
		btnButton.set.start();
	}

	/**
	 * Width and height are read first so the ripple can start from the centre of the tapped view.
	 * Category header buttons play the ripple and toggle their panel through showSecond with an
	 * index into secondFilter. Sub-category buttons call goNear with first-level codes that differ
	 * from those indexes: food 1, play 2, shopping 3, beauty 4, hotel 5, study 6, service 7.
	 * "More" buttons call goAll with the same codes.
	 */
	@Override
	public void onClick(View v) { 
		int width = v.getWidth(); 
		int height = v.getHeight();
		LogUtil.e(LOG_TAG, "width:"+width+",height:"+height);
		boolean isNetwork = Util.isNetworkAvailable(activity.getApplicationContext());
		switch (v.getId()) {
		case R.id.btn_search:
			intent = new Intent(activity, SearchActivity.class);
			startActivity(intent);
			break;
		case R.id.home_near_text://我的家附近
			if(!isNetwork){
				showToast("无网络连接");
				return;
			}
			if(isLogon()){
				if(isRequestNow){
					showToast("正在获取位置信息中，请稍候！");
					return;
				}
				// All three fields must be non-empty before the list opens; a saved position with
				// no address counts as missing.
				if(!TextUtils.isEmpty(homePositionData.positionLatitude)&&!TextUtils.isEmpty(homePositionData.positionLongitude)&&!TextUtils.isEmpty(homePositionData.positionAddress)){//如果我的家位置信息不为空，则显示我的家附近商户
					LogUtil.d(LOG_TAG, "显示家的附近商户");
					handlerWhat = 5;
					getCity();
				}else{//否则下载
					// The flag is set before fetching, so the next tap with still-empty data goes
					// to the edit screen (code 7) instead of fetching again.
					if(!hasRequestHomePosition){//是否正在下载我的家位置信息，如果没有下载，则下载后并且记录
						hasRequestHomePosition = true;
						getLocationPosition();
					}else{
						//如果已经下载过，则进入修改家位置的界面
						LogUtil.d(LOG_TAG, "设置家的位置");
						handlerWhat = 7;
						getCity();
					}
				}
			}else{
				activity.doLogin();
			}
			break;
		// Editing skips the network and fetch-in-progress checks and needs only a login.
		case R.id.modify_home_ll://修改家位置
			if(isLogon()){
				handlerWhat = 7;
				getCity();
			}else{
				activity.doLogin();
			}
			break;
		case R.id.company_near_text://我的单位附近
			if(!isNetwork){
				showToast("无网络连接");
				return;
			}
			if(isLogon()){
				if(isRequestNow){
					showToast("正在获取位置信息中，请稍候！");
					return;
				}
				if(!TextUtils.isEmpty(companyPositionData.positionLatitude)&&!TextUtils.isEmpty(companyPositionData.positionLongitude)&&!TextUtils.isEmpty(companyPositionData.positionAddress)){//如果单位位置信息不为空，则显示单位附近商户
					LogUtil.d(LOG_TAG, "显示单位附近商户");
					handlerWhat = 6;
					getCity();
				}else{//否则下载
					if(!hasRequestCompanyPosition){//是否正在下载单位位置信息，如果没有下载，则下载后并且记录
						hasRequestCompanyPosition = true;
						getLocationPosition();
					}else{
						//如果已经下载过，则进入修改单位位置的界面
						LogUtil.d(LOG_TAG, "设置单位位置");
						handlerWhat = 8;
						getCity();
					}
				}
			}else{
				activity.doLogin();
			}
			break;
		case R.id.modify_company_ll://修改单位位置
			if(isLogon()){
				handlerWhat = 8;
				getCity();
			}else{
				activity.doLogin();
			}
			break;
		case R.id.food_layout:
			// The ripple and the panel toggle start together; the panel does not wait for the
			// ripple to finish.
			MaterialButton btnButton = (MaterialButton) v;
			btnButton.setAutoDo(false);
			btnButton.setPaintXY(width/2, height/2);
			btnButton.startMoveRoundAnimatorNew(ANIMATOR_TIME);
			btnButton.set.start();
			showSecond(R.id.food_layout,0);
			break;
		case R.id.play_layout:
			MaterialButton btnButton2 = (MaterialButton) v;
			btnButton2.setAutoDo(false);
			btnButton2.setPaintXY(width/2, height/2);
			btnButton2.startMoveRoundAnimatorNew(ANIMATOR_TIME);
			btnButton2.set.start();
			showSecond(R.id.play_layout,1);
			break;
		case R.id.food_chiness://美食中餐
			goNear(1,1);
			break;
		case R.id.food_western://美食西餐
			goNear(1,2);
			break;
		case R.id.food_coffee://美食咖啡厅
			goNear(1,3);
			break;
		case R.id.food_chafing://美食火锅
			goNear(1,4);
			break;
		case R.id.food_exotic://美食异国
			goNear(1,5);
			break;
		case R.id.food_more://美食更多
			goAll(1);
			break;
		case R.id.play_ktv://玩乐ktv
			goNear(2,1);
			break;
		case R.id.play_theater://玩乐电影院
			goNear(2,2);
			break;
		case R.id.play_spa://玩乐SPA
			goNear(2,3);
			break;
		case R.id.play_bath://玩乐洗浴
			goNear(2,4);
			break;
		case R.id.play_bar://玩乐酒吧
			goNear(2,5);
			break;
		case R.id.play_more://玩乐更多
			goAll(2);
			break;
		case R.id.shopping_layout:
			MaterialButton btnButton3 = (MaterialButton) v;
			btnButton3.setAutoDo(false);
			btnButton3.setPaintXY(width/2, height/2);
			btnButton3.startMoveRoundAnimatorNew(ANIMATOR_TIME);
			btnButton3.set.start();
			showSecond(R.id.shopping_layout,2);
			break;
		case R.id.service_layout:
			MaterialButton btnButton4 = (MaterialButton) v;
			btnButton4.setAutoDo(false);
			btnButton4.setPaintXY(width/2, height/2);
			btnButton4.startMoveRoundAnimatorNew(ANIMATOR_TIME);
			btnButton4.set.start();
			showSecond(R.id.service_layout,3);
			break;
		case R.id.shopping_department://购物百货
			goNear(3,1);
			break;
		case R.id.shopping_store://购物超市
			goNear(3,2);
			break;
		case R.id.shopping_retail://购物零售
			goNear(3,3);
			break;
		case R.id.shopping_clothes://购物服饰
			goNear(3,4);
			break;
		case R.id.shopping_make://购物化妆品
			goNear(3,5);
			break;
		case R.id.shopping_more://更多
			goAll(3);
			break;
		case R.id.service_decorate://服务家居
			goNear(7,1);
			break;
		case R.id.service_convenience://服务便民
			goNear(7,2);
			break;
		case R.id.service_wedding://服务婚宴
			goNear(7,3);
			break;
		case R.id.service_automobile://服务汽车
			goNear(7,4);
			break;
		case R.id.service_rbs://服务银行
			goNear(7,5);
			break;
		case R.id.service_more://服务更多
			goAll(7);
			break;
		case R.id.hotel_layout:
			MaterialButton btnButton5 = (MaterialButton) v;
			btnButton5.setAutoDo(false);
			btnButton5.setPaintXY(width/2, height/2);
			btnButton5.startMoveRoundAnimatorNew(ANIMATOR_TIME);
			btnButton5.set.start();
			showSecond(R.id.hotel_layout,4);
			break;
		case R.id.study_layout:
			MaterialButton btnButton6 = (MaterialButton) v;
			btnButton6.setAutoDo(false);
			btnButton6.setPaintXY(width/2, height/2);
			btnButton6.startMoveRoundAnimatorNew(ANIMATOR_TIME);
			btnButton6.set.start();
			showSecond(R.id.study_layout,5);
			break;
		case R.id.hotel_hotel://酒店
			goNear(5,1);
			break;
		case R.id.hotel_tourist://旅游
			goNear(5,2);
			break;
		case R.id.hotel_travel://旅行
			goNear(5,3);
			break;
		case R.id.hotel_transport://运输
			goNear(5,4);
			break;
		case R.id.study_school://学校
			goNear(6,1);
			break;
		case R.id.study_driving://驾校
			goNear(6,2);
			break;
		case R.id.study_vocational://职业
			goNear(6,3);
			break;
		case R.id.study_preschool://幼儿
			goNear(6,4);
			break;
		case R.id.beauty_layout:
			MaterialButton btnButton7 = (MaterialButton) v;
			btnButton7.setAutoDo(false);
			btnButton7.setPaintXY(width/2, height/2);
			btnButton7.startMoveRoundAnimatorNew(ANIMATOR_TIME);
			btnButton7.set.start();
			showSecond(R.id.beauty_layout,6);
			break;
		case R.id.beauty_beauty://美容
			goNear(4,1);
			break;
		case R.id.beauty_fitness://健身
			goNear(4,2);
			break;
		}
		// The early returns after a no-network or busy toast skip this call; every other path
		// reaches it.
		super.onClick(v);
	}

	

	/**
	 * Grid positions follow the titles array in initUi. Most cells reuse the sub-category codes;
	 * food passes second level 0 for the whole category. Team buy and discount set handler codes 2
	 * and 4 directly, and the wifi cell opens its screen without the city check.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int location, long id) {
		try {
		if(parent.equals(nearGridView)){
			switch (location) {
			case 0://美食
				goNear(1,0);
				break;
			case 1://KTV
				goNear(2,1);
				break;
			case 2://银行
				goNear(7,5);
				break;
			case 3://电影院
				goNear(2,2);
				break;
			case 4://团购
				// Team buy reuses whatever firstLevel and secondLevel the last goNear stored, or 0
				// and 0 if there was none.
				handlerWhat = 2;
				getCity();				
				break;
			case 5://WIFI
		          intent = new Intent(activity, WifiListActivity.class);
		          startActivity(intent);
				break;
			case 6://折扣
				handlerWhat = 4;
				getCity();
				break;
            // Code 0 tells the all-categories screen which first level to show for this cell.
            case 7:
                goAll(0);
                break;
			default:
				break;
			}
		}
        } catch (Exception e) {
            LogUtil.w(LOG_TAG, e.toString());
        }
		
		
	}
	
	/**
	 * Only records the choice; the activity starts later from the handler, and only if getCity
	 * finds the located and saved cities equal.
	 */
	private void goNear(int firstListPosition ,int secondListPosition){
		handlerWhat = 0;
		firstLevel = firstListPosition;
		secondLevel = secondListPosition;
		getCity();
	}
	
	/**
	 * Same deferred path as goNear, with handler code 1.
	 */
	private void goAll(int firstListPosition ){
		handlerWhat = 1;
		firstValue = firstListPosition;
			getCity();
	}
	
	
	/**
	 * Created when the fragment is constructed, so it uses that thread's looper. Each case
	 * replaces the shared intent field before the single startActivity call at the end.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
        public void handleMessage(Message msg) {//此方法在ui线程运行  
        	// Cases 5 and 6 pass the saved coordinates as strings; cases 7 and 8 pass the whole
        	// PositionData under a home- or company-specific key together with a "change" marker.
        	switch (msg.what) {
			case 0://商户列表
				intent = new Intent(activity, NearShopListActivity.class);//组合分组下商家列表
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("firstListPosition", firstLevel);//一级ID
				intent.putExtra("secondListPosition", secondLevel);//二级ID
				intent.putExtra("needSign", false);
				break;
			case 1:
				intent = new Intent(activity, AllClassifyActivity.class);//更多
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("firstValue", firstValue);
				break;
			case 2:
				intent = new Intent(activity, NearTeamBuyListActivity.class);//附近团购
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("firstListPosition", firstLevel);//一级ID
				intent.putExtra("secondListPosition", secondLevel);//二级ID
				intent.putExtra("needSign", false);
				break;
			case 3:
				
				intent = new Intent(activity, VoucherListActivity.class);//附近优惠页面
				intent.putExtra("needSort", true);
				
				break;
			case 4:		
				intent = new Intent(activity, NearShopListActivity.class);//折扣列表
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("needSign", true);
				break;
			case 5:
				intent = new Intent(activity, NearShopListActivity.class);//我的家附近列表
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("positionLatitude", homePositionData.positionLatitude);
				intent.putExtra("positionLongitude", homePositionData.positionLongitude);
				intent.putExtra("positionAddress", homePositionData.positionAddress);
				intent.putExtra("show", "home");
				break;
			case 6:
				intent = new Intent(activity, NearShopListActivity.class);//我的单位附近列表
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("positionLatitude", companyPositionData.positionLatitude);
				intent.putExtra("positionLongitude", companyPositionData.positionLongitude);
				intent.putExtra("positionAddress", companyPositionData.positionAddress);
				intent.putExtra("show", "company");
				break;
			case 7:
				intent = new Intent(activity, NearBaiduMapAddPositionActivity.class);
				intent.putExtra("homePositionData", homePositionData);
				intent.putExtra("change", "home");
				break;
			case 8:
				intent = new Intent(activity, NearBaiduMapAddPositionActivity.class);
				intent.putExtra("companyPositionData", companyPositionData);
				intent.putExtra("change", "company");
				break;

			default:
				break;
			}
        	
        	// A failed launch is only logged, so a bad intent does not crash the click path.
        	try {
				startActivity(intent);
			} catch (Exception e) {
				LogUtil.w(LOG_TAG, e.toString());
			}
            
        }  
    }; 
	
    /**
     * Gate for every handler-driven navigation. Without a usable located city or with a name
     * shorter than two characters, location restarts and the tap is dropped. Otherwise one
     * trailing 市 is stripped from both names before comparing: saved 南京 and located 南京市 both
     * become 南京, so handlerWhat is sent at once. On a mismatch the pending destination is not
     * sent; the dialog's change button opens the city picker for a result instead.
     */
    private void getCity(){
    	boolean isNetwork = Util.isNetworkAvailable(activity);
        if(!isNetwork){
        	showToast("无网络连接");
        }else{
        	final BDLocation bdLocation = BaiduLocationService.bdLocation;
			if(bdLocation==null||TextUtils.isEmpty(bdLocation.getCity())){
				reStartLocationService();
			}else{
				
				// The saved city falls back to 南京 when none is stored; setting is provided by the
				// base fragment.
				String saveCity = setting.getString("city", "南京");
				String nowCity = bdLocation.getCity();
				if(nowCity.length()<2||saveCity.length()<2){
					reStartLocationService();
				}else{
					if(nowCity.endsWith("市")){
						nowCity = nowCity.substring(0, nowCity.length()-1);
					}
					if(saveCity.endsWith("市")){
						saveCity = saveCity.substring(0, saveCity.length()-1);
					}
					if(nowCity.equals(saveCity)){
						handler.sendEmptyMessage(handlerWhat);
					}else{
				// 当前位置城市与应用城市比对
				String appCity = setting.getString("city", "南京");
				final String tempCity = bdLocation.getCity();
				dialogShow(activity, getString(R.string.cancel),
						getString(R.string.change),
						null,
						getString(R.string.dlg_change_city_title),
						String.format(getResources().getString(
								R.string.dlg_near_change_city), appCity)
								+ nowCity, null, new View.OnClickListener() {
							public void onClick(View v) {
									dialogDismis();
								}
							}, new View.OnClickListener() {
							public void onClick(View v) {
									dialogDismis();
									Intent intent=new Intent(activity, ChangeCityActivity.class);
									LogUtil.v(LOG_TAG, "tempCity = "+ tempCity);
									// Passes the located name exactly as reported, trailing 市
									// included, unlike the picker launch in baiduLocationBack,
									// which strips it.
									intent.putExtra("city", tempCity);
									startActivityForResult(intent,INTENTCODECITYCHANGE);
								}
							}, null, 0,
							R.drawable.btn_version_selector,
							R.drawable.btn_blue_selector,
							R.drawable.btn_version_selector, -1);
					}
				}
			}

        }
    }
	
    /**
     * The first call shows the locating indicator and restarts location; while the flag stays set,
     * further calls only toast until baiduLocationBack clears it.
     */
    private void reStartLocationService(){
    	if(hasReStartLocation){
			hasReStartLocation = true;
			showToast("正在定位当前城市中，请稍候点击，并确保网络畅通！");
		}else{
			hasReStartLocation = true;
			showLocating();
			startLocationService(this);
		}
    }
    
    private void getLocationPosition(){
    	isRequestNow = true;
    	if(taskGetPosition!=null){
    		// Cancels any earlier fetch so only the newest request can report back.
    		taskGetPosition.cancel(true);
    	}
		taskGetPosition = new HttpTask(GETPOSITION,this);
		JSONObject json = new JSONObject();
		try {
			json.put("VERSION", Util.getVersionName(activity));
			// A null uid is sent as an empty string, so the request body is always built.
			json.put("userId",AccountInfo.uid==null?"":AccountInfo.uid);
			String kw = Util.getVerifyString();
			String sid = PreferenceUtil.getValue(activity,
					"store_alliance", "SID", "");
			// The four task parameters are the endpoint, the JSON body, the verify string from
			// Util and the stored SID, in that order.
			taskGetPosition.execute(new String[] { "https://hi.portal.example:8080/client_new/v1/myLocation/myLocationList", json.toString(),
					kw, sid });
		} catch (Exception e) {
			// Building or starting the request failed, so no callback will come; the flag is reset
			// here so the shortcuts are not blocked.
			isRequestNow = false;
			LogUtil.w(LOG_TAG, "getLocationPosition", e);
		}
	}
    

    
    private HttpTask taskGetPosition;
	
	/**
	 * Clears the relocation guard first. Everything else runs only while this fragment is the one
	 * MainActivity shows: the wait dialog closes, location is no longer wanted, and the located
	 * city is compared with the saved one the same way getCity does, prompting a switch on a
	 * mismatch.
	 */
	@Override
	public void baiduLocationBack(BDLocation location) {
		LogUtil.d(LOG_TAG, "baiduLocationBack");
		hasReStartLocation = false;
		if(((MainActivity)activity).getM_currentFragment() instanceof NearNavigationFragment){
		isLocation = false;
		needLocation =false;
		if(progressDialog!=null)
			progressDialog.dismiss();
		
		final boolean isempty = TextUtils.isEmpty(location.getCity());
		ActivityManager mActivityManager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
		// Looks at the top task's top activity; the unbraced check below runs only when its class
		// name ends with MainActivity, and the final else pairs with the inner location check, not
		// with this one.
		List<ActivityManager.RunningTaskInfo> rti = mActivityManager.getRunningTasks(1);
		if (rti.get(0).topActivity.getClassName().endsWith("MainActivity")&&((MainActivity)activity).getM_currentFragment() instanceof NearNavigationFragment)
		if(location!=null&&!isempty){
			String saveCity = setting.getString("city", "南京");//应用城市
			String nowCity = location.getCity();//定位城市
			
			// Names shorter than two characters leave the screen as it is, with no dialog and no
			// event.
			if(saveCity.length()<2||nowCity.length()<2){
			}else{
				if(saveCity.endsWith("市")){
					saveCity = saveCity.substring(0, saveCity.length()-1);
				}
				if(nowCity.endsWith("市")){
					nowCity = nowCity.substring(0, nowCity.length()-1);
				}
				
				// Cities match: outside the region Util.isInJs checks, events 25 and 112 are sent
				// through HandlerEventActivity; inside it, only the progress dialog closes.
				if(nowCity.equals(saveCity)){
					if(Util.isInJs(activity)){
						
						hideInfoProgressDialog();
					}else{
						hideInfoProgressDialog();
						HandlerEventActivity.handlerEvent(activity, 25, "");
						HandlerEventActivity.handlerEvent(activity, 112, "http://m.portal.example/wap5/indexr.do?v=appclient&url=live!l.do&cityid=");
					}
				}else{
					hideInfoProgressDialog();
					final String tempCity = location.getCity();
					
						// Called before the dialog opens; the base fragment's setIsChange is given
						// false.
						setIsChange(false);
						try {
							
							dialogIsShow = true;
							// Cancel dismisses and sends event 25; change opens the city picker
							// with the located name minus a trailing 市, and the result is handled
							// in onActivityResult.
							dialogShow(activity, getString(R.string.cancel),
									getString(R.string.change),
									null,
									getString(R.string.dlg_change_city_title),
									String.format(getResources().getString(
											R.string.dlg_change_city), nowCity),
									null, new View.OnClickListener() {
										public void onClick(View v) {
											dialogDismis();
											HandlerEventActivity.handlerEvent(activity, 25, "");
										}
									}, new View.OnClickListener() {

										public void onClick(View v) {
											dialogDismis();
											Intent intent=new Intent(activity, ChangeCityActivity.class);
											LogUtil.v(LOG_TAG, "nowCity = "+ tempCity);
											String intentCIty = tempCity;
											if(tempCity.endsWith("市")){
												intentCIty = tempCity.substring(0, tempCity.length()-1);
											}
											intent.putExtra("city", intentCIty);
											startActivityForResult(intent,INTENTCODECITYCHANGE);
										}
									}, null, 0,
									R.drawable.btn_version_selector,
									R.drawable.btn_blue_selector,
									R.drawable.btn_version_selector, -1);
							
							// Back while the dialog is up behaves like cancel, sending event 25;
							// returning false lets the dialog handle the key as usual too.
							setOnKeyListener(new DialogInterface.OnKeyListener() {
								
								@Override
								public boolean onKey(DialogInterface dialog, int keyCode,
										KeyEvent event) {
									if(keyCode==KeyEvent.KEYCODE_BACK&&dialogIsShow){
										dialogDismis();
										HandlerEventActivity.handlerEvent(activity, 25, "");
									}
									
									return false;
								}
							});
							
						} catch (Exception e) {
							LogUtil.e(LOG_TAG, "change city exception: ", e);
						}
					
				}
			}
		}else{
			// Reached when the location has no city: a retry toast and event 25.
			hideInfoProgressDialog();
			showToast("定位不成功，请重新定位！");
			HandlerEventActivity.handlerEvent(activity, 25, "");
			
		}
		
		}

	}
	/**
	 * Callbacks are ignored once the activity is finishing. A GETPOSITION reply counts only with
	 * flag "00-00"; the positions are reset, refilled from "datas", and the add/modify icons
	 * refreshed.
	 */
	@Override
	public final void onSuccess(int id, JSONObject jsonObject) {
		if(!activity.isFinishing()){
		hideInfoProgressDialog();
		if(id==GETPOSITION){
			isRequestNow = false;
			try {
				if("00-00".equals(jsonObject.optString("flag"))){
					homePositionData = new PositionData();
					companyPositionData = new PositionData();
					JSONArray array = jsonObject.optJSONArray("datas");
					if (array!=null&&array.length()>0) {
						parsePositionData(array);
					}
					setUi();
					// The short-circuit order matters: isFirstNear records the version only when
					// isShowDialog is already true, so the hint can still appear on a later fetch
					// of the same version if addresses were complete earlier.
					if(isShowDialog&&isFirstNear()&&((MainActivity)activity).getM_currentFragment() instanceof NearNavigationFragment)
					showLoctionDialog();
				}
			} catch (Exception e) {
				LogUtil.w(LOG_TAG, "onSuccess-GETPOSITION", e);
			}
		}else if(id==SAVEPOSITION){
			try {
				if ("00-00".equals(jsonObject.optString("flag"))) {
					showToast("位置保存成功");
					// The saved values come from bdLocation, which only onException assigns, and
					// the same data is then refetched so the server's copy replaces the local one.
					if(positionSaveType==1){
						homePositionData.positionLatitude = String.valueOf(bdLocation.getLatitude());
						homePositionData.positionLongitude = String.valueOf(bdLocation.getLongitude());
						homePositionData.positionAddress = bdLocation.getAddrStr();
					}else{
						companyPositionData.positionLatitude = String.valueOf(bdLocation.getLatitude());
						companyPositionData.positionLongitude = String.valueOf(bdLocation.getLongitude());
						companyPositionData.positionAddress = bdLocation.getAddrStr();
					}
					// The refetch is skipped while another fetch is running or after a logout.
					if(isLogon()&&!isRequestNow){
						getLocationPosition();
					}
				} else {
					showToast("位置保存失败");
				}
			} catch (Exception e) {
				LogUtil.w(LOG_TAG, "onSuccess-SAVEPOSITION", e);
				showToast("位置保存失败");
			}
		}
		}
	}
	
	
	
	/**
	 * An empty address gives the add icon and a filled one the modify icon; either empty address
	 * arms the hint dialog.
	 */
	private void setUi(){
		if(Util.isEmpty(homePositionData.positionAddress)){
			modify_home.setBackgroundResource(R.drawable.add_near_address);
		}else{
			modify_home.setBackgroundResource(R.drawable.modify_near_address);
		}
		if(Util.isEmpty(companyPositionData.positionAddress)){
			modify_company.setBackgroundResource(R.drawable.add_near_address);
		}else{
			modify_company.setBackgroundResource(R.drawable.modify_near_address);
		}
		if(Util.isEmpty(homePositionData.positionAddress)||Util.isEmpty(companyPositionData.positionAddress)){
			isShowDialog = true;
		}
	}
	

	/**
	 * A failed fetch unblocks the shortcuts and snapshots the current location into bdLocation; a
	 * failed save shows a toast asking to check the network.
	 */
	@Override
	public final void onException(int id) {
		if(!activity.isFinishing()){
		hideInfoProgressDialog();
		if(id==GETPOSITION){
			isRequestNow = false;
			try {
				bdLocation = BaiduLocationService.bdLocation;// 百度地图定位信息
				if(bdLocation==null||bdLocation.getLatitude()==Double.MIN_VALUE||bdLocation.getLongitude()==Double.MIN_VALUE||TextUtils.isEmpty(bdLocation.getAddrStr())){
				}else{
				}
			} catch (Exception e) {
				LogUtil.w(LOG_TAG, "onException", e);
			}
		}else if(id==SAVEPOSITION){
			showToast("位置保存失败，请检查网络！");
		}
		}
	}
	
	/**
	 * Entries are matched by their exact "name" value; any other name is ignored, a repeated name
	 * overwrites the earlier entry, and a broken entry ends the loop with a log entry.
	 */
	private void parsePositionData(JSONArray array){
		try {
			for(int i=0;i<array.length();i++){
				JSONObject jsonObject = array.getJSONObject(i);
				String name = jsonObject.optString("name");
				if (name.equals("我的家")) {
					setHomePositionData(jsonObject);
				}else if(name.equals("我的单位")){
					setCompanyPositionData(jsonObject);
				}
			}
			
		} catch (Exception e) {
			LogUtil.w(LOG_TAG, "parsePositionData", e);
		}
	}
	
	/**
	 * optString yields an empty string for an absent key, so a partial entry leaves empty fields
	 * that the shortcut checks treat as missing.
	 */
	private void setHomePositionData(JSONObject json){
		homePositionData.positionName = json.optString("name");
		homePositionData.positionId = json.optString("id");
		homePositionData.positionUserId = json.optString("userId");
		homePositionData.positionAddress = json.optString("address");
		// The server's mapDim is stored as latitude and mapLong as longitude.
		homePositionData.positionLatitude = json.optString("mapDim");
		homePositionData.positionLongitude = json.optString("mapLong");
		homePositionData.positionMobile = json.optString("mobile");
		homePositionData.positionUpdateTime = json.optString("updateTime");
	}
	
	private void setCompanyPositionData(JSONObject json){
		companyPositionData.positionName = json.optString("name");
		companyPositionData.positionId = json.optString("id");
		companyPositionData.positionUserId = json.optString("userId");
		companyPositionData.positionAddress = json.optString("address");
		companyPositionData.positionLatitude = json.optString("mapDim");
		companyPositionData.positionLongitude = json.optString("mapLong");
		companyPositionData.positionMobile = json.optString("mobile");
		companyPositionData.positionUpdateTime = json.optString("updateTime");
	}
	
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case INTENTCODECITYCHANGE:
			String areaCode = "025";
			String cityName = "南京";
			String parentCode = "320000";
			String regionCode = "320100";
			// Only result codes 200 and 202 take the picked city from the extras; any other code
			// keeps the default codes set above.
			if (resultCode == 200 || resultCode == 202) {
				cityName = data.getExtras().getString("cityname");
				areaCode = data.getExtras().getString("citycode");
				parentCode = data.getExtras().getString("parentcode");
				regionCode = data.getExtras().getString("regioncode");

			}

			// Nothing is written when the area code equals the stored one, which is also the
			// default; for example, cancelling the picker with nothing stored writes no
			// preference.
			if (!areaCode.equals(setting.getString("areacode", "025"))) {
				PreferenceUtil.saveValue(activity, "store_alliance",
						"areacodeMall", regionCode);
				PreferenceUtil.saveValue(activity, "store_alliance", "areacode",
						areaCode);
				PreferenceUtil.saveValue(activity, "store_alliance", "city",
						cityName);
				PreferenceUtil.saveValue(activity, "store_alliance", "parentcode",
						parentCode);
			}
			
			// Outside the region Util.isInJs checks, events 25 and 112 are sent after a city
			// change or a cancel alike.
			if(!Util.isInJs(activity)){
				
				HandlerEventActivity.handlerEvent(activity, 25, "");
				HandlerEventActivity.handlerEvent(activity, 112, "http://m.portal.example/wap5/indexr.do?v=appclient&url=live!l.do&cityid=");
			}
			break;

		default:
			break;
		}
		// The base class sees every result, including this request code.
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * One-button hint asking the user to add common addresses; its only listener dismisses the
	 * dialog.
	 */
	private void showLoctionDialog(){
		dialogShow(activity,// 1
				"知道了",// 2
				"",// 3
				"",// 4
				"提示",// 5
				"请点击“+”,添加您的常用地址。",// 6
				null,// 7
				new View.OnClickListener() {// 8
					public void onClick(View v) {
						dialogDismis();
					}
				}, null, null, 0, R.drawable.btn_blue_selector,
				R.drawable.btn_version_selector,
				R.drawable.btn_version_selector, -1);
	}
	
	/**
	 * 当前版本是否第一次进入附近页面，是则记录当前版本号
	 */
	private boolean isFirstNear() {
		// Compares the version code stored under NearCode in the default preferences with the
		// current one and stores the current one on a mismatch, so it returns true once per
		// installed version.
		boolean flag = false;
		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(activity);
		String lastVersion = sp.getString("NearCode", "");
		String curVersion = String.valueOf(Util.getVersionCode(activity));

		if (!lastVersion.equals(curVersion)) {// 第一次打开。

			// 保存现在的版本
			SharedPreferences.Editor ed = sp.edit();
			ed.putString("NearCode", curVersion);
			ed.commit();
			flag = true;
		}
		return flag;
	}
	
	/**
	 * Toggles the sub-category panel at secondFilter[index]. If that panel is showing, it closes
	 * with a left or right scale chosen by index parity. Otherwise any open panel closes first,
	 * then the new one opens, its row expands unless it shares a row with the panel being closed,
	 * and the view scrolls so the panel fits. Exceptions are caught and logged.
	 */
	private void showSecond(int id, int index) {
		try {
        	
        	
        	LogUtil.e(LOG_TAG, "滚动的距离："+scrollView.getScrollY());
        	// Captured before any view changes so scrollToY measures from the offset the user was
        	// looking at.
        	scrollViewHight = scrollView.getScrollY();
			if(mCurrentView.findViewById(secondFilter[index]).isShown()){
				if(index==0||index==2||index==4||index==6){
					singAnimationEnd = endAnimationLeft;
				}else{
					singAnimationEnd = endAnimationRight;
				}
				int filterId = secondFilter[index];
				// Cleared before the close starts, so the next tap treats no panel as open.
				secondFilterId = 0;
				AnimationLisener myAnimation = new AnimationLisener(filterId);
				mCurrentView.findViewById(filterId).startAnimation(singAnimationEnd);
				// The listener is attached right after startAnimation; its start callback runs
				// when the animation first draws, which collapses the row or hides the panel.
				singAnimationEnd.setAnimationListener(myAnimation);
				
			}else {
				boolean sameRowFlag = false;
				// Example: with play (1) open and food (0) tapped, 0 is even and 0 + 1 equals 1,
				// so sameRowFlag is true; the shared row stays expanded and only the old panel is
				// hidden.
				if (secondFilterId != 0) {
					if(animationSign>=0){
						if(index==animationSign){
							sameRowFlag = true;
						}else{
							// Pairs 0-1, 2-3 and 4-5 share a row; the same index also counts as
							// the same row.
							if(index%2==0&&index+1==animationSign){
								sameRowFlag = true;
							}
							if(index%2!=0&&index-1==animationSign){
								sameRowFlag = true;
							}
						}
					}
					if(animationSign==0||animationSign==2||animationSign==4||animationSign==6){
						singAnimationEnd = endAnimationLeft;
					}else{
						singAnimationEnd = endAnimationRight;
					}
					// Closes the previously open panel stored in secondFilterId, choosing the left
					// or right animation by the parity of its index.
					int filterId = secondFilterId;
					secondFilterId = 0;
					AnimationLisener myAnimation = new AnimationLisener(filterId,sameRowFlag);
					mCurrentView.findViewById(filterId).startAnimation(singAnimationEnd);
					singAnimationEnd.setAnimationListener(myAnimation);
				}
				
				if (!mCurrentView.findViewById(secondFilter[index]).isShown()) {
					// animateView with View.VISIBLE, which is 0, means expand; AnimationLisener
					// passes 1 for collapse.
					if(!sameRowFlag)animateView(getSelectRowView(secondFilter[index]),View.VISIBLE,mCurrentView.findViewById(secondFilter[index]));
					mCurrentView.findViewById(secondFilter[index]).setVisibility(View.VISIBLE);
					final int level;
					// Row number 1 to 4 for the panel, used by scrollToY as the number of header
					// button heights above it.
					if(index==0||index==1){
						level = 1;
					}else if(index==2||index==3){
						level = 2;
					}else if(index==4||index==5){
						level = 3;
					}else{
						level = 4;
					}
					if(index==0||index==2||index==4||index==6){
						signAnimationStart = startAnimationLeft;
					}else{
						signAnimationStart = startAnimationRight;
					}
					mCurrentView.findViewById(secondFilter[index]).startAnimation(signAnimationStart);
					// Recorded so the next call can close this panel and tell whether a new one is
					// in the same row.
					animationSign = index;
					secondFilterId = secondFilter[index];
					scrollToY(mCurrentView.findViewById(secondFilter[index]), level);
				}
			}
        } catch (Exception e) {
            LogUtil.e(LOG_TAG, LOG_TAG, e);
        }
	}
	
	/**
	 * Posted to the calling thread's looper so it runs after the current click handling. It
	 * estimates the panel's bottom as 153dp plus the grid height plus level header heights plus
	 * the panel's own height, then scrolls by that minus the visible height. Example at density 3:
	 * 459 + 600 + 2 x 150 + 200 = 1559; with height 1503 the offset is 56.
	 */
	public void scrollToY(final View layout,final int level){
		Handler mHandler = new Handler();
		mHandler.post(new Runnable() {    
		    @Override       
		    public void run() {            
		    	 if(layout!=null){
		    		 int imgHeights = btnHeight*level;
		    		 int senHeight = getHeight(layout);
		    		 int px = Dp2Px(activity, 153);
		    		
		    		 int all = px+nearGridViewHeight+imgHeights+senHeight;
		    		 int offest = all-height;
		    		 LogUtil.e(LOG_TAG, "offest"+offest+"all："+all+",height："+height+",scrollViewHight："+scrollViewHight);
		    		 
		    		 // Negative offsets become 0, so scrolling never goes above the top.
		    		 offest = offest<0?0:offest;
		    		 // Scrolls only when the estimated bottom is below the current view: with
		    		 // scrollViewHight 100 and the numbers above, 1559 is not above 1603, so
		    		 // nothing moves.
		    		 if(all>height+scrollViewHight)
		    			 scrollView.scrollTo(0, offest);
		    		 
		    	}
		    }    
		}); 
		
	}
	
	/**
	 * Looks up the platform's status_bar_height dimension by name and returns it in pixels.
	 */
	public static int getStatusBarHeight() { 
		 int result = 0;
		    int resourceId = Resources.getSystem().getIdentifier("status_bar_height", "dimen", "android");
		    result = Resources.getSystem().getDimensionPixelSize(resourceId);
		    return result;
	}
	
	/**
	 * Measures with unspecified bounds in both directions to get the natural height; this
	 * overwrites the view's measured size until the next layout pass.
	 */
	private int getHeight(View view){
		int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(w, h);
        int height = view.getMeasuredHeight();
		return height;
	}
	
	/**
	 * Adding 0.5 before truncating rounds to the nearest pixel: 55dp at density 1.5 gives 82.5 +
	 * 0.5 = 83.
	 */
	public static int Dp2Px(Context context, float dp) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dp * scale + 0.5f);
	}
	
	
	/**
	 * Listens to a panel's closing animation. At its start it collapses the panel's whole row
	 * unless the newly opened panel shares that row, in which case only the old panel is made
	 * invisible.
	 */
	private class AnimationLisener implements Animation.AnimationListener{

		private int filterId = 0;
		private boolean sameRowFlag;

		public AnimationLisener(int filterId) {
            this.filterId = filterId;
        }
		
		public AnimationLisener(int filterId,boolean sameRowFlag) {
            this.filterId = filterId;
            this.sameRowFlag = sameRowFlag;
        }	
		@Override
		public void onAnimationStart(Animation animation) {
			if(!sameRowFlag)
			animateView(getSelectRowView(filterId),1,mCurrentView.findViewById(filterId));
			else mCurrentView.findViewById(filterId).setVisibility(View.INVISIBLE);
		}
		
		@Override
		public void onAnimationRepeat(Animation animation) {
		}
		
		@Override
		public void onAnimationEnd(Animation animation) {
		}
		
	}

	
	/**
	 * Recurses depth-first into every child ViewGroup and attaches this fragment as click listener
	 * to each Button found; other leaf views are left as they are.
	 */
	private void setListener(ViewGroup viewGroup) {
		
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View view = viewGroup.getChildAt(i);
            //子控件是布局则递归，是按钮则设置监听
            if (view instanceof ViewGroup) {
                setListener((ViewGroup) view);
            } else if (view instanceof Button) {
                LogUtil.i("msg", "id:"+view.getId());
                //设置控件的监听
                 view.setOnClickListener(this);
                
            }
        }
	}
	
	//根据二级分类布局id获取所在行的布局
	private View getSelectRowView(int id){
		// Maps a panel id to the row view that holds it; the two panels of a row share one row
		// view, and any other id gives null.
		View target = null;
		switch (id) {
		case R.id.near_food_ll:
		case R.id.near_play_ll:
			target = mFoodLay;
			break;
		case R.id.near_shopping_ll:
		case R.id.near_service_ll:
			target = mShoppingLay;
			break;
		case R.id.near_hotel_ll:
		case R.id.near_study_ll:
			target = mHotelLay;
			break;
		case R.id.near_beauty_ll:
			target = mBeautyLay;
			break;
		default:
			break;
		}
		return target;
		
	}
	
	/**
	 * Makes the row visible first so an expand has something to grow, then runs a 300 ms
	 * ExpandCollapseAnimation of the given type on it.
	 */
	private void animateView(View target,int type,final View view) {		
        if (target.getVisibility() != View.VISIBLE) {
           target.setVisibility(View.VISIBLE);
       }
        Animation anim = new ExpandCollapseAnimation(target, type ,DEFAULT_HEIGHT);
        anim.setDuration(300);
        anim.setAnimationListener(new Animation.AnimationListener() {			
			@Override
			public void onAnimationStart(Animation animation) {
				// Type 0 shows the panel as the row starts expanding; type 1 hides it but keeps
				// its space while the row collapses.
				if(type == 0&&view!=null)view.setVisibility(View.VISIBLE);		
				if(type==1&&view!=null) view.setVisibility(View.INVISIBLE); 
			}	
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}			
			@Override
			public void onAnimationEnd(Animation animation) {
				
			}
		});
        target.startAnimation(anim);
      
    }
	
	/**
	 * Lets other code switch the locating dialog in onResume on or off; baiduLocationBack sets it
	 * false.
	 */
	public void setNeedLocation(boolean flag){
		needLocation = flag;
	}
	public boolean getNeedLocation(){
		return needLocation;
	}

}

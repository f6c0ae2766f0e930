/*
 * Hosts the app's main tabbed screen. On create it restores login state, refreshes the bundled
 * city database and JSON assets when the app version changes, starts contact loading and a device
 * service, and then shows the home fragment in R.id.content. Footer clicks, the CURRENT_FRAGMENT
 * launch extra and the change-fragment broadcast all end in changeFragment. changeFragment hides
 * the current fragment, adds or shows the target, and repaints the footer from footDataList,
 * mImgList and mLblList, which share one index order: home, life, chat, shop, my.
 * m_currentFragment is the single record of the visible tab and is read by onResume, the footer
 * painters and the back-key handler. onDestroy stops the service and unregisters the two receivers
 * that onCreate registered.
 */
package cn.com.altara.client12580;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.dravevio.service.remotecontrol.bundle.service.DeviceService;
import cn.com.altara.client12580.fragment.BaseFragment;
import cn.com.altara.client12580.fragment.ConversationFragment;
import cn.com.altara.client12580.fragment.GameHomeFragment;
import cn.com.altara.client12580.fragment.LiveFragment;
import cn.com.altara.client12580.fragment.NearNavigationFragment;
import cn.com.altara.client12580.fragment.NearbyFragment;
import cn.com.altara.client12580.fragment.UserCenterFragment;
import cn.com.altara.client12580.home.fragment.MainHomeFragment;
import cn.com.altara.client12580.home.presenter.HomeBigAdPresenter;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.ContactsModel;
import cn.com.altara.client12580.model.CountdownAdModel;
import cn.com.altara.client12580.model.FootModel;
import cn.com.altara.client12580.push.aoepush.AOEDemoCallback;
import cn.com.altara.client12580.search.PersonalInfoLoader;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.task.RedBagContactsProvider;
import cn.com.altara.client12580.utils.ACache;
import cn.com.altara.client12580.utils.CloseActivityClass;
import cn.com.altara.client12580.utils.ContactsOperatorUtils;
import cn.com.altara.client12580.utils.DBAdapter;
import cn.com.altara.client12580.utils.FileCache;
import cn.com.altara.client12580.utils.ImageLoadUtil;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;
import cn.com.altara.client12580.widget.ContactsListView;
import cn.com.altara.client12580.widget.LeftMenuView;

import com.cmcc.aoe.push.aoeSDK.AoiSDK;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.view.MaterialButton;
import com.stonesun.mandroid.Track;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalDb;

import org.json.JSONObject;

/**
 * Acts as the left-menu callback (closeMenu is empty) and as the loader callback for contacts,
 * which reloadContactsList starts under loader id sInt.
 */
public class MainActivity extends BaseActivity implements LeftMenuView.MenuOp,
		LoaderManager.LoaderCallbacks<List<Object>> {
	/**
	 * Handled by ChangeFragmentBroadcastReceiver; senders put a tab code in the int extra
	 * CURRENT_FRAGMENT and may add a "Pos" string.
	 */
	public static final String ACTION_CHANGE_FRAGMENT = "cn.com.altara.client12580.MainActivity.ChangeFragmet";

	private static final String TAG = MainActivity.class.getSimpleName();

	public FrameLayout llGuide3,llGuide4;

	/**
	 * fragment管理器
	 */
	private FragmentManager m_fragmentManager = null;
	/**
	 * 当前fragment
	 */
	private Fragment m_currentFragment = null;
	/**
	 * Tab codes accepted by showFragment from the launch intent or the broadcast; a code with no
	 * case there, such as CHANNEL_FRAGMENT, leaves the visible tab unchanged.
	 */
	public final static int MAIN_FRAGMENT = 1;
	public final static int LIFE_FRAGMENT = 2;
	public final static int CONVERSATION_FRAGMENT = 4;
	public final static int CHANNEL_FRAGMENT = 5;
	public final static int CENTER_FRAGMENT = 6;

	/**
	 * 首页fragment
	 */
	private MainHomeFragment mainFragment = new MainHomeFragment();

	/**
	 * 生活fragment
	 */
	private LiveFragment lifeFragment = new LiveFragment();

	/**
	 * Event keys passed with the matching *_VALUE label to Util.uMengLog in onClick; the footer's
	 * visible text comes from footDataList, not from these.
	 */
	private static final String TAB_ONE = "tabOne";
	private static final String TAB_TWO = "tabTwo";
	private static final String TAB_THREE = "tabThree";
	private static final String TAB_FOUR = "tabFour";
	private static final String TAB_FIVE = "tabFive";

	private static final String ONE_VALUE = "首页";
	private static final String TWO_VALUE = "生活";
	private static final String THREE_VALUE = "通信";
	private static final String FOUR_VALUE = "商城";
	private static final String FIVE_VALUE = "我的";

	private ACache mCache;
	private StoreAllianceApp application;
	private HttpTask getNewRedBagTask;

	/**
	 * 我的fragment
	 */
	private UserCenterFragment userCenterFragment = new UserCenterFragment();

	private ConversationFragment conversationFragment = new ConversationFragment();

	private RelativeLayout mHomeLayout, mMyLayout, mNearLayout, mChannelLayout;
	private RelativeLayout mShqLayout;
	/**
	 * Each footer button owns an animator set, `set`, which onClick starts after switching tabs.
	 */
	private MaterialButton mFoot_Home, mFoot_My, mFoot_Near, mFoot_Life;
	private MaterialButton mFoot_Shq;
	private ImageView mHomeImg, mMyImg, mNearImg, mLifeImg;
	private ImageView mShqImg;
	private TextView mHomeLbl, mMyLbl, mNearLbl, mLifeLbl;
	private TextView mShqLbl;

	private View vNewsNum;

	/**
	 * 点击返回键退出应用按钮双击，记录时间
	 */
	private long firstTime = 0;
	public AoiSDK mAoiSDK = new AoiSDK();
	private AOEDemoCallback callBack;

	private FinalDb finalDb;
	
	private List<FootModel> footDataList;

	/**
	 * Set by setChange when the chat tab is chosen. changeFragment can divert that request to
	 * login or phone binding without switching, so onResume uses this flag to finish the switch
	 * once the user returns logged in with a terminal id.
	 */
	private boolean isClickConversation = false;
	
	/**
	 * Static so other screens can tell whether contacts were already delivered; onLoadFinished
	 * sets it to true and nothing here resets it.
	 */
	public static boolean isAreadyGetContact = false;
	
	/**
	 * Filled in initView in the order home, life, chat, shop, my, so index i matches footDataList
	 * index i in setUpFootView and changeFootImage.
	 */
	private List<ImageView> mImgList;
	private List<TextView> mLblList;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		LogUtil.i("msg", "-------MainActivity----oncreate---------");
		super.onCreate(savedInstanceState);
		// 设置加载的layout
		setContentView(R.layout.homepage);
		// Restores the saved account into AccountInfo before later steps read isLogon or
		// terminalId.
		if (!AccountInfo.isLogon) {
			getLoginInfoFromLocal();
		}
		// Copies or refreshes City.db and the JSON assets before the screen is built; see
		// setUpCitiesDb for the version check.
		setUpCitiesDb();
		CloseActivityClass.activityList.remove(this);
		// When launched from the countdown ad, opens the ad's target only if both EVENT_ID and
		// link are non-empty. EVENT_ID goes through Integer.parseInt, so a non-numeric id throws
		// here.
		boolean fromCountdown = getIntent().getBooleanExtra("fromCountdown", false);
		if (fromCountdown) {
			CountdownAdModel model = (CountdownAdModel) getIntent().getSerializableExtra("model");
			if (model != null && Util.isNotEmpty(model.getEVENT_ID()) && Util.isNotEmpty(model.getLink())) {
				LogUtil.e("MainActivity", "打开点击倒计时广告跳转的页面");
				HandlerEventActivity.handlerEvent(MainActivity.this, Integer.parseInt(model.getEVENT_ID()), model.getLink(), "", "");
			}
		} 

		// 初始化统计
		Track.init(this);
		// 调试模式标识，线上使用false或者删除这行代码
		Track.setDebugMode(false);
		m_fragmentManager = getSupportFragmentManager();

		m_fragmentManager = getSupportFragmentManager();
		application = (StoreAllianceApp)getApplication();
		mCache = ACache.get(this);
		// Created here because onResume calls homeBigAdPresenter.getBigAd() on every resume,
		// including the first.
		homeBigAdPresenter = new HomeBigAdPresenter(this);

		// Starts the contact loader and a background cache read; see initContactsList.
		initContactsList();
		// 启动设备服务
		startDevice();

		// 设置默认显示的fragment
		m_currentFragment = mainFragment;
		// Adds the home fragment only when the manager does not already hold it.
		// commitAllowingStateLoss lets the commit go through even if state has already been saved.
		if (!mainFragment.isAdded()) {
			m_fragmentManager.beginTransaction()
					.add(R.id.content, mainFragment).commitAllowingStateLoss();
		}
		// Must run before showFragment below, because changeFragment ends in changeFootImage,
		// which reads footDataList and the view lists built in initView.
		initView();

		// -1 means no tab was requested; for example, an extra of 6 (CENTER_FRAGMENT) switches
		// straight to the user center.
		int currentFragmentPosition = getIntent().getIntExtra("CURRENT_FRAGMENT", -1);
		if (currentFragmentPosition != -1) {
			showFragment(currentFragmentPosition);
		}

		// 接收切换fragment广播
		receiver = new ChangeFragmentBroadcastReceiver();
		// This receiver is registered once here and unregistered in onDestroy.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ACTION_CHANGE_FRAGMENT);
		intentFilter.addAction("logout_refresh_redbagIcon");
		registerReceiver(receiver, intentFilter);

		RedBagContactsProvider provider = new RedBagContactsProvider(
				MainActivity.this);
		provider.requestDBUpdate();
		
		// The system sends ACTION_CLOSE_SYSTEM_DIALOGS when the home or recent-apps key is
		// pressed; onDestroy unregisters this receiver too.
		registerReceiver(mHomeKeyEventReceiver,new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
	}
	
	/**
	 * Paired with stopDevice: onCreate starts DeviceService and onDestroy stops it.
	 */
	public void startDevice(){
		startService(new Intent(this, DeviceService.class));
	}
	
    public void stopDevice(){
    	stopService(new Intent(this, DeviceService.class));
	}

	/**
	 * Restarts the loader on the main thread first, then moves the cache read and the record read
	 * to a worker thread so disk access stays off the UI thread.
	 */
	private void initContactsList() {
		reloadContactsList();
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Seeds the application's contact list from the "contactsPreload" cache entry; a
				// null or empty entry leaves the existing list untouched.
				List<ContactsModel> listPreload = (List<ContactsModel>) mCache.getAsObject("contactsPreload");
				if(listPreload != null && listPreload.size() > 0){
					MainActivity.this.application.setContactBeanList(listPreload);
				}
				ContactsOperatorUtils.readAllRecords(MainActivity.this);
			}
		}).start();
	}

	private void initView() {
		finalDb = FinalDb.create(this);
		mFoot_Home = (MaterialButton) findViewById(R.id.foot_home);
		mFoot_Life = (MaterialButton) findViewById(R.id.foot_life);
		mFoot_Shq = (MaterialButton) findViewById(R.id.foot_shq);
		mFoot_Near = (MaterialButton) findViewById(R.id.foot_near);
		mFoot_My = (MaterialButton) findViewById(R.id.foot_my);

		mHomeImg = (ImageView) findViewById(R.id.home_img);
		mLifeImg = (ImageView) findViewById(R.id.life_img);
		mNearImg = (ImageView) findViewById(R.id.near_img);
		mMyImg = (ImageView) findViewById(R.id.my_img);
		mShqImg = (ImageView) findViewById(R.id.shq_img);

		mHomeLbl = (TextView) findViewById(R.id.home_lbl);
		mLifeLbl = (TextView) findViewById(R.id.life_lbl);
		mNearLbl = (TextView) findViewById(R.id.near_lbl);
		mMyLbl = (TextView) findViewById(R.id.my_lbl);
		mShqLbl = (TextView) findViewById(R.id.shq_lbl);

		vNewsNum = findViewById(R.id.vNewsNum);

		// Order matters: index 2 is the chat tab and index 3 is the shop tab, matching
		// footDataList.
		mImgList = new ArrayList<ImageView>();
		mImgList.add(mHomeImg);
		mImgList.add(mLifeImg);
		mImgList.add(mShqImg);
		mImgList.add(mNearImg);
		mImgList.add(mMyImg);
		llGuide3 = (FrameLayout)findViewById(R.id.ll_guide3);
		llGuide4 = (FrameLayout)findViewById(R.id.ll_guide4);
		
		mLblList = new ArrayList<TextView>();
		mLblList.add(mHomeLbl);
		mLblList.add(mLifeLbl);
		mLblList.add(mShqLbl);
		mLblList.add(mNearLbl);
		mLblList.add(mMyLbl);
		
		// 添加点击监听器
		mHomeImg.setOnClickListener(this);
		mLifeImg.setOnClickListener(this);
		mNearImg.setOnClickListener(this);
		mMyImg.setOnClickListener(this);
		mHomeLbl.setOnClickListener(this);
		mLifeLbl.setOnClickListener(this);
		mNearLbl.setOnClickListener(this);
		mMyLbl.setOnClickListener(this);
		mShqLbl.setOnClickListener(this);
        mShqImg.setOnClickListener(this);
		// View sizes are zero until layout has run, so initMaterialButton is deferred to the
		// global-layout callback, where getWidth and getHeight return real values.
		final ViewTreeObserver vto = getWindow().getDecorView()
				.getViewTreeObserver();
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				initMaterialButton(mFoot_Home, mainFragment);
				initMaterialButton(mFoot_Life, lifeFragment);
				initMaterialButton(mFoot_Shq, conversationFragment);
				initMaterialButton(mFoot_My, userCenterFragment);
			}
		});
		// Fills footDataList with built-in entries so changeFootImage has five models before any
		// server-provided footer arrives through setUpFootView.
		initLocalFoot();
	}

	/**
	 * Turns off the button's automatic action and centres its round animation. For example, a
	 * 200x100 button animates from (100, 50) for 300 ms; the attached listener does nothing on
	 * end.
	 */
	private void initMaterialButton(MaterialButton btnButton,
                                    final Fragment changeFragment) {
		btnButton.setAutoDo(false);
		btnButton.setPaintXY(btnButton.getWidth() / 2,
				btnButton.getHeight() / 2);
		btnButton.startMoveRoundAnimatorNew(300);
		// 设置动画的监听事件
		btnButton.set.addListener(new MyAnimatorListener() {

			@Override
			public void onAnimationEnd(Animator animation) {
			}
		});
	}
	
	/**
	 * Records whether the chat tab was requested, for the retry in onResume, and then switches
	 * away from whatever is currently shown.
	 */
	private void setChange(Fragment changeFragment) {
		if(changeFragment == conversationFragment){
			isClickConversation = true;
		} else{
			isClickConversation = false;
		}
		changeFragment(m_currentFragment, changeFragment);
	}

	public HomeBigAdPresenter homeBigAdPresenter;

	@Override
	protected void onResume() {
		super.onResume();
		// Completes a chat-tab request that was diverted to login or binding; if the conditions
		// still fail, the pending request is dropped.
		if(isClickConversation && AccountInfo.isLogon && Util.isNotEmpty(AccountInfo.terminalId)){
			changeFragment(m_currentFragment, conversationFragment);
		} else{
			isClickConversation = false;
		}
		// Refreshes the message dot on each resume, because messages may have changed while
		// another screen was in front.
		queryMessage();

		if (isLogon()) {
			getIsHasNewRedBag();
		}
		
		// Clears the stored traffic_choose_cityCode value every time this screen resumes.
		PreferenceUtil.removeValue(this, "store_alliance",
				"traffic_choose_cityCode");
		LogUtil.i("msg", "-------MainActivity----onResume---------");
		
		homeBigAdPresenter.getBigAd();
	}

	/* 获取未读消息 条数 */
	public void queryMessage() {
		// The adapter is opened on the first call and then kept for later calls.
		if (dbAdapter == null) {
			dbAdapter = new DBAdapter(this);
			dbAdapter.open();
		}
		Cursor cursor = null;
		try {
			cursor = dbAdapter.queryAllMessageInfo();
			// msgNum is the row count returned by queryAllMessageInfo. For example, 3 rows set
			// msgNum to 3 and show the dot, while 0 rows or a null cursor hide it.
			if ((cursor != null) && (cursor.getCount() > 0)) {
				BaseFragment.msgNum = cursor.getCount();
				findViewById(R.id.viewMyDotNewsNum).setVisibility(View.VISIBLE);
			} else {
				BaseFragment.msgNum = 0;
				findViewById(R.id.viewMyDotNewsNum).setVisibility(View.GONE);
			}
		} catch (Exception e) {
			LogUtil.e("MainActivity", "queryMessage()", e);
		} finally {
			// The cursor is closed on every path, including after an exception that was logged.
			if (cursor != null)
				cursor.close();
		}
	}

	/**
	 * Runs after an automatic login. It rechecks red packets and, only when the home tab is
	 * visible, reloads its data with argument 0.
	 */
	@Override
	public void autoLoginBack() {
		super.autoLoginBack();
		if (isLogon()) {
			getIsHasNewRedBag();
		}
		
		if (mainFragment.isAdded()) {
			if (getM_currentFragment() == mainFragment){
				mainFragment.setDataAfterLogin(0);
			}
		}
	}

	/**
	 * 查询是否有新红包
	 */
	private void getIsHasNewRedBag() {

		// Cancels any request still in flight so that only the newest one can set the flag.
		try {
			if (getNewRedBagTask != null) {
				getNewRedBagTask.cancel(true);
			}
			getNewRedBagTask = new HttpTask(0,
					new HttpTaskListener() {

						@Override
						public void onSuccess(int id, JSONObject jsonObject) {
							if (jsonObject != null) {
								String flag = jsonObject.optString("flag");
								// Only flag "00-00" together with newLuckyMoney true changes
								// state, setting the static SendRedBagActivity.hasNewRedBag; a
								// false answer does not clear it here.
								if ("00-00".equals(flag)) {
									boolean newLuckyMoney = jsonObject
											.optBoolean("newLuckyMoney");
									if (newLuckyMoney) {
										SendRedBagActivity.hasNewRedBag = true;
									}
								}
							}
						}

						@Override
						public void onException(int id) {
						}
					});

			// Request parameters, in order: endpoint, JSON body {"terminalId": ...}, the verify
			// string from Util.getVerifyString, and the SID saved in preferences, or "" if none is
			// saved.
			JSONObject json = new JSONObject();
			json.put("terminalId", AccountInfo.terminalId);

			String kw = Util.getVerifyString();
			String sid = PreferenceUtil.getValue(this,
					"store_alliance", "SID", "");
			// From Honeycomb on, a plain AsyncTask execute runs tasks one at a time, so the thread
			// pool executor is passed to keep this request from queuing behind other tasks. Older
			// versions already run execute in parallel.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
				getNewRedBagTask.execute(
						"http://hi.service.example:8080/client-luckymoney/v1/luckymoney/newluckymoney",
						json.toString(), kw, sid);
			} else {
				getNewRedBagTask
						.executeOnExecutor(
								AsyncTask.THREAD_POOL_EXECUTOR,
								new String[] {
										"http://hi.service.example:8080/client-luckymoney/v1/luckymoney/newluckymoney",
										json.toString(), kw, sid });
			}
		} catch (Exception e) {
			// Any failure while building or starting the request, such as a JSONException from
			// put, is only logged, and the flag is left as it was.
			LogUtil.e("MainActivity", "getIsHasNewRedBag()", e);
		}
	}

	/**
	 * 切换fragment
	 * 
	 * @param fromFragment
	 * @param toFragment
	 */
	private void changeFragment(Fragment fromFragment, Fragment toFragment) {
		// A null target shows a "not yet open" toast and nothing else changes.
		if (toFragment == null) {
			showToast("暂未开放");
		} else {
			// The chat tab needs both a login and a bound terminal id. Either gap opens login or
			// the bind dialog and returns early, leaving m_currentFragment and the footer
			// unchanged.
			if(toFragment == conversationFragment){
				if (!AccountInfo.isLogon) {
					doLogin();
					return;
				}
				if (Util.isEmpty(AccountInfo.terminalId)) {
					showDialog(DIALOG_BIND_PHONE);
					return;
				}
			}
			// Selecting the tab that is already shown is a no-op, footer repaint included.
			if (m_currentFragment != toFragment) {
				m_currentFragment = toFragment;
				// On the first visit the target is added to R.id.content; later visits only hide
				// and show existing fragments.
				if (!toFragment.isAdded()) {
					m_fragmentManager.beginTransaction()
							.hide(fromFragment).add(R.id.content, toFragment)
							.commitAllowingStateLoss();
							m_fragmentManager.beginTransaction()
							.hide(fromFragment).show(toFragment)
							.commitAllowingStateLoss();
				} else {
					m_fragmentManager.beginTransaction()
							.hide(fromFragment).show(toFragment)
							.commitAllowingStateLoss();
					// hide and show do not move fragments through pause and resume, so onPause and
					// onResume are called by hand to let each fragment react to leaving or
					// returning.
					fromFragment.onPause();
					toFragment.onResume();
				}
				LogUtil.e("gone", "change");
				// Repaints the footer after m_currentFragment has been updated, because the
				// highlight is chosen from it.
				changeFootImage();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Tears down the chat fragment's view before finishing the activity.
		case R.id.btn_return:
			if (conversationFragment != null) {
				conversationFragment.onDestroyView();
			}
			finish();
			break;
			
		case R.id.foot_home:
		case R.id.home_img:
		case R.id.home_lbl:
			Util.uMengLog(TAB_ONE, MainActivity.this, ONE_VALUE);
			setChange(mainFragment);
			mFoot_Home.set.start();
			break;

		// The shop tab opens event 33 with a web address instead of switching fragments, so
		// m_currentFragment and the footer highlight stay as they were.
		case R.id.foot_near:
		case R.id.near_img:
		case R.id.near_lbl:
			hideGuide();
			Util.uMengLog(TAB_FOUR, MainActivity.this, FOUR_VALUE);
			HandlerEventActivity.handlerEvent(MainActivity.this, 33,"http://shop.example/2014/wap?source=app&loginWay=app&channelNum=mosh");
			break;

		case R.id.foot_my:
		case R.id.my_img:
		case R.id.my_lbl:
			hideGuide();
			Util.uMengLog(TAB_FIVE, MainActivity.this, FIVE_VALUE);
			// The "my" tab also re-counts messages, so the dot is current when the user center
			// appears.
			setChange(userCenterFragment);
			mFoot_My.set.start();
			queryMessage();
			break;
			
		case R.id.foot_life:
		case R.id.life_img:
		case R.id.life_lbl:
			hideGuide();
			Util.uMengLog(TAB_TWO, MainActivity.this, TWO_VALUE);
			LogUtil.e("gone", "click");
			setChange(lifeFragment);
			mFoot_Life.set.start();
			break;
			
		case R.id.foot_shq:
		case R.id.shq_img:
		case R.id.shq_lbl:
			hideGuide();
			Util.uMengLog(TAB_THREE, MainActivity.this, THREE_VALUE);
			setChange(conversationFragment);
			mFoot_Shq.set.start();
			break;

		default:
			break;
		}
		// After any click handled here, closes the channel popup if it is showing.
		if(channel != null && channel.isShowing()){
			channel.dismiss();
		}
	}
	
	/**
	 * Hides the home page's guide overlay only when every link in the chain is present; any
	 * exception is logged so the overlay cannot block tab switching.
	 */
	public void hideGuide(){
		try{
			if(getMainFragment() != null && getMainFragment().presenter != null && getMainFragment().presenter.guideView != null)
				getMainFragment().presenter.guideView.hide();
		} catch(Exception e){
			LogUtil.e(TAG, "隐藏蒙版异常");
		}
	}
	
	/**
	 * Resets footDataList to five built-in entries in footer index order, each with its normal and
	 * pressed icon names and normal grey (#666666) and pressed blue (#0098ff) text colours.
	 */
	private void initLocalFoot(){
		if(footDataList == null){
			footDataList = new ArrayList<FootModel>();
		}
		footDataList.clear();
		FootModel homeModel = new FootModel("首页", "foot_home", "foot_home_pressed", "#666666", "#0098ff");
		FootModel lifeModel = new FootModel("生活", "foot_channel", "foot_channel_pressed", "#666666", "#0098ff");
		FootModel shqModel = new FootModel("悦聊", "foot_tx_normal", "foot_tx_pressed", "#666666", "#0098ff");
		FootModel nearModel = new FootModel("商城", "foot_con_icon_normal", "foot_con_icon_pressed", "#666666", "#0098ff");
		FootModel myModel = new FootModel("我的", "foot_my_main", "foot_my_main_pressed", "#666666", "#0098ff");
		footDataList.add(homeModel);
		footDataList.add(lifeModel);
		footDataList.add(shqModel);
		footDataList.add(nearModel);
		footDataList.add(myModel);
	}
	
	private void setImgAndLbl(final ImageView img, String imgUrl, final TextView tv, int color, String str){
		ImageLoadUtil.loadImg(MainActivity.this, imgUrl, img);
		tv.setTextColor(color);
		tv.setText(str);
	}
	
	/**
	 * A non-empty list replaces the defaults and a null or empty one restores them. The list must
	 * hold five models in footer order, because index i paints the i-th view and the highlight
	 * reads index 0, 1, 2 or 4.
	 */
	public void setUpFootView(List<FootModel> list){
		if(list != null && list.size() > 0)
			footDataList = list;
		else{
			initLocalFoot();
		}
		for(int i = 0; i < footDataList.size(); i++){
			FootModel model = footDataList.get(i);
			ImageLoadUtil.loadImg(MainActivity.this, model.getNormalImgUrl(), mImgList.get(i));
			mLblList.get(i).setText(model.getName());
			// Color.parseColor throws IllegalArgumentException for a colour string it cannot
			// parse.
			mLblList.get(i).setTextColor(Color.parseColor(model.getNormalTextColor()));
		}
		// Maps the visible fragment to its footer index; for example, userCenterFragment gives 4.
		// Index 3, the shop, is never highlighted because it never becomes the current fragment,
		// and any unmatched fragment falls back to 0.
		int curPos = 0;
		if(m_currentFragment == mainFragment)
			curPos = 0;
		else if(m_currentFragment == lifeFragment)
			curPos = 1;
		else if(m_currentFragment == conversationFragment)
			curPos = 2;
		else if(m_currentFragment == userCenterFragment)
			curPos = 4;
		mLblList.get(curPos).setTextColor(Color.parseColor(footDataList.get(curPos).getPressedTextColor()));
		ImageLoadUtil.loadImg(MainActivity.this, footDataList.get(curPos).getPressedImgUrl(), mImgList.get(curPos));
	}
	
	/**
	 * Paints all five slots in their normal state first and then repaints only the current tab as
	 * pressed; for example, with lifeFragment current, only index 1 shows its pressed icon and
	 * colour.
	 */
	private void changeFootImage() {
		for(int i = 0; i < footDataList.size(); i++){
			FootModel model = footDataList.get(i);
			setImgAndLbl(mImgList.get(i),
					model.getNormalImgUrl(), mLblList.get(i), Color.parseColor(model.getNormalTextColor()), model.getName());
		}
		if (m_currentFragment == mainFragment) {
			setImgAndLbl(mHomeImg, footDataList.get(0).getPressedImgUrl(), mHomeLbl, Color.parseColor(footDataList.get(0).getPressedTextColor()), footDataList.get(0).getName());
		}else if(m_currentFragment == lifeFragment){
			setImgAndLbl(mLifeImg, footDataList.get(1).getPressedImgUrl(), mLifeLbl, Color.parseColor(footDataList.get(1).getPressedTextColor()), footDataList.get(1).getName());
		} else if (m_currentFragment == conversationFragment) {
			setImgAndLbl(mShqImg, footDataList.get(2).getPressedImgUrl(), mShqLbl, Color.parseColor(footDataList.get(2).getPressedTextColor()), footDataList.get(2).getName());
		} else if (m_currentFragment == userCenterFragment) {
			setImgAndLbl(mMyImg, footDataList.get(4).getPressedImgUrl(), mMyLbl, Color.parseColor(footDataList.get(4).getPressedTextColor()), footDataList.get(4).getName());
		}
	}

	@Override
	public void closeMenu(View v) {

	}

	/**
	 * Maps a tab code to its fragment and goes through changeFragment, so the chat tab's login and
	 * binding checks still apply.
	 */
	private void showFragment(int currentFragment) {
		switch (currentFragment) {
		case MAIN_FRAGMENT:
			changeFragment(m_currentFragment, mainFragment);
			break;

		case LIFE_FRAGMENT:
			changeFragment(m_currentFragment, lifeFragment);
			break;

		case CONVERSATION_FRAGMENT:
			changeFragment(m_currentFragment, conversationFragment);
			break;
		case CENTER_FRAGMENT:
			changeFragment(m_currentFragment, userCenterFragment);
			break;

		default:
			break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			// Asks for event 25 when the navigation fragment still needs a location, then
			// continues with the normal back handling below.
			if(m_currentFragment instanceof NearNavigationFragment){
				if(((NearNavigationFragment)m_currentFragment).getNeedLocation()){
					HandlerEventActivity.handlerEvent(MainActivity.this, 25, "");
				}
			}
			// On the game home fragment, back is consumed with no other effect while the "guide"
			// setting is false.
			if(m_currentFragment instanceof GameHomeFragment){
				if(!setting.getBoolean("guide", false)){
					return true;
				} 
			}
			// On the nearby fragment, back first closes the loading view of the visible page (page
			// 0 is the shop list, any other page is the team-buy list) and is consumed.
			if(m_currentFragment instanceof NearbyFragment){
				NearbyFragment nearbyFragment = (NearbyFragment)m_currentFragment;
				if(nearbyFragment.viewPager.getCurrentItem() == 0){
					if(nearbyFragment.shopListFragment.loading_ll != null && nearbyFragment.shopListFragment.loading_ll.getVisibility() == View.VISIBLE){
						nearbyFragment.shopListFragment.hideDialog();
						return true;
					}
				} else{
					if(nearbyFragment.teambuyListFragment.loading_ll.getVisibility() == View.VISIBLE){
						nearbyFragment.teambuyListFragment.hideDialog();
						return true;
					}
				}
			}
			
			// Rating prompt: it appears only if rating never succeeded, it was skipped fewer than
			// 3 times and the Util.isDateMax check against markTime passes. It then saves
			// Util.dateFormat(1) as the next markTime and opens AppMarkActivity instead of
			// exiting.
			int notMarkTimes = setting.getInt("notMarkTimes", 0);
			String markTime = setting.getString(
					"markTime", "1987-02-30");
			boolean hasMarkSuccess = setting.getBoolean(
					"hasMarkSuccess", false);
			if (!hasMarkSuccess
					&& notMarkTimes < 3
					&& Util.isDateMax(Util.dateFormat(0),
							markTime)) {
				PreferenceUtil.saveValue(this,
						"store_alliance",
						"markTime", Util.dateFormat(1));
				Intent intent = new Intent(this, AppMarkActivity.class);
				intent.putExtra("From", "HOME");

				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

				startActivity(intent);
			} else {
				// Double-press exit with a 2000 ms window: with a first press at time t, a second
				// press at t+1500 exits, while one at t+2500 shows the toast again and restarts
				// the window.
				long secondTime = System.currentTimeMillis();

				if (secondTime - firstTime > 2000) { // 如果两次按键时间间隔大于2秒，则不退出
					showToast("再按一次退出程序");
					firstTime = secondTime; // 更新firstTime
				} else { // 两次按键小于2秒时，退出应用
					if (conversationFragment != null) {
						conversationFragment.onDestroyView();
					}
					finish();
					// Ends the whole process after finishing, not just this activity.
					System.exit(0);
				}
			}

			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// 取消广播接收者
		super.onDestroy();
		// Undoes onCreate: stops DeviceService and unregisters both receivers. unregisterReceiver
		// throws if a receiver was never registered, so these calls rely on onCreate having
		// registered both.
		stopDevice();
		unregisterReceiver(receiver);
		unregisterReceiver(mHomeKeyEventReceiver);
		Track.onAppDestroy();
	}

	/**
	 * 接收切换fragment广播
	 */
	class ChangeFragmentBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Stores the optional "Pos" extra in the public pos field; with no CURRENT_FRAGMENT
			// extra, the home tab is shown.
			if (ACTION_CHANGE_FRAGMENT.equals(intent.getAction())) {
				pos = intent.getStringExtra("Pos");
				showFragment(intent.getIntExtra("CURRENT_FRAGMENT",
						MAIN_FRAGMENT));
			} else if ("logout_refresh_redbagIcon".equals(intent.getAction())) {
			}
		}
	}

	private ChangeFragmentBroadcastReceiver receiver;
	public String pos;

	public FragmentManager getM_fragmentManager() {
		return m_fragmentManager;
	}

	public void setM_fragmentManager(FragmentManager m_fragmentManager) {
		this.m_fragmentManager = m_fragmentManager;
	}

	public Fragment getM_currentFragment() {
		return m_currentFragment;
	}

	public void setM_currentFragment(Fragment m_currentFragment) {
		this.m_currentFragment = m_currentFragment;
	}

	public MainHomeFragment getMainFragment() {
		return mainFragment;
	}

	/**
	 * The fragment setters only replace the field; they run no fragment transaction, so an
	 * instance already held by the manager stays there.
	 */
	public void setMainFragment(MainHomeFragment mainFragment) {
		this.mainFragment = mainFragment;
	}

	public LiveFragment getLifeFragment() {
		return lifeFragment;
	}

	public void setLifeFragment(LiveFragment lifeFragment) {
		this.lifeFragment = lifeFragment;
	}

	public UserCenterFragment getUserCenterFragment() {
		return userCenterFragment;
	}

	public void setUserCenterFragment(UserCenterFragment userCenterFragment) {
		this.userCenterFragment = userCenterFragment;
	}

	public ConversationFragment getConversationFragment() {
		return conversationFragment;
	}

	public void setConversationFragment(
			ConversationFragment conversationFragment) {
		this.conversationFragment = conversationFragment;
	}
	
	/** 复制assets/db目录下数据库到app数据库目录 */
	private void setUpCitiesDb() {
		// Compares the version saved under "copydb" with the current version code. If they match,
		// City.db is copied only when the file is missing. Otherwise, as on a first run when
		// "copydb" is empty, listed cached preferences are cleared, City.db is deleted and
		// recopied, and the JSON assets are copied again.
		boolean result = false;
		String path = "data/data/" + getApplicationInfo().packageName + "/databases/"; // 获取app数据库下的数据库路径
		FileCache fileCache = FileCache.newInstance(this);
		String fileName = "City.db";
		String curVersion = String.valueOf(Util.getVersionCode(this));
		String lastVersion = getSharedPreferences("store_alliance", MODE_PRIVATE).getString("copydb", "");
		
		if (lastVersion.equals(curVersion)) {
			File file = new File(path, fileName); // 查看数据库文件是否存在
			if (!file.exists()) {
				copyFromAssetsToData();
				result = fileCache.copyAssetsToDatabases("db/City.db", path, fileName); //将assets中的City.db复制到手机databases/City.db目录下
			}
		} else {
			SharedPreferences.Editor edit = getSharedPreferences("store_alliance", MODE_PRIVATE).edit();
			edit.remove("notMarkTimes");
			edit.remove("markTime");
			edit.remove("city");
			edit.remove("areacode");
			edit.remove("cityuptime");
			edit.remove("ad_activity");
			edit.remove("ad_activity_path");
			edit.commit();
			File file = new File(path, fileName);
			if (file.exists())
				file.delete(); // 删除已有的City.db数据库
			result = fileCache.copyAssetsToDatabases("db/City.db", path, fileName);
			copyFromAssetsToData();
		}
		// The version is recorded, and "filter_version" dropped, only after a successful database
		// copy; a failed copy is retried on the next launch.
		if (result) {
			PreferenceUtil.removeValue(this,
					"Filter", "filter_version");
			PreferenceUtil.saveValue(this,
					"store_alliance", "copydb",
					String.valueOf(Util.getVersionCode(this)));
		}
	}
	
	/**
	 * Copies every file under assets/json into the app's files directory under the same name; an
	 * exception stops the remaining copies and is only logged.
	 */
	private void copyFromAssetsToData() {
		FileCache fileCache = FileCache.newInstance(this);
		String path = getFilesDir().getPath();
		try {
			String[] list = getAssets().list("json");
			for (int i = 0; i < list.length; i++) {
				String name = list[i];
				String assetsSrc = "json/" + name;
				fileCache.copyAssetsToFile(assetsSrc, path, name);
			}
		}catch (Exception e){
			LogUtil.e("WelcomeActivity", "copyFromAssetsToData", e);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards activity results to the chat fragment only while it is added and visible;
		// otherwise the result is not passed on.
		if(conversationFragment != null && conversationFragment.isAdded() && conversationFragment.isVisible())
			conversationFragment.onActivityResult(requestCode, resultCode, data);
	}
	
	/*
	 * 加载联系人
	 */
	@Override
	public Loader<List<Object>> onCreateLoader(int id, Bundle args) {
		// 第一个参数为当前activity
		return new PersonalInfoLoader(this, this.getContentResolver(), mCache, application, new PersonalInfoLoader.InitContactsSuccessListener() {
			
			// Left empty; completion is handled in onLoadFinished, which receives the loaded list.
			@Override
			public void success() {
			}
		});
	}

	/**
	 * Ignores the loaded data itself and tells the three contact screens by broadcast that
	 * contacts are ready, then sets the static flag.
	 */
	@Override
	public void onLoadFinished(Loader<List<Object>> loader, List<Object> data) {
		sendBroadcast(new Intent(ContactsListView.RECEIVER_GET_CONTACT_SUCCESS));
		sendBroadcast(new Intent(SearchConactsActivity.RECEIVER_GET_CONTACT_SUCCESS));
		sendBroadcast(new Intent(SelectContactActivity.RECEIVER_GET_CONTACT_SUCCESS));
		isAreadyGetContact = true;
	}
	
	/**
	 * Loader id used by reloadContactsList. restartLoader discards any earlier loader with this id
	 * and starts a new PersonalInfoLoader.
	 */
	public static final int sInt = 112;

	@Override
	public void onLoaderReset(Loader<List<Object>> loader) {

	}

	public void reloadContactsList() {
		Log.e("12580", "reloadContactsList");
		getSupportLoaderManager().restartLoader(sInt, null, this);
	}

	/**
	 * No-op animator listener, so a caller overrides only the callbacks it needs, as
	 * initMaterialButton does with onAnimationEnd.
	 */
	class MyAnimatorListener implements Animator.AnimatorListener {

		@Override
		public void onAnimationCancel(Animator animation) {

		}

		@Override
		public void onAnimationEnd(Animator animation) {

		}

		@Override
		public void onAnimationRepeat(Animator animation) {

		}

		@Override
		public void onAnimationStart(Animator animation) {

		}

	}
}
